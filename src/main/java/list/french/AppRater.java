package list.french;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ResourceBundle;

// Asks the user to rate the app in the store, until the user rates it or says no.
public class AppRater {

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false))
			return;

		ResourceBundle bundle = SelectLanguage.getResourceBundle();
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Rating and declining both stop later prompts; later only closes the dialog.
				if (which != DialogInterface.BUTTON_NEUTRAL)
					prefs.edit().putBoolean("dontshowagain", true).commit();
				if (which == DialogInterface.BUTTON_POSITIVE)
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + context.getPackageName())));
				dialog.dismiss();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(bundle.getString("rateThisApp"))
		.setMessage(bundle.getString("rateMessage"))
		.setPositiveButton(bundle.getString("rateNow"), dialogClickListener)
		.setNeutralButton(bundle.getString("remindMeLater"), dialogClickListener)
		.setNegativeButton(bundle.getString("noThanks"), dialogClickListener).show();
	}
}
