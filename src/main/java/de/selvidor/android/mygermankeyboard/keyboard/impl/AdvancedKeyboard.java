package de.selvidor.android.mygermankeyboard.keyboard.impl;

import android.content.Context;

import de.selvidor.android.mygermankeyboard.keyboard.impl.wrapper.InheritedKeyboard;

/**
 * A keyboard that keeps caps lock as the shift key's on state and whose height can be scaled.
 */
public class AdvancedKeyboard extends InheritedKeyboard {

	/**
	 * The factor the heights currently have, relative to the layout XML.
	 */
	private double heightFactor = 1.0;

	public AdvancedKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

	/**
	 * A layout without a shift key never has caps lock.
	 */
	public boolean isCapsLock() {
		Key shiftKey = getmShiftKey();
		return shiftKey != null && shiftKey.on;
	}

	/**
	 * Returns whether the state changed; a layout without a shift key never changes.
	 */
	public boolean setCapsLock(boolean capsLock) {
		Key shiftKey = getmShiftKey();
		if (shiftKey == null || shiftKey.on == capsLock) {
			return false;
		}
		shiftKey.on = capsLock;
		return true;
	}

	/**
	 * Scales the keys' heights and rows, the vertical gap and the total height to the given factor
	 * of the layout's height. The factor is kept, so setting the same factor again keeps the sizes.
	 * Call it before the keyboard is set on a view, which reads the height when it measures.
	 */
	public void setHeightFactor(double factor) {
		double scale = factor / heightFactor;
		for (Key key : getKeys()) {
			key.y = (int) Math.round(key.y * scale);
			key.height = (int) Math.round(key.height * scale);
		}
		setmDefaultVerticalGap((int) Math.round(getmDefaultVerticalGap() * scale));
		setmTotalHeight((int) Math.round(getmTotalHeight() * scale));
		heightFactor = factor;
	}
}
