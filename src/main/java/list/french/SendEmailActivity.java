/*
 * Shows a localized form for sending a message to the app owner and passes the typed text to an
 * email app. onCreate fills every label from SelectLanguage's resource bundle, then wires two
 * buttons: one packs the message into an ACTION_SEND intent and opens a chooser, the other opens
 * HomePage.
 */
package list.french;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class SendEmailActivity extends Activity {
         ImageButton buttonSend,home_mail;
         EditText textMessage;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sendmail);

    setTitleColor(Color.BLUE);
	// Every visible string below is read by key from the same bundle instead of from the layout.
	setTitle(SelectLanguage.getResourceBundle().getString("SendEmailActivity"));
    buttonSend = (ImageButton) findViewById(R.id.buttonSend);
    home_mail = (ImageButton) findViewById(R.id.home_mail);
    textMessage = (EditText) findViewById(R.id.editTextMessage);
    TextView sendQuery=(TextView)findViewById(R.id.sendQuery);
    sendQuery.setText(SelectLanguage.getResourceBundle().getString("sendQuery"));
    TextView toOwner=(TextView)findViewById(R.id.toOwner);
    toOwner.setText(SelectLanguage.getResourceBundle().getString("toOwner"));
    
    TextView subject=(TextView)findViewById(R.id.textViewSubject);
    subject.setText(SelectLanguage.getResourceBundle().getString("subject"));
    TextView message=(TextView)findViewById(R.id.textViewMessage);
    message.setText(SelectLanguage.getResourceBundle().getString("message"));
    
    
    
   buttonSend.setOnClickListener(new OnClickListener() {

    @Override
    public void onClick(View v) {
      // The recipient is fixed, and the subject reuses the bundle's "subject" label text rather
      // than anything the user types.
      String to = "contact@mail.example";
      String subject = SelectLanguage.getResourceBundle().getString("subject");
      String message = textMessage.getText().toString();

      Intent email = new Intent(Intent.ACTION_SEND);
      // EXTRA_EMAIL takes an array of addresses, even when there is only one recipient.
      email.putExtra(Intent.EXTRA_EMAIL, new String[]{ to});
      email.putExtra(Intent.EXTRA_SUBJECT, subject);
      email.putExtra(Intent.EXTRA_TEXT, message);

      //need this to prompts email client only
      email.setType("message/rfc822");

      startActivity(Intent.createChooser(email, SelectLanguage.getResourceBundle().getString("chooseAnEmailClient")));
      // Closes this screen right after the chooser is launched, so returning from the email app
      // lands on the screen below it.
      onBackPressed();
    }
  });
   home_mail.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens HomePage on top of this screen without finishing it.
			Intent i = new Intent(getApplicationContext(), HomePage.class);
			startActivity(i);
		}
	});
  
  
  }
}
