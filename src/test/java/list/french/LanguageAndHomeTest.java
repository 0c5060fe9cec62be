/*
 * Drives SelectLanguage, HomePage and the rate prompt under Robolectric, reaching each screen by a
 * click and then building the activity that click asked for with open(). HomePage fills the shared
 * word map on a thread of its own, so a test waits with waitForWords before reading the map.
 * Results are checked in the settings database, the "apprater" preferences and the intents each
 * screen starts. Tests that want the trial check or the rate prompt at start set HomePage.goingOn
 * to false first.
 */
package list.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import list.french.billing.Dungeons;

// Jobs 1 to 4: choosing the language, the home page and its word list, the trial and the rate prompt.
public class LanguageAndHomeTest extends ScreenTestBase {

	/**
	 * Reloads the stored settings into SettingsValues before reading, so the number returned is
	 * what the database holds rather than what memory was last set to.
	 */
	private int savedLanguage() {
		new SettingDatabaseHandler(context).getAllSettings();
		return SettingsValues.getLanguage();
	}

	/**
	 * The bundle starts as US English, so the prompt is in English; the French title on the home
	 * page shows the choice switched the bundle too.
	 */
	@Test
	public void firstRunPromptsAndFrenchIsSavedAndLoaded() throws Exception {
		SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class).setup().get();
		assertEquals("Choose your language", ((TextView) select.findViewById(R.id.tv1)).getText().toString());
		assertEquals("English", ((Button) select.findViewById(R.id.English)).getText().toString());

		select.findViewById(R.id.French).performClick();

		assertEquals(1, savedLanguage());
		HomePage home = open(select, HomePage.class);
		waitForWords(home);
		assertEquals("Liste de mots fran\u00e7ais", home.getTitle().toString());
	}

	@Test
	public void englishIsSavedAndASavedChoiceSkipsThePrompt() throws Exception {
		// A device in French: English must still be English in a new process.
		Locale.setDefault(Locale.FRANCE);
		// Drops bundles cached under the US default so the lookups that follow are made again with
		// the French default in place.
		ResourceBundle.clearCache();
		SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class).setup().get();
		select.findViewById(R.id.English).performClick();
		assertEquals(0, savedLanguage());
		assertEquals("Settings", text("Settings"));
		assertEquals(HomePage.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

		// French is saved but memory is set back to -1, so the second start can skip the prompt
		// only by reading the saved choice.
		SettingsValues.setLanguage(1, context);
		SettingsValues.setLanguageOnly(-1);
		select = Robolectric.buildActivity(SelectLanguage.class).setup().get();
		assertEquals(HomePage.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		// Quiz reads the same in both languages; the settings label is the one that tells French
		// from English.
		assertEquals("Quiz", text("Quiz"));
		assertEquals("Param\u00e8tres", text("Settings"));
	}

	@Test
	public void backBeforeChoosingStaysAndSaysSo() {
		SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class).setup().get();
		select.onBackPressed();
		assertEquals("Please choose a language", ShadowToast.getTextOfLatestToast());
		assertFalse(select.isFinishing());
		// A fresh database holds -1 for no choice, which overrides the 0 the reset put in memory.
		assertEquals(-1, savedLanguage());
	}

	@Test
	public void homeLoadsTheWordsOnceAndItsButtonsOpenTheirScreens() throws Exception {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading the words...", shadowOf(loading).getMessage().toString());
		waitForWords(home);
		assertFalse(loading.isShowing());
		assertEquals(106, HomePage.getwordMeaningTreeMap().size());
		assertEquals("pomme", HomePage.getwordMeaningTreeMap().get("apple").getMeaning());

		// Empties the map so the size check below shows loadAllWords refills it from the database.
		HomePage.getwordMeaningTreeMap().clear();
		new DatabaseHandler(context).loadAllWords();
		List<WordRecord> rows = new DatabaseHandler(context).getAllWords();
		assertEquals(106, rows.size());
		assertEquals("apple pomme 3", rows.get(0).getWord() + " " + rows.get(0).getMeaning() + " " + rows.get(0).getCount());
		assertNull(new DatabaseHandler(context).getWord("zzz"));
		assertEquals(106, HomePage.getwordMeaningTreeMap().size());

		// Parallel arrays: the button at index i must start the screen at index i.
		int[] buttons = { R.id.findByAlphabet, R.id.favouriteWords, R.id.getquiz, R.id.more, R.id.tutorial };
		Class<?>[] screens = { FindWordsActivity.class, FavouriteWords.class, Quiz.class, More.class, Tutorial.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.onBackPressed();
		// Back on the home page moves the task behind others instead of closing the activity.
		assertTrue(shadowOf(home).isTaskMovedToBack());
		assertFalse(home.isFinishing());
	}

	@Test
	public void purchaseScreenOpensOnlyAfterThreeDays() throws Exception {
		// One day is 86,400,000 ms. Two days ago opens nothing; three days and one second ago
		// (259,201,000 ms) opens the store screen, so three days is the boundary.
		long day = 24 * 60 * 60 * 1000L;
		context.getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - 2 * day).commit();
		HomePage.goingOn = false;
		HomePage home = startHome();
		assertNull(shadowOf(home).getNextStartedActivity());

		context.getSharedPreferences("apprater", 0).edit()
				.putLong("date_firstlaunch", System.currentTimeMillis() - 3 * day - 1000).commit();
		HomePage.goingOn = false;
		home = startHome();
		Dungeons store = open(home, Dungeons.class);
		// Robolectric offers no billing service, so the store screen reports purchases unavailable
		// and starts nothing further.
		assertEquals("Purchases not available", store.getTitle().toString());
		assertNull(shadowOf(store).getNextStartedActivity());
	}

	@Test
	public void firstLaunchIsStoredAndTheRatePromptOpensTheStorePage() throws Exception {
		HomePage.goingOn = false;
		HomePage home = startHome();
		// With goingOn false, starting the home page records the first launch time and shows the
		// prompt.
		assertTrue(context.getSharedPreferences("apprater", 0).getLong("date_firstlaunch", 0) > 0);
		AlertDialog rate = latestAlert();
		assertEquals("Rate this app", shadowOf(rate).getTitle().toString());

		press(rate, DialogInterface.BUTTON_POSITIVE);

		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=list.french", store.getDataString());
		assertFalse(rate.isShowing());
	}

	@Test
	public void laterAsksAgainAndNoThanksStopsThePrompt() throws Exception {
		HomePage home = startHome();
		// goingOn stays true here, so no prompt was shown at start and each prompt below comes
		// from a direct call.
		AppRater.app_launched(home);
		AlertDialog rate = latestAlert();
		press(rate, DialogInterface.BUTTON_NEUTRAL);
		assertNull(shadowOf(home).getNextStartedActivity());

		AppRater.app_launched(home);
		AlertDialog again = latestAlert();
		// Later only dismissed the old dialog, so this call builds and shows a new one.
		assertTrue(again != rate && again.isShowing());
		press(again, DialogInterface.BUTTON_NEGATIVE);

		// No thanks saved the stop flag, so this call returns early and the newest alert is still
		// the old one.
		AppRater.app_launched(home);
		assertTrue(latestAlert() == again);
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
