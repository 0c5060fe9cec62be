package list.french;

import android.os.Bundle;

import java.util.List;

// Lists the words marked as favourites. FindWordsActivity builds its list from values when it is
// already set, so the favourites from the database are handed to it before it is created.
public class FavouriteWords extends FindWordsActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DatabaseHandler dh = new DatabaseHandler(this);
		List<WordRecord> favourites = dh.getFavouriteWords();
		values = favourites.toArray(new WordRecord[favourites.size()]);
		super.onCreate(savedInstanceState);
		setTitle(SelectLanguage.getResourceBundle().getString("FavouriteWords"));
	}
}
