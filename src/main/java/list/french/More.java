/*
 * Shows four menu rows (share, rate, feedback and settings) labelled from the selected language's
 * resource bundle, and handles a tapped row by comparing its label with those same bundle strings.
 * Share sends the store link through a chooser, rate calls AppRater, and feedback and settings
 * open their own activities.
 */
package list.french;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class More extends ListActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setTitle(SelectLanguage.getResourceBundle().getString("More"));
		// The array order sets the row order. The list has no header, so position indexes this array
		// directly.
		final String[] values = new String[] { SelectLanguage.getResourceBundle().getString("shareThisApp") , SelectLanguage.getResourceBundle().getString("rateThisApp") , SelectLanguage.getResourceBundle().getString("feedback" ) , SelectLanguage.getResourceBundle().getString("settings")};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, values);
		setListAdapter(adapter);
		ListView listView = getListView(); 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> parent, View view, 
					int position, long id) { 
				// Matching by label instead of position relies on the bundle returning the same
				// text here as when values was built; if two labels were equal, both rows would
				// take the first matching branch.
				if (values[position].equals( SelectLanguage.getResourceBundle().getString("shareThisApp"))) { 
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					// The shared text is the store's details URL with this app's package name
					// appended.
					sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://market.android.com/details?id=" +getPackageName());
					startActivity(Intent.createChooser(sendIntent, SelectLanguage.getResourceBundle().getString("shareTheProgram")));
				}
				else if (values[position].equals( SelectLanguage.getResourceBundle().getString("rateThisApp"))) 
					AppRater.app_launched(More.this);
				else if (values[position].equals( SelectLanguage.getResourceBundle().getString("feedback"))){
					Intent i = new Intent(getApplicationContext(),
							SendEmailActivity.class);

					startActivity(i);
				}
				else if (values[position].equals( SelectLanguage.getResourceBundle().getString("settings"))){
					Intent i = new Intent(getApplicationContext(),
							Settings.class);
					startActivity(i);
				}
			}

		});
	}


}
