package de.selvidor.android.keyboardcopy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a {@link Keyboard} and reports touches on its keys to an
 * {@link OnKeyboardActionListener}. Keys are drawn into a buffer bitmap, which is then drawn onto
 * the view. While a key is pressed a preview popup shows it; a long press on a key with popup
 * characters opens a mini keyboard with those characters in a popup.
 */
public class KeyboardView extends View {

    /**
     * Receives the keys the user touches.
     */
    public interface OnKeyboardActionListener {

        /** A finger went down on the key with this code (its first code). */
        void onPress(int primaryCode);

        /** The finger that pressed the key with this code went up. */
        void onRelease(int primaryCode);

        /** A key was typed: its first code and all its codes. */
        void onKey(int primaryCode, int[] keyCodes);

        /** A key with output text was typed. */
        void onText(CharSequence text);

        void swipeLeft();

        void swipeRight();

        void swipeDown();

        void swipeUp();
    }

    private static final int NOT_A_KEY = -1;
    private static final int REPEAT_START_DELAY_MILLIS = 400;
    private static final int REPEAT_INTERVAL_MILLIS = 50;

    /** The buffer must be redrawn before it is drawn onto the view. */
    private boolean mDrawPending;
    private Bitmap mBuffer;
    /** A new keyboard was set and the whole buffer must be drawn anew. */
    private boolean mKeyboardChanged;
    /** Draws into mBuffer. */
    private Canvas mCanvas;
    /** The part of the buffer to redraw, in view coordinates. */
    private Rect mDirtyRect = new Rect();
    private Keyboard mKeyboard;
    private Paint mPaint;
    private Drawable mKeyBackground;
    /** The bounds of the current buffer redraw. */
    private Rect mClipRegion = new Rect();
    /** The key background's padding, which the labels are centred within. */
    private Rect mPadding;
    /** The keys of mKeyboard, as drawn and touched. */
    private Keyboard.Key[] mKeys;
    /** The key last invalidated alone; when the redraw lies within it, only it is drawn. */
    private Keyboard.Key mInvalidatedKey;
    private int mKeyTextColor;
    private int mLabelTextSize;
    private int mKeyTextSize;
    private float mShadowRadius;
    private int mShadowColor;
    private boolean mMiniKeyboardOnScreen;
    /** How far the keyboard is dimmed while the mini keyboard is shown (theme's value). */
    private float mBackgroundDimAmount;
    /** Debug aid: draws the start and last point of the touch. Off unless a subclass sets it. */
    private boolean mShowTouchPoints;
    /** Where the touch went down, in keyboard coordinates. */
    private int mStartX;
    private int mStartY;
    /** Where the touch is now, in keyboard coordinates. */
    private int mLastX;
    private int mLastY;
    /** The key preview's content. */
    private TextView mPreviewText;

