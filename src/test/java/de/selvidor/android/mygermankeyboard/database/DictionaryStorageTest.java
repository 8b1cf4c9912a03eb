/*
 * Exercises the word dictionary through DictionaryAccess on the Robolectric application context.
 * It checks learned usage counts, prefix suggestions ordered by count, corrections, removal, and
 * the trimming that happens when a DatabaseHandler is opened again. Words go in through
 * onWordWritten, and counts come back out through usageCount's own SQL query, so what is stored is
 * checked apart from the access layer. The trim test seeds rows in one transaction, closes the
 * handler and opens a new one, so the trim runs on that open.
 */
package de.selvidor.android.mygermankeyboard.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void learnsWordsWithUsageCountsAndSuggestsTheMostUsedFirst() {
        // The handler and the access object share one database, so usageCount can read through the
        // handler what access wrote.
        DatabaseHandler handler = new DatabaseHandler(context);
        DictionaryAccess access = new DictionaryAccess(handler);
        // Each call adds one use per repetition, giving Hand 1, Haus 3, Hase 2 and Baum 1.
        write(access, "Hand", 1);
        write(access, "Haus", 3);
        write(access, "Hase", 2);
        write(access, "Baum", 1);
        assertEquals(3, usageCount(handler, "Haus"));
        // Baum does not match "Ha", and the three matches come by count descending: 3, 2, 1.
        assertEquals(Arrays.asList("Haus", "Hase", "Hand"), access.resolveWordsStartingWith("Ha"));
        assertEquals(4, access.countWords());

        // The correction carries the count along, so Maus ends with Haus's 3, and only Hase still
        // matches "Ha".
        access.correctWord("Haus", "Maus");
        access.removeWord("Hand");
        assertEquals(Arrays.asList("Hase"), access.resolveWordsStartingWith("Ha"));
        assertEquals(3, usageCount(handler, "Maus"));
        // Four words minus the removed Hand gives three, because the rename adds no row.
        assertEquals(3, access.countWords());

        // Re-opening trims, but with fewer than 1000 words no count changes (MAX over no row).
        handler.close();
        DatabaseHandler reopened = new DatabaseHandler(context);
        assertEquals(Arrays.asList("Maus"), new DictionaryAccess(reopened).resolveWordsStartingWith("M"));
        assertEquals(3, usageCount(reopened, "Maus"));
        assertEquals(2, usageCount(reopened, "Hase"));
    }

    @Test
    public void prefixLookupReturnsAtMostTenWords() {
        DictionaryAccess access = new DictionaryAccess(new DatabaseHandler(context));
        // This writes Worta to Wortl, twelve words with counts 1 to 12.
        for (int i = 0; i < 12; i++) {
            write(access, "Wort" + (char) ('a' + i), i + 1);
        }
        List<String> found = access.resolveWordsStartingWith("Wort");
        // Twelve words match, but only ten come back, led by Wortl with count 12, while the
        // lowest-count Worta is left out.
        assertEquals(10, found.size());
        assertEquals("Wortl", found.get(0));
        assertFalse(found.contains("Worta"));
    }

    @Test
    public void openingKeepsTheThousandMostUsedAndLowersCountsByTheHighestDeleted() {
        DatabaseHandler handler = new DatabaseHandler(context);
        // Raw inserts bypass DictionaryAccess so that counts can be set directly instead of
        // written one use at a time.
        SQLiteDatabase db = handler.getWritableDatabase();
        db.beginTransaction();
        // Ranks 1..998 have counts 2000..1003; ranks 999..1002 tie at 7 (word order decides),
        // rank 1003 has 6. Ranks 1001..1003 go, the highest of them being 7.
        for (int rank = 1; rank <= 1003; rank++) {
            // Worked values: rank 1 gets 2000, rank 998 gets 1003, ranks 999 to 1002 get 7, and
            // rank 1003 gets 6.
            int count = rank <= 998 ? 2001 - rank : rank <= 1002 ? 7 : 6;
            // Words run against rank order, so only the ORDER BY word decides the tie.
            db.execSQL("INSERT INTO dictionary (word, usageCount) VALUES (?, ?)",
                    new Object[] { "w" + (5000 - rank), count });
        }
        // Without marking the transaction successful, endTransaction would roll back every insert.
        db.setTransactionSuccessful();
        db.endTransaction();
        // Closing makes the next constructor open the database anew, which runs the trim.
        handler.close();

        DatabaseHandler reopened = new DatabaseHandler(context);
        DictionaryAccess access = new DictionaryAccess(reopened);
        assertEquals(1000, access.countWords());
        // w4999 is rank 1, so 2000 - 7 = 1993, and w4002 is rank 998, so 1003 - 7 = 996.
        assertEquals(2000 - 7, usageCount(reopened, "w4999"));
        assertEquals(1003 - 7, usageCount(reopened, "w4002"));
        // Of the tied words w3998..w4001 the two first by word stay, with count 0.
        assertEquals(0, usageCount(reopened, "w3998"));
        assertEquals(0, usageCount(reopened, "w3999"));
        // w4000 loses the tie by word order, and w3997 (rank 1003, count 6) is below the kept
        // thousand.
        assertEquals(-1, usageCount(reopened, "w4000"));
        assertEquals(-1, usageCount(reopened, "w3997"));
    }

    /**
     * A times of zero writes nothing.
     */
    private static void write(DictionaryAccess access, String word, int times) {
        for (int i = 0; i < times; i++) {
            access.onWordWritten(word);
        }
    }

    /** The stored usage count, or -1 when the word is not stored. */
    private static int usageCount(DatabaseHandler handler, String word) {
        // The count is read straight from the table, and the cursor is closed before the value is
        // returned.
        Cursor cursor = handler.getReadableDatabase().rawQuery(
                "SELECT usageCount FROM dictionary WHERE word = ?", new String[] { word });
        int count = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        return count;
    }
}
