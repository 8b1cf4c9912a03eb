/*
 * Builds keyboard layouts from XML resources and picks one for an editor field.
 * createKeyboardByEditorInfo first checks a private IME option, then the class bits of the field's
 * input type. Each create method returns a new keyboard object on every call.
 */
package de.selvidor.android.mygermankeyboard.keyboard;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import de.selvidor.android.keyboardcopy.Keyboard;
import de.selvidor.android.mygermankeyboard.R;
import de.selvidor.android.mygermankeyboard.keyboard.impl.AdvancedKeyboard;
import de.selvidor.android.mygermankeyboard.keyboard.impl.MonthKeyboard;
import de.selvidor.android.mygermankeyboard.settings.AppSettings;
import de.selvidor.android.mygermankeyboard.util.BitUtils;

public class KeyboardFactory {

	private final Context context;
	private final AppSettings appSettings;

	public KeyboardFactory(final Context context,
			final AppSettings appSettings) {
		this.context = context;
		this.appSettings = appSettings;
	}

	public Keyboard createQwertzKeyboard() {
		// When the setting is on, the qwertz layout with separate umlaut keys is used instead of
		// the plain one.
		if (this.appSettings.isSeparateUmlauteActivated()) {
			return new AdvancedKeyboard(this.context,
					R.xml.qwertzumlaute);
		}
		return new AdvancedKeyboard(this.context, R.xml.qwertz);
	}

	public Keyboard createSymbols1Keyboard() {
		return new AdvancedKeyboard(this.context,
				R.xml.symbols1);
	}

	public Keyboard createSymbols2Keyboard() {
		return new AdvancedKeyboard(this.context,
				R.xml.symbols2);
	}

	public Keyboard createPhone1Keyboard() {
		return new AdvancedKeyboard(this.context,
				R.xml.phone1);
	}

	public Keyboard createPhone2Keyboard() {
		return new AdvancedKeyboard(this.context,
				R.xml.phone2);
	}

	public Keyboard createNumber1Keyboard() {
		return new AdvancedKeyboard(this.context,
				R.xml.number1);
	}

	public Keyboard createNumber2Keyboard() {
		return new AdvancedKeyboard(this.context,
				R.xml.number2);
	}

	public Keyboard createMonthKeyboard() {
		return new MonthKeyboard(this.context,
				R.xml.months);
	}

	public Keyboard createKeyboardByEditorInfo(final EditorInfo attribute) {
		// String.valueOf turns a missing privateImeOptions into the text "null", so equals never
		// throws. Only this exact option string selects the month layout.
		if (String.valueOf(attribute.privateImeOptions).equals(
				"inputType=month_edittext")) {
			return this.createMonthKeyboard();
		}
		// Each branch passes TYPE_MASK_CLASS with one class constant, so the choice follows the
		// field's input type class and ignores its variation and flag bits.
		if (BitUtils.check(attribute.inputType,
				InputType.TYPE_MASK_CLASS, InputType.TYPE_CLASS_TEXT)) {
			return this.createQwertzKeyboard();
		} else if (BitUtils.check(attribute.inputType,
				InputType.TYPE_MASK_CLASS, InputType.TYPE_CLASS_PHONE)) {
			return this.createPhone1Keyboard();
		} else if (BitUtils.check(attribute.inputType,
				InputType.TYPE_MASK_CLASS, InputType.TYPE_CLASS_NUMBER)) {
			return this.createNumber1Keyboard();
		} else if (BitUtils.check(attribute.inputType,
				InputType.TYPE_MASK_CLASS, InputType.TYPE_CLASS_DATETIME)) {
			// Date and time fields get the first symbols layout; the month layout needs the
			// private option above.
			return this.createSymbols1Keyboard();
		} else {
			// A class of TYPE_CLASS_NULL, where inputType is 0, or any unlisted class falls back
			// to qwertz.
			return this.createQwertzKeyboard();
		}
	}

}
