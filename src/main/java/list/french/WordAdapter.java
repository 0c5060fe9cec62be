/*
 * Binds an array of WordRecord objects to rows showing the word and a star icon, and lets the star
 * toggle the word's favourite flag. The star state is read from and written to the shared map
 * returned by HomePage.getwordMeaningTreeMap(), then saved through DatabaseHandler. The adapter's
 * own array only supplies which word goes in which row.
 */
package list.french;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

// An entire class to override getView method. getView method is overriden to create the decoration
// of each row in the ListView
public class WordAdapter extends ArrayAdapter<WordRecord> {
	Context context;
	int layoutResourceId;
	WordRecord data[] = null;
	int pos;

	public WordAdapter(Context context, int layoutResourceId, WordRecord[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		WordHolder holder = null;

		pos = position;
		if (row == null) {
			// Requires the context passed to the constructor to be an Activity, or this cast
			// throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new WordHolder();
			final WordHolder holder1 = holder; 
			holder.imgIcon = (ImageView) row.findViewById(R.id.imgIcon);
			holder.imgIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The word is read from the row's title at click time, so a recycled row
					// toggles whatever word it currently shows, not the one it was inflated for.
					// Flag 0 becomes 1; any other value becomes 0.
					String word = holder1.txtTitle.getText().toString();
					WordRecord wordRecord = HomePage.getwordMeaningTreeMap().get(word);
					if(wordRecord.getIsFavourite() == 0) {
						wordRecord.setIsFavourite(1);
						holder1.imgIcon.setImageResource(R.drawable.favourite);
					} else  {
						wordRecord.setIsFavourite(0);
						holder1.imgIcon.setImageResource(R.drawable.blankstar);
					}
					DatabaseHandler dh = new DatabaseHandler(context);
					dh.updateWord(wordRecord);
				}
				
			});
			holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);

			row.setTag(holder);
		} else {
			holder = (WordHolder) row.getTag();
		}

		WordRecord word = data[position];
		// Every word in data must also be a key in the shared map, or mapWord is null here.
		WordRecord mapWord = HomePage.getwordMeaningTreeMap().get(word.getWord());
		holder.txtTitle.setText(word.getWord());
		if (mapWord.getIsFavourite() == 0) {
			holder.imgIcon.setImageResource(R.drawable.blankstar);
		} else {
			holder.imgIcon.setImageResource(R.drawable.favourite);
		}

		return row;
	}

	class WordHolder {
		ImageView imgIcon;
		TextView txtTitle;
	}
}
