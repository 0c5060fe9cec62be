/*
 * Runs at startup to fix the interface language. It loads the stored settings and, when a language
 * is stored (0 for English, anything else for French), sets the default locale and the shared
 * bundle and opens HomePage at once. Otherwise it shows two buttons, and each one stores its
 * choice, loads the matching bundle and opens HomePage. Other screens read labels through
 * getResourceBundle and build filled-in messages through getCompleteMessage.
 */
package list.french;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class SelectLanguage extends Activity {
	/**
	 * Set to the application context in onCreate and used for the back toast and for storing the
	 * chosen language.
	 */
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectlanguage);
		context = getApplicationContext();
		setTitleColor(Color.BLUE);
		SettingDatabaseHandler sdh = new SettingDatabaseHandler(context);

		sdh.getAllSettings();

		int lang = SettingsValues.getLanguage();

		// -1 means no language has been stored yet, so the chooser is shown.
		if (lang != -1) {
			if (lang == 0) {
				RESOURCE_BUNDLE = ResourceBundle.getBundle("application",
						Locale.US);
				Locale.setDefault(Locale.US);
			} else {
				Locale.setDefault(new Locale("fr", "FR"));
				RESOURCE_BUNDLE = ResourceBundle.getBundle("application",
						new Locale("fr", "FR"));
			}
			Intent i = new Intent(getApplicationContext(), HomePage.class);
			startActivity(i);
		}

		else {
			TextView tv1 = (TextView) findViewById(R.id.tv1);
			// Until a button is pressed the bundle is the US one from the static initializer,
			// unless an earlier choice in the same process replaced it.
			tv1.setText(RESOURCE_BUNDLE.getString("language"));

			setTitle(RESOURCE_BUNDLE.getString("language"));
			Button french = (Button) findViewById(R.id.French);
			Button english = (Button) findViewById(R.id.English);
			french.setText(RESOURCE_BUNDLE.getString("otherLanguageButton"));
			french.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Locale.setDefault(new Locale("fr", "FR"));
					// Records 1, which the startup check treats as French and which sends later
					// starts straight to HomePage.
					SettingsValues.setLanguage(1, context);
					RESOURCE_BUNDLE = ResourceBundle.getBundle("application",
							new Locale("fr", "FR"));
					Intent i = new Intent(getApplicationContext(),
							HomePage.class);
					startActivity(i);
				}
			});

			english.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SettingsValues.setLanguage(0, context);
					RESOURCE_BUNDLE = ResourceBundle.getBundle("application",
							Locale.US);
					Locale.setDefault(Locale.US);
					Intent i = new Intent(getApplicationContext(),
							HomePage.class);
					startActivity(i);
				}
			});

		}
	}

	/**
	 * Static, so one choice applies to every screen that reads it; it stays US English until a
	 * language is chosen.
	 */
	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(
			"application", Locale.US);

	/**
	 * super is not called, so back does not close this screen; it only shows a toast asking for a
	 * language.
	 */
	@Override
	public void onBackPressed() {
		CharSequence text = RESOURCE_BUNDLE
				.getString("noLanugageSelected");
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	public static ResourceBundle getResourceBundle() {
		return RESOURCE_BUNDLE;
	}

	/**
	 * Fills a bundle pattern with the given arguments. For example, a pattern "{0} / {1}" with 3
	 * and 5 gives "3 / 5".
	 */
	public static String getCompleteMessage(String property,
			Object[] messageArguments) {
		MessageFormat formatter = new MessageFormat("");
		formatter.applyPattern(RESOURCE_BUNDLE.getString(property));
		String output = formatter.format(messageArguments);
		return output;
	}

}
