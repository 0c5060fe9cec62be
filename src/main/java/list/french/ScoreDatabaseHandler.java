package list.french;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScoreDatabaseHandler extends SQLiteOpenHelper {
	
	Context context;
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
 
	// Database Name
	private static final String DATABASE_NAME = "score_Manager";
 
	// Scores table name
	private static final String TABLE_SCORE = "Scores";
 
	// Scores Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_CORRECT = "Correct";
	private static final String KEY_WRONG = "Wrong";
	private static final String KEY_SCORE = "Score";
	private static final String KEY_TOTAL = "Total";
	private static final String KEY_TIME = "Time";
	private static final String KEY_TIMETAKEN = "TimeTaken";
	
	public ScoreDatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context=context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except id is TEXT, and id as INTEGER PRIMARY KEY is filled automatically. A
		// version bump runs onUpgrade, which drops the table and loses all saved scores.
		String CREATE_SCORES_TABLE = "CREATE TABLE " + TABLE_SCORE  + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY, " +  KEY_CORRECT + " TEXT , " + KEY_WRONG + " TEXT, " +
				KEY_SCORE + " TEXT, " + KEY_TOTAL + " TEXT," +KEY_TIME +" TEXT,"+KEY_TIMETAKEN+" TEXT " + ")";
		db.execSQL(CREATE_SCORES_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORE);

		// Create tables again
		onCreate(db);
	}

	
	
	void addScore(scoreRecord record) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_CORRECT, record.getCorrect());
		values.put(KEY_WRONG, record.getWrong());
		values.put(KEY_SCORE, record.getScore());
		values.put(KEY_TOTAL, record.getTotal());
		// Time is stamped at insert from the current clock in locale format, not from the record.
		// It is also the key that getScore and deleteScore match on.
		values.put(KEY_TIME, new Date().toLocaleString());
		values.put(KEY_TIMETAKEN, record.getTimeTaken());
		// Inserting Row
		db.insert(TABLE_SCORE, null, values);
		db.close(); // Closing database connection
	}

	WordRecord getScore(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Rows are matched on the Time column, so id must be a Time string as addScore stored it.
		// A Time that matches no row gives null.
		Cursor cursor = db.query(TABLE_SCORE, new String[] { KEY_CORRECT,
				KEY_WRONG, KEY_SCORE , KEY_TOTAL , KEY_TIME , KEY_TIMETAKEN }, KEY_TIME + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null && !cursor.moveToFirst()) {
			db.close();
			cursor.close();
			return null;
		}
 
		WordRecord wordRecord = new WordRecord(cursor.getString(0),
				cursor.getString(1),cursor.getInt(2),cursor.getInt(3));
		// return word
		db.close();
		cursor.close();
		return wordRecord;
	}
	// Getting all scores
	public List<scoreRecord> getAllScores() {
		
		List<scoreRecord> scoreList = new ArrayList<scoreRecord>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_SCORE;
 
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// Column 0 is id and is skipped. Columns 1 to 6 follow the table order Correct,
				// Wrong, Score, Total, Time, TimeTaken. An empty table gives an empty list.
				scoreRecord record = new scoreRecord(cursor.getString(1),
						cursor.getString(2), cursor.getString(3),cursor.getString(4) , cursor.getString(5),cursor.getString(6));
				// Adding score to list
				scoreList.add(record);
			} while (cursor.moveToNext());
		}
 
		// return score list
		db.close();
		cursor.close();
		return scoreList;
	}

	// Deleting single score
	public void deleteScore(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Every row with this Time is removed, so two scores stored within the same second are
		// deleted together.
		db.delete(TABLE_SCORE, KEY_TIME + "=?",
				new String[] { id });
		db.close();
	}


	
	 
}
