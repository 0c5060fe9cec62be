package list.french;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

// Lists the words marked as favourites. FindWordsActivity builds its list from values when it is
// already set, so the favourites from the database are handed to it before it is created.
public class FavouriteWords extends FindWordsActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DatabaseHandler dh = new DatabaseHandler(this);
		List<WordRecord> favourites = new ArrayList<WordRecord>();
		// WordAdapter shows each row's star from the shared word map, so only words that the map
		// holds are listed; a word answered right three times is left out of it on the next start.
		for (WordRecord word : dh.getFavouriteWords())
			if (HomePage.getwordMeaningTreeMap().containsKey(word.getWord()))
				favourites.add(word);
		values = favourites.toArray(new WordRecord[favourites.size()]);
		super.onCreate(savedInstanceState);
		setTitle(SelectLanguage.getResourceBundle().getString("FavouriteWords"));
	}
}
