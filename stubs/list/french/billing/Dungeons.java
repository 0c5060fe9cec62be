/*
 * Stand-in for the purchase screen of the store's in-app billing service, which can't be had here.
 * It only tells the user that purchases are not available and records no purchase: the app stays
 * unpaid.
 */
package list.french.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import list.french.R;

public class Dungeons extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.billing_not_supported_title);
		TextView message = new TextView(this);
		message.setText(R.string.billing_not_supported_message);
		setContentView(message);
	}
}
