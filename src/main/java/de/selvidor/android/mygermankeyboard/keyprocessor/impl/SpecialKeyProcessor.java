/*
 * Handles the layout's delete, tab, enter and settings codes. Delete and tab become key events,
 * and the settings key opens the settings screen. Enter depends on the field's imeOptions: it runs
 * the field's editor action, or, when the no-enter-action flag is set, inserts a newline or sends
 * an enter key. Other codes go down the chain.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import de.selvidor.android.mygermankeyboard.keyprocessor.AbstractKeyProcessor;
import de.selvidor.android.mygermankeyboard.util.BitUtils;
import de.selvidor.android.mygermankeyboard.view.SettingsActivity;

public class SpecialKeyProcessor extends AbstractKeyProcessor {

    /**
     * Negative codes from the keyboard layout, kept apart from positive character codes.
     */
    public static final int KEYCODE_ENTER = -10;
    public static final int KEYCODE_TABULATOR = -36;
    public static final int KEYCODE_SETTINGS = -20;

    private static final String NEWLINE = "\n";

    private static final int IME_MASK_ACTION = EditorInfo.IME_MASK_ACTION;

    private final EditorInfo editorInfo;

    private final InputConnection inputConnection;
    private final Context context;

    public SpecialKeyProcessor(final EditorInfo editorInfo, final InputConnection inputConnection, final Context context) {
        this.editorInfo = editorInfo;
        this.inputConnection = inputConnection;
        this.context = context;
    }

    /**
     * For enter without the no-enter-action flag, masking imeOptions keeps only the action id and
     * drops flag bits. For example, a search field's flags combined with IME_ACTION_SEARCH yield
     * IME_ACTION_SEARCH for performEditorAction.
     */
    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {
        // Reached only when earlier links forward delete, for example when nothing is being
        // composed.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            sendKey(KeyEvent.KEYCODE_DEL);
        } else if (primaryCode == KEYCODE_TABULATOR) {
            sendKey(KeyEvent.KEYCODE_TAB);
        } else if (primaryCode == KEYCODE_ENTER) {
            // behavior of enter depends on EditorInfo.imeOptions:
            if (BitUtils.check(editorInfo.imeOptions, EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                // if IME_FLAG_NO_ENTER_ACTION is set, insert enter code
                if (BitUtils.check(editorInfo.imeOptions, IME_MASK_ACTION, EditorInfo.IME_ACTION_SEND)) {
                    // if the action code is EditorInfo.IME_ACTION_SEND, insert a new line
                    sendText(NEWLINE);
                } else {
                    // otherwise send an enter key event
                    sendKey(KeyEvent.KEYCODE_ENTER);
                }
            } else {
                // else sent the corresponding action
                inputConnection.performEditorAction(IME_MASK_ACTION & editorInfo.imeOptions);
            }
        } else if(primaryCode == KEYCODE_SETTINGS) {
            Intent intent = new Intent(context, SettingsActivity.class);
            // Android requires this flag when starting an activity from a context that is not an
            // Activity, such as an input method service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else {
            // pass on to the next key processor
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

    private void sendText(final CharSequence text) {
        // The cursor position 1 places the cursor after the inserted text.
        inputConnection.commitText(text, 1);
    }
}
