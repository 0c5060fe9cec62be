/*
 * Lets the user change three settings, and each change is stored both in SettingsValues and in the
 * settings database. onCreate labels the widgets from the resource bundle and sets each widget
 * from the current SettingsValues. It then installs listeners that write any change straight back
 * through SettingsValues' persisting setters. The checkbox controls sound, the first spinner a
 * speed offset and the second a language index; each spinner maps its positions to stored values
 * with its own switch.
 */
package list.french;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

public class Settings extends Activity {

	private String[] speedOptions;
	private String[] languageOptions;
	

	
	/**
	 * Kept as a field so the anonymous listeners can pass this activity to the persisting setters.
	 */
	Context context=this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		setTitleColor(Color.BLUE);
		setTitle(SelectLanguage.getResourceBundle().getString("Settings"));

		CheckBox checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox1.setText(SelectLanguage.getResourceBundle().getString("disableSoundCheckbox"));
		TextView increaseSpeed=(TextView)findViewById (R.id.increaseSpeed);
		increaseSpeed.setText(SelectLanguage.getResourceBundle().getString("increaseSpeed"));
		TextView noLanugageSelected=(TextView)findViewById(R.id.noLanugageSelected);
		noLanugageSelected.setText(SelectLanguage.getResourceBundle().getString("noLanugageSelected"));
		// The checkbox means sound off: a stored 1 (enabled) shows as unchecked, and any other
		// value shows as checked.
		if (SettingsValues.isSoundEnabled()==1) {
			checkBox1.setChecked(false);
		} else {
			checkBox1.setChecked(true);
		}
				
		checkBox1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the stored flag, 1 to 0 and anything else to 1, and persists it; the
				// checkbox toggles itself, so with the initial state set above the two stay in
				// agreement.
				int soundEnabled = SettingsValues.isSoundEnabled();
				if (soundEnabled == 1)
					SettingsValues.setSoundEnabled(0,context);
				else
					SettingsValues.setSoundEnabled(1,context);
			}
		});
		
		// Labels are listed in spinner order; index 3 carries the negative offset, so that is the
		// only position whose stored value differs from its index.
		speedOptions=new String[4];
        speedOptions[0]="0X";
        speedOptions[1]="+1X";
        speedOptions[2]="+2X";
        speedOptions[3]="-1X";
        Spinner speedSpinner = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, speedOptions);
        speedSpinner.setAdapter(adapter);
        
        // Maps the stored offset to its spinner position, for example -1 to 3; an offset outside
        // -1..2 leaves position 0.
        int pos=0;
        switch (SettingsValues.getIncreaseTestSpeed()) { 
		case -1:  
			pos=3;
			break;  
		case 0:  
			pos=0;
			break;  
		case 1:  
			pos=1;
			break;  
		case 2:  
			pos=2;
			break;  
		}  
        speedSpinner.setSelection(pos);
        speedSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                    View view, int pos, long id) {
                // This is the inverse of the mapping above: position 3 stores -1, and the other
                // positions store their own index. Test adds this offset to its base of six
                // questions per minute.
                switch(pos){  
                case 0:  
                	SettingsValues.setIncreaseTestSpeed(0,context);
                	break; 
                case 1:  
                	
                	SettingsValues.setIncreaseTestSpeed(1,context);
                	break; 
                case 2:  
                	SettingsValues.setIncreaseTestSpeed(2,context);
                	break; 
                case 3:  
                	SettingsValues.setIncreaseTestSpeed(-1,context);
                	break; 
                }  
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        // The spinner index doubles as the stored language value: 0 for the first entry, 1 for the
        // second.
        languageOptions=new String[2];
        languageOptions[0]="English";
        languageOptions[1]="French";
        
        final Spinner languageSpinner = (Spinner) findViewById(R.id.spinner2);
        ArrayAdapter languageAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, languageOptions);
        languageSpinner.setAdapter(languageAdapter);
        
        int languagePos=0;
        // The default -1 written by SettingDatabaseHandler, like any value other than 1, leaves
        // the first entry selected.
        switch (SettingsValues.getLanguage()) { 
		case -1:  
			break;  
		case 0:  
			languagePos=0;
			break;  
		case 1:  
			languagePos=1;
			break;  
		
		}  
        languageSpinner.setSelection(languagePos);
        languageSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                    View view, int pos, long id) {
                // Only positions 0 and 1 exist, and each is stored as its own index through the
                // persisting setter.
                switch(pos){  
                case 0:  
                	SettingsValues.setLanguage(0,context);
                	break; 
                case 1:  
                	
                	SettingsValues.setLanguage(1,context);
                	break; 
                
                }  
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
            
            
        
	}

	

}
