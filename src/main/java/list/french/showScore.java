/*
 * Builds the result of a just-finished test from Test's shared map of encountered words, shows it,
 * stores it through ScoreDatabaseHandler and then clears that map. In the map a null value means
 * the word was answered correctly, and any other value is the wrong answer given; the expected
 * meaning comes from HomePage's word map. The two buttons lead back to Test for another round or
 * to HomePage.
 */
package list.french;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;
import java.util.Set;

//Showing final score of the test after the tests is completed.
public class showScore extends Activity {
	int totalCount= 0;
	Context context = this;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showscore);
        setTitle(SelectLanguage.getResourceBundle().getString("showScore"));
        setTitleColor(Color.BLUE);
        // The value sent under "mins" is used as the total in the score line and in the saved
        // record.
        String total= getIntent().getStringExtra("mins");
        String minsTakenString= getIntent().getStringExtra("minsTaken");
        Map<String, WordRecord> wordMeaningTreeMap= HomePage.getwordMeaningTreeMap();
        Map<String, String> wordsEncountered= Test.getWordsEncountered();
        Set<String> keys= wordsEncountered.keySet();
        StringBuilder wrong= new StringBuilder(SelectLanguage.getResourceBundle().getString("wordsMarkedIncorrect"));
        StringBuilder correct= new StringBuilder(SelectLanguage.getResourceBundle().getString("wordsMarkedCorrect"));
        int correctCount=0;
        // For example, entries {a=null, b="x"} give correctCount 1, add "a" to the correct list,
        // and add "b" with "x" as the marked answer and b's stored meaning as the correct one.
        for(String key: keys) {
        	if(wordsEncountered.get(key)==null) {
        		correct.append(key + "\n");
        		correctCount++;
        	} else {
        		// Each incorrectly answered key must exist in the word map, otherwise getMeaning
        		// is called on null.
        		String actual= wordMeaningTreeMap.get(key).getMeaning();
        		Object[] markedWrong = { wordsEncountered.get(key) };
        		Object[] markedCorrect = { actual };
        		wrong.append(key + "\n" + SelectLanguage.getCompleteMessage("answerYouMarkedWrong", markedWrong) +
        				SelectLanguage.getCompleteMessage("correctAnswer", markedCorrect) + "\n\n");
        	}
        }
        correct.append("\n");
        wrong.append("\n");
        String correctFinal= Integer.toString(correctCount);
        
        TextView score= (TextView)findViewById(R.id.score);
        TextView correcttv= (TextView)findViewById(R.id.correct);
        TextView wrongtv= (TextView)findViewById(R.id.wrong);
        TextView timeTaken= (TextView)findViewById(R.id.timeTaken);
        timeTaken.setText(minsTakenString);
        // The live count is passed as an int here, while the record below stores it as the string
        // correctFinal.
        Object[] messageArguments = { correctCount, total };
        score.setText(SelectLanguage.getCompleteMessage("youGotCorrect", messageArguments));
        correcttv.setTextColor(Color.GREEN);
        correcttv.setText(correct);
        wrongtv.setTextColor(Color.RED);
        wrongtv.setText(wrong);
        Button buttontest= (Button)findViewById(R.id.buttonTest);
        buttontest.setText(SelectLanguage.getResourceBundle().getString("anotherTestButton"));
        ImageButton homepage= (ImageButton)findViewById(R.id.home_page);
        
        ScoreDatabaseHandler sdb= new ScoreDatabaseHandler(context);
        scoreRecord record= new scoreRecord();
        record.setCorrect(correct.toString());
        record.setTotal(total);
        record.setScore(correctFinal);
        record.setWrong(wrong.toString());
        record.setTimeTaken(minsTakenString);
        // The saved record carries the same correct and wrong texts shown above, which
        // oldShowScore later displays without rebuilding them.
        sdb.addScore(record);
        String message= SelectLanguage.getResourceBundle().getString("scoreIsSaved");
        int duration = Toast.LENGTH_SHORT;
        Toast.makeText(context, message, duration).show();
        // Must stay after the loop and the save, since both read the map being cleared here.
        Test.setWordsEncountered(null);
        // Sound plays only when the setting equals exactly 1.
        if(SettingsValues.isSoundEnabled()==1) {
        	MediaPlayer chimes = MediaPlayer.create(getApplicationContext(), R.raw.chimes);
        	// Released once it has played.
        	chimes.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        		public void onCompletion(MediaPlayer player) {
        			player.release();
        		}
        	});
        	chimes.start();
        }
        
        buttontest.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), Test.class);
				startActivity(i);
            }
    	});
        
        homepage.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), HomePage.class);
				startActivity(i);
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
