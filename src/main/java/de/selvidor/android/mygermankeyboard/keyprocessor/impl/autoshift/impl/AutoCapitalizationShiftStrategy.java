/*
 * Sets shift when input starts, and again when a single whitespace is typed right after '.', '!'
 * or '?', so the next sentence begins in upper case. Any other written text clears shift. While
 * caps lock is on, writing text leaves the state alone. The check reads the committed text through
 * the input connection, so onTextWritten must be called after the text has reached the editor.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.impl;

import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import de.selvidor.android.mygermankeyboard.keyboard.ShiftAccess;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.AutoShiftStrategy;

public class AutoCapitalizationShiftStrategy
    implements AutoShiftStrategy
{
    private final ShiftAccess shiftAccess;
    private final InputConnection inputConnection;

    public AutoCapitalizationShiftStrategy( ShiftAccess shiftAccess, InputConnection inputConnection )
    {
        this.shiftAccess = shiftAccess;
        this.inputConnection = inputConnection;
    }

    @Override
    public void onStartInput()
    {
        shiftAccess.setShifted( true );
        shiftAccess.setCapsLock( false );
    }

    @Override
    public void onTextWritten( CharSequence text )
    {
        // Caps lock wins, so neither branch below may drop it back to plain shift.
        if ( !shiftAccess.isCapsLock() )
        {
            if ( isWhitespace( text ) && isLastCharPunctuationMark() )
            {
                shiftAccess.setShifted( true );
            }
            else
            {
                shiftAccess.setShifted( false );
            }
        }
    }

    private boolean isWhitespace( CharSequence text )
    {
        // Only a one-character whitespace counts, so a multi-character string that ends in a space
        // turns shift off.
        return ( text != null && text.length() == 1 && Character.isWhitespace( text.charAt( 0 ) ) );
    }

    private boolean isLastCharPunctuationMark()
    {
        // Two characters are read because the whitespace just written is the last one and index 0
        // is the one before it; for the text "Hi. " this returns ". " and checks '.'.
        CharSequence text = inputConnection.getTextBeforeCursor( 2, 0 );

        // With nothing before the cursor there is no sentence end to find.
        if ( TextUtils.isEmpty( text ) )
        {
            return false;
        }

        char lastCharacter = text.charAt( 0 );

        return lastCharacter == '.' || lastCharacter == '!' || lastCharacter == '?';
    }
}
