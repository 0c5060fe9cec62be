/*
 * Stores word records in one SQLite table and moves them between that table and HomePage's shared
 * in-memory map. loadAllWords reads the table in three id ranges and puts each record with a
 * nonzero count into the map. When a range is empty and so is the whole table, loopCursor fills
 * the table from the englishtofrench.txt asset inside a transaction and loads again. updateWord
 * writes a record back by its word text, which is how quiz counts and favourite flags persist.
 * getWord and getFavouriteWords read records straight from the table, and most methods close the
 * database before returning.
 */
package list.french;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Used by addAllWords to open the asset file.
	 */
	Context context;

	// All Static variables
	// Database Version


	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "word_Manager";

	// Words table name
	private static final String TABLE_WORDS = "word_Record";

	// Words table column names
	private static final String KEY_WORD = "Word";
	private static final String KEY_MEANING = "Meaning";
	private static final String KEY_FAVOURITE = "Favourite";
	private static final String KEY_COUNT = "Count";
	/**
	 * The integer primary key; SQLite fills it when an insert leaves it out, as addWord does, and
	 * loadAllWords splits its reads on it.
	 */
	private static final String KEY_ID = "id";


	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Word has no unique constraint, so the same text can appear in several rows.
		String CREATE_WORDS_TABLE = "CREATE TABLE " + TABLE_WORDS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY, " + KEY_WORD + " TEXT "
				+ " , " + KEY_MEANING + " TEXT" + ", " + KEY_FAVOURITE
				+ " INTEGER" + ", " + KEY_COUNT + " INTEGER)";
		db.execSQL(CREATE_WORDS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);
		// Create tables again
		onCreate(db);
	}

	//add a new entry
	void addWord(WordRecord wordRecord, SQLiteDatabase db) {

		// Inserts through the helper's own writable database rather than the db argument.
		SQLiteDatabase writableDatabase = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_FAVOURITE, wordRecord.getIsFavourite());
		values.put(KEY_MEANING, wordRecord.getMeaning());
		values.put(KEY_WORD, wordRecord.getWord());
		values.put(KEY_COUNT, wordRecord.getCount());

		// Inserting Row
		writableDatabase.insert(TABLE_WORDS, null, values);

	}

	WordRecord getWord(String id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Looks up by the Word column; the id argument is the word text. A word not in the table
		// gives null.
		Cursor cursor = db.query(TABLE_WORDS, new String[] { KEY_WORD,
				KEY_MEANING, KEY_FAVOURITE , KEY_COUNT}, KEY_WORD + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null && !cursor.moveToFirst()) {
			db.close();
			cursor.close();
			return null;
		}

		// When several rows share the word, the first row the cursor returns is used.
		WordRecord wordRecord = new WordRecord(cursor.getString(0),
				cursor.getString(1), cursor.getInt(2), cursor.getInt(3));
		db.close();
		cursor.close();
		return wordRecord;
	}

	public List<WordRecord> getFavouriteWords() {
		List<WordRecord> wordList = new ArrayList<WordRecord>();

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_WORDS, new String[] { KEY_WORD,
				KEY_MEANING, KEY_FAVOURITE , KEY_COUNT}, KEY_FAVOURITE + " = ?",
				new String[] { String.valueOf(1) }, null, null, KEY_WORD, null);
		if (cursor.moveToFirst()) {
			do {
				WordRecord wordRecord = new WordRecord(cursor.getString(0),
						cursor.getString(1), cursor.getInt(2), cursor.getInt(3));
				wordList.add(wordRecord);
			} while (cursor.moveToNext());
		}
		db.close();
		cursor.close();
		return wordList;
	}

	// Getting All Words
	public List<WordRecord> getAllWords() {
		List<WordRecord> wordList = new ArrayList<WordRecord>();
		String selectQuery = "SELECT  * FROM " + TABLE_WORDS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				// Column 0 is id; Word, Meaning, Favourite and Count follow.
				WordRecord wordRecord = new WordRecord(cursor.getString(1),
						cursor.getString(2), cursor.getInt(3), cursor.getInt(4));
				// Adding it to the list
				wordList.add(wordRecord);
			} while (cursor.moveToNext());
		}
		db.close();
		cursor.close();
		return wordList;
	}

	public void loadAllWords() {

		// Three id windows (below 7000, 7000 to 13999, 14000 and up) together cover every id, and
		// each cursor holds only part of the table.
		String selectQuery =  "SELECT  " + KEY_WORD+" , "+KEY_MEANING+" , "+KEY_FAVOURITE+" , "+KEY_COUNT+ " FROM " + TABLE_WORDS;
		SQLiteDatabase db = this.getWritableDatabase();

		selectQuery = selectQuery+ " WHERE "+ KEY_ID +" < 7000";
		Cursor cursor = db.rawQuery(selectQuery, null);
		loopCursor(cursor  , db);
		selectQuery =  "SELECT  " + KEY_WORD+" , "+KEY_MEANING+" , "+KEY_FAVOURITE+" , "+KEY_COUNT+ " FROM " + TABLE_WORDS;
		selectQuery = selectQuery+ " WHERE "+ KEY_ID +" >= 7000 AND "+KEY_ID+ " < 14000";
		// loopCursor closes the database when it finishes, so each window gets it again from
		// getWritableDatabase.
		db = this.getWritableDatabase();
		cursor = db.rawQuery(selectQuery, null);
		loopCursor(cursor  , db);
		selectQuery =  "SELECT  " + KEY_WORD+" , "+KEY_MEANING+" , "+KEY_FAVOURITE+" , "+KEY_COUNT+ " FROM " + TABLE_WORDS;
		selectQuery = selectQuery+ " WHERE "+ KEY_ID +" >= 14000";
		db = this.getWritableDatabase();
		cursor = db.rawQuery(selectQuery, null);
		loopCursor(cursor  , db);
		
	}

	private void loopCursor(Cursor cursor , SQLiteDatabase db){
		if (cursor.moveToFirst()) {
			do {
				WordRecord wordRecord = new WordRecord(cursor.getString(0),
						cursor.getString(1), cursor.getInt(2), cursor
						.getInt(3));

				// Records with count 0 stay in the table but are left out of the map. A record
				// whose word is already a key replaces the old entry, so reloading after a refill
				// adds no duplicates.
				if (wordRecord.getCount() != 0)
					
					HomePage.getwordMeaningTreeMap().put(
							wordRecord.getWord(), wordRecord);	

			} while (cursor.moveToNext());
		}

		else if (DatabaseUtils.queryNumEntries(db, TABLE_WORDS) == 0) {
			// Empty table: fill it from the asset file, then load again
			db.beginTransaction();
			// Reached when this window returned no rows and the table has none at all. An empty
			// window in a nonempty table, such as ids 14000 and up in a smaller table, adds
			// nothing.
			try{
				addAllWords(db);
				db.setTransactionSuccessful();
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				// endTransaction commits only if setTransactionSuccessful was reached; the
				// recursive loadAllWords then reads the refilled table into the map.
				db.endTransaction(); 
				loadAllWords();
			} 
		}
		cursor.close();
		db.close();
	}

	public void updateWord(WordRecord wordRecord){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_WORD, wordRecord.getWord());
		values.put(KEY_MEANING, wordRecord.getMeaning());
		values.put(KEY_FAVOURITE, wordRecord.getIsFavourite());
		values.put(KEY_COUNT, wordRecord.getCount());

		// Matches by word text, so every row holding that word gets the same values.
		db.update(TABLE_WORDS, values, KEY_WORD + " = ?",
				new String[] { String.valueOf(wordRecord.getWord()) });

		db.close();
	}

	public void addAllWords(SQLiteDatabase db) {

		BufferedReader input = null;
		try {
			AssetManager assetManager = context.getAssets();
			InputStream is = assetManager.open("englishtofrench.txt");
			input = new BufferedReader(new InputStreamReader(is));

			while (true) { 
				String line = input.readLine();
				if (line == null)
					break;

				// Each line is split on underscores; the first token becomes the word and the
				// second the meaning, so "a_b_c" gives word "a", meaning "b", and drops "c".
				StringTokenizer st = new StringTokenizer(line, "_");
				// A line with fewer than two tokens is skipped, and the lines after it are still added.
				if (st.countTokens() < 2)
					continue;
				String word = st.nextToken();
				String meaning = st.nextToken();

				// New records start with favourite 0 and count 3.
				WordRecord wordRecord = new WordRecord(word, meaning, 0, 3);
				this.addWord( wordRecord , db);
			}
		} 
		catch (Exception e) {
			// Errors are printed, not rethrown, so loopCursor still marks its transaction
			// successful and keeps the rows added before the failure.
			e.printStackTrace();
		} 
		finally
		{
			try 
			{
				input.close();
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
