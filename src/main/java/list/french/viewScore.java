/*
 * Lists every stored test result from ScoreDatabaseHandler as a table row of time, score over
 * total and a delete button. Tapping a row sends that record's saved texts and numbers to
 * oldShowScore, which shows them without recomputing anything. Tapping the delete button removes
 * the record from the database by its time value and removes the row from the table at once, so
 * the screen does not need reloading.
 */
package list.french;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.ListIterator;

//Activity that shows the list of tests given previously. Each row can be manipulated to check the final test results in
//oldShowScore activity or can be deleted
public class viewScore extends Activity {
	TableLayout table;
	Toast toast;
	Context context = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tablelayout);
		setTitleColor(Color.BLUE);
		setTitle(SelectLanguage.getResourceBundle().getString("viewScore"));
		TextView TextView01= (TextView)findViewById(R.id.TextView01);
		SpannableString content = new SpannableString(SelectLanguage.getResourceBundle().getString("clickTimeOfTest"));
	    // The underline span runs from 0 to the full length, covering the whole header text; the
	    // score header below is treated the same way.
	    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
	    TextView01.setText(content);
		
		TextView Score= (TextView)findViewById(R.id.Score);
		content = new SpannableString(SelectLanguage.getResourceBundle().getString("score"));
	    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
	    Score.setText(content);
		ScoreDatabaseHandler sdb= new ScoreDatabaseHandler(context);
		List<scoreRecord> scoreRecords= sdb.getAllScores();
		
		table=(TableLayout) findViewById(R.id.TableLayout01);
		// Newest scores first; row tags start at 1
		int nextTag = 1;
		// Starting the iterator at size places it after the last element, so previous() walks the
		// list from its end to its start; an empty list adds no rows.
		for (ListIterator<scoreRecord> li = scoreRecords.listIterator(scoreRecords.size()); li.hasPrevious();) {
			final scoreRecord curScore= li.previous();
			
	        TableRow tableRow= new TableRow(this);
	        TextView timeText= new TextView(this);
	        timeText.setText(curScore.getTime());
	        timeText.setTextColor(Color.BLACK);
	        
	        TextView scoreText= new TextView(this);
	        // Shows, for example, "7/10" for a record whose score is 7 and total is 10.
	        scoreText.setText(curScore.getScore() + "/" + curScore.getTotal());
	        scoreText.setTextColor(Color.BLACK);
	        
	        ImageButton deleteButton= new ImageButton(this);
            deleteButton.setImageResource(R.drawable.delete);
            // Fixes the button at 40 by 40 pixels.
            deleteButton.setLayoutParams(new TableRow.LayoutParams(40, 40));
            
	        tableRow.addView(timeText);
	        tableRow.addView(scoreText);
	        tableRow.addView(deleteButton);
	        tableRow.setTag(nextTag);
	        nextTag++;
	        TableLayout.LayoutParams tableRowParams=
			      new TableLayout.LayoutParams
			      (TableLayout.LayoutParams.FILL_PARENT,deleteButton.getHeight());
	        
	        // Each row's listeners capture only their own row's record.
	        table.addView(tableRow, tableRowParams);

	        tableRow.setClickable(true);

	        tableRow.setOnClickListener(new View.OnClickListener(){
	            public void onClick(View v) {
	            	Intent i = new Intent(getApplicationContext(), oldShowScore.class);
	    			// These extra keys match the ones oldShowScore reads, so renaming one side
	    			// breaks the other.
	    			i.putExtra("correct", curScore.getCorrect());
	    			i.putExtra("wrong", curScore.getWrong());
	    			i.putExtra("score", curScore.getScore());
	    			i.putExtra("total", curScore.getTotal());
	    			i.putExtra("timeTaken", curScore.getTimeTaken());
	    			startActivity(i);
	            }
	        });
	        deleteButton.setOnClickListener(new View.OnClickListener(){
	        	 public void onClick(View v) {
	         		String time= curScore.getTime();
	        		ScoreDatabaseHandler sdh= new ScoreDatabaseHandler(context);
	        		// The record is identified to the database only by its time string.
	        		sdh.deleteScore(time);
	        		int tag= (Integer) ((TableRow) v.getParent()).getTag();
	        		// The button was added straight to the TableRow, so its parent is that row and
	        		// removing it takes this result off the screen.
	        		table.removeView((TableRow) v.getParent());
	        		String message= SelectLanguage.getResourceBundle().getString("scoreDeleted");
	        	    int duration= Toast.LENGTH_SHORT;
	        	    // The last toast is cancelled before a new one is shown, so quick repeated
	        	    // deletes do not stack toasts.
	        	    if(toast!=null) toast.cancel();
	        	    toast= Toast.makeText(context, message, duration);
	        	    toast.show();
	        	 }
			});
		}
	}
	@Override
	public void onBackPressed() {
		// Clears the field that the delete listeners use for database and toast calls, then lets
		// the default back handling finish the activity.
		context = null;
		super.onBackPressed();
	}
}
