/*
 * Shows a Keyboard layout and forwards its key actions to an OnKeyboardActionListener.
 */
package de.selvidor.android.mygermankeyboard.keyboard;

import de.selvidor.android.keyboardcopy.Keyboard;
import de.selvidor.android.keyboardcopy.KeyboardView;

public interface KeyboardChanger {

	void setKeyboard(Keyboard keyboard);

	void setOnKeyboardActionListener(KeyboardView.OnKeyboardActionListener actionHandler);
}
