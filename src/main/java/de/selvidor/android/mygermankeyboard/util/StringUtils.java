/*
 * Small helpers: split on one character, join items with a delimiter, reverse a character
 * sequence, and substitute a value for null.
 */
package de.selvidor.android.mygermankeyboard.util;

import java.util.Iterator;

public class StringUtils
{
    public static String[] split( String text, char delimiter )
    {
        // The first pass counts delimiters so the array has exactly one slot more than there are
        // delimiters.
        int counter = 1;

        for ( int i = 0; i < text.length(); i++ )
        {
            if ( text.charAt( i ) == delimiter )
            {
                counter += 1;
            }
        }

        String[] split = new String[counter];
        int startIndex = 0;
        int arrayIndex = 0;
        int index;

        // Empty pieces are kept: "a,,b" gives ["a", "", "b"], and "" gives [""]. A null text
        // throws on length().
        while ( ( index = text.indexOf( delimiter, startIndex ) ) != -1 )
        {
            split[arrayIndex] = text.substring( startIndex, index );
            startIndex = index + 1;
            arrayIndex++;
        }

        // Whatever follows the last delimiter, possibly empty, fills the final slot.
        split[arrayIndex] = text.substring( startIndex, text.length() );

        return split;
    }

    public static <T> CharSequence join( Iterable<T> objects, String delimiter )
    {
        Iterator<T> it = objects.iterator();

        // An empty iterable yields "" and never touches the delimiter.
        if ( !it.hasNext() )
        {
            return "";
        }

        // String.valueOf turns a null element into "null" instead of throwing.
        StringBuffer sb = new StringBuffer( String.valueOf( it.next() ) );

        while ( it.hasNext() )
        {
            sb.append( delimiter );
            sb.append( String.valueOf( it.next() ) );
        }

        // The StringBuffer itself is returned as the CharSequence.
        return sb;
    }

    public static CharSequence flip( CharSequence text )
    {
        // A null input gives null rather than an empty sequence.
        if ( text != null )
        {
            StringBuilder sb = new StringBuilder( text.length() );

            for ( int i = text.length() - 1; i >= 0; i-- )
            {
                sb.append( text.charAt( i ) );
            }

            return sb;
        }

        return null;
    }

    public static String ifNull( String text, String alternative )
    {
        return text == null ? alternative : text;
    }
}
