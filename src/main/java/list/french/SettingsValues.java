/*
 * Holds the current settings in static fields shared by every screen of the process. Each setting
 * has a getter and a setter that takes a Context and also writes the value through a fresh
 * SettingDatabaseHandler. It also has an Only setter that changes memory alone.
 * SettingDatabaseHandler uses the Only setters while loading, so reading the table does not write
 * it back.
 */
package list.french;

import android.content.Context;

public class SettingsValues {
	private static int id;
	
	private static int soundEnabled = 1; // 0 no sound, 1 sound enabled

	private static int increaseTestSpeed = 0; // 0=normal, otherwise added to the questions per minute
	/**
	 * Language index: 0 for the first option, 1 for the second, and -1 as first stored by
	 * SettingDatabaseHandler.
	 */
	private static int language=0;
	
	private static int locale=0;
	
	/**
	 * These key strings must match the column names in SettingDatabaseHandler, because they are
	 * passed as the column to update.
	 */
	private static final String KEY_LOCALE = "locale";
	private static final String KEY_SOUND = "IsSound";
	private static final String KEY_INCREASE_TEST_SPEED = "TestSpeed";
	private static final String KEY_LANGUAGE="Language";

	/**
	 * This constructor writes the static fields, so creating an instance changes the settings
	 * every caller sees.
	 */
	SettingsValues(int id, int soundEnabled) {
		SettingsValues.id = id;
		SettingsValues.soundEnabled = soundEnabled;
	}
	
	public static int isSoundEnabled() {
		
		return soundEnabled;
	}

	public static void setSoundEnabled(int soundEnabled,Context context) {
		SettingsValues.soundEnabled = soundEnabled;
		
		// Memory is updated before the database, so the new value is already in effect if the
		// write throws.
		SettingDatabaseHandler sdh=new SettingDatabaseHandler(context);
		sdh.updateSettings(KEY_SOUND, soundEnabled);
	}
	
	public static void setSoundEnabledOnly(int soundEnabled){
		SettingsValues.soundEnabled = soundEnabled;
	}
	
	public static int getIncreaseTestSpeed() {
		return increaseTestSpeed;
	}
	public static void setIncreaseTestSpeed(int increaseTestSpeed, Context context) {
		SettingsValues.increaseTestSpeed = increaseTestSpeed;
		
		SettingDatabaseHandler sdh=new SettingDatabaseHandler(context);
		sdh.updateSettings(KEY_INCREASE_TEST_SPEED, increaseTestSpeed);
	}
	
	public static void setIncreaseTestSpeedOnly(int increaseTestSpeed) {
		SettingsValues.increaseTestSpeed = increaseTestSpeed;
	}
	
	public static int getLanguage() {
		return language;
	}
	public static void setLanguage(int language,Context context) {
		SettingsValues.language = language;
		SettingDatabaseHandler sdh=new SettingDatabaseHandler(context);
		sdh.updateSettings(KEY_LANGUAGE, language);
	}
	
	public static void setLanguageOnly(int language) {
		SettingsValues.language = language;
	}
	
}
