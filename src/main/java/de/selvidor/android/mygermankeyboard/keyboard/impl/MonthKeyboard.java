package de.selvidor.android.mygermankeyboard.keyboard.impl;

import android.content.Context;

/**
 * The keyboard for month fields. Its keys type the month names given as output text in the layout.
 */
public class MonthKeyboard extends AdvancedKeyboard {

	public MonthKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
}
