/*
 * Base screen that gives subclasses two text-to-speech engines, one set to US English and one to
 * French, both muted when the sound setting is not 1. onCreate starts both engines and raises the
 * music stream to its maximum. Both engines report to the single onInit callback, which sets their
 * languages, and onDestroy stops and releases them. finishIfNoWordLeft lets a quiz subclass close
 * itself once no word is left to ask.
 */
package list.french;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;
import java.util.Map;

public class SoundActivity extends Activity implements OnInitListener {
	private TextToSpeech tts;
	private TextToSpeech ttsFrench;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both engines use this activity as their listener, so onInit runs once per engine and
		// cannot tell which engine reported.
		tts = new TextToSpeech(this, this);
		ttsFrench = new TextToSpeech(this, this);
		
		AudioManager am;
        am = (AudioManager)SoundActivity.this.getSystemService(Context.AUDIO_SERVICE);
        int amStreamMusicMaxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 sets the volume without showing the volume slider or playing a sound.
        am.setStreamVolume(AudioManager.STREAM_MUSIC , amStreamMusicMaxVol, 0);
	}

	@Override
	public void onDestroy() {
		// Don't forget to shutdown tts!
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (ttsFrench != null) {
			ttsFrench.stop();
			ttsFrench.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {

		// Each call configures both engines using the status of whichever engine reported, so the
		// second call repeats the setup.
		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {

				Log.e("TTS", "This Language is not supported");
			} else {
				// Speaks an empty string, which passes through the same sound check as any other
				// call.
				speakOutEnglish("");
			}

		} else {

			Log.e("TTS", "English Initilization Failed!");
		}
		
		if (status == TextToSpeech.SUCCESS) {

			int result = ttsFrench.setLanguage(Locale.FRENCH);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {

				Log.e("TTS", "This Language is not supported");
			} else {
				speakOutFrench("");
			}

		} else {

			Log.e("TTS", "French Initilization Failed!");
		}

	}

	public void speakOutEnglish(String word) {
		
		// QUEUE_FLUSH drops anything still queued on this engine, so a new word cuts off the
		// previous one.
		if(SettingsValues.isSoundEnabled()==1)
			tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
	}

	public void speakOutFrench(String word) {
		
		if(SettingsValues.isSoundEnabled()==1)
			ttsFrench.speak(word, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * When no word is left to ask (none given, or all at count 0), says so and closes the screen, so
	 * that a quiz's draw of a word with a nonzero count always ends.
	 */
	boolean finishIfNoWordLeft(String[] words, Map<String, WordRecord> map) {
		// The words must be keys of the map, as Test passes its own key set, so get finds a record
		// for each; any nonzero count, even a negative one, counts as a word left.
		for (String word : words)
			if (map.get(word).getCount() != 0)
				return false;
		Toast.makeText(this, SelectLanguage.getResourceBundle().getString("noWordLeft"),
				Toast.LENGTH_LONG).show();
		// finish only schedules the close, so the caller must return at once, as createQuiz does
		// when this returns true.
		finish();
		return true;
	}

}
