/*
 * Checks every input field of the test activity hosted by ImeHost: its row label must read the
 * field's name, and its input type must match the expected one. The fields are the month field
 * plus the activity's getInputTypes map. Each field with a non-null type is focused through
 * host.start, and the shown layout is compared with the one expectedLayout picks.
 */
package de.selvidor.android.mygermankeyboard.view;

import static de.selvidor.android.mygermankeyboard.ImeHost.layout;
import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.selvidor.android.mygermankeyboard.ImeHost;
import de.selvidor.android.mygermankeyboard.R;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void everyFieldIsLabelledAndStartsTheKeyboardForItsType() {
        ImeHost host = new ImeHost();
        // LinkedHashMap keeps the month field first and the rest in the activity's order; a
        // same-named entry from getInputTypes would replace the month value.
        Map<String, Integer> fields = new LinkedHashMap<>();
        fields.put("month_edittext", InputType.TYPE_CLASS_TEXT);
        fields.putAll(host.activity.getInputTypes());
        for (Map.Entry<String, Integer> field : fields.entrySet()) {
            EditText edit = host.field(field.getKey());
            assertEquals(field.getKey(), ((TextView) ((TableRow) edit.getParent()).getChildAt(0)).getText().toString());
            assertEquals(field.getKey(), (int) field.getValue(), edit.getInputType());
            // A field without input type is no text editor, so focusing it starts no keyboard.
            if (field.getValue() != InputType.TYPE_NULL) {
                host.start(field.getKey());
                assertEquals(field.getKey(), layout(expectedLayout(field.getKey(), field.getValue())), host.shownLayout());
            }
        }
    }

    private static int expectedLayout(String name, int inputType) {
        if (name.equals("month_edittext")) {
            return R.xml.months;
        }
        // Masking keeps only the class bits, so a number field with a decimal or signed flag still
        // maps to number1.
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_PHONE:
                return R.xml.phone1;
            case InputType.TYPE_CLASS_NUMBER:
                return R.xml.number1;
            case InputType.TYPE_CLASS_DATETIME:
                return R.xml.symbols1;
            default:
                return R.xml.qwertz;
        }
    }
}
