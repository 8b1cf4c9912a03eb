/*
 * Two callbacks that move the keyboard's shift state while the user types.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift;

public interface AutoShiftStrategy
{
    void onStartInput();
    void onTextWritten(CharSequence text);
}
