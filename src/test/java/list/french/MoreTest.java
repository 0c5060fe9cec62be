/*
 * Reaches More from the home page, taps its rows by position and checks the screen or intent each
 * one starts: row 0 shares, row 1 asks for a rating, row 2 opens the feedback form and row 3 the
 * settings. The tutorial test reaches Tutorial from the home page and checks each help page it
 * opens.
 */
package list.french;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

// Jobs 13 to 16: settings, sharing, rating and feedback from More, and the tutorial.
public class MoreTest extends ScreenTestBase {

	private More more(HomePage home) {
		home.findViewById(R.id.more).performClick();
		return open(home, More.class);
	}

	/**
	 * Passes a null view and the position as the id; the list's click listener gets the row index
	 * in the adapter's order.
	 */
	private static void tap(ListView rows, int position) {
		rows.performItemClick(null, position, position);
	}

	@Test
	public void settingsAreSavedAndInForceOnTheNextStart() throws Exception {
		More more = more(startHome());
		tap(more.getListView(), 3);
		Settings settings = open(more, Settings.class);
		idle();
		settings.findViewById(R.id.checkBox1).performClick();
		((Spinner) settings.findViewById(R.id.spinner1)).setSelection(1);
		((Spinner) settings.findViewById(R.id.spinner2)).setSelection(1);
		// Runs the selection callbacks the spinners post, so the choices are saved before the
		// restart below.
		idle();

		// Memory is set to the opposite of what was saved, so the values read after the fresh
		// start can only come from the database.
		SettingsValues.setSoundEnabledOnly(1);
		SettingsValues.setIncreaseTestSpeedOnly(0);
		SelectLanguage start = Robolectric.buildActivity(SelectLanguage.class).setup().get();
		assertEquals(0, SettingsValues.isSoundEnabled());
		assertEquals(1, SettingsValues.getIncreaseTestSpeed());
		// The French title shows a language choice was saved along with the other settings.
		assertEquals("Liste de mots fran\u00e7ais",
				Robolectric.buildActivity(HomePage.class, shadowOf(start).getNextStartedActivity()).setup().get().getTitle().toString());

		// Two minutes gives 12 questions at normal speed, as the quiz tests show; with the raised
		// speed saved it gives 14.
		list.french.Test test = Robolectric.buildActivity(list.french.Test.class,
				new Intent(context, list.french.Test.class).putExtra("mins", "2")).setup().get();
		idle();
		assertTrue(((TextView) test.findViewById(R.id.Time)).getText().toString().endsWith("Question 1/14"));
	}

	@Test
	public void shareOffersTheStoreAddressAndRateAsksForARating() throws Exception {
		More more = more(startHome());
		tap(more.getListView(), 0);
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the store's web page for this package.
		assertEquals("https://market.android.com/details?id=list.french", share.getStringExtra(Intent.EXTRA_TEXT));

		tap(more.getListView(), 1);
		// Fresh preferences hold no stop flag, so the rate prompt shows.
		assertEquals("Rate this app", shadowOf(latestAlert()).getTitle().toString());
		assertTrue(latestAlert().isShowing());
	}

	@Test
	public void feedbackOpensAnEmailChooserAndClosesTheForm() throws Exception {
		More more = more(startHome());
		tap(more.getListView(), 2);
		SendEmailActivity form = open(more, SendEmailActivity.class);
		form.findViewById(R.id.home_mail).performClick();
		// The form's home icon starts HomePage, which open() asserts.
		open(form, HomePage.class);

		((EditText) form.findViewById(R.id.editTextMessage)).setText("More words, please");
		form.findViewById(R.id.buttonSend).performClick();
		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("Feedback on the French word list", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("More words, please", email.getStringExtra(Intent.EXTRA_TEXT));
		assertArrayEquals(new String[] { "contact@mail.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Sending closes the form once the chooser is started.
		assertTrue(form.isFinishing());
	}

	@Test
	public void eachTutorialRowOpensItsHelp() throws Exception {
		HomePage home = startHome();
		home.findViewById(R.id.tutorial).performClick();
		Tutorial tutorial = open(home, Tutorial.class);
		// Each topic is a bundle key; its help page takes the title from that key and the text
		// from the key with Message added.
		String[] topics = { "search", "practice", "test", "favorite", "more" };
		for (int i = 0; i < topics.length; i++) {
			tap(tutorial.getListView(), i);
			blankPage page = open(tutorial, blankPage.class);
			assertEquals(text(topics[i]), page.getTitle().toString());
			assertEquals(text(topics[i] + "Message"), ((TextView) page.findViewById(R.id.tv1)).getText().toString());
		}
	}
}
