/*
 * Keeps the app's settings in a one-table SQLite database and moves them to and from the static
 * fields of SettingsValues. getAllSettings reads the table and passes each column to
 * SettingsValues through its memory-only setters. If the table is empty, it first inserts a
 * default row. updateSettings writes one column back. The column order set in onCreate is what the
 * cursor indices in getAllSettings depend on.
 */
package list.french;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingDatabaseHandler extends SQLiteOpenHelper{
	Context context;
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;
 
    // Database Name
    private static final String DATABASE_NAME = "setting_Manager";
 
    // Settings table name
    private static final String TABLE_SETTING = "setting_Record";
 
    // Settings Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_LANGUAGE = "Language";
    private static final String KEY_SOUND = "IsSound";
    private static final String KEY_INCREASE_TEST_SPEED = "TestSpeed";
    /**
     * Each public call below opens its own database handle and closes it before returning.
     */
    public SettingDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are created as id, IsSound, TestSpeed, Language, giving cursor indices 0 to 3;
        // reordering them here would shift the values read in getAllSettings.
        String CREATE_SETTINGS_TABLE = "CREATE TABLE " + TABLE_SETTING + " ( "
                + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_SOUND + " INTEGER, " + 
                KEY_INCREASE_TEST_SPEED + " INTEGER,"+ KEY_LANGUAGE + " INTEGER )";
        db.execSQL(CREATE_SETTINGS_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTING);
 
        // Create tables again
        onCreate(db);
    }
 
     
     
    // Loads the stored settings into SettingsValues, inserting defaults first if none exist
    public void getAllSettings() {
        
        String selectQuery = "SELECT  * FROM " + TABLE_SETTING;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
           
        // looping through all rows
        if (cursor.moveToFirst()) {
            // Every row is applied in turn, so if there are several rows, SettingsValues keeps the
            // last one's values.
            do {
               

                SettingsValues.setSoundEnabledOnly(cursor.getInt(1));
                SettingsValues.setIncreaseTestSpeedOnly(cursor.getInt(2));
                SettingsValues.setLanguageOnly(cursor.getInt(3));
            } while (cursor.moveToNext());
        }
        else {
        	// An empty table gets the default row, and then the method calls itself to read it;
        	// the second call finds that row, so the recursion stops after one level.
        	addSettings(db);
        	getAllSettings();
        }
 
        db.close();
        cursor.close();
    }
 
    /**
     * Sets one named column to value; column must be a column name of the table, such as the KEY_*
     * strings SettingsValues passes.
     */
    public void updateSettings(String column, int value) {
    	
    	SQLiteDatabase db = this.getWritableDatabase();
       
        ContentValues values = new ContentValues();
        // The empty where clause with no arguments applies the change to every row of the table,
        // which addSettings fills with a single row.
        values.put(column, value);
        
        // updating row
        db.update(TABLE_SETTING, values, "", new String[] {  });
        
        db.close(); // Closing database connection
        
    }
    
    // Inserts the default settings row
    void addSettings(SQLiteDatabase db) {
    	db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Defaults are sound on (1), a speed offset of 0 (i-1), and language -1, which the
        // Settings screen shows as its first language option.
        int i=1;
        values.put(KEY_SOUND, i);
        values.put(KEY_INCREASE_TEST_SPEED, i-1);
        values.put(KEY_LANGUAGE, -1);
        // Inserting Row
        db.insert(TABLE_SETTING, null, values);
    }
 
}
