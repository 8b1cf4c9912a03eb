package de.selvidor.android.mygermankeyboard.keyboard.impl;

/**
 * Click sound and haptic feedback for key presses. The signatures match android.view.View, so a
 * view implements this without further code.
 */
public interface AccessibilityAccess {

	void playSoundEffect(int soundConstant);

	boolean performHapticFeedback(int feedbackConstant);

}
