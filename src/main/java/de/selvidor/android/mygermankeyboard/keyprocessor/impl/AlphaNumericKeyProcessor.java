/*
 * Turns positive key codes into characters, upper-cases them while shift is on, and commits them
 * to the input connection. Key presses other than code 0 produce a click sound and haptic
 * feedback. Every written text is reported to the auto-shift strategy, and that strategy is reset
 * when the input view starts. Non-positive codes go down the chain.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl;

import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.inputmethod.InputConnection;

import de.selvidor.android.mygermankeyboard.keyboard.ShiftAccess;
import de.selvidor.android.mygermankeyboard.keyboard.impl.AccessibilityAccess;
import de.selvidor.android.mygermankeyboard.keyprocessor.AbstractKeyProcessor;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.AutoShiftStrategy;

import java.util.Locale;

public class AlphaNumericKeyProcessor extends AbstractKeyProcessor {

    /**
     * Code 0 counts as no key: it is forwarded but gets no sound or vibration.
     */
    private static final int NO_KEY = 0;

    private final AutoShiftStrategy autoShiftStrategy;
    private final ShiftAccess shiftAccess;
    private final AccessibilityAccess accessibilityAccess;
    private final InputConnection inputConnection;

    public AlphaNumericKeyProcessor(final ShiftAccess shiftAccess, final AccessibilityAccess accessibilityAccess,
                                    final InputConnection inputConnection, final AutoShiftStrategy autoShiftStrategy) {
        this.shiftAccess = shiftAccess;
        this.accessibilityAccess = accessibilityAccess;
        this.inputConnection = inputConnection;
        this.autoShiftStrategy = autoShiftStrategy;
    }

    /**
     * Forwards first, then resets auto-shift for the new field.
     */
    @Override
    public void onStartInputView() {
        super.onStartInputView();

        autoShiftStrategy.onStartInput();
    }

    public void onPress(final int primaryCode) {
        super.onPress(primaryCode);

        if (primaryCode != NO_KEY) {
            accessibilityAccess.playSoundEffect(SoundEffectConstants.CLICK);
            accessibilityAccess.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    /**
     * Positive codes are characters, for example 97 becomes "a", or "A" when shifted. Upper-casing
     * with Locale.GERMAN can lengthen text, for example "ß" becomes "SS". Text handled here is not
     * passed down the chain.
     */
    public void onKey(final int primaryCode, final int[] keyCodes) {
        if (primaryCode > 0) {
            CharSequence text = String.valueOf((char) primaryCode);
            if (shiftAccess.isShifted()) {
                text = text.toString().toUpperCase(Locale.GERMAN);
            }

            onText(text);
        } else {
            super.onKey(primaryCode, keyCodes);
        }
    }

    public void onText(final CharSequence text) {
        // The cursor position 1 places the cursor right after the committed text.
        inputConnection.commitText(text, 1);

        autoShiftStrategy.onTextWritten(text);
    }
}
