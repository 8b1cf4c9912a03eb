/*
 * Gives subclasses of the copied Keyboard protected read and write access to eight fields that
 * Keyboard declares, by way of reflection. The constructor runs the superclass constructor first.
 * It then resolves each field once by name on Keyboard.class and makes it accessible. Each getter
 * or setter calls Field get or set against this instance, so the values it reads are the ones the
 * superclass itself uses. Checked reflection exceptions are rethrown wrapped in RuntimeException.
 */
package de.selvidor.android.mygermankeyboard.keyboard.impl.wrapper;

import android.content.Context;

import de.selvidor.android.keyboardcopy.Keyboard;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A private wrapper for Keyboard to get access to "private" members for inherited classes
 */
public class InheritedKeyboard extends Keyboard {

	/**
	 * These handles stay null until the constructor body below has run, so none of the accessors
	 * can be used from code that the superclass constructor calls.
	 */
	private Field mKeyboardMode;
	private Field mKeys;
	private Field mShiftKey;
	private Field mShiftKeyIndex;
	private Field mModifierKeys;
	private Field mTotalWidth;
	private Field mTotalHeight;
	private Field mDefaultVerticalGap;
	
	public InheritedKeyboard(Context context, int layoutTemplateResId) {
		super(context, layoutTemplateResId);
		try {
			// getDeclaredField looks only at fields declared directly on Keyboard.class, and
			// setAccessible(true) lets the later get and set calls skip Java access checks;
			// renaming a field in Keyboard breaks this lookup at run time, not at compile time.
			mKeyboardMode = Keyboard.class.getDeclaredField("mKeyboardMode");
			mKeyboardMode.setAccessible(true);
			
			mKeys = Keyboard.class.getDeclaredField("mKeys");
			mKeys.setAccessible(true);
			
			mShiftKey = Keyboard.class.getDeclaredField("mShiftKey");
			mShiftKey.setAccessible(true);
			
			mShiftKeyIndex = Keyboard.class.getDeclaredField("mShiftKeyIndex");
			mShiftKeyIndex.setAccessible(true);
			
			mModifierKeys = Keyboard.class.getDeclaredField("mModifierKeys");
			mModifierKeys.setAccessible(true);
			
			mTotalWidth = Keyboard.class.getDeclaredField("mTotalWidth");
			mTotalWidth.setAccessible(true);
			
			mTotalHeight = Keyboard.class.getDeclaredField("mTotalHeight");
			mTotalHeight.setAccessible(true);
			
			mDefaultVerticalGap = Keyboard.class.getDeclaredField("mDefaultVerticalGap");
			mDefaultVerticalGap.setAccessible(true);
			
		} catch (NoSuchFieldException e) {
			// A missing field ends construction with an unchecked exception, so a finished
			// instance never holds a null handle.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * getInt accepts only fields whose type widens to int; any other type makes Field throw the
	 * IllegalArgumentException this method declares.
	 */
	protected int getmKeyboardMode() throws IllegalArgumentException {
		try {
			return mKeyboardMode.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	protected void setmKeyboardMode(int newKeyboardMode) throws IllegalArgumentException {
		try {
			mKeyboardMode.setInt(this, newKeyboardMode);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The cast is unchecked: Field.get hands back the list object the superclass holds, so changes
	 * to it change the keyboard, and an element that is not a Key fails only when it is read as
	 * one.
	 */
	@SuppressWarnings("unchecked")
	protected List<Key> getmKeys() throws IllegalArgumentException {
		try {
			return (List<Key>) mKeys.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Swaps the reference itself; a list obtained earlier from getmKeys is no longer the one the
	 * keyboard holds.
	 */
	protected void setmKeys(List<Key> newKeys) throws IllegalArgumentException {
		try {
			mKeys.set(this, newKeys);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected Key getmShiftKey() throws IllegalArgumentException {
		try {
			return (Key) mShiftKey.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmShiftKey(Key newShiftKey) throws IllegalArgumentException {
		try {
			mShiftKey.set(this, newShiftKey);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmShiftKeyIndex() throws IllegalArgumentException {
		try {
			return mShiftKeyIndex.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmShiftKeyIndex(int newShiftKeyIndex) throws IllegalArgumentException {
		try {
			mShiftKeyIndex.setInt(this, newShiftKeyIndex);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	protected List<Key> getmModifierKeys() throws IllegalArgumentException {
		try {
			return (List<Key>) mModifierKeys.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmModifierKeys(List<Key> newModifierKeys) throws IllegalArgumentException {
		try {
			mModifierKeys.set(this, newModifierKeys);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmTotalWidth() throws IllegalArgumentException {
		try {
			return mTotalWidth.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the field is written; nothing here recomputes anything the superclass derives from it.
	 */
	protected void setmTotalWidth(int newTotalWidth) throws IllegalArgumentException {
		try {
			mTotalWidth.setInt(this, newTotalWidth);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmTotalHeight() throws IllegalArgumentException {
		try {
			return mTotalHeight.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmTotalHeight(int newTotalHeight) throws IllegalArgumentException {
		try {
			mTotalHeight.setInt(this, newTotalHeight);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmDefaultVerticalGap() throws IllegalArgumentException {
		try {
			return mDefaultVerticalGap.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmDefaultVerticalGap(int newDefaultVerticalGap) throws IllegalArgumentException {
		try {
			mDefaultVerticalGap.setInt(this, newDefaultVerticalGap);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
