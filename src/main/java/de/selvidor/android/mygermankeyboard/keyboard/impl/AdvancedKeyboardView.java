package de.selvidor.android.mygermankeyboard.keyboard.impl;

import android.content.Context;
import android.util.AttributeSet;

import de.selvidor.android.keyboardcopy.Keyboard;
import de.selvidor.android.mygermankeyboard.keyboard.KeyboardChanger;
import de.selvidor.android.mygermankeyboard.keyboard.ShiftAccess;
import de.selvidor.android.mygermankeyboard.keyboard.impl.wrapper.InheritedKeyboardView;
import de.selvidor.android.mygermankeyboard.settings.AppSettings;

/**
 * The keyboard view of the input method. Shift state, caps lock and the display settings always
 * refer to the keyboard currently shown.
 */
public class AdvancedKeyboardView extends InheritedKeyboardView implements ShiftAccess, AccessibilityAccess, KeyboardChanger {

	private AppSettings appSettings;

	public AdvancedKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be called before the first keyboard is set.
	 */
	public void injectAppSettings(AppSettings appSettings) {
		this.appSettings = appSettings;
	}

	/**
	 * The settings are read here, so a changed setting takes effect with the next keyboard set,
	 * at the latest on the next start of the input view. The new keyboard takes over the view's
	 * shift state, so a shift set before a layout switch reaches the next letter.
	 */
	@Override
	public void setKeyboard(Keyboard keyboard) {
		setHapticFeedbackEnabled(!appSettings.isHapticFeedbackDisabled());
		setPreviewEnabled(!appSettings.isKeyPreviewDisabled());
		// Scaled before it is set, because the view reads the keys' sizes when it takes the keyboard.
		if (keyboard instanceof AdvancedKeyboard) {
			((AdvancedKeyboard) keyboard).setHeightFactor(appSettings.getKeySize());
		}
		keyboard.setShifted(isShifted());
		super.setKeyboard(keyboard);
	}

	/**
	 * Does nothing and returns false while haptic feedback is turned off in the settings.
	 */
	@Override
	public boolean performHapticFeedback(int feedbackConstant) {
		if (!isHapticFeedbackEnabled()) {
			return false;
		}
		return super.performHapticFeedback(feedbackConstant);
	}

	/**
	 * Turning shift off also ends caps lock.
	 */
	@Override
	public boolean setShifted(boolean shifted) {
		boolean capsLockEnded = !shifted && setCapsLock(false);
		return super.setShifted(shifted) || capsLockEnded;
	}

	@Override
	public boolean isCapsLock() {
		Keyboard keyboard = getKeyboard();
		return keyboard instanceof AdvancedKeyboard && ((AdvancedKeyboard) keyboard).isCapsLock();
	}

	/**
	 * Returns whether caps lock changed. Without a shown keyboard that has a shift key, nothing
	 * changes.
	 */
	@Override
	public boolean setCapsLock(boolean capsLock) {
		Keyboard keyboard = getKeyboard();
		if (keyboard instanceof AdvancedKeyboard && ((AdvancedKeyboard) keyboard).setCapsLock(capsLock)) {
			invalidateAllKeys();
			return true;
		}
		return false;
	}
}
