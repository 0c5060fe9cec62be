/*
 * Runs a multiple-choice quiz over the words whose keys start with a prefix passed in the "word"
 * intent extra. createQuiz picks a word at random, builds five shuffled meaning options that
 * include the right one, and fills the word view and the five radio buttons. The change listener
 * set in onCreate grades each pick. A right pick lowers the word's count by one and writes it to
 * the database; a wrong pick speaks and shows the meaning, then starts a new round once the dialog
 * is closed. value and randomWord carry the current answer from createQuiz to the listener.
 */
package list.french;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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

public class AlphabeticalQuiz extends SoundActivity{

	/**
	 * HomePage's static map, shared with other screens and filled by DatabaseHandler.loadAllWords
	 * with words whose count was nonzero when loaded.
	 */
	Map<String, WordRecord> wordMeaningTreeMap = HomePage.getwordMeaningTreeMap();
	/**
	 * The trimmed, shortened meaning of randomWord that counts as the right answer; set by each
	 * createQuiz call.
	 */
	String value=null;
	Context context = this;
	String randomWord;
	List<String> alphaWords = null;
	String alphaPassed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.randomquiz);
		setTitleColor(Color.BLUE);
		setTitle(SelectLanguage.getResourceBundle().getString("AlphabeticalQuiz"));

		RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		if(alphaWords==null){
			alphaWords=new ArrayList<String>();		
			alphaPassed = getIntent().getStringExtra("word");
		}
		
		createQuiz(alphaPassed);
		speakOutFrench("Quiz started");
		speakOutEnglish("Quiz started");

		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				// createQuiz and the wrong-answer branch call clearCheck, which reports checkedId
				// -1; this guard keeps those resets from being graded.
				if (checkedId > -1) {
					RadioGroup radiogroup = (RadioGroup)findViewById(R.id.radiogroup);
					int selectedId=radiogroup.getCheckedRadioButtonId();
					RadioButton selectedRadioButton = (RadioButton)findViewById(selectedId);
					WordRecord record  = wordMeaningTreeMap.get(randomWord);
					// The button text is compared with value ignoring case; value is itself one of
					// the five options, so the button showing it matches.
					if(selectedRadioButton!=null && selectedRadioButton.getText().toString().equalsIgnoreCase(value)  ){
						String message = SelectLanguage.getResourceBundle().getString("correct");
						Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT );
						toast.show();
						// Counts start at 3 from DatabaseHandler.addAllWords, so three right
						// answers bring a word to 0, after which createQuiz's pick loop passes
						// over it.
						record.setCount(record.getCount()-1);
						DatabaseHandler dh  =new DatabaseHandler(context);
						dh.updateWord(record);
						createQuiz(alphaPassed);
					}
					else{
						// The dialog shows the untrimmed meaning, while the spoken text is the
						// shortened value.
						String message = SelectLanguage.getResourceBundle().getString("false") + "\n" + record.getMeaning();
						speakOutFrench(value);
						radiogroup.clearCheck();
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								createQuiz(alphaPassed);
							}
						};				
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(message).setPositiveButton(SelectLanguage.getResourceBundle().getString("ok"), dialogClickListener).show();
					}
				}
			}

		});
	}





	private void createQuiz(String start){
		RadioGroup radiogroup = (RadioGroup)findViewById(R.id.radiogroup);
		radiogroup.clearCheck();
		String s=start.toLowerCase();
		Random generator = new Random();
		Set<String> ks = wordMeaningTreeMap.keySet();

		// Keys are compared case-sensitively with the lowercased prefix. alphaWords is never
		// cleared, so each round appends every matching key again; after two rounds each match
		// appears twice, which leaves each word's chance of being picked equal.
		for(String key:ks){
			if(key.startsWith(s)){
				alphaWords.add(key);
			}
		}
		
		String words[] = alphaWords.toArray(new String[alphaWords.size()]);
		// With no key that starts with the prefix, or none left with a nonzero count, the quiz ends.
		if (finishIfNoWordLeft(words, wordMeaningTreeMap))
			return;
		// Picks an index at random and repeats until it lands on a word with a nonzero count,
		// relying on the check above having returned when no such word is left.
		randomWord = words[generator.nextInt(words.length)];
		while(wordMeaningTreeMap.get(randomWord).getCount()==0){
			randomWord = words[generator.nextInt(words.length)];	
		}		

		Collection<WordRecord> ms = wordMeaningTreeMap.values();
		WordRecord values[] = ms.toArray(new WordRecord[ms.size()]);
		List<String>options = new ArrayList<String>(5);

		String randomValue;

		// If the first "." sits past index 2, the meaning is cut before the three characters that
		// precede it: a dot at index 10 keeps indexes 0 to 6. Distractors get the same cut so that
		// all options look alike.
		value = wordMeaningTreeMap.get(randomWord).getMeaning().trim();
		if (value.indexOf(".")>2)
			value = value.substring(0, value.indexOf(".")-3);
		// Distractors come from every word's meaning, not only prefix matches, and duplicates are
		// skipped. The right answer is added on the first pass, so the five options hold it
		// exactly once.
		while(options.size()<5){
			randomValue= values[generator.nextInt(values.length)].getMeaning().trim();
			if (randomValue.indexOf(".")>2)
				randomValue = randomValue.substring(0, randomValue.indexOf(".")-3);
			if(!options.contains(randomValue)){
				options.add(randomValue);
			}
			if(!options.contains(value)){
				options.add(value);
			}		

		}
		Collections.shuffle(options);

		TextView word = (TextView)findViewById(R.id.word);
		word.setText(randomWord);
		RadioButton radio1 = (RadioButton)findViewById(R.id.radio1);
		radio1.setText(options.get(0));
		RadioButton radio2 = (RadioButton)findViewById(R.id.radio2);
		radio2.setText(options.get(1));
		RadioButton radio3 = (RadioButton)findViewById(R.id.radio3);
		radio3.setText(options.get(2));
		RadioButton radio4 = (RadioButton)findViewById(R.id.radio4);
		radio4.setText(options.get(3));
		RadioButton radio5 = (RadioButton)findViewById(R.id.radio5);
		radio5.setText(options.get(4));
		// The word is read aloud in English only when the sound setting equals 1.
		if(SettingsValues.isSoundEnabled()==1)
			speakOutEnglish(randomWord);
	}

	@Override
	public void onBackPressed() {
		alphaWords = null;
		alphaPassed=null;
		context = null;
		super.onBackPressed();
	}

}
