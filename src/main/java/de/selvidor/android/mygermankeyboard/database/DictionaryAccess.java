/*
 * Reads and changes the dictionary table that DatabaseHandler creates, through one writable
 * database obtained in the constructor. onWordWritten records a typed word by inserting it with
 * count 1 or by adding one to its count. resolveWordsStartingWith returns up to ten prefix
 * matches, most used first. The remaining methods count, list, rename and delete words.
 */
package de.selvidor.android.mygermankeyboard.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DictionaryAccess {

	/**
	 * Caps the suggestion list, and is appended to the ORDER BY text in resolveWordsStartingWith.
	 */
	private static final String WORD_LIMIT = "10";

	// Dictionary table name
	private static final String TABLE_NAME = "dictionary";

	// Dictionary Table Columns names
	private static final String COL_WORD = "word";
	private static final String COL_USAGE_COUNT = "usageCount";

	private final SQLiteDatabase db;

	public DictionaryAccess(final DatabaseHandler handler) {
		// If the helper has not opened the database yet, this call runs onCreate or onUpgrade as
		// needed, then onOpen, so the table is trimmed before the first query.
		this.db = handler.getWritableDatabase();
	}

	public List<String> resolveWordsStartingWith(final String startingLetters) {
		final List<String> foundWords = new ArrayList<String>();
		final String[] projection = { COL_WORD, COL_USAGE_COUNT };
		final String selection = "word like ?";
		// A trailing % makes this a prefix match. SQLite's LIKE ignores ASCII case by default, so
		// "ha" also finds "Haus", and any % or _ typed by the user also acts as a wildcard.
		final String selectionArgs[] = { startingLetters + "%" };
		// The LIMIT clause rides inside the orderBy argument. Words with equal counts come back in
		// no defined order.
		final String sortOrder = COL_USAGE_COUNT + " DESC" + " LIMIT "
				+ WORD_LIMIT;
		final Cursor cursor = this.db.query(TABLE_NAME, projection, selection,
				selectionArgs, null, null, sortOrder);
		while (cursor.moveToNext()) {
			foundWords.add(cursor.getString(0));
		}
		cursor.close();
		return foundWords;
	}

	public void onWordWritten(final String word) {
		final String projection[] = { COL_WORD };
		final String selection = "word = ?";
		final String selectionArgs[] = { word };
		final Cursor cursor = this.db.query(TABLE_NAME, projection, selection,
				selectionArgs, null, null, null);
		// A fresh cursor sits before its first row, and isAfterLast is true there only when the
		// result is empty, so this branch means the word is not stored yet.
		if (cursor.isAfterLast()) {
			final ContentValues values = new ContentValues();
			values.put(COL_WORD, word);
			values.put(COL_USAGE_COUNT, 1);
			this.db.insert(TABLE_NAME, null, values);
		} else {
			final String updateSql = "UPDATE " + TABLE_NAME + " ";
			final String updateSelection = "SET " + COL_USAGE_COUNT + " = "
					+ COL_USAGE_COUNT + " + 1 ";
			final String updateWhere = "WHERE " + COL_WORD + " = ?";
			final String sql = updateSql + updateSelection + updateWhere;
			// The increment happens inside SQL, so the current count is never read into Java.
			this.db.execSQL(sql, new String[] { word });
		}
		cursor.close();
	}

	public int countWords() {
		final Cursor count = this.db.rawQuery("SELECT count(*) FROM "
				+ TABLE_NAME, null);
		count.moveToFirst();
		final int result = count.getInt(0);
		count.close();
		return result;
	}

	public List<String> getAllWordsOrderedAsc() {
		final String projection[] = { COL_WORD };

		final List<String> words = new ArrayList<String>();

		// NOCASE folds only ASCII letters, so words starting with umlauts sort by their raw
		// characters, after the plain letters.
		final String sortOrder = COL_WORD + " COLLATE NOCASE ASC";

		final Cursor cursor = this.db.query(TABLE_NAME, projection, null, null,
				null, null, sortOrder);
		final int wordColumnIndex = cursor.getColumnIndexOrThrow(COL_WORD);
		while (cursor.moveToNext()) {
			final String headWord = cursor.getString(wordColumnIndex);
			words.add(headWord);
		}
		cursor.close();
		return words;
	}

	/**
	 * Renames the stored word and keeps its usage count. The unique index rejects this if
	 * expectedSpelling is already stored; both words then stay as they are.
	 */
	public void correctWord(final String actualSpelling,
			final String expectedSpelling) {
		final ContentValues values = new ContentValues();
		values.put(COL_WORD, expectedSpelling);
		final String selection = COL_WORD + " = ?";
		final String[] selectionArgs = { actualSpelling };
		// Matching uses plain =, which is case-sensitive, and a spelling that is not stored leaves
		// the table unchanged.
		this.db.updateWithOnConflict(TABLE_NAME, values, selection, selectionArgs,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void removeWord(final String word) {
		final String selection = COL_WORD + " = ?";
		final String[] selectionArgs = { word };
		// Deleting a word that is not stored changes nothing.
		this.db.delete(TABLE_NAME, selection, selectionArgs);
	}
}
