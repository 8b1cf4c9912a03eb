/*
 * Drives the keyboard service through its InputMethod interface the way the framework would. The
 * constructor creates the service and attaches a token. start binds a focused field's
 * InputConnection, starts and shows input, and then idles the main looper. The other helpers find
 * fields and keys, touch a key's centre, read private view fields or pixels, and turn a keyboard
 * into a string of codes and labels so that layouts can be compared.
 */
package de.selvidor.android.mygermankeyboard;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import de.selvidor.android.keyboardcopy.Keyboard;
import de.selvidor.android.keyboardcopy.KeyboardView;
import de.selvidor.android.mygermankeyboard.view.TestActivity;

import java.util.ArrayList;

/**
 * Plays Android's part for the tests: creates the keyboard service, binds it to a field of the
 * test screen and shows its input view, as the input-method framework does.
 */
public class ImeHost {

    /** The test screen, with window focus as the window of a focused field has. */
    public final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().windowFocusChanged(true).get();
    public final MyGermanKeyboard ime;
    private final InputMethod inputMethod;
    private boolean bound;

    public ImeHost() {
        // Clears the static view an earlier test's service may have left, so view() does not
        // return a stale one.
        MyGermanKeyboard.testingKeyboardView = null;
        ime = Robolectric.setupService(MyGermanKeyboard.class);
        inputMethod = ime.onCreateInputMethodInterface();
        // Robolectric cannot attach a window context to a display area; the host does it here.
        Object controller = ReflectionHelpers.getField(ime, "mController");
        ReflectionHelpers.setField(controller, "mAttachedToDisplayArea", ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(ImeHost.class.getClassLoader(), "android.window.WindowContextController$AttachStatus"),
                "STATUS_ATTACHED"));
        // Attached once, before any bind or start-input call, in the framework's order.
        inputMethod.attachToken(new Binder());
    }

    /**
     * Booleans are stored as booleans and every other value is cast to String, as keySize "1.5"
     * is. commit writes at once, so a start that follows sees the value.
     */
    public static void setting(String key, Object value) {
        Context context = RuntimeEnvironment.getApplication();
        if (value instanceof Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, (String) value).commit();
        }
    }

    /** The test screen's field with the given label. */
    public EditText field(String label) {
        ArrayList<View> found = new ArrayList<>();
        // The search matches content descriptions that contain the label, ignoring case, so "text"
        // also finds "textMultiLine"; the loop below keeps only the exact match.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (label.contentEquals(view.getContentDescription())) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no field " + label);
    }

    /** Focuses the field and starts the keyboard on it; a field started before is unbound first. */
    public EditText start(String label) {
        EditText edit = field(label);
        edit.requestFocus();
        EditorInfo editorInfo = new EditorInfo();
        // The field fills editorInfo with its input type and IME options, which startInput then
        // hands to the service.
        InputConnection inputConnection = edit.onCreateInputConnection(editorInfo);
        rebind(inputConnection);
        inputMethod.startInput(inputConnection, editorInfo);
        inputMethod.showSoftInput(0, null);
        // Runs the work the calls above posted to the main looper, so the input view is in place
        // when start returns.
        shadowOf(getMainLooper()).idle();
        return edit;
    }

    public void rebind(InputConnection inputConnection) {
        // The first call has nothing to unbind; each later call unbinds the previous field, so one
        // binding is active.
        if (bound) {
            inputMethod.unbindInput();
        }
        inputMethod.bindInput(new InputBinding(inputConnection, new Binder(), Process.myUid(), Process.myPid()));
        bound = true;
    }

    public KeyboardView view() {
        return MyGermanKeyboard.testingKeyboardView;
    }

    /** A private field of the keyboard view, as the view itself holds it. */
    @SuppressWarnings("unchecked")
    public <T> T viewField(String name) {
        try {
            // Looked up on KeyboardView itself, because getDeclaredField does not search
            // superclasses. A wrong T fails with a ClassCastException at the caller's assignment.
            java.lang.reflect.Field field = KeyboardView.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(view());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public Keyboard.Key key(int code) {
        for (Keyboard.Key key : view().getKeyboard().getKeys()) {
            // Only a key's first code is compared, and the first matching key in layout order
            // wins.
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }

    public Keyboard.Key key(String label) {
        for (Keyboard.Key key : view().getKeyboard().getKeys()) {
            if (key.label != null && label.contentEquals(key.label)) {
                return key;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** The colour the view draws at the top left of the key's background. */
    public int drawnColour(Keyboard.Key key) {
        View view = view();
        // Width at most 1000 px with the height left open, so the view takes its keyboard's own
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A fifth of the key's size in from its top-left corner lands inside the background, away
        // from the label in the middle. For a key at x 10 and width 50 with no padding, the pixel
        // column is 20.
        return bitmap.getPixel(view.getPaddingLeft() + key.x + key.width / 5, view.getPaddingTop() + key.y + key.height / 5);
    }

    public static void touch(View view, Keyboard.Key key, int action) {
        long now = SystemClock.uptimeMillis();
        // Key coordinates are relative to the padded content, so the padding is added to hit the
        // key's centre.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                view.getPaddingLeft() + key.x + key.width / 2f, view.getPaddingTop() + key.y + key.height / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, Keyboard.Key key) {
        // No looper time passes between down and up, so a long press never fires.
        touch(view, key, MotionEvent.ACTION_DOWN);
        touch(view, key, MotionEvent.ACTION_UP);
        shadowOf(getMainLooper()).idle();
    }

    public void tap(int... codes) {
        // Each key is looked up on the keyboard shown at that moment, so after a layout-switching
        // code the later codes refer to the new layout. A char such as 'q' arrives as its code
        // 113.
        for (int code : codes) {
            tap(view(), key(code));
        }
    }

    /** The key codes of the shown keyboard, to tell which layout it is. */
    public static String codes(Keyboard keyboard) {
        StringBuilder codes = new StringBuilder();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Each key adds its first code, its label and a space, as "113q " for the q key; a key
            // without a label shows "null".
            codes.append(key.codes[0]).append(key.label).append(' ');
        }
        return codes.toString();
    }

    public String shownLayout() {
        return codes(view().getKeyboard());
    }

    public static String layout(int xmlLayoutResId) {
        return codes(new Keyboard(RuntimeEnvironment.getApplication(), xmlLayoutResId));
    }
}
