/*
 * Gives subclasses of the copied KeyboardView protected read and write access to twenty-five
 * fields that KeyboardView declares, using reflection. The constructor lets the superclass finish
 * its own setup, then resolves every field by name on KeyboardView.class and makes it accessible.
 * The getter and setter pairs above it read or write those fields on this instance through Field.
 * Reference-typed getters return the objects the view itself holds, and setters only store a
 * value, with no redraw or other follow-up. Reflection's checked exceptions come back wrapped in
 * RuntimeException.
 */
package de.selvidor.android.mygermankeyboard.keyboard.impl.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import de.selvidor.android.keyboardcopy.Keyboard;
import de.selvidor.android.keyboardcopy.KeyboardView;

import java.lang.reflect.Field;

/**
 * A private wrapper for KeyboardView to get access to "private" members for inherited classes
 */
public class InheritedKeyboardView extends KeyboardView {

	/**
	 * One Field handle per KeyboardView field of the same name, held per instance, so each new
	 * view repeats all twenty-five lookups; they remain null until the constructor body assigns
	 * them.
	 */
	private Field mDrawPending;
	private Field mBuffer;
	private Field mKeyboardChanged;
	private Field mCanvas;
	private Field mDirtyRect;
	private Field mKeyboard;
	private Field mPaint;
	private Field mKeyBackground;
	private Field mClipRegion;
	private Field mPadding;
	private Field mKeys;
	private Field mInvalidatedKey;
	private Field mKeyTextColor;
	private Field mLabelTextSize;
	private Field mKeyTextSize;
	private Field mShadowRadius;
	private Field mShadowColor;
	private Field mMiniKeyboardOnScreen;
	private Field mBackgroundDimAmount;
	private Field mShowTouchPoints;
	private Field mStartX;
	private Field mStartY;
	private Field mLastX;
	private Field mLastY;
	private Field mPreviewText;



