/*
 * Maps layout codes for arrow keys to D-pad key events on the input connection. The word-left and
 * word-right codes instead look at up to 32 characters around the cursor and send as many single
 * left or right steps as it takes to cross the adjacent word. Other codes are passed down the
 * chain.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

import de.selvidor.android.mygermankeyboard.keyprocessor.AbstractKeyProcessor;
import de.selvidor.android.mygermankeyboard.util.StringUtils;

public class ArrowKeyProcessor extends AbstractKeyProcessor {

    /**
     * Negative codes from the keyboard layout, kept apart from positive character codes.
     */
    public static final int KEYCODE_DOWN = -33;
    public static final int KEYCODE_LEFT = -31;
    public static final int KEYCODE_RIGHT = -34;
    public static final int KEYCODE_UP = -32;

    public static final int KEYCODE_WORD_LEFT = -30;

    public static final int KEYCODE_WORD_RIGHT = -35;
    /**
     * Upper bound on how far one word jump can move, since only this many characters are read.
     */
    private static final int JUMP_MAX_CHARS = 32;

    private final InputConnection inputConnection;

    public ArrowKeyProcessor(final InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void onKey(final int primaryCode, final int[] keyCodes) {
        if(primaryCode == KEYCODE_WORD_LEFT) {
            jumpBeforeWord();
        } else if(primaryCode == KEYCODE_LEFT) {
            sendKey(KeyEvent.KEYCODE_DPAD_LEFT);
        } else if(primaryCode == KEYCODE_UP) {
            sendKey(KeyEvent.KEYCODE_DPAD_UP);
        } else if(primaryCode == KEYCODE_DOWN) {
            sendKey(KeyEvent.KEYCODE_DPAD_DOWN);
        } else if(primaryCode == KEYCODE_RIGHT) {
            sendKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        } else if(primaryCode == KEYCODE_WORD_RIGHT) {
            jumpAfterWord();
        } else {
            super.onKey(primaryCode, keyCodes);
        }
    }

    /**
     * Sends a down/up pair so the editor sees a full key press.
     */
    private void sendKey(final  int keyCode) {
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * Reverses the text before the cursor, so the same forward scan counts back to the start of
     * the previous word. For "ab cd " the reversed text is " dc ba", the count is 3, and the
     * cursor lands before "cd".
     */
    protected void jumpBeforeWord() {
        final CharSequence s = StringUtils.flip(inputConnection.getTextBeforeCursor(JUMP_MAX_CHARS, 0));
        if(s != null) {
            final int jumpChars = searchForWordBoundary(s);
            for(int i = 0; i < jumpChars; i++) {
                sendKey(KeyEvent.KEYCODE_DPAD_LEFT);
            }
        }
    }

    protected void jumpAfterWord() {
        final CharSequence s = inputConnection.getTextAfterCursor(JUMP_MAX_CHARS, 0);
        if(s != null) {
            final int jumpChars = searchForWordBoundary(s);
            for(int i = 0; i < jumpChars; i++) {
                sendKey(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        }
    }

    /**
     * Counts leading whitespace plus the following run of non-whitespace. For "  foo bar" that is
     * 2 + 3 = 5. Empty text gives 0, so no keys are sent.
     */
    protected int searchForWordBoundary(final CharSequence s) {
        int i = 0;
        // Skipping whitespace first lets a jump that starts next to a space still cross a whole
        // word.
        while(i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        while(i < s.length() && !Character.isWhitespace(s.charAt(i))) {
            i++;
        }

        return i;
    }
}
