/*
 * Builds the launcher's activity under Robolectric and prints its title, the text or description
 * of each visible view, any dialog it showed while starting, and the activity it asked for next.
 * Each label in the press property is clicked in turn on the current screen by a depth-first
 * search of its views; when the click starts an activity, that one is built and printed and
 * becomes the screen for the next label.
 */
package list.french;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does, under Robolectric, and prints the title and texts of the
 * screen it shows. -Dpress="English,Quiz" presses those buttons in turn and prints each screen
 * they open. Not a test: surefire runs it only when named, as the README shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = show(intent);
		// With no property the split gives one empty label, which is skipped like any empty entry.
		for (String label : System.getProperty("press", "").split(",")) {
			if (label.isEmpty())
				continue;
			System.out.println("> press " + label);
			press(screen.getWindow().getDecorView(), label);
			// Taking the intent off the queue keeps it from being opened twice; a label that
			// matched nothing leaves the screen as it was.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null)
				screen = show(next);
		}
	}

	private static Activity show(Intent intent) throws Exception {
		// Counted first so only dialogs shown while this screen started are printed.
		int dialogsBefore = ShadowDialog.getShownDialogs().size();
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		// HomePage loads the words on a thread of its own.
		if (screen instanceof HomePage)
			ScreenTestBase.waitForWords((HomePage) screen);
		ScreenTestBase.idle();
		System.out.println("== " + screen.getTitle());
		print(screen.getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogsBefore,
				ShadowDialog.getShownDialogs().size()))
			if (dialog.isShowing()) {
				System.out.println("-- dialog");
				print(dialog.getWindow().getDecorView());
			}
		Intent next = shadowOf(screen).peekNextStartedActivity();
		// peek leaves the intent queued; nothing is reported for a screen that is already
		// finishing.
		if (next != null && !screen.isFinishing())
			System.out.println("-- it opens " + next.getComponent().getClassName());
		return screen;
	}

	private static void print(View view) {
		// A hidden view is skipped with everything inside it.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// A text view with empty text falls through to its description.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		else if (view.getContentDescription() != null)
			System.out.println("[" + view.getContentDescription() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	private static boolean press(View view, String label) {
		// Only a view's own text or description is matched; visibility is not checked here, unlike
		// in print.
		if (label.contentEquals(view instanceof TextView ? ((TextView) view).getText() : "")
				|| label.contentEquals(String.valueOf(view.getContentDescription())))
			return view.performClick();
		// If a matching view's click ran no listener, the false result lets the search go on
		// through later views.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (press(((ViewGroup) view).getChildAt(i), label))
					return true;
		return false;
	}
}
