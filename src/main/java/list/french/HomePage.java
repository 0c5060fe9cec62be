/*
 * Acts as the main menu and owns the word map that the other screens read. If the map is still
 * empty, onCreate loads it from the database on a background thread while a progress dialog shows.
 * It then wires its buttons to the search, quiz, favourites, tutorial and more screens. The first
 * onCreate in a process also runs the rating prompt and a time check that opens the billing screen
 * three days after first launch.
 */
package list.french;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;
import java.util.TreeMap;

import list.french.billing.Dungeons;

public class HomePage extends Activity {

	ProgressDialog progressDialog;
	private static final int DAYS_UNTIL_PROMPT = 3;
	/**
	 * Static, so it outlives this activity and is shared across screens; as a TreeMap it keeps
	 * keys sorted, which sets the order of search results.
	 */
	private static Map<String, WordRecord> wordMeaningTreeMap = new TreeMap<String, WordRecord>();

	public static Map<String, WordRecord> getwordMeaningTreeMap() {
		return wordMeaningTreeMap;
	}

	Context context;
	EditText mEdit;
	/**
	 * Static, so the block guarded by it runs only on the first onCreate until the process ends.
	 */
	static boolean goingOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getApplicationContext();
		setContentView(R.layout.login);
		setTitleColor(Color.BLUE);
		setTitle(SelectLanguage.getResourceBundle().getString("HomePage"));
		if(!goingOn){
			makePayment(this);
			AppRater.app_launched(this);
			goingOn=true;
		}		
		
		// Loading runs off the main thread and fills the map record by record, so screens opened
		// before it ends may see a partly filled map.
		if(wordMeaningTreeMap.size()==0){
			progressDialog = ProgressDialog.show(HomePage.this, "", 
					SelectLanguage.getResourceBundle().getString("loading"));

			new Thread(new Runnable() {
				@Override
				public void run() {
					DatabaseHandler dh= new DatabaseHandler(context);
					dh.loadAllWords();
					progressDialog.dismiss();
				}
			}).start();

		}




		ImageButton findByAlphabet = (ImageButton) findViewById(R.id.findByAlphabet);
		ImageButton more = (ImageButton) findViewById(R.id.more);	
		ImageButton tutorial = (ImageButton) findViewById(R.id.tutorial);


		Button getquiz = (Button) findViewById(R.id.getquiz);
		getquiz.setText(SelectLanguage.getResourceBundle().getString("quizButton"));
		ImageButton favouriteWords = (ImageButton) findViewById(R.id.favouriteWords);
		mEdit   = (EditText)findViewById(R.id.edittext);
		TextView viewLetters= (TextView)findViewById(R.id.viewLetters);
		viewLetters.setText(SelectLanguage.getResourceBundle().getString("viewLetters"));


		findByAlphabet.setOnClickListener(new View.OnClickListener() {
			public void onClick(android.view.View v) {

				Intent i = new Intent(getApplicationContext(),
						FindWordsActivity.class);

				// A blank entry only shows a toast; the search screen still opens with an empty
				// prefix, which matches every word.
				if(mEdit.getText().toString().trim().equals("")){

					CharSequence noLettersEntered= SelectLanguage.getResourceBundle().getString("noLettersEntered");
					int duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, noLettersEntered, duration);
					toast.show();

				}				

				i.putExtra("word", mEdit.getText().toString().trim()
						 );
				startActivity(i);
			}
		});

		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(android.view.View v) {

				Intent i = new Intent(getApplicationContext(),
						More.class);
				startActivity(i);
			}
		});



		getquiz.setOnClickListener(new View.OnClickListener() {
			public void onClick(android.view.View v) {

				Intent i = new Intent(getApplicationContext(),
						Quiz.class);			
				startActivity(i);
			}
		});


		favouriteWords.setOnClickListener(new View.OnClickListener() {
			public void onClick(android.view.View v) {

				Intent i = new Intent(getApplicationContext(),
						FavouriteWords.class);
				startActivity(i);
			}
		});

		tutorial.setOnClickListener(new View.OnClickListener() {
			public void onClick(android.view.View v) {

				Intent i = new Intent(getApplicationContext(),
						Tutorial.class);
				startActivity(i);
			}
		});
	}




	/**
	 * Back sends the task to the background instead of finishing this activity.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}	


	private void makePayment(Context cont){
		SharedPreferences prefs = cont.getSharedPreferences("apprater", 0);
		// 0 means no first launch is recorded yet, so the first call stores the current time.
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		SharedPreferences.Editor editor = prefs.edit();

		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
			editor.commit();
		}

		// The window is 3*24*60*60*1000 = 259,200,000 ms, which fits in int. From then on, the
		// billing screen opens each time this check runs.
		if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
			Intent i = new Intent(getApplicationContext(),
					Dungeons.class);
			startActivity(i);
		}

	}

	private void selectLanguage(){

		Intent i = new Intent(getApplicationContext(),
				SelectLanguage.class);
		startActivity(i);
	}
}
