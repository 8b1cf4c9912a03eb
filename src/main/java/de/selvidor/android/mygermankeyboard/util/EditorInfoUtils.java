/*
 * Classifies an editor by the bit field in its inputType. An editor counts as multiline when
 * either multiline flag is set. It counts as a password when its class is text with one of three
 * password variations, or number with the number password variation. Class and variation are
 * compared after masking, so extra flag bits outside those ranges do not affect the result.
 */
package de.selvidor.android.mygermankeyboard.util;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

public class EditorInfoUtils
{
    public static boolean isMultilineInput( EditorInfo attribute )
    {
        // A plain bit test is enough here because each flag is a single bit.
        return BitUtils.check( attribute.inputType, InputType.TYPE_TEXT_FLAG_MULTI_LINE )
            || BitUtils.check( attribute.inputType, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE );
    }

    public static boolean isPasswordInput( EditorInfo attribute )
    {
        int inputType = attribute.inputType;

        // For example, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD | TYPE_TEXT_FLAG_MULTI_LINE
        // has text as its masked class and password as its masked variation, so it returns true.
        if ( isInputTypeClass( InputType.TYPE_CLASS_TEXT, inputType )
            && ( isInputTypeVariation( InputType.TYPE_TEXT_VARIATION_PASSWORD, inputType )
                || isInputTypeVariation( InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, inputType ) || isInputTypeVariation(
                                                                                                                             InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
                                                                                                                             inputType ) ) )
        {
            return true;
        }
        else if ( isInputTypeClass( InputType.TYPE_CLASS_NUMBER, inputType )
            && isInputTypeVariation( InputType.TYPE_NUMBER_VARIATION_PASSWORD, inputType ) )
        {
            return true;
        }

        return false;
    }

    private static boolean isInputTypeClass( int inputTypeClass, int wholeInputType )
    {
        // The masked value must equal the class exactly, not merely contain its bits. This matters
        // because class values share bits: TYPE_CLASS_PHONE is 3 and contains the bits of both
        // text (1) and number (2).
        return BitUtils.check( wholeInputType, InputType.TYPE_MASK_CLASS, inputTypeClass );
    }

    private static boolean isInputTypeVariation( int inputTypeVariation, int wholeInputType )
    {
        // Equality also separates variations whose bits overlap within the variation range.
        return BitUtils.check( wholeInputType, InputType.TYPE_MASK_VARIATION, inputTypeVariation );
    }
}
