/*
 * Creates, upgrades and trims the SQLite table of typed words and their usage counts. onCreate
 * builds the table and a unique index on word. onUpgrade drops the table and rebuilds it empty.
 * Each time the helper opens the database, onOpen runs clean, which prunes low-ranked words and
 * lowers every count so the counts stay small.
 */
package de.selvidor.android.mygermankeyboard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Used as both LIMIT and OFFSET in clean, so rows ranked 1001 through 2000 are the ones
	 * examined and deleted.
	 */
	private static final String WORD_LIMIT = "1000";

	// All Static variables
	// Database Version
	private static final int VERSION = 1;

	// Database Name
	private static final String NAME = "dictionaryDB";

	// Dictionary table name
	private static final String TABLE_NAME = "dictionary";

	// Dictionary Table Columns names
	private static final String COL_WORD = "word";
	private static final String COL_USAGE_COUNT = "usageCount";

	public DatabaseHandler(final Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		String sqlCreateTable = "CREATE TABLE " + TABLE_NAME + " ";
		sqlCreateTable += "(";
		sqlCreateTable += COL_WORD + " TEXT, ";
		sqlCreateTable += COL_USAGE_COUNT + " INT";
		sqlCreateTable += ")";
		db.execSQL(sqlCreateTable);

		// With the index unique, each word has at most one row, so later lookups and deletes by
		// word touch a single entry.
		String sqlCreateIndex = "CREATE UNIQUE INDEX " + "wordSorting" + " ";
		sqlCreateIndex += "ON " + TABLE_NAME + " ";
		sqlCreateIndex += "(" + COL_WORD + " ASC)";
		db.execSQL(sqlCreateIndex);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Every stored word and count is lost on an upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		onCreate(db);
	}

	@Override
	public void onOpen(final SQLiteDatabase db) {
		super.onOpen(db);
		// Runs on each open, before any caller gets the database, so queries always see a trimmed
		// table.
		clean(db);
	}

	public void clean(final SQLiteDatabase db) {
		// Ranks rows by count descending, with ties broken alphabetically so the cut is stable.
		// The query then takes the highest count among the rows ranked 1001 to 2000. For example,
		// if those rows have counts from 3 down to 1, maxUsage is 3.
		String sqlGetMaxUsage = "SELECT MAX(usageCount) FROM (";
		sqlGetMaxUsage += " SELECT * FROM " + TABLE_NAME + " ";
		sqlGetMaxUsage += " ORDER BY " + COL_USAGE_COUNT + " DESC, "
				+ COL_WORD + " ASC ";
		sqlGetMaxUsage += " LIMIT " + WORD_LIMIT + " OFFSET " + WORD_LIMIT;
		sqlGetMaxUsage += ")";
		final Cursor cursor = db.rawQuery(sqlGetMaxUsage, null);
		cursor.moveToFirst();
		final int maxUsage = cursor.getInt(0);
		cursor.close();

		String sqlDeleteFirsts = "DELETE FROM " + TABLE_NAME + " ";
		sqlDeleteFirsts += "WHERE " + COL_WORD + " in (";
		sqlDeleteFirsts += " SELECT " + COL_WORD + " FROM " + TABLE_NAME + " ";
		sqlDeleteFirsts += " ORDER BY " + COL_USAGE_COUNT + " DESC, "
				+ COL_WORD + " ASC ";
		sqlDeleteFirsts += " LIMIT " + WORD_LIMIT + " OFFSET " + WORD_LIMIT;
		sqlDeleteFirsts += ")";

		db.execSQL(sqlDeleteFirsts);

		String sqlShift = "UPDATE " + TABLE_NAME + " ";
		sqlShift += "SET " + COL_USAGE_COUNT + " = " + COL_USAGE_COUNT
				+ " - ? ";
		// Subtracting maxUsage from every row keeps counts bounded. The kept top 1000 rows rank at
		// or above that cut, so their counts stay at or above zero: with maxUsage 3, a count of 10
		// becomes 7.
		db.execSQL(sqlShift, new Object[] { maxUsage });
	}
}
