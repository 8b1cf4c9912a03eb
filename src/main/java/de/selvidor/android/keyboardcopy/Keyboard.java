package de.selvidor.android.keyboardcopy;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard model: keys with their codes, labels, sizes and positions, read from an XML
 * layout of Keyboard, Row and Key tags whose attributes are this package's R attrs. Sizes are
 * given in px or dip, or as a fraction of the display width ("10%p").
 */
public class Keyboard {

    public static final int EDGE_LEFT = 0x01;
    public static final int EDGE_RIGHT = 0x02;
    public static final int EDGE_TOP = 0x04;
    public static final int EDGE_BOTTOM = 0x08;

    public static final int KEYCODE_SHIFT = -1;

    private static final String TAG_KEYBOARD = "Keyboard";
    private static final String TAG_ROW = "Row";
    private static final String TAG_KEY = "Key";

    /** Rows and keys with a keyboardMode other than this one are left out; 0 takes none of them. */
    private int mKeyboardMode;
    private List<Key> mKeys = new ArrayList<>();
    private Key mShiftKey;
    private int mShiftKeyIndex = -1;
    private List<Key> mModifierKeys = new ArrayList<>();
    private int mTotalWidth;
    private int mTotalHeight;
    private int mDefaultVerticalGap;

    private int mDefaultWidth;
    private int mDefaultHeight;
    private int mDefaultHorizontalGap;
    private final int mDisplayWidth;

    /**
     * The shifted state shows letters upper-cased. It is separate from the shift key's on flag,
     * which the app uses for caps lock.
     */
    private boolean mShifted;

    /**
     * Defaults of one row; a row may override the keyboard's key size and gaps.
     */
    public static class Row {
        public int defaultWidth;
        public int defaultHeight;
        public int defaultHorizontalGap;
        public int verticalGap;
        public int rowEdgeFlags;
        public int mode;

        final Keyboard parent;

        /**
         * A row with the keyboard's defaults.
         */
        public Row(Keyboard parent) {
            this.parent = parent;
            defaultWidth = parent.mDefaultWidth;
            defaultHeight = parent.mDefaultHeight;
            defaultHorizontalGap = parent.mDefaultHorizontalGap;
            verticalGap = parent.mDefaultVerticalGap;
        }

