/*
 * Lists the shared map's words whose text starts with the "word" intent extra, ignoring case, and
 * speaks and shows a word's meaning when its row is tapped. Matches keep the map's key order, so
 * the list is sorted by word; an empty result shows a toast over an empty list.
 */
package list.french;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindWordsActivity extends SoundActivity {
	private ListView listView1;
	WordRecord values[] = null;
	Context context = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findwordsactivity);
		setTitleColor(Color.BLUE);
		setTitle(SelectLanguage.getResourceBundle().getString("FindWordsActivity"));

		speakOutFrench("Word list");
		if(values==null){
			String passedWord = getIntent().getStringExtra("word");
			Collection<WordRecord> ms =  HomePage.getwordMeaningTreeMap().values();
			WordRecord totalValues[] = ms.toArray(new WordRecord[ms.size()]);
			List<WordRecord> reqdWords = new ArrayList<WordRecord>();
			for(WordRecord word:totalValues){
				// An empty extra matches every word, so a blank search from HomePage lists the
				// whole map.
				if(word.getWord().toLowerCase().startsWith(passedWord.toLowerCase()))
					reqdWords.add(word);
			}
			values = reqdWords.toArray(new WordRecord[reqdWords.size()]);
		}
		WordAdapter adapter = new WordAdapter(this,
				R.layout.listview_item_row, values);

		if (values.length == 0) {
			String message = SelectLanguage.getResourceBundle().getString("noMatchFound");
			Toast toast = Toast.makeText(context, message,
					Toast.LENGTH_SHORT);
			toast.show();

		}
		listView1 = (ListView) findViewById(R.id.listView1);
		View header = getLayoutInflater().inflate(R.layout.listview_header_row, null);
		// With the header added, list positions run one past the array: tapping values[0] gives
		// position 1.
		listView1.addHeaderView(header);
		listView1.setAdapter(adapter);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				};
				// Position 0 is the header row
				if(position>0){
					// getItemAtPosition goes through the ListView's header-aware adapter, so this
					// is the tapped row's own record.
					String meaning = ((WordRecord)parent.getItemAtPosition(position)).getMeaning();
					speakOutFrench(meaning);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					builder.setMessage(meaning)
					.setPositiveButton("Ok", dialogClickListener).show();


				}}});
		// Clearing values makes any later onCreate build the match list again from the map instead
		// of reusing this one.
		values = null;	
	}
	@Override
	public void onBackPressed() {
		context=null;
		super.onBackPressed();
	}
}
