package list.french;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

//Showing final score of the test after the tests is completed. Same thing as showScore, but this activity
//is accessed when the test is already completed and is saved in SQLite database. Here there is no another button to take
//the test but only button to take you to HomePage
public class oldShowScore extends Activity {
	int totalCount= 0;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showscore);
        setTitleColor(Color.BLUE);
        setTitle(SelectLanguage.getResourceBundle().getString("oldShowScore"));
        TextView score= (TextView)findViewById(R.id.score);
        TextView correcttv= (TextView)findViewById(R.id.correct);
        TextView wrongtv= (TextView)findViewById(R.id.wrong);
        TextView timeTaken= (TextView)findViewById(R.id.timeTaken);
        
        // These keys match the extras viewScore puts. All values are the strings saved by
        // showScore, shown as stored rather than recomputed.
        String correct= getIntent().getStringExtra("correct");
        String wrong= getIntent().getStringExtra("wrong");
        String correctCount= getIntent().getStringExtra("score");
        String total= getIntent().getStringExtra("total");
        String minsTakenString= getIntent().getStringExtra("timeTaken");
        
        timeTaken.setText(minsTakenString);
        correcttv.setTextColor(Color.GREEN);
        correcttv.setText(correct);
        wrongtv.setTextColor(Color.RED);
        wrongtv.setText(wrong);
        // Uses the same youGotCorrect message as showScore, but both arguments are strings here,
        // while showScore passes the count as an int.
        Object[] messageArguments = { correctCount, total };
        score.setText(SelectLanguage.getCompleteMessage("youGotCorrect", messageArguments));
        
        Button buttontest= (Button)findViewById(R.id.buttonTest);
        ImageButton homepage= (ImageButton)findViewById(R.id.home_page);
        homepage.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
            	Intent i = new Intent(getApplicationContext(), HomePage.class);
				startActivity(i);
            }
    	});
        // The layout is shared with showScore. The test button is hidden so only the home button
        // leads on.
        buttontest.setVisibility(View.GONE);
    }
}
