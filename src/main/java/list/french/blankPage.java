/*
 * Shows the "text" extra in tv1 and uses the "title" extra as the window title; Tutorial sends
 * both. An absent extra comes back as null.
 */
package list.french;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

//Blank page to display tutorials.
public class blankPage extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setTitleColor(Color.BLUE);
        
        TextView tv1= (TextView)findViewById(R.id.tv1);
        String text = getIntent().getStringExtra("text");
        String title = getIntent().getStringExtra("title");
        tv1.setText(text);
        setTitle(title);
	}
}
