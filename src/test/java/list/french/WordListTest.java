/*
 * Tests looking up words by their first letters, marking favourites and listing them, by driving
 * the screens from the home page under Robolectric. Each test starts the home page, types letters
 * and clicks, then takes the screen that opened. It reads list rows below the header and checks
 * stars by the drawable resource behind them. Favourite marks are also checked in DatabaseHandler,
 * and they carry across screens within a test.
 */
package list.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

// Jobs 5 to 7: finding words by their first letters, marking favourites and listing them.
public class WordListTest extends ScreenTestBase {

	/**
	 * Types the letters into the home page's text box, presses the search button and returns the
	 * word screen that the click started.
	 */
	private FindWordsActivity find(HomePage home, String letters) {
		((EditText) home.findViewById(R.id.edittext)).setText(letters);
		home.findViewById(R.id.findByAlphabet).performClick();
		return open(home, FindWordsActivity.class);
	}

	/** The words that a list shows under its header row. */
	private static List<String> words(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		List<String> words = new ArrayList<String>();
		// Starts at 1 because position 0 is the header row, so a list holding only the header
		// gives an empty result.
		for (int i = 1; i < list.getCount(); i++)
			words.add(((WordRecord) list.getItemAtPosition(i)).getWord());
		return words;
	}

	private static ImageView star(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// Builds a fresh row from the adapter instead of reading an on-screen child, so no layout
		// pass is needed. Positions count the header, so position 1 is the first word.
		View row = list.getAdapter().getView(position, null, list);
		return (ImageView) row.findViewById(R.id.imgIcon);
	}

	private static int image(ImageView view) {
		// Robolectric records which resource a drawable came from, so a star can be compared with
		// the R.drawable ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void lettersInAnyCaseFindTheWordsInOrderAndATapShowsTheMeaning() throws Exception {
		FindWordsActivity found = find(startHome(), "bA");
		assertEquals("Word list", found.getTitle().toString());
		assertEquals(List.of("baby", "bag", "bank"), words(found));

		ListView list = (ListView) found.findViewById(R.id.listView1);
		// Position 2 is the second word, "bag", so the alert should show its meaning "sac".
		list.performItemClick(null, 2, 0);
		assertEquals("sac", shadowOf(latestAlert()).getMessage().toString());
	}

	@Test
	public void blankLettersListEveryWordAndUnknownOnesNone() throws Exception {
		HomePage home = startHome();
		// Two spaces count as no letters, which lists every word instead of none.
		FindWordsActivity all = find(home, "  ");
		assertEquals("No letters entered: here is every word", ShadowToast.getTextOfLatestToast());
		assertEquals(106, words(all).size());
		assertEquals("afternoon", words(all).get(0));

		FindWordsActivity none = find(home, "xq");
		assertEquals("No word starts with these letters", ShadowToast.getTextOfLatestToast());
		assertTrue(words(none).isEmpty());
	}

	@Test
	public void theStarMarksAndUnmarksAFavouriteInTheDatabase() throws Exception {
		FindWordsActivity found = find(startHome(), "cat");
		ImageView star = star(found, 1);
		assertEquals(R.drawable.blankstar, image(star));

		star.performClick();
		assertEquals(R.drawable.favourite, image(star));
		// The database stores 1 for a marked word and 0 for an unmarked one.
		assertEquals(1, new DatabaseHandler(context).getWord("cat").getIsFavourite());

		star.performClick();
		assertEquals(R.drawable.blankstar, image(star));
		assertEquals(0, new DatabaseHandler(context).getWord("cat").getIsFavourite());
	}

	@Test
	public void favouritesListTheMarkedWordsOnceAndDropAnUnmarkedOne() throws Exception {
		HomePage home = startHome();
		FindWordsActivity found = find(home, "d");
		// Positions 2 and 5 are the second and fifth words starting with "d", which the favourites
		// list below expects to be "dog" and "duck".
		star(found, 2).performClick();
		star(found, 5).performClick();

		home.findViewById(R.id.favouriteWords).performClick();
		FavouriteWords favourites = open(home, FavouriteWords.class);
		assertEquals("Favourite words", favourites.getTitle().toString());
		assertEquals(List.of("dog", "duck"), words(favourites));
		assertEquals(R.drawable.favourite, image(star(favourites, 1)));
		((ListView) favourites.findViewById(R.id.listView1)).performItemClick(null, 2, 0);
		assertEquals("canard", shadowOf(latestAlert()).getMessage().toString());

		// Unmarks "dog", the first row of the favourites list, so reopening the list should leave
		// only "duck".
		star(favourites, 1).performClick();
		home.findViewById(R.id.favouriteWords).performClick();
		assertEquals(List.of("duck"), words(open(home, FavouriteWords.class)));
		assertFalse(new DatabaseHandler(context).getFavouriteWords().isEmpty());

		// A favourite answered right three times is left out of the words loaded on the next start.
		WordRecord duck = HomePage.getwordMeaningTreeMap().get("duck");
		duck.setCount(0);
		new DatabaseHandler(context).updateWord(duck);
		// Clears the in-memory map first, so the reload rebuilds it from the saved counts instead
		// of keeping the old "duck" entry.
		HomePage.getwordMeaningTreeMap().clear();
		new DatabaseHandler(context).loadAllWords();
		home.findViewById(R.id.favouriteWords).performClick();
		favourites = open(home, FavouriteWords.class);
		assertTrue(words(favourites).isEmpty());
	}
}
