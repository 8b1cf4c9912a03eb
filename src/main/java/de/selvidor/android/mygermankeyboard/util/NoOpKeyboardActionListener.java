/*
 * Gives the keyboard view a listener whose eight callbacks, for press, release, key, text and the
 * four swipes, all return at once without any effect.
 */
package de.selvidor.android.mygermankeyboard.util;

import de.selvidor.android.keyboardcopy.KeyboardView;

/**
 * Ignores every key event; the keyboard view holds it while no session runs.
 */
public class NoOpKeyboardActionListener
    implements KeyboardView.OnKeyboardActionListener
{
    @Override
    public void onPress( int primaryCode )
    {
    }

    @Override
    public void onRelease( int primaryCode )
    {
    }

    /**
     * keyCodes is never read, so any array, null included, is accepted.
     */
    @Override
    public void onKey( int primaryCode, int[] keyCodes )
    {
    }

    @Override
    public void onText( CharSequence text )
    {
    }

    @Override
    public void swipeLeft()
    {
    }

    @Override
    public void swipeRight()
    {
    }

    @Override
    public void swipeDown()
    {
    }

    @Override
    public void swipeUp()
    {
    }
}
