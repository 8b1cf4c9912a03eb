package de.selvidor.android.mygermankeyboard.util;

public class BitUtils
{
    /**
     * checkes if all of the bits of mask are set in value.
     * 
     * @param value . . . the used bits are only the ones that are set in mask
     * @param mask . . . the bit mask used
     * @return values equals mask
     */
    public static boolean check( int value, int mask )
    {
        // True only if every bit of mask is set. For example, value 0b1011 with mask 0b0011 gives
        // true, and with mask 0b0111 gives false.
        return check( value, mask, mask );
    }

    /**
     * checkes if some bits of mask are set in value, and the others are not.
     * 
     * @param value . . . the used bits are only the ones that are set in mask
     * @param mask . . . the bit mask used
     * @param expectedMaskedValue . . . the value that represents a positive
     *            result
     * @return masked value equals expectedMaskedValue
     */
    public static boolean check( int value, int mask, int expectedMaskedValue )
    {
        // Bits outside mask are ignored. For example, value 0b1011, mask 0b0011, expected 0b0011
        // gives true, and expected 0b0001 gives false.
        return ( ( value & mask ) == expectedMaskedValue );
    }

    public static String toBitString( int value )
    {
        StringBuffer returnValue = new StringBuffer();

        int testValue = 1;

        // Prints all 32 bits, highest first. For example, 5 gives "00000000 00000000 00000000
        // 00000101".
        for ( int i = 31; i >= 0; i-- )
        {
            // The shift binds tighter than the &, so this tests bit i alone.
            if ( ( testValue << i & value ) != 0 )
            {
                returnValue.append( '1' );
            }
            else
            {
                returnValue.append( '0' );
            }
            // Adds a space after bits 24, 16 and 8, but never after bit 0, so there is no trailing
            // space.
            if ( i > 1 && i % 8 == 0 )
            {
                returnValue.append( ' ' );
            }
        }

        return returnValue.toString();
    }
}
