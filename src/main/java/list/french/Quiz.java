/*
 * Shows the quiz menu with every label taken from the shared language bundle, and sends the user
 * to one of four screens: an alphabetical quiz for typed letters, a random quiz, a timed test
 * whose length comes from a radio group, or the saved scores. A sound button shows the current
 * sound setting through its icon and flips it on each click, writing the new value through
 * SettingsValues.
 */
package list.french;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Quiz extends Activity {
	ImageButton SoundButton;
	/**
	 * Holds this activity for the toasts and for SettingsValues.setSoundEnabled; onBackPressed
	 * sets it to null.
	 */
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		setTitleColor(Color.BLUE);
		setTitle(SelectLanguage.getResourceBundle().getString("Quiz"));
		Button alphabetic = (Button) findViewById(R.id.alphabetic);
		alphabetic.setText(SelectLanguage.getResourceBundle().getString(
				"alphabeticPracticeButton"));
		Button random = (Button) findViewById(R.id.random);
		random.setText(SelectLanguage.getResourceBundle().getString(
				"generalPracticeButton"));
		Button test = (Button) findViewById(R.id.test);
		test.setText(SelectLanguage.getResourceBundle().getString(
				"giveTestButton"));
		Button score = (Button) findViewById(R.id.allscore);
		score.setText(SelectLanguage.getResourceBundle().getString(
				"previousScoreButton"));
		
		TextView alphabeticPractice = (TextView) findViewById(R.id.alphabeticPractice);
		alphabeticPractice.setText(SelectLanguage.getResourceBundle().getString(
		"alphabeticPractice"));
		
		TextView generalPractice = (TextView) findViewById(R.id.generalPractice);
		generalPractice.setText(SelectLanguage.getResourceBundle().getString(
		"generalPractice"));
		
		TextView selectMinutes = (TextView) findViewById(R.id.selectMinutes);
		selectMinutes.setText(SelectLanguage.getResourceBundle().getString(
		"selectMinutes"));
		
		alphabetic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText editTextMessage = (EditText) findViewById(R.id.editTextMessage1);
				// Input must be one or more ASCII letters. For example "abc" passes, while "a b",
				// an empty box or "é" fail the pattern and show the selectAlphabet toast instead.
				if (editTextMessage.getText() == null
						|| (editTextMessage.getText().toString()).trim()
								.equals("")
						|| !(editTextMessage.getText().toString())
								.matches("^[a-zA-Z]+$")) {
					CharSequence text = SelectLanguage
							.getResourceBundle().getString("selectAlphabet");
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				} else {
					Intent i = new Intent(getApplicationContext(),
							AlphabeticalQuiz.class);
					// The untrimmed text goes to AlphabeticalQuiz under the extra "word"; the
					// pattern already rules out spaces.
					i.putExtra("word", editTextMessage.getText().toString());
					startActivity(i);
				}
			}
		});

		random.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), RandomQuiz.class);
				startActivity(i);
			}
		});
		test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RadioGroup radiogroup = (RadioGroup) findViewById(R.id.mingroup);

				// get selected radio button from radioGroup
				int selectedId = radiogroup.getCheckedRadioButtonId();

				// find the radiobutton by returned id
				RadioButton selectedRadioButton = (RadioButton) findViewById(selectedId);

				// With nothing checked the group returns -1 (View.NO_ID), and findViewById gives
				// null for that id, so this branch runs only after a duration is picked.
				if (selectedRadioButton != null) {

					Intent i = new Intent(getApplicationContext(), Test.class);

					// The chosen button's label text is passed unparsed under "mins", so Test
					// receives whatever text the layout gives that button.
					i.putExtra("mins", selectedRadioButton.getText()
							.toString());
					startActivity(i);
				} else {
					CharSequence text = SelectLanguage
							.getResourceBundle().getString("selectDuration");
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			}

		});
		score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), viewScore.class);
				startActivity(i);
			}
		});
		// Logic for sound button

		SoundButton = (ImageButton) findViewById(R.id.sound_button);
		// Only the value 1 counts as enabled; any other value shows the disabled icon.
		if (SettingsValues.isSoundEnabled() == 1)
			SoundButton.setImageResource(R.drawable.sound);
		else
			SoundButton.setImageResource(R.drawable.sounddisable);

		SoundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The setting is read again at each click, so the toggle follows the stored value,
				// not the icon that is showing.
				int soundStatus = SettingsValues.isSoundEnabled();

				if (soundStatus == 1) {
					SoundButton.setImageResource(R.drawable.sounddisable);
					SettingsValues.setSoundEnabled(0, context);
				} else {
					SoundButton.setImageResource(R.drawable.sound);
					SettingsValues.setSoundEnabled(1, context);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Clears the context field before the default back handling finishes the activity.
		context = null;
		super.onBackPressed();

	}
}
