/*
 * Runs a multiple-choice drill over the word map shared with HomePage. createQuiz picks a word
 * whose count is still above zero and builds a list of distinct meanings that includes its own
 * meaning. It shuffles the list and shows the first five on the radio buttons. The radio group
 * listener checks the chosen text against the stored answer. A correct pick lowers the word's
 * count, saves the record through DatabaseHandler and asks the next question, while a wrong pick
 * speaks the answer and shows the full meaning, with the next question coming only after OK.
 * randomWord and value carry the current question from createQuiz to the listener.
 */
package list.french;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class RandomQuiz extends SoundActivity {

	/**
	 * Each record's count is how many more times the word can be asked; setCount on a record from
	 * this map changes the object the map holds.
	 */
	Map<String, WordRecord> wordMeaningTreeMap = HomePage.getwordMeaningTreeMap();
	/**
	 * Key of the word on screen now; the listener looks its record up again by this key.
	 */
	String randomWord;
	/**
	 * Shortened meaning of the current word, the text a correct radio button must match.
	 */
	String value = null;
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.randomquiz);
		setTitleColor(Color.BLUE);
		setTitle(SelectLanguage.getResourceBundle().getString("RandomQuiz"));
		createQuiz();
		speakOutEnglish("Quiz started");
		speakOutFrench("Quiz started");
		ImageButton button = (ImageButton) findViewById(R.id.Submit);

		final RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
						
							// clearCheck fires this listener with -1, so this guard stops the
							// resets in createQuiz and after a wrong answer from being taken as
							// answers.
							if(checkedId>-1){
							// get selected radio button from radioGroup
							int selectedId = radiogroup.getCheckedRadioButtonId();

							// find the radiobutton by returned id
							RadioButton selectedRadioButton = (RadioButton) findViewById(selectedId);

							WordRecord record = wordMeaningTreeMap.get(randomWord);
							
							// The match ignores case only, so an option counts as correct only if
							// it was cut the same way as value.
							if (selectedRadioButton != null
									&& selectedRadioButton.getText().toString()
											.equalsIgnoreCase(value)) {
								CharSequence text = SelectLanguage
										.getResourceBundle().getString(
												"correct");
								int duration = Toast.LENGTH_SHORT;
								Toast toast = Toast.makeText(context, text,
										duration);
								toast.show();
								// A correct answer lowers the count by one; at zero createQuiz
								// skips the word, so a count of 2 needs two correct answers. Wrong
								// answers leave the count unchanged.
								record.setCount(record.getCount() - 1);
								DatabaseHandler dh = new DatabaseHandler(
										context);
								dh.updateWord(record);
								createQuiz();
							} else {
								
								// The dialog shows the full stored meaning, not the shortened
								// value used on the buttons.
								final String message = SelectLanguage
								.getResourceBundle().getString(
										"false")+"\n"+record.getMeaning();
								speakOutFrench(value);
								// Removes the wrong selection so the group is clear for the next
								// question; the -1 event this causes is ignored by the guard.
								radiogroup.clearCheck();
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The next question is built only when OK is pressed, so
										// the dialog stays over the current word until then.
										createQuiz();
									}
								};
								
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setMessage(message).setPositiveButton(SelectLanguage
										.getResourceBundle().getString(
										"ok"), dialogClickListener).show();
								}
							}
					}
				});

	}

	/**
	 * Also clears the radio group first, so no answer stays checked from the previous question.
	 */
	private void createQuiz() {

		Random generator = new Random();
		final RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiogroup.clearCheck();

		Set<String> ks = wordMeaningTreeMap.keySet();
		Collection<WordRecord> ms = wordMeaningTreeMap.values();

		String[] words = ks.toArray(new String[ks.size()]);

		// Words with count 0 are redrawn; when none has a nonzero count, the quiz ends instead.
		if (finishIfNoWordLeft(words, wordMeaningTreeMap))
			return;
		randomWord = words[generator.nextInt(words.length)];

		// skip words whose remaining count is zero
		while (wordMeaningTreeMap.get(randomWord).getCount() == 0) {
				randomWord = words[generator.nextInt(words.length)];
		}
		
		WordRecord[] values = ms.toArray(new WordRecord[ms
				.size()]);

		List<String> options = new ArrayList<String>(5);

		String randomValue;

		value = wordMeaningTreeMap.get(randomWord).getMeaning().trim();

		// A meaning is cut three characters before its first period. For example, a period at
		// index 10 keeps characters 0 to 6. A period before index 3 leaves the meaning whole.
		if (value.indexOf(".") > 2)
			value = value.substring(0,
					value.indexOf(".") - 3);

		// Each pass adds one random meaning if it is new and adds the correct meaning if it is
		// still missing. For example, when the first draw is the word's own meaning, only that one
		// entry is added on that pass.
		while (options.size() < 5) {

			randomValue = values[generator.nextInt(values.length)].getMeaning()
					.trim();
			if (randomValue.indexOf(".") > 2)
				randomValue = randomValue.substring(0,
						randomValue.indexOf(".") - 3);

			if (!options.contains(randomValue))
				options.add(randomValue);

			if (!options.contains(value))
				options.add(value);

		}

		// Shuffling changes which button holds the correct meaning from question to question.
		Collections.shuffle(options);

		TextView word = (TextView) findViewById(R.id.word);
		word.setText(randomWord);

		RadioButton radio1 = (RadioButton) findViewById(R.id.radio1);
		radio1.setText(options.get(0));
		RadioButton radio2 = (RadioButton) findViewById(R.id.radio2);
		radio2.setText(options.get(1));
		RadioButton radio3 = (RadioButton) findViewById(R.id.radio3);
		radio3.setText(options.get(2));
		RadioButton radio4 = (RadioButton) findViewById(R.id.radio4);
		radio4.setText(options.get(3));
		RadioButton radio5 = (RadioButton) findViewById(R.id.radio5);
		radio5.setText(options.get(4));

		// Reads the word aloud only when the sound setting is 1.
		if (SettingsValues.isSoundEnabled() == 1)
			speakOutEnglish(randomWord);

	}

	@Override
	public void onBackPressed() {
		context = null;
		super.onBackPressed();

	}
}
