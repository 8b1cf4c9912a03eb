package de.selvidor.android.mygermankeyboard.keyprocessor.impl;

import de.selvidor.android.keyboardcopy.Keyboard;
import de.selvidor.android.mygermankeyboard.keyboard.KeyboardChanger;
import de.selvidor.android.mygermankeyboard.keyboard.KeyboardFactory;
import de.selvidor.android.mygermankeyboard.keyprocessor.AbstractKeyProcessor;

/**
 * Processes keys for layout change requests.
 */
public class SwitchLayoutKeyProcessor extends AbstractKeyProcessor {

    /** The key code for the QWERTZ layout. */
    public static final int KEYCODE_QWERTZ = -11;
    /** The key code for the first set of symbols. */
    public static final int KEYCODE_SYMBOLS1 = -12;
    /** The key code for the second set of symbols. */
    public static final int KEYCODE_SYMBOLS2 = -13;
    /** The key code for the first set of phone characters. */
    public static final int KEYCODE_PHONE1 = -14;
    /** The key code for the second set of phone characters. */
    public static final int KEYCODE_PHONE2 = -15;
    /** The key code for the first set of number characters. */
    public static final int KEYCODE_NUMBER1 = -16;
    /** The key code for the second set of number characters. */
    public static final int KEYCODE_NUMBER2 = -17;

    /**
     * The key codes above are negative so they do not clash with character codes. They must also
     * stay distinct from other processors' codes, such as -37 for speech.
     */
    private final KeyboardChanger keyboardChanger;
    private final KeyboardFactory keyboardFactory;

    public SwitchLayoutKeyProcessor(final KeyboardChanger keyboardChanger, final KeyboardFactory keyboardFactory) {
        this.keyboardChanger = keyboardChanger;
        this.keyboardFactory = keyboardFactory;
    }

    /**
     * Each layout code swaps in the keyboard the factory returns for it. Any other code falls
     * through to the superclass handling, so a code missing from this chain is never treated as a
     * layout change.
     */
    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {
        if (primaryCode == KEYCODE_QWERTZ) {
            changeKeyboard(keyboardFactory.createQwertzKeyboard());
        } else if (primaryCode == KEYCODE_SYMBOLS1) {
            changeKeyboard(keyboardFactory.createSymbols1Keyboard());
        } else if (primaryCode == KEYCODE_SYMBOLS2) {
            changeKeyboard(keyboardFactory.createSymbols2Keyboard());
        } else if (primaryCode == KEYCODE_PHONE1) {
            changeKeyboard(keyboardFactory.createPhone1Keyboard());
        } else if (primaryCode == KEYCODE_PHONE2) {
            changeKeyboard(keyboardFactory.createPhone2Keyboard());
        } else if (primaryCode == KEYCODE_NUMBER1) {
            changeKeyboard(keyboardFactory.createNumber1Keyboard());
        } else if (primaryCode == KEYCODE_NUMBER2) {
            changeKeyboard(keyboardFactory.createNumber2Keyboard());
        } else {
            super.onKey(primaryCode, keyCodes);
        }
    }

    /**
     * Changes the current keyboard to the given one.
     * @param keyboard
     *            the keyboard to change to
     */
    private void changeKeyboard(final Keyboard keyboard) {
        // Every layout switch goes through the keyboard changer. This processor keeps no keyboard
        // state of its own.
        keyboardChanger.setKeyboard(keyboard);
    }
}
