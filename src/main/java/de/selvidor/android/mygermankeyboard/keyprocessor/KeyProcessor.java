/*
 * Extends the keyboard view's action listener with input lifecycle callbacks, so chain links also
 * learn when input starts, when the selection moves and when input finishes.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor;

import de.selvidor.android.keyboardcopy.KeyboardView;

public interface KeyProcessor extends KeyboardView.OnKeyboardActionListener {

    void onStartInputView();

    void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd);

    void onFinishInput();
}