	/**
	 * getBoolean works only on a boolean field; any other field type makes Field throw
	 * IllegalArgumentException.
	 */
	protected boolean getmDrawPending() throws IllegalArgumentException {
		try {
			return mDrawPending.getBoolean(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Field.set receives an autoboxed Boolean and unwraps it into the primitive field, which has
	 * the same effect as the setBoolean used by other setters here.
	 */
	protected void setmDrawPending(boolean newDrawPending) throws IllegalArgumentException {
		try {
			mDrawPending.set(this, newDrawPending);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The returned Bitmap is the view's own object, not a copy, so altering it alters what the
	 * view holds.
	 */
	protected Bitmap getmBuffer() throws IllegalArgumentException {
		try {
			return (Bitmap) mBuffer.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Storing a new Bitmap here does not also replace the Canvas reached through getmCanvas; the
	 * two fields are written separately.
	 */
	protected void setmBuffer(Bitmap newBuffer) throws IllegalArgumentException {
		try {
			mBuffer.set(this, newBuffer);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected boolean getmKeyboardChanged() throws IllegalArgumentException {
		try {
			return mKeyboardChanged.getBoolean(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmKeyboardChanged(boolean newKeyboardChanged) throws IllegalArgumentException {
		try {
			mKeyboardChanged.set(this, newKeyboardChanged);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected Canvas getmCanvas() throws IllegalArgumentException {
		try {
			return (Canvas) mCanvas.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmCanvas(Canvas newCanvas) throws IllegalArgumentException {
		try {
			mCanvas.set(this, newCanvas);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The Rect returned is the live object; changing its bounds changes the view's stored
	 * rectangle, and nothing in this method asks the view to redraw.
	 */
	protected Rect getmDirtyRect() throws IllegalArgumentException {
		try {
			return (Rect) mDirtyRect.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmDirtyRect(Rect newDirtyRect) throws IllegalArgumentException {
		try {
			mDirtyRect.set(this, newDirtyRect);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The cast targets the keyboardcopy Keyboard type, so an InheritedKeyboard stored in the field
	 * comes back through it too; a value of another type would make the cast throw
	 * ClassCastException.
	 */
	protected Keyboard getmKeyboard() throws IllegalArgumentException {
		try {
			return (Keyboard) mKeyboard.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes the field directly, so this call itself refreshes nothing else in the view, such as
	 * the array read by getmKeys.
	 */
	protected void setmKeyboard(Keyboard newKeyboard) throws IllegalArgumentException {
		try {
			mKeyboard.set(this, newKeyboard);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected Paint getmPaint() throws IllegalArgumentException {
		try {
			return (Paint) mPaint.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmPaint(Paint newPaint) throws IllegalArgumentException {
		try {
			mPaint.set(this, newPaint);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The Drawable is returned by reference, so changing its bounds or state changes the view's
	 * stored object.
	 */
	protected Drawable getmKeyBackground() throws IllegalArgumentException {
		try {
			return (Drawable) mKeyBackground.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmKeyBackground(Drawable newKeyBackground) throws IllegalArgumentException {
		try {
			mKeyBackground.set(this, newKeyBackground);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected Rect getmClipRegion() throws IllegalArgumentException {
		try {
			return (Rect) mClipRegion.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmClipRegion(Rect newClipRegion) throws IllegalArgumentException {
		try {
			mClipRegion.set(this, newClipRegion);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected Rect getmPadding() throws IllegalArgumentException {
		try {
			return (Rect) mPadding.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmPadding(Rect newPadding) throws IllegalArgumentException {
		try {
			mPadding.set(this, newPadding);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * This array is a field of the view, separate from the key list inside the keyboard, and this
	 * class never copies one into the other.
	 */
	protected Keyboard.Key[] getmKeys() throws IllegalArgumentException {
		try {
			return (Keyboard.Key[]) mKeys.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Replacing the array does not touch the keyboard returned by getmKeyboard.
	 */
	protected void setmKeys(Keyboard.Key[] newKeys) throws IllegalArgumentException {
		try {
			mKeys.set(this, newKeys);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Field.set stores null into a reference field without complaint, so this setter accepts null
	 * as well.
	 */
	protected Keyboard.Key getmInvalidatedKey() throws IllegalArgumentException {
		try {
			return (Keyboard.Key) mInvalidatedKey.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmInvalidatedKey(Keyboard.Key newInvalidatedKey) throws IllegalArgumentException {
		try {
			mInvalidatedKey.set(this, newInvalidatedKey);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Read with getInt, so a field of a wider type such as long would be rejected with
	 * IllegalArgumentException.
	 */
	protected int getmKeyTextColor() throws IllegalArgumentException {
		try {
			return mKeyTextColor.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmKeyTextColor(int newKeyTextColor) throws IllegalArgumentException {
		try {
			mKeyTextColor.setInt(this, newKeyTextColor);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmLabelTextSize() throws IllegalArgumentException {
		try {
			return mLabelTextSize.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmLabelTextSize(int newLabelTextSize) throws IllegalArgumentException {
		try {
			mLabelTextSize.setInt(this, newLabelTextSize);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmKeyTextSize() throws IllegalArgumentException {
		try {
			return mKeyTextSize.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmKeyTextSize(int newKeyTextSize) throws IllegalArgumentException {
		try {
			mKeyTextSize.setInt(this, newKeyTextSize);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * getFloat also widens from int or long fields, while setFloat fits only a float or double
	 * field, so the getter and setter do not accept exactly the same field types.
	 */
	protected float getmShadowRadius() throws IllegalArgumentException {
		try {
			return mShadowRadius.getFloat(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmShadowRadius(float newShadowRadius) throws IllegalArgumentException {
		try {
			mShadowRadius.setFloat(this, newShadowRadius);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmShadowColor() throws IllegalArgumentException {
		try {
			return mShadowColor.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmShadowColor(int newShadowColor) throws IllegalArgumentException {
		try {
			mShadowColor.setInt(this, newShadowColor);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Both accessors of this pair use getBoolean and setBoolean, which demand a boolean field.
	 */
	protected boolean getmMiniKeyboardOnScreen() throws IllegalArgumentException {
		try {
			return mMiniKeyboardOnScreen.getBoolean(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmMiniKeyboardOnScreen(boolean newMiniKeyboardOnScreen) throws IllegalArgumentException {
		try {
			mMiniKeyboardOnScreen.setBoolean(this, newMiniKeyboardOnScreen);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected float getmBackgroundDimAmount() throws IllegalArgumentException {
		try {
			return mBackgroundDimAmount.getFloat(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmBackgroundDimAmount(float newBackgroundDimAmount) throws IllegalArgumentException {
		try {
			mBackgroundDimAmount.setFloat(this, newBackgroundDimAmount);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected boolean getmShowTouchPoints() throws IllegalArgumentException {
		try {
			return mShowTouchPoints.getBoolean(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Uses Field.set with an autoboxed Boolean, as setmDrawPending does, rather than setBoolean.
	 */
	protected void setmShowTouchPoints(boolean newShowTouchPoints) throws IllegalArgumentException {
		try {
			mShowTouchPoints.set(this, newShowTouchPoints);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The start and last coordinates are four independent int fields; setting one leaves the
	 * others unchanged, so a caller that needs a consistent point must write both X and Y.
	 */
	protected int getmStartX() throws IllegalArgumentException {
		try {
			return mStartX.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmStartX(int newStartX) throws IllegalArgumentException {
		try {
			mStartX.setInt(this, newStartX);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmStartY() throws IllegalArgumentException {
		try {
			return mStartY.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmStartY(int newStartY) throws IllegalArgumentException {
		try {
			mStartY.setInt(this, newStartY);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmLastX() throws IllegalArgumentException {
		try {
			return mLastX.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmLastX(int newLastX) throws IllegalArgumentException {
		try {
			mLastX.setInt(this, newLastX);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected int getmLastY() throws IllegalArgumentException {
		try {
			return mLastY.getInt(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmLastY(int newLastY) throws IllegalArgumentException {
		try {
			mLastY.setInt(this, newLastY);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the TextView the view holds; changes to its text or visibility act on that same
	 * widget.
	 */
	protected TextView getmPreviewText() throws IllegalArgumentException {
		try {
			return (TextView) mPreviewText.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected void setmPreviewText(TextView newPreviewText) throws IllegalArgumentException {
		try {
			mPreviewText.set(this, newPreviewText);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * getDeclaredField and setAccessible can throw SecurityException under a restrictive security
	 * manager, and this constructor passes it on, while NoSuchFieldException is wrapped instead.
	 */
	public InheritedKeyboardView(Context context, AttributeSet attrs) throws SecurityException {
		// The superclass constructor runs while every handle is still null, so an accessor reached
		// from inside it would throw NullPointerException.
		super(context, attrs);

		try {
			// The lookups go to KeyboardView.class rather than getClass(), so they still find the
			// fields when this class is itself subclassed.
			mDrawPending  = KeyboardView.class.getDeclaredField("mDrawPending");
			mDrawPending.setAccessible(true);

			mBuffer  = KeyboardView.class.getDeclaredField("mBuffer");
			mBuffer.setAccessible(true);

			mKeyboardChanged  = KeyboardView.class.getDeclaredField("mKeyboardChanged");
			mKeyboardChanged.setAccessible(true);

			mCanvas  = KeyboardView.class.getDeclaredField("mCanvas");
			mCanvas.setAccessible(true);

			mDirtyRect  = KeyboardView.class.getDeclaredField("mDirtyRect");
			mDirtyRect.setAccessible(true);

			mKeyboard  = KeyboardView.class.getDeclaredField("mKeyboard");
			mKeyboard.setAccessible(true);

			mPaint  = KeyboardView.class.getDeclaredField("mPaint");
			mPaint.setAccessible(true);

			mKeyBackground  = KeyboardView.class.getDeclaredField("mKeyBackground");
			mKeyBackground.setAccessible(true);

			mClipRegion  = KeyboardView.class.getDeclaredField("mClipRegion");
			mClipRegion.setAccessible(true);

			mPadding  = KeyboardView.class.getDeclaredField("mPadding");
			mPadding.setAccessible(true);

			mKeys  = KeyboardView.class.getDeclaredField("mKeys");
			mKeys.setAccessible(true);

			mInvalidatedKey  = KeyboardView.class.getDeclaredField("mInvalidatedKey");
			mInvalidatedKey.setAccessible(true);

			mKeyTextColor  = KeyboardView.class.getDeclaredField("mKeyTextColor");
			mKeyTextColor.setAccessible(true);

			mLabelTextSize  = KeyboardView.class.getDeclaredField("mLabelTextSize");
			mLabelTextSize.setAccessible(true);

			mKeyTextSize  = KeyboardView.class.getDeclaredField("mKeyTextSize");
			mKeyTextSize.setAccessible(true);

			mShadowRadius  = KeyboardView.class.getDeclaredField("mShadowRadius");
			mShadowRadius.setAccessible(true);

			mShadowColor  = KeyboardView.class.getDeclaredField("mShadowColor");
			mShadowColor.setAccessible(true);

			mMiniKeyboardOnScreen  = KeyboardView.class.getDeclaredField("mMiniKeyboardOnScreen");
			mMiniKeyboardOnScreen.setAccessible(true);

			mBackgroundDimAmount  = KeyboardView.class.getDeclaredField("mBackgroundDimAmount");
			mBackgroundDimAmount.setAccessible(true);

			mShowTouchPoints  = KeyboardView.class.getDeclaredField("mShowTouchPoints");
			mShowTouchPoints.setAccessible(true);

			mStartX  = KeyboardView.class.getDeclaredField("mStartX");
			mStartX.setAccessible(true);

			mStartY  = KeyboardView.class.getDeclaredField("mStartY");
			mStartY.setAccessible(true);

			mLastX  = KeyboardView.class.getDeclaredField("mLastX");
			mLastX.setAccessible(true);

			mLastY  = KeyboardView.class.getDeclaredField("mLastY");
			mLastY.setAccessible(true);

			mPreviewText  = KeyboardView.class.getDeclaredField("mPreviewText");
			mPreviewText.setAccessible(true);

		} catch (NoSuchFieldException e) {
			// Any one missing name fails the whole construction; no partly resolved view is
			// returned.
			throw new RuntimeException(e);
		}
	}
}
