/*
 * Lists five localized help topics and, when one is tapped, opens blankPage with that topic's
 * label as the title and its matching explanation as the text. All labels and messages come from
 * SelectLanguage's resource bundle, so the list is built in the current language. The click
 * handler finds the message by comparing the tapped label against the same bundle keys again.
 */
package list.french;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// An entire activity to describe the purpose of each button. This activity is a direct subclass of ListActivity.
public class Tutorial extends ListActivity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setTitle(SelectLanguage.getResourceBundle().getString("Tutorial"));
		// Order here sets list positions 0 to 4, and the click handler indexes this array by
		// position, so it must match what the adapter shows.
		String[] values = new String[] { SelectLanguage.getResourceBundle().getString("search"), SelectLanguage.getResourceBundle().getString("practice"),
				SelectLanguage.getResourceBundle().getString("test"), SelectLanguage.getResourceBundle().getString("favorite"), SelectLanguage.getResourceBundle().getString("more") };
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, values);
		setListAdapter(adapter);
		ListView lv = getListView();
		lv.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(getApplicationContext(), blankPage.class);
				String msg;
				// The first matching key wins; for example position 2 holds the "test" label and
				// yields "testMessage". Anything not matched by the first four checks, including
				// the "more" label, falls to the last branch.
				if(values[position].equals(SelectLanguage.getResourceBundle().getString("search"))) {
					msg = SelectLanguage.getResourceBundle().getString("searchMessage");
					i.putExtra("text", msg);
				} else if(values[position].equals(SelectLanguage.getResourceBundle().getString("practice"))) {
					msg = SelectLanguage.getResourceBundle().getString("practiceMessage");
					i.putExtra("text", msg);
				} else if(values[position].equals(SelectLanguage.getResourceBundle().getString("test"))) {
					msg = SelectLanguage.getResourceBundle().getString("testMessage");
					i.putExtra("text", msg);
				} else if(values[position].equals(SelectLanguage.getResourceBundle().getString("favorite"))) { 
					msg = SelectLanguage.getResourceBundle().getString("favoriteMessage");
					i.putExtra("text", msg);
				} else {
					msg = SelectLanguage.getResourceBundle().getString("moreMessage");
					i.putExtra("text", msg);
				}
				i.putExtra("title", values[position]);
				startActivity(i);
			}
		});
	}
}
