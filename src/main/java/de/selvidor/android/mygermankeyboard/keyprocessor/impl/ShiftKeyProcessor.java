/*
 * Handles the shift key: a single press toggles shift. Two presses within 400 ms switch on both
 * shift and caps lock. Other codes are passed down the chain.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl;

import android.inputmethodservice.Keyboard;

import de.selvidor.android.mygermankeyboard.keyboard.ShiftAccess;
import de.selvidor.android.mygermankeyboard.keyprocessor.AbstractKeyProcessor;

public class ShiftKeyProcessor extends AbstractKeyProcessor {

    /**
     * Maximum gap between two shift presses that counts as a double click.
     */
    private static final int SHIFT_KEY_DOUBLE_CLICK_DURATION_MILLIS = 400;

    private final ShiftAccess shiftAccess;

    private long lastShiftClickTime = 0L;

    public ShiftKeyProcessor(final ShiftAccess shiftAccess) {
        this.shiftAccess = shiftAccess;
    }

    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            processShiftKey();
        } else {
            super.onKey(primaryCode, keyCodes);
        }
    }

    /**
     * Example: a press at t=1000 toggles shift, and a press at t=1300 (300 ≤ 400) sets shift and
     * caps lock. The first press after creation compares against 0, so it always toggles. No
     * branch here clears caps lock.
     */
    private void processShiftKey() {
        final long time = System.currentTimeMillis();
        if (time - lastShiftClickTime <= SHIFT_KEY_DOUBLE_CLICK_DURATION_MILLIS) {
            shiftAccess.setShifted(true);
            shiftAccess.setCapsLock(true);
        } else {
            shiftAccess.setShifted(!shiftAccess.isShifted());
        }
        lastShiftClickTime = time;
    }
}
