package list.french;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Each test gets new databases and preferences from Robolectric; the app's own static state (the
 * word map, the settings, the chosen bundle) lives on in the sandbox and is reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	Context context;

	@Before
	public void resetApp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		HomePage.getwordMeaningTreeMap().clear();
		// The payment check and the rate prompt run only in the tests that ask for them.
		HomePage.goingOn = true;
		SettingsValues.setSoundEnabledOnly(1);
		SettingsValues.setIncreaseTestSpeedOnly(0);
		SettingsValues.setLanguageOnly(0);
		list.french.Test.minutes = 0;
		Locale.setDefault(Locale.US);
		Field bundle = SelectLanguage.class.getDeclaredField("RESOURCE_BUNDLE");
		bundle.setAccessible(true);
		bundle.set(null, ResourceBundle.getBundle("application", Locale.US));
	}

	static String text(String key) {
		return SelectLanguage.getResourceBundle().getString(key);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The newest alert dialog shown, leaving out progress dialogs. */
	static AlertDialog latestAlert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog))
				return (AlertDialog) shown.get(i);
		return null;
	}

	/** Presses a dialog's button; its listener runs on the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Starts the app from its launcher, chooses English, and waits until HomePage's thread has
	 * loaded the words and closed the dialog.
	 */
	static HomePage startHome() throws InterruptedException {
		SelectLanguage select = Robolectric.buildActivity(SelectLanguage.class).setup().get();
		select.findViewById(R.id.English).performClick();
		HomePage home = open(select, HomePage.class);
		waitForWords(home);
		return home;
	}

	static void waitForWords(HomePage home) throws InterruptedException {
		for (int i = 0; i < 200 && (home.progressDialog != null && home.progressDialog.isShowing()); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Starts the screen that from asked for, as Android would. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
