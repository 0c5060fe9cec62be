/*
 * Runs a timed multiple-choice quiz: each question shows a word with five meanings, and the user's
 * pick is recorded in the static wordsEncountered map. onCreate builds the first question, starts
 * a countdown for the test length, and wires three ways to end the test: the timer's dialog,
 * reaching the question total, and the submit button. Each of these paths records the current
 * answer through addWordEncountered, stops the timer, and opens showScore with the question total
 * and the time taken. A correct answer lowers the word's count in the word map and the database,
 * and createQuiz only asks words whose count is not zero.
 */
package list.french;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class Test extends SoundActivity {
	/**
	 * Read from HomePage when the activity is constructed; keys are the words asked, and values
	 * hold each word's meaning and count.
	 */
	Map<String, WordRecord> wordMeaningTreeMap = HomePage.getwordMeaningTreeMap();
	/**
	 * Correct answer to the current question, cut the same way as the shown options so it can be
	 * compared with a radio button's text.
	 */
	String value = null;
	/**
	 * Set to null once the test ends by submit, back or the last answer, which stops the timer's
	 * end dialog from appearing.
	 */
	Context context=this;
	CountDownTimer countDownTimer;
	/**
	 * Questions answered so far; the display shows countOccured+1 as the current question number.
	 */
	int countOccured=0;
	/**
	 * Maps each asked word to null when answered correctly, " " when left blank, or the wrong
	 * meaning picked; it is static and cleared in onCreate, so it holds only the latest test's
	 * answers.
	 */
	static Map<String, String> wordsEncountered = new TreeMap<String, String>();
	/**
	 * The test length. It is static, so the previous test's value carries over.
	 */
	static int minutes=0;
	/**
	 * Questions per minute: six plus the speed offset, so an offset of -1 gives 5 and +2 gives 8;
	 * this is fixed when the activity is constructed.
	 */
	int ratioQuespermin=6+SettingsValues.getIncreaseTestSpeed();
	
	String timeTaken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Starting a new test empties the answers left by the previous one.
		if (wordsEncountered != null) {
			wordsEncountered.clear();
		} else {
			wordsEncountered = new TreeMap<String, String>();
		}
		super.onCreate(savedInstanceState);

		

		setContentView(R.layout.test);
		
		setTitleColor(Color.BLUE);
		setTitle(SelectLanguage.getResourceBundle().getString("Test"));
		
		// Reset so that the first back press asks for confirmation.
		exiting = false;
		createQuiz();
		
		speakOutEnglish("Test started");
		speakOutFrench("Test started");
		
		String minsString=getIntent().getStringExtra("mins");
		
		// A "mins" extra always sets the length; for example, "3" gives 3 minutes and a 180000 ms
		// countdown. Without the extra, the previous test's length is reused.
		if(minutes==0 || minsString!=null)
			minutes=Integer.parseInt(minsString);
		countDownTimer = new CountDownTimer(minutes * 60000, 1000) {
			TextView time = (TextView) findViewById(R.id.Time);

			public void onTick(long millisUntilFinished) {
				// The cast applies before the division; for 95500 ms left, this gives 95 seconds.
				int secondsUnfinished = (int) millisUntilFinished / 1000;
				// Elapsed seconds: with 2 minutes and 95 seconds left, 120 - 95 - 1 = 24, shown as
				// 0:24 in timeTaken.
				int timeLeft=minutes*60-secondsUnfinished-1;
				timeTaken=SelectLanguage.getResourceBundle().getString("timeTaken")+timeLeft/60 + ":"+ String.format("%02d", timeLeft%60);
				// From one minute up, the remaining time shows as m:ss, for example 95 seconds as
				// 1:35; below that, only two-digit seconds are shown.
				if (secondsUnfinished >= 60) {
					time.setText(SelectLanguage.getResourceBundle().getString("timeLeft") + secondsUnfinished/60 + ":"
							+ String.format("%02d", secondsUnfinished%60)+"    "+SelectLanguage.getResourceBundle().getString("questionNumber")+(countOccured+1) +"/"+(minutes*ratioQuespermin+""));
				} else {
					time.setText(SelectLanguage.getResourceBundle().getString("secondsLeft")
							+ String.format("%02d", secondsUnfinished)+"    "+SelectLanguage.getResourceBundle().getString("questionNumber")+(countOccured+1)+"/"+(minutes*ratioQuespermin+""));
				}
			}

			public void onFinish() {
				// A test already ended by back, submit or the last answer has a null context here,
				// so it shows no dialog.
				if(context!=null){
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            

			       	        // Time taken is the whole test length, for example 2:00.
			       	        timeTaken=SelectLanguage.getResourceBundle().getString("timeTaken")+minutes + ":00";
			       		 
			       		 addWordEncountered();
			       		 countDownTimer.cancel();
			       		 countDownTimer=null;
			             Intent i = new Intent(getApplicationContext(), showScore.class);
			             // The "mins" extra carries the question total, minutes times questions
			             // per minute, rather than a time.
			             i.putExtra("mins",Integer.toString(minutes*ratioQuespermin));
			             i.putExtra("minsTaken",timeTaken);
			             startActivity(i);
			         
			             finish();
			        }
					};
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					// The builder already holds the context, so clearing the field does not affect
					// the dialog.
					context=null;
					builder.setMessage(SelectLanguage.getResourceBundle().getString("timeComplete"))
			    	       .setPositiveButton(SelectLanguage.getResourceBundle().getString("ok"), dialogClickListener)
			    	       .show();
				}

			}
		}.start();

		final RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);

		Button Submit = (Button) findViewById(R.id.Submit);
		Submit.setText(SelectLanguage.getResourceBundle().getString("submitTest"));

        radiogroup.setOnCheckedChangeListener(
            new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                     // clearCheck in createQuiz reports -1 to this listener; the guard ignores
                     // that call so clearing a question is not counted as an answer.
                     if(checkedId>-1){
                    	
                         addWordEncountered();
                         countOccured++;
                         // With 2 minutes at 6 per minute, the 12th answer reaches the total and
                         // ends the test instead of drawing another question.
                         if(countOccured<ratioQuespermin*minutes)
       	    	    	  {
       	    	    	   createQuiz();
       	    	    	  }
       	    	    	  else
       	    	    	  {
       	    	    		Intent i = new Intent(getApplicationContext(), showScore.class);
       	   	    	    	countDownTimer.cancel();
       	   	    	    	context=null;
       	   	    	    	countDownTimer=null;
       	   	    	    	 i.putExtra("mins",Integer.toString(minutes*ratioQuespermin));
       	   	    	    	 i.putExtra("minsTaken", timeTaken);
       	   	    	    	startActivity(i);
       	   	    		
       	   	    		finish();
       	    	    	  }
                    }

                }
            });
		Submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Records whatever is selected now; a question left blank is stored as " ".
				addWordEncountered();
				countDownTimer.cancel();
				countDownTimer=null;
				
				
				Intent i = new Intent(getApplicationContext(), showScore.class);
				i.putExtra("mins",Integer.toString(minutes*ratioQuespermin));
				i.putExtra("minsTaken",timeTaken);
				context=null;
				wordMeaningTreeMap=null;
				startActivity(i);
				
				finish();
			}
		});

	}

	protected void addWordEncountered() {
		RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		int selectedId = radiogroup.getCheckedRadioButtonId();

		RadioButton selectedRadioButton = (RadioButton) findViewById(selectedId);

		// Compares the radio text with value, the cut meaning, so a correct pick must match it
		// exactly.
		if (selectedRadioButton != null
				&& selectedRadioButton.getText().toString().equals(value)) {
			wordsEncountered.put(randomWord, null);
			WordRecord record = wordMeaningTreeMap.get(randomWord);

			// A correct answer lowers the count by one and saves the record; once the count
			// reaches 0, createQuiz no longer picks this word.
			record.setCount(record.getCount() - 1);
			DatabaseHandler dh = new DatabaseHandler(context);
			dh.updateWord(record);
		} else if(selectedRadioButton == null){
			// Entries are keyed by word, so a word asked again overwrites its earlier result.
			wordsEncountered.put(randomWord, " ");
		} else 
			wordsEncountered.put(randomWord, selectedRadioButton.getText().toString());
	}

	public static Map<String, String> getWordsEncountered() {
		return wordsEncountered;
	}

	public static void setWordsEncountered(Map<String, String> wordsEncountered) {
		Test.wordsEncountered = wordsEncountered;
	}

	String randomWord;

	private void createQuiz() {


		final RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiogroup.clearCheck();
		Random generator = new Random();
		// The selection loop below draws until a word has a non-zero count; with none, the test ends.
		Set<String> ks = wordMeaningTreeMap.keySet();
		Collection<WordRecord> ms = wordMeaningTreeMap.values();

		String[] words = ks.toArray(new String[ks.size()]);
		if (finishIfNoWordLeft(words, wordMeaningTreeMap))
			return;

		randomWord = words[generator.nextInt(words.length)];
		
				
		while (wordMeaningTreeMap.get(randomWord).getCount() == 0) {

			randomWord = words[generator.nextInt(words.length)];

		}

		// Distractors are drawn from all records, including words whose count is already zero.
		WordRecord[] values = ms.toArray(new WordRecord[ms.size()]);

		List<String> options = new ArrayList<String>(5);

		value = wordMeaningTreeMap.get(randomWord).getMeaning().trim();
        // A meaning with a period is cut three characters before its first period. For example,
        // "abc xy.z" has its period at index 6 and becomes "abc". A period before index 3 leaves
        // the meaning whole.
        if (value.indexOf(".") > 2) {
			value = value.substring(0, value.indexOf(".") - 3);
		}
        
		String randomValue;
		// The first pass always adds value, so the list holds the correct answer plus up to four
		// distinct others and never exceeds five; the loop ends only once the map holds at least
		// five different cut meanings.
		while (options.size() < 5) {
			randomValue = values[generator.nextInt(values.length)].getMeaning().trim();
			// Distractors are cut by the same rule as value, so equal meanings compare as equal.
			if (randomValue.indexOf(".") > 2) {
				randomValue = randomValue.substring(0, randomValue.indexOf(".") - 3);
			}
			if (!options.contains(randomValue)) {
				options.add(randomValue);
			}
			if (!options.contains(value)) {
				options.add(value);
			}
		}
		// Shuffling puts the correct answer on a random button.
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

		if(SettingsValues.isSoundEnabled()==1)
			speakOutEnglish(randomWord);

	}
	
	/**
	 * Set by the exit dialog's Yes button so that the next back press really leaves.
	 */
	private boolean exiting;

	@Override
	public void onDestroy() {
		// A test closed without back, submit or its end, for example by a rotation, stops its timer.
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The first back press only shows a confirmation dialog.
		if (!exiting) {
		class ExitDialog extends AlertDialog implements DialogInterface.OnClickListener {
	      protected ExitDialog(Context context)
	      {
	        super(context);
	        setTitle(SelectLanguage.getResourceBundle().getString("exit"));
			setMessage(SelectLanguage.getResourceBundle().getString("areYouSureToExit"));
	        setButton(BUTTON_POSITIVE, SelectLanguage.getResourceBundle().getString("yes"), this);
	        setButton(BUTTON_NEGATIVE, SelectLanguage.getResourceBundle().getString("no"), this);
	      } 

	      @Override
	      public void onClick(DialogInterface dialog, int which)
	      {
	        switch (which)
	        {
	          // No dismisses the dialog and leaves the test and its timer running.
	          case BUTTON_NEGATIVE:
	            exiting = false; dialog.dismiss();
	            break;

	          case BUTTON_POSITIVE:
	            exiting = true; dialog.dismiss();
	            // Calls back into onBackPressed with exiting set, which takes the else branch
	            // below.
	            Test.this.onBackPressed();
	            break;
	        }
	      } 
	    }; 
		new ExitDialog(this).show();
	}
	else
	{
		// Leaving this way stops the timer, records no answer and opens no score screen.
		if(countDownTimer!=null)
		{
			countDownTimer.cancel();
			countDownTimer=null;

		}
			context=null;
			super.onBackPressed();	 
	}
	}

}
