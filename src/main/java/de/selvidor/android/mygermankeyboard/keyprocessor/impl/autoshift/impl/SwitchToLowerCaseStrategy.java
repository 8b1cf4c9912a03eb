/*
 * Starts each input unshifted with caps lock off. After any written text it drops a one-shot
 * shift, so only caps lock keeps letters upper case from one write to the next.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.impl;

import de.selvidor.android.mygermankeyboard.keyboard.ShiftAccess;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.AutoShiftStrategy;

public class SwitchToLowerCaseStrategy
    implements AutoShiftStrategy
{
    private final ShiftAccess shiftAccess;

    public SwitchToLowerCaseStrategy( ShiftAccess shiftAccess )
    {
        this.shiftAccess = shiftAccess;
    }

    @Override
    public void onStartInput()
    {
        shiftAccess.setShifted( false );
        shiftAccess.setCapsLock( false );
    }

    @Override
    public void onTextWritten( CharSequence text )
    {
        switchToLowerCaseIfCapsLockIsNotActivated();
    }

    private void switchToLowerCaseIfCapsLockIsNotActivated()
    {
        // Caps lock stays active until it is turned off elsewhere.
        if ( !shiftAccess.isCapsLock() )
        {
            shiftAccess.setShifted( false );
        }
    }
}