        /**
         * A row read from the Row tag the parser stands on.
         */
        public Row(Resources res, Keyboard parent, XmlResourceParser parser) {
            this(parent);
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
            defaultWidth = getDimensionOrFraction(a, R.styleable.Keyboard_keyWidth,
                    parent.mDisplayWidth, defaultWidth);
            defaultHeight = getDimensionOrFraction(a, R.styleable.Keyboard_keyHeight,
                    parent.mDisplayWidth, defaultHeight);
            defaultHorizontalGap = getDimensionOrFraction(a, R.styleable.Keyboard_horizontalGap,
                    parent.mDisplayWidth, defaultHorizontalGap);
            verticalGap = getDimensionOrFraction(a, R.styleable.Keyboard_verticalGap,
                    parent.mDisplayWidth, verticalGap);
            a.recycle();
            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Row);
            rowEdgeFlags = a.getInt(R.styleable.Keyboard_Row_rowEdgeFlags, 0);
            mode = a.getResourceId(R.styleable.Keyboard_Row_keyboardMode, 0);
            a.recycle();
        }
    }

    /**
     * One key. The view sets pressed while a finger is on it; on is the checked state of a
     * sticky key, which only the app sets (caps lock on the shift key).
     */
    public static class Key {
        private static final int[] KEY_STATE_NORMAL = {};
        private static final int[] KEY_STATE_PRESSED = {android.R.attr.state_pressed};
        private static final int[] KEY_STATE_NORMAL_OFF = {android.R.attr.state_checkable};
        private static final int[] KEY_STATE_PRESSED_OFF = {
                android.R.attr.state_pressed, android.R.attr.state_checkable};
        private static final int[] KEY_STATE_NORMAL_ON = {
                android.R.attr.state_checkable, android.R.attr.state_checked};
        private static final int[] KEY_STATE_PRESSED_ON = {
                android.R.attr.state_pressed, android.R.attr.state_checkable,
                android.R.attr.state_checked};

        public int[] codes;
        public CharSequence label;
        public Drawable icon;
        public Drawable iconPreview;
        /** Text sent instead of the code, when set. */
        public CharSequence text;
        public CharSequence popupCharacters;
        /** The Keyboard XML template of the mini keyboard for popupCharacters. */
        public int popupResId;
        public int width;
        public int height;
        /** The gap left of the key. */
        public int gap;
        public int x;
        public int y;
        public boolean sticky;
        public boolean modifier;
        public boolean repeatable;
        public boolean on;
        public boolean pressed;
        public int edgeFlags;

        /** The keyboardMode this key belongs to, 0 for all. */
        private int mode;

        /**
         * A key of the row's default size, with no codes yet.
         */
        public Key(Row parent) {
            width = parent.defaultWidth;
            height = parent.defaultHeight;
            gap = parent.defaultHorizontalGap;
            edgeFlags = parent.rowEdgeFlags;
        }

        /**
         * A key read from the Key tag the parser stands on, placed at x (before its gap) and y.
         */
        public Key(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            this(parent);
            TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
            width = getDimensionOrFraction(a, R.styleable.Keyboard_keyWidth,
                    parent.parent.mDisplayWidth, width);
            height = getDimensionOrFraction(a, R.styleable.Keyboard_keyHeight,
                    parent.parent.mDisplayWidth, height);
            gap = getDimensionOrFraction(a, R.styleable.Keyboard_horizontalGap,
                    parent.parent.mDisplayWidth, gap);
            a.recycle();
            this.x = x + gap;
            this.y = y;

            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
            TypedValue codesValue = a.peekValue(R.styleable.Keyboard_Key_codes);
            if (codesValue != null && codesValue.type >= TypedValue.TYPE_FIRST_INT
                    && codesValue.type <= TypedValue.TYPE_LAST_INT) {
                codes = new int[] {codesValue.data};
            } else if (codesValue != null && codesValue.type == TypedValue.TYPE_STRING) {
                codes = parseCodes(codesValue.string.toString());
            }
            iconPreview = a.getDrawable(R.styleable.Keyboard_Key_iconPreview);
            setBoundsToIntrinsicSize(iconPreview);
            icon = a.getDrawable(R.styleable.Keyboard_Key_keyIcon);
            setBoundsToIntrinsicSize(icon);
            modifier = a.getBoolean(R.styleable.Keyboard_Key_isModifier, false);
            sticky = a.getBoolean(R.styleable.Keyboard_Key_isSticky, false);
            repeatable = a.getBoolean(R.styleable.Keyboard_Key_isRepeatable, false);
            edgeFlags |= a.getInt(R.styleable.Keyboard_Key_keyEdgeFlags, 0);
            label = a.getText(R.styleable.Keyboard_Key_keyLabel);
            text = a.getText(R.styleable.Keyboard_Key_keyOutputText);
            mode = a.getResourceId(R.styleable.Keyboard_Key_keyboardMode, 0);
            popupCharacters = a.getText(R.styleable.Keyboard_Key_popupCharacters);
            popupResId = a.getResourceId(R.styleable.Keyboard_Key_popupKeyboard, 0);
            a.recycle();

            if (codes == null) {
                // A key without codes takes its label's first character as its code; a key with
                // output text still sends that text. Only a key without a label stays 0 (no key).
                if (!TextUtils.isEmpty(label)) {
                    codes = new int[] {label.charAt(0)};
                } else {
                    codes = new int[] {0};
                }
            }
        }

        private static void setBoundsToIntrinsicSize(Drawable drawable) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            }
        }

        private static int[] parseCodes(String value) {
            String[] parts = value.split(",");
            int[] result = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                result[i] = Integer.parseInt(parts[i].trim());
            }
            return result;
        }

        /**
         * Called by the view when a finger goes down on the key.
         */
        public void onPressed() {
            pressed = true;
        }

        /**
         * Called by the view when the finger leaves the key or goes up. The on state is left
         * alone: for the shift key it is caps lock, which the app sets.
         */
        public void onReleased(boolean inside) {
            pressed = false;
        }

        /**
         * Whether the point lies on the key. At a keyboard edge named by edgeFlags the key also
         * takes the points beyond that edge.
         */
        public boolean isInside(int x, int y) {
            boolean leftEdge = (edgeFlags & EDGE_LEFT) != 0;
            boolean rightEdge = (edgeFlags & EDGE_RIGHT) != 0;
            boolean topEdge = (edgeFlags & EDGE_TOP) != 0;
            boolean bottomEdge = (edgeFlags & EDGE_BOTTOM) != 0;
            return (x >= this.x || (leftEdge && x <= this.x + width))
                    && (x < this.x + width || (rightEdge && x >= this.x))
                    && (y >= this.y || (topEdge && y <= this.y + height))
                    && (y < this.y + height || (bottomEdge && y >= this.y));
        }

        /**
         * The drawable state for the key background: pressed, and for sticky (or on) keys
         * checkable and, when on, checked.
         */
        public int[] getCurrentDrawableState() {
            if (on) {
                return pressed ? KEY_STATE_PRESSED_ON : KEY_STATE_NORMAL_ON;
            }
            if (sticky) {
                return pressed ? KEY_STATE_PRESSED_OFF : KEY_STATE_NORMAL_OFF;
            }
            return pressed ? KEY_STATE_PRESSED : KEY_STATE_NORMAL;
        }
    }

    /**
     * Reads the keyboard from an XML layout. The keyboard mode stays 0, so rows and keys that
     * name a mode are left out.
     */
    public Keyboard(Context context, int xmlLayoutResId) {
        Resources res = context.getResources();
        mDisplayWidth = res.getDisplayMetrics().widthPixels;
        mDefaultWidth = mDisplayWidth / 10;
        mDefaultHeight = mDefaultWidth;
        XmlResourceParser parser = res.getXml(xmlLayoutResId);
        try {
            loadKeyboard(res, parser);
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read keyboard layout " + xmlLayoutResId, e);
        } finally {
            parser.close();
        }
    }

    /**
     * Builds a mini keyboard with one key per character, key size and gaps taken from the
     * template layout. Keys run left to right and wrap after columns keys (-1: as many as fit
     * the display width less horizontalPadding).
     */
    public Keyboard(Context context, int layoutTemplateResId, CharSequence characters,
                    int columns, int horizontalPadding) {
        this(context, layoutTemplateResId);
        Row row = new Row(this);
        row.rowEdgeFlags = EDGE_TOP | EDGE_BOTTOM;
        int maxColumns = columns == -1 ? Integer.MAX_VALUE : columns;
        int x = 0;
        int y = 0;
        int column = 0;
        mTotalWidth = 0;
        for (int i = 0; i < characters.length(); i++) {
            char c = characters.charAt(i);
            if (column >= maxColumns
                    || (column > 0 && x + mDefaultWidth + horizontalPadding > mDisplayWidth)) {
                x = 0;
                y += mDefaultVerticalGap + mDefaultHeight;
                column = 0;
            }
            Key key = new Key(row);
            key.x = x + key.gap;
            key.y = y;
            key.label = String.valueOf(c);
            key.codes = new int[] {c};
            mKeys.add(key);
            column++;
            x += key.gap + key.width;
            mTotalWidth = Math.max(mTotalWidth, x);
        }
        mTotalHeight = characters.length() == 0 ? 0 : y + mDefaultHeight;
    }

    private void loadKeyboard(Resources res, XmlResourceParser parser)
            throws XmlPullParserException, IOException {
        Row currentRow = null;
        Key currentKey = null;
        boolean keyTaken = false;
        int x = 0;
        int y = 0;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if (TAG_KEYBOARD.equals(tag)) {
                    readKeyboardAttributes(res, parser);
                } else if (TAG_ROW.equals(tag)) {
                    currentRow = createRowFromXml(res, parser);
                    x = 0;
                    if (currentRow.mode != 0 && currentRow.mode != mKeyboardMode) {
                        skipToEndOf(parser, TAG_ROW);
                        currentRow = null;
                    }
                } else if (TAG_KEY.equals(tag) && currentRow != null) {
                    currentKey = createKeyFromXml(res, currentRow, x, y, parser);
                    keyTaken = currentKey.mode == 0 || currentKey.mode == mKeyboardMode;
                    if (keyTaken) {
                        addKey(currentKey);
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                String tag = parser.getName();
                if (TAG_KEY.equals(tag) && currentKey != null) {
                    if (keyTaken) {
                        x += currentKey.gap + currentKey.width;
                        mTotalWidth = Math.max(mTotalWidth, x);
                    }
                    currentKey = null;
                } else if (TAG_ROW.equals(tag) && currentRow != null) {
                    y += currentRow.defaultHeight + currentRow.verticalGap;
                    currentRow = null;
                }
            }
        }
        // The last row has no gap below it.
        mTotalHeight = Math.max(0, y - mDefaultVerticalGap);
    }

    private void addKey(Key key) {
        mKeys.add(key);
        if (key.codes[0] == KEYCODE_SHIFT && mShiftKey == null) {
            mShiftKey = key;
            mShiftKeyIndex = mKeys.size() - 1;
        }
        if (key.modifier || key.codes[0] == KEYCODE_SHIFT) {
            mModifierKeys.add(key);
        }
    }

    private void readKeyboardAttributes(Resources res, XmlResourceParser parser) {
        TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
        mDefaultWidth = getDimensionOrFraction(a, R.styleable.Keyboard_keyWidth,
                mDisplayWidth, mDefaultWidth);
        mDefaultHeight = getDimensionOrFraction(a, R.styleable.Keyboard_keyHeight,
                mDisplayWidth, mDefaultHeight);
        mDefaultHorizontalGap = getDimensionOrFraction(a, R.styleable.Keyboard_horizontalGap,
                mDisplayWidth, mDefaultHorizontalGap);
        mDefaultVerticalGap = getDimensionOrFraction(a, R.styleable.Keyboard_verticalGap,
                mDisplayWidth, mDefaultVerticalGap);
        a.recycle();
    }

    private static void skipToEndOf(XmlResourceParser parser, String tag)
            throws XmlPullParserException, IOException {
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && tag.equals(parser.getName())) {
                return;
            }
        }
    }

    /**
     * Reads a size that is a dimension (px, dip) or a fraction of base ("10%p").
     */
    static int getDimensionOrFraction(TypedArray a, int index, int base, int defValue) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return a.getDimensionPixelOffset(index, defValue);
        }
        if (value.type == TypedValue.TYPE_FRACTION) {
            return Math.round(a.getFraction(index, base, base, defValue));
        }
        return defValue;
    }

    /**
     * Creates the row for a Row tag; subclasses may return their own rows.
     */
    protected Row createRowFromXml(Resources res, XmlResourceParser parser) {
        return new Row(res, this, parser);
    }

    /**
     * Creates the key for a Key tag; subclasses may return their own keys.
     */
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        return new Key(res, parent, x, y, parser);
    }

    public List<Key> getKeys() {
        return mKeys;
    }

    /**
     * The height of all rows with the gaps between them.
     */
    public int getHeight() {
        return mTotalHeight;
    }

    /**
     * The width of the widest row.
     */
    public int getMinWidth() {
        return mTotalWidth;
    }

    /**
     * Sets the shifted state, which upper-cases the letters shown. The shift key's on flag
     * (caps lock) is not changed. Returns whether the state changed.
     */
    public boolean setShifted(boolean shiftState) {
        if (mShifted == shiftState) {
            return false;
        }
        mShifted = shiftState;
        return true;
    }

    public boolean isShifted() {
        return mShifted;
    }
}
