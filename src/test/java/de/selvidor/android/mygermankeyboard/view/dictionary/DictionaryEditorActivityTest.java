/*
 * Seeds the dictionary database with four words, opens DictionaryEditorActivity and drives its
 * list and edit dialog under Robolectric. rows lays out the RecyclerView and reads its row texts,
 * tapRow opens a word's dialog and checks that it is prefilled, and press clicks a dialog button
 * and checks that the dialog closed. Each of them flushes the main looper so queued UI work has
 * run. The test takes the dialog through a correction, a rejected correction, a removal and a
 * cancel, checking the listed order after each.
 */
package de.selvidor.android.mygermankeyboard.view.dictionary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.selvidor.android.mygermankeyboard.R;
import de.selvidor.android.mygermankeyboard.database.DatabaseHandler;
import de.selvidor.android.mygermankeyboard.database.DictionaryAccess;

@RunWith(RobolectricTestRunner.class)
public class DictionaryEditorActivityTest {

    @Test
    public void listsWordsAlphabeticallyAndCorrectsRemovesOrCancelsThroughTheDialog() {
        // Words are written before the activity is built, so the list reads them during setup.
        DictionaryAccess stored = new DictionaryAccess(new DatabaseHandler(RuntimeEnvironment.getApplication()));
        for (String word : new String[] { "birne", "Zitrone", "dach", "Apfel" }) {
            stored.onWordWritten(word);
        }
        Activity activity = Robolectric.buildActivity(DictionaryEditorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.dictionary_list);
        // NOCASE: a plain binary order would put "Zitrone" before "birne".
        assertEquals(Arrays.asList("Apfel", "birne", "dach", "Zitrone"), rows(list));

        AlertDialog dialog = tapRow(list, "birne");
        assertEquals(activity.getString(R.string.correct_word),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(activity.getString(R.string.remove_word),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ((EditText) shadowOf(dialog).getView()).setText("Birne");
        // The negative button corrects the word: renaming it to "Birne" keeps the row in place
        // because the order ignores case.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Apfel", "Birne", "dach", "Zitrone"), rows(list));

        // A spelling already stored is rejected: both words stay.
        dialog = tapRow(list, "Zitrone");
        ((EditText) shadowOf(dialog).getView()).setText("Apfel");
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("Apfel", "Birne", "dach", "Zitrone"), rows(list));

        press(tapRow(list, "dach"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Apfel", "Birne", "Zitrone"), rows(list));

        dialog = tapRow(list, "Apfel");
        ((EditText) shadowOf(dialog).getView()).setText("Apfelbaum");
        // The neutral button cancels, so the edited text is discarded and the word count stays at
        // three.
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("Apfel", "Birne", "Zitrone"), rows(list));
        assertEquals(3, stored.countWords());
    }

    private static List<String> rows(RecyclerView list) {
        shadowOf(getMainLooper()).idle();
        // RecyclerView creates child views only when laid out, so it is measured and laid out at a
        // fixed 480 by 800 pixels; rows beyond that height would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static AlertDialog tapRow(RecyclerView list, String word) {
        // The index among the visible children matches the position in rows, which were just laid
        // out from the same list.
        int index = rows(list).indexOf(word);
        list.getChildAt(index).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(word, ((EditText) shadowOf(dialog).getView()).getText().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        // Every button press, even a rejected correction, is expected to close the dialog.
        assertFalse(dialog.isShowing());
    }
}
