/*
 * A screen of labelled edit fields, one per input type, for checking how the keyboard reacts to
 * each kind of editor. onCreate builds a table inside a scroll view. The first row is plain text
 * carrying the private IME options string "inputType=month_edittext". It is followed by one row
 * for each entry of getInputTypes, in insertion order. createRow pairs a TextView showing the
 * label with an EditText that carries the input type, the same label as content description, and
 * the given private IME options.
 */
package de.selvidor.android.mygermankeyboard.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public class TestActivity
    extends Activity
{
    @Override
    public void onCreate( Bundle state )
    {
        super.onCreate( state );

        TableLayout tableLayout = new TableLayout( this );

        // The only row with private IME options; every other row passes null for them.
        tableLayout.addView( createRow( "month_edittext", InputType.TYPE_CLASS_TEXT, "inputType=month_edittext" ) );

        // The map is a LinkedHashMap, so rows appear in the order the entries were put.
        for ( Entry<String, Integer> entry : getInputTypes().entrySet() )
        {
            tableLayout.addView( createRow( entry.getKey(), entry.getValue(), null ) );
        }

        // Stretching lets the label and field columns share the full width instead of wrapping
        // their content.
        tableLayout.setStretchAllColumns( true );

        // Wrapping the table in a scroll view lets rows past the screen height be reached.
        ScrollView scrollView = new ScrollView( this );
        scrollView.addView( tableLayout );

        setContentView( scrollView );
    }

    private TableRow createRow( String description, int inputType, String privateImeOptions )
    {
        TableRow tableRow = new TableRow( this );
        tableRow.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );

        TextView textView = new TextView( this );
        textView.setText( description );

        tableRow.addView( textView );

        EditText editText = new EditText( this );
        // The keyboard sees this value as EditorInfo.inputType when the field is focused.
        editText.setInputType( inputType );
        // The label doubles as content description, so each field can be told apart while it is
        // focused.
        editText.setContentDescription( description );
        // With null the field reports no private options to the keyboard.
        editText.setPrivateImeOptions( privateImeOptions );

        tableRow.addView( editText );

        return tableRow;
    }

    public Map<String, Integer> getInputTypes()
    {
        // A fresh map is built on every call, so the size check below always passes and the
        // entries are filled each time.
        Map<String, Integer> inputTypes = new LinkedHashMap<String, Integer>();

        if ( inputTypes.size() == 0 )
        {
            // TYPE_NULL is zero, so neither class nor flag bits are set.
            inputTypes.put( "none", InputType.TYPE_NULL );
            inputTypes.put( "text", InputType.TYPE_CLASS_TEXT );
            // Each text entry ORs a single flag or variation into the text class, so its effect
            // can be tested alone.
            inputTypes.put( "textCapCharacters", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS );
            inputTypes.put( "textCapWords", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS );

            inputTypes.put( "textCapSentences", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES );
            inputTypes
                .put( "textAutoCorrect", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT );
            inputTypes.put( "textAutoComplete", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE );

            // These two entries are the cases EditorInfoUtils.isMultilineInput reports as
            // multiline.
            inputTypes.put( "textMultiLine", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE );
            inputTypes.put( "textImeMultiLine", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE );

            inputTypes.put( "textNoSuggestions", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS );

            // The variations occupy the variation bits, so each of these entries carries exactly
            // one variation alongside the text class.
            inputTypes.put( "textUri", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI );
            inputTypes.put( "textEmailAddress", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS );
            inputTypes.put( "textEmailSubject", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT );
            inputTypes.put( "textShortMessage", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE );
            inputTypes.put( "textLongMessage", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE );
            inputTypes.put( "textPersonName", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PERSON_NAME );
            inputTypes.put( "textPostalAddress", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS );
            // The three text password variations, textPassword, textVisiblePassword and
            // textWebPassword, are reported as passwords by EditorInfoUtils.isPasswordInput.
            inputTypes.put( "textPassword", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
            inputTypes.put( "textVisiblePassword", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD );
            inputTypes.put( "textWebEditText", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT );
            inputTypes.put( "textFilter", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER );
            inputTypes
                .put( "textPhonetic", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC );
            inputTypes.put( "textWebEmailAddress", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS );
            inputTypes.put( "textWebPassword", InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD );

            // The number, phone and datetime classes follow; the number entries repeat the text
            // pattern of one flag or variation each.
            inputTypes.put( "number", InputType.TYPE_CLASS_NUMBER );
            inputTypes.put( "numberSigned", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED );
            inputTypes
                .put( "numberDecimal", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );
            // Under the number class, only numberPassword is reported as a password by
            // EditorInfoUtils.isPasswordInput.
            inputTypes.put( "numberPassword", InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_VARIATION_PASSWORD );
            inputTypes.put( "phone", InputType.TYPE_CLASS_PHONE );
            inputTypes.put( "datetime", InputType.TYPE_CLASS_DATETIME );
            // The date and time variations each narrow the datetime class to one part.
            inputTypes.put( "date", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE );
            inputTypes.put( "time", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME );
        }

        return inputTypes;
    }
}