    private OnKeyboardActionListener mKeyboardActionListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLongPressRunnable = this::longPressCurrentKey;
    private final Runnable mRepeatRunnable = this::repeatCurrentKey;
    private final PopupWindow mPreviewPopup;
    private PopupWindow mPopupKeyboard;
    private final int[] mWindowOffset = new int[2];
    private boolean mShowPreview = true;
    private int mPreviewTextSizeLarge;
    private int mPreviewHeight;
    private int mPreviewOffset;
    private int mPopupLayout;
    private int mVerticalCorrection;
    /** The index in mKeys of the pressed key. */
    private int mCurrentKeyIndex = NOT_A_KEY;
    /** The touch sends no key: after a long press, or when it closed the mini keyboard. */
    private boolean mIgnoreTouch;
    /** The pressed key is repeatable and was already sent on down. */
    private boolean mKeyRepeated;
    private boolean mPressReported;
    private int mPressedCode;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView, 0,
                R.style.MyWidget_KeyboardView);
        Drawable background = a.getDrawable(R.styleable.KeyboardView_background);
        if (background != null && getBackground() == null) {
            setBackground(background);
        }
        mKeyBackground = a.getDrawable(R.styleable.KeyboardView_keyBackground);
        mKeyTextColor = a.getColor(R.styleable.KeyboardView_keyTextColor, Color.WHITE);
        mKeyTextSize = a.getDimensionPixelSize(R.styleable.KeyboardView_keyTextSize,
                scaled(TypedValue.COMPLEX_UNIT_SP, 18));
        mLabelTextSize = a.getDimensionPixelSize(R.styleable.KeyboardView_labelTextSize,
                scaled(TypedValue.COMPLEX_UNIT_SP, 14));
        int previewLayout = a.getResourceId(R.styleable.KeyboardView_keyPreviewLayout,
                R.layout.keyboard_key_preview);
        mPreviewHeight = a.getDimensionPixelSize(R.styleable.KeyboardView_keyPreviewHeight,
                scaled(TypedValue.COMPLEX_UNIT_DIP, 80));
        mPreviewOffset = a.getDimensionPixelOffset(R.styleable.KeyboardView_keyPreviewOffset, 0);
        mPopupLayout = a.getResourceId(R.styleable.KeyboardView_popupLayout,
                R.layout.keyboard_popup_keyboard);
        mShadowColor = a.getColor(R.styleable.KeyboardView_shadowColor, 0);
        mShadowRadius = a.getDimension(R.styleable.KeyboardView_shadowRadius, 0f);
        mVerticalCorrection = a.getDimensionPixelOffset(
                R.styleable.KeyboardView_verticalCorrection, 0);
        a.recycle();

        TypedArray theme = context.obtainStyledAttributes(new int[] {
                android.R.attr.backgroundDimAmount});
        mBackgroundDimAmount = theme.getFloat(0, 0.5f);
        theme.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPadding = new Rect(0, 0, 0, 0);
        if (mKeyBackground != null) {
            mKeyBackground.getPadding(mPadding);
        }
        mShowTouchPoints = false;

        mPreviewText = (TextView) LayoutInflater.from(context).inflate(previewLayout, null);
        mPreviewTextSizeLarge = (int) mPreviewText.getTextSize();
        mPreviewPopup = new PopupWindow(context);
        mPreviewPopup.setContentView(mPreviewText);
        mPreviewPopup.setBackgroundDrawable(null);
        mPreviewPopup.setTouchable(false);
    }

    private int scaled(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        mKeyboardActionListener = listener;
    }

    /**
     * Shows the keyboard. A touch in progress sends no key, and the mini keyboard closes.
     */
    public void setKeyboard(Keyboard keyboard) {
        cancelTouch();
        dismissPopupKeyboard();
        mKeyboard = keyboard;
        mKeys = keyboard.getKeys().toArray(new Keyboard.Key[0]);
        requestLayout();
        mKeyboardChanged = true;
        invalidateAllKeys();
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    /**
     * Sets the keyboard's shifted state and redraws it. Returns whether the state changed.
     */
    public boolean setShifted(boolean shifted) {
        if (mKeyboard != null && mKeyboard.setShifted(shifted)) {
            invalidateAllKeys();
            return true;
        }
        return false;
    }

    public boolean isShifted() {
        return mKeyboard != null && mKeyboard.isShifted();
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        mShowPreview = previewEnabled;
        if (!previewEnabled) {
            dismissPreview();
        }
    }

    /**
     * Closes the popups, stops timers and frees the buffer; called when the keyboard goes away.
     */
    public void closing() {
        cancelTouch();
        dismissPopupKeyboard();
        mBuffer = null;
        mCanvas = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closing();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        if (mKeyboard == null) {
            setMeasuredDimension(horizontalPadding, verticalPadding);
            return;
        }
        int width = mKeyboard.getMinWidth() + horizontalPadding;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, mKeyboard.getHeight() + verticalPadding);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The buffer is made anew in the new size on the next draw.
        mBuffer = null;
        mCanvas = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawPending || mBuffer == null || mKeyboardChanged) {
            onBufferDraw();
        }
        canvas.drawBitmap(mBuffer, 0, 0, null);
    }

    /**
     * Redraws the dirty part of the buffer: only the invalidated key when the dirty part lies
     * within it, otherwise every key it touches.
     */
    private void onBufferDraw() {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        if (mBuffer == null || mKeyboardChanged) {
            if (mBuffer == null || mBuffer.getWidth() != width || mBuffer.getHeight() != height) {
                mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mBuffer);
            }
            mDirtyRect.union(0, 0, width, height);
            mKeyboardChanged = false;
        }
        Canvas canvas = mCanvas;
        canvas.save();
        canvas.clipRect(mDirtyRect);
        canvas.getClipBounds(mClipRegion);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (mKeys != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            Keyboard.Key single = mInvalidatedKey;
            boolean drawSingleKey = single != null
                    && mClipRegion.left >= single.x + left
                    && mClipRegion.top >= single.y + top
                    && mClipRegion.right <= single.x + single.width + left
                    && mClipRegion.bottom <= single.y + single.height + top;
            for (Keyboard.Key key : mKeys) {
                if (drawSingleKey ? key == single : mClipRegion.intersects(key.x + left,
                        key.y + top, key.x + key.width + left, key.y + key.height + top)) {
                    drawKey(canvas, key, left, top);
                }
            }
            if (mMiniKeyboardOnScreen) {
                mPaint.setColor((int) (mBackgroundDimAmount * 0xFF) << 24);
                canvas.drawRect(0, 0, width, height, mPaint);
            }
            if (mShowTouchPoints) {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(mStartX + left, mStartY + top, 3, mPaint);
                canvas.drawLine(mStartX + left, mStartY + top, mLastX + left, mLastY + top, mPaint);
                canvas.drawCircle(mLastX + left, mLastY + top, 3, mPaint);
            }
        }
        canvas.restore();
        mDrawPending = false;
        mDirtyRect.setEmpty();
        mInvalidatedKey = null;
    }

    private void drawKey(Canvas canvas, Keyboard.Key key, int left, int top) {
        canvas.translate(key.x + left, key.y + top);
        if (mKeyBackground != null) {
            mKeyBackground.setState(key.getCurrentDrawableState());
            mKeyBackground.setBounds(0, 0, key.width, key.height);
            mKeyBackground.draw(canvas);
        }
        Rect padding = mPadding;
        if (key.label != null) {
            if (key.label.length() > 1 && key.codes.length < 2) {
                mPaint.setTextSize(mLabelTextSize);
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                mPaint.setTextSize(mKeyTextSize);
                mPaint.setTypeface(Typeface.DEFAULT);
            }
            mPaint.setColor(mKeyTextColor);
            mPaint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
            float x = padding.left + (key.width - padding.left - padding.right) / 2f;
            float y = padding.top + (key.height - padding.top - padding.bottom) / 2f
                    + (mPaint.getTextSize() - mPaint.descent()) / 2f;
            canvas.drawText(adjustCase(key.label).toString(), x, y, mPaint);
            mPaint.setShadowLayer(0, 0, 0, 0);
        } else if (key.icon != null) {
            int iconWidth = key.icon.getIntrinsicWidth();
            int iconHeight = key.icon.getIntrinsicHeight();
            int dx = padding.left + (key.width - padding.left - padding.right - iconWidth) / 2;
            int dy = padding.top + (key.height - padding.top - padding.bottom - iconHeight) / 2;
            canvas.translate(dx, dy);
            key.icon.setBounds(0, 0, iconWidth, iconHeight);
            key.icon.draw(canvas);
            canvas.translate(-dx, -dy);
        }
        canvas.translate(-key.x - left, -key.y - top);
    }

    /**
     * A single lower-case letter is shown upper-cased while the keyboard is shifted.
     */
    private CharSequence adjustCase(CharSequence label) {
        if (mKeyboard != null && mKeyboard.isShifted() && label.length() == 1
                && Character.isLowerCase(label.charAt(0))) {
            return label.toString().toUpperCase(Locale.GERMAN);
        }
        return label;
    }

    /**
     * Marks the whole keyboard for redrawing.
     */
    public void invalidateAllKeys() {
        mDirtyRect.union(0, 0, getWidth(), getHeight());
        mDrawPending = true;
        invalidate();
    }

    /**
     * Marks one key (an index in the keyboard's keys) for redrawing.
     */
    public void invalidateKey(int keyIndex) {
        if (mKeys == null || keyIndex < 0 || keyIndex >= mKeys.length) {
            return;
        }
        Keyboard.Key key = mKeys[keyIndex];
        mInvalidatedKey = key;
        int left = key.x + getPaddingLeft();
        int top = key.y + getPaddingTop();
        mDirtyRect.union(left, top, left + key.width, top + key.height);
        mDrawPending = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        int x = (int) me.getX() - getPaddingLeft();
        int y = (int) me.getY() - getPaddingTop();
        if (y >= -mVerticalCorrection) {
            y += mVerticalCorrection;
        }
        int action = me.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mStartX = x;
            mStartY = y;
            mIgnoreTouch = false;
            mKeyRepeated = false;
            if (mMiniKeyboardOnScreen) {
                // A touch beside the mini keyboard closes it and types nothing.
                dismissPopupKeyboard();
                mIgnoreTouch = true;
            }
        }
        mLastX = x;
        mLastY = y;
        if (mIgnoreTouch) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                reportRelease();
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(getKeyIndex(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(getKeyIndex(x, y));
                break;
            case MotionEvent.ACTION_UP:
                onUp(getKeyIndex(x, y));
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                reportRelease();
                break;
            default:
                break;
        }
        if (mShowTouchPoints) {
            invalidateAllKeys();
        }
        return true;
    }

    private void onDown(int index) {
        setCurrentKey(index);
        if (index == NOT_A_KEY) {
            return;
        }
        Keyboard.Key key = mKeys[index];
        reportPress(key.codes[0]);
        if (key.repeatable) {
            // A repeatable key types at once and then again while held.
            mKeyRepeated = true;
            sendKey(key);
            mHandler.postDelayed(mRepeatRunnable, REPEAT_START_DELAY_MILLIS);
        } else {
            mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void onMove(int index) {
        if (index == mCurrentKeyIndex) {
            return;
        }
        cancelTimers();
        setCurrentKey(index);
        if (index != NOT_A_KEY && !mKeyRepeated) {
            mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void onUp(int index) {
        cancelTimers();
        Keyboard.Key key = index != NOT_A_KEY ? mKeys[index] : null;
        // The key is released before it is sent, because the listener may set a new keyboard.
        setCurrentKey(NOT_A_KEY);
        if (!detectSwipe() && key != null && !mKeyRepeated) {
            sendKey(key);
        }
        reportRelease();
    }

    /**
     * Reports a swipe when the touch went more than half the view's width (or height) in one
     * direction.
     */
    private boolean detectSwipe() {
        int dx = mLastX - mStartX;
        int dy = mLastY - mStartY;
        if (mKeyboardActionListener == null) {
            return false;
        }
        if (Math.abs(dx) > getWidth() / 2 && Math.abs(dx) > 2 * Math.abs(dy)) {
            if (dx > 0) {
                mKeyboardActionListener.swipeRight();
            } else {
                mKeyboardActionListener.swipeLeft();
            }
            return true;
        }
        if (Math.abs(dy) > getHeight() / 2 && Math.abs(dy) > 2 * Math.abs(dx)) {
            if (dy > 0) {
                mKeyboardActionListener.swipeDown();
            } else {
                mKeyboardActionListener.swipeUp();
            }
            return true;
        }
        return false;
    }

    /**
     * Stops timers and releases the pressed key; the rest of the touch sends no key.
     */
    private void cancelTouch() {
        cancelTimers();
        setCurrentKey(NOT_A_KEY);
        mIgnoreTouch = true;
    }

    private void cancelTimers() {
        mHandler.removeCallbacks(mLongPressRunnable);
        mHandler.removeCallbacks(mRepeatRunnable);
    }

    private int getKeyIndex(int x, int y) {
        if (mKeys != null) {
            for (int i = 0; i < mKeys.length; i++) {
                if (mKeys[i].isInside(x, y)) {
                    return i;
                }
            }
        }
        return NOT_A_KEY;
    }

    /**
     * Moves the pressed state (and the preview) to the key at index, or releases it.
     */
    private void setCurrentKey(int index) {
        int oldIndex = mCurrentKeyIndex;
        if (oldIndex == index) {
            return;
        }
        mCurrentKeyIndex = index;
        if (oldIndex != NOT_A_KEY && mKeys != null && oldIndex < mKeys.length) {
            mKeys[oldIndex].onReleased(index == NOT_A_KEY);
            invalidateKey(oldIndex);
        }
        if (index != NOT_A_KEY) {
            mKeys[index].onPressed();
            invalidateKey(index);
        }
        showPreview(index);
    }

    private void reportPress(int code) {
        mPressReported = true;
        mPressedCode = code;
        if (mKeyboardActionListener != null) {
            mKeyboardActionListener.onPress(code);
        }
    }

    private void reportRelease() {
        if (mPressReported) {
            mPressReported = false;
            if (mKeyboardActionListener != null) {
                mKeyboardActionListener.onRelease(mPressedCode);
            }
        }
    }

    /**
     * Sends the key's output text, or else its codes.
     */
    private void sendKey(Keyboard.Key key) {
        if (mKeyboardActionListener == null) {
            return;
        }
        if (key.text != null) {
            mKeyboardActionListener.onText(key.text);
        } else {
            mKeyboardActionListener.onKey(key.codes[0], key.codes);
        }
    }

    private void repeatCurrentKey() {
        if (mCurrentKeyIndex != NOT_A_KEY) {
            sendKey(mKeys[mCurrentKeyIndex]);
            mHandler.postDelayed(mRepeatRunnable, REPEAT_INTERVAL_MILLIS);
        }
    }

    private void longPressCurrentKey() {
        if (mCurrentKeyIndex != NOT_A_KEY && onLongPress(mKeys[mCurrentKeyIndex])) {
            // The finger is still down; its up must not type the key.
            mIgnoreTouch = true;
            setCurrentKey(NOT_A_KEY);
        }
    }

    private void showPreview(int index) {
        if (index == NOT_A_KEY || !mShowPreview) {
            dismissPreview();
            return;
        }
        Keyboard.Key key = mKeys[index];
        if (key.label != null) {
            mPreviewText.setCompoundDrawables(null, null, null, null);
            mPreviewText.setText(adjustCase(key.label));
            if (key.label.length() > 1 && key.codes.length < 2) {
                mPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mKeyTextSize);
                mPreviewText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                mPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPreviewTextSizeLarge);
                mPreviewText.setTypeface(Typeface.DEFAULT);
            }
        } else if (key.icon != null) {
            mPreviewText.setCompoundDrawables(null, null, null,
                    key.iconPreview != null ? key.iconPreview : key.icon);
            mPreviewText.setText(null);
        } else {
            dismissPreview();
            return;
        }
        mPreviewText.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int popupWidth = Math.max(mPreviewText.getMeasuredWidth(),
                key.width + mPreviewText.getPaddingLeft() + mPreviewText.getPaddingRight());
        int popupHeight = mPreviewHeight;
        getLocationInWindow(mWindowOffset);
        int popupX = mWindowOffset[0] + getPaddingLeft() + key.x + (key.width - popupWidth) / 2;
        int popupY = mWindowOffset[1] + getPaddingTop() + key.y - popupHeight + mPreviewOffset;
        if (mPreviewPopup.isShowing()) {
            mPreviewPopup.update(popupX, popupY, popupWidth, popupHeight);
        } else {
            mPreviewPopup.setWidth(popupWidth);
            mPreviewPopup.setHeight(popupHeight);
            mPreviewPopup.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        }
    }

    private void dismissPreview() {
        if (mPreviewPopup.isShowing()) {
            mPreviewPopup.dismiss();
        }
    }

    /**
     * Called on a long press on a key. Opens the mini keyboard of a key with popup characters and
     * returns true; returns false for other keys, which are then typed as usual.
     */
    protected boolean onLongPress(Keyboard.Key popupKey) {
        if (popupKey.popupCharacters == null || popupKey.popupCharacters.length() == 0
                || popupKey.popupResId == 0) {
            return false;
        }
        View container = LayoutInflater.from(getContext()).inflate(mPopupLayout, null);
        KeyboardView miniKeyboardView = container.findViewById(R.id.keyboardView);
        Keyboard miniKeyboard = new Keyboard(getContext(), popupKey.popupResId,
                popupKey.popupCharacters, -1, getPaddingLeft() + getPaddingRight());
        miniKeyboard.setShifted(isShifted());
        miniKeyboardView.setKeyboard(miniKeyboard);
        miniKeyboardView.setPreviewEnabled(false);
        miniKeyboardView.setOnKeyboardActionListener(new MiniKeyboardListener());
        View closeButton = container.findViewById(R.id.closeButton);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> dismissPopupKeyboard());
        }
        container.measure(
                MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels,
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int popupWidth = container.getMeasuredWidth();
        int popupHeight = container.getMeasuredHeight();
        int x = getPaddingLeft() + popupKey.x + (popupKey.width - popupWidth) / 2;
        x = Math.max(0, Math.min(x, getWidth() - popupWidth));
        int y = getPaddingTop() + popupKey.y - popupHeight;

        if (mPopupKeyboard == null) {
            mPopupKeyboard = new PopupWindow(getContext());
            mPopupKeyboard.setBackgroundDrawable(null);
            mPopupKeyboard.setOnDismissListener(() -> {
                mMiniKeyboardOnScreen = false;
                invalidateAllKeys();
            });
        }
        mPopupKeyboard.setContentView(container);
        mPopupKeyboard.setWidth(popupWidth);
        mPopupKeyboard.setHeight(popupHeight);
        getLocationInWindow(mWindowOffset);
        mPopupKeyboard.showAtLocation(this, Gravity.NO_GRAVITY,
                x + mWindowOffset[0], y + mWindowOffset[1]);
        mMiniKeyboardOnScreen = true;
        invalidateAllKeys();
        return true;
    }

    private void dismissPopupKeyboard() {
        if (mPopupKeyboard != null && mPopupKeyboard.isShowing()) {
            mPopupKeyboard.dismiss();
        }
        if (mMiniKeyboardOnScreen) {
            mMiniKeyboardOnScreen = false;
            invalidateAllKeys();
        }
    }

    /**
     * Passes the mini keyboard's keys on to this view's listener and closes the mini keyboard
     * once a key is typed.
     */
    private class MiniKeyboardListener implements OnKeyboardActionListener {

        @Override
        public void onPress(int primaryCode) {
            if (mKeyboardActionListener != null) {
                mKeyboardActionListener.onPress(primaryCode);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
            if (mKeyboardActionListener != null) {
                mKeyboardActionListener.onRelease(primaryCode);
            }
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (mKeyboardActionListener != null) {
                mKeyboardActionListener.onKey(primaryCode, keyCodes);
            }
            dismissPopupKeyboard();
        }

        @Override
        public void onText(CharSequence text) {
            if (mKeyboardActionListener != null) {
                mKeyboardActionListener.onText(text);
            }
            dismissPopupKeyboard();
        }

        // A swipe on the small mini keyboard means nothing.
        @Override
        public void swipeLeft() { }

        @Override
        public void swipeRight() { }

        @Override
        public void swipeDown() { }

        @Override
        public void swipeUp() { }
    }
}
