/*
 * Starts the keyboard service through ImeHost on the test screen's fields and checks, by tapping
 * keys and reading the fields' text, the layout chosen per field. It also checks shift and caps
 * lock, auto-capitalisation, special and arrow keys, layout switching, month keys, the umlaut mini
 * keyboard, suggestions, speech input and key size. Preferences are written before the start that
 * must see them. Native graphics mode gives the drawn bitmap real pixels for the caps lock colour
 * check.
 */
package de.selvidor.android.mygermankeyboard;

import static android.os.Looper.getMainLooper;
import static de.selvidor.android.mygermankeyboard.ImeHost.layout;
import static de.selvidor.android.mygermankeyboard.ImeHost.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import de.selvidor.android.keyboardcopy.Keyboard;
import de.selvidor.android.keyboardcopy.KeyboardView;
import de.selvidor.android.mygermankeyboard.database.DatabaseHandler;
import de.selvidor.android.mygermankeyboard.database.DictionaryAccess;
import de.selvidor.android.mygermankeyboard.keyboard.impl.AdvancedKeyboard;
import de.selvidor.android.mygermankeyboard.view.SettingsActivity;
import de.selvidor.android.mygermankeyboard.view.suggestion.SuggestionView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The keyboard service started as Android starts it, on the fields of the test screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGermanKeyboardTest {

    @Test
    public void startingInputShowsTheLayoutForTheField() {
        ImeHost host = new ImeHost();
        host.start("text");
        assertEquals(layout(R.xml.qwertz), host.shownLayout());
        host.start("month_edittext");
        assertEquals(layout(R.xml.months), host.shownLayout());
        // Written after the host was built, yet the next start already uses it.
        setting("separateUmlaute", true);
        host.start("textCapWords");
        assertEquals(layout(R.xml.qwertzumlaute), host.shownLayout());
    }

    @Test
    public void aTapTypesTheKeyWithPreviewAndFeedback() {
        ImeHost host = new ImeHost();
        EditText edit = host.start("text");
        // Only the press is sent at first, so preview and haptic feedback are checked while the
        // key is held, before it types.
        ImeHost.touch(host.view(), host.key('q'), MotionEvent.ACTION_DOWN);
        TextView preview = host.viewField("mPreviewText");
        PopupWindow previewPopup = host.viewField("mPreviewPopup");
        assertTrue(previewPopup.isShowing());
        assertEquals("q", preview.getText().toString());
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(host.view()).lastHapticFeedbackPerformed());
        ImeHost.touch(host.view(), host.key('q'), MotionEvent.ACTION_UP);
        shadowOf(getMainLooper()).idle();
        assertEquals("q", edit.getText().toString());
    }

    @Test
    public void previewAndHapticFeedbackFollowTheirSettings() {
        // Written before the host, so the very first keyboard set on the view reads them.
        setting("disableKeyPreview", true);
        setting("disableHapticFeedback", true);
        ImeHost host = new ImeHost();
        EditText edit = host.start("text");
        ImeHost.touch(host.view(), host.key('q'), MotionEvent.ACTION_DOWN);
        PopupWindow previewPopup = host.viewField("mPreviewPopup");
        assertFalse(previewPopup.isShowing());
        // With the setting on, performHapticFeedback returns before reaching the view, so the
        // shadow never records the constant; typing still works below.
        assertNotEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(host.view()).lastHapticFeedbackPerformed());
        ImeHost.touch(host.view(), host.key('q'), MotionEvent.ACTION_UP);
        shadowOf(getMainLooper()).idle();
        assertEquals("q", edit.getText().toString());
    }

    @Test
    public void shiftShiftsOneLetterAndADoubleTapLocksCaps() throws InterruptedException {
        // The layout of this setting has the key with code 223, which types "SS" when shifted.
        setting("separateUmlaute", true);
        ImeHost host = new ImeHost();
        EditText edit = host.start("text");
        host.tap(-1);
        assertTrue(host.view().isShifted());
        // Shift covers only the next key: the 223 key comes out as "SS" and the a after it is
        // lower case.
        host.tap(223, 'a');
        assertEquals("SSa", edit.getText().toString());
        // The shift key's colour before locking, kept to compare after the double tap.
        int unlocked = host.drawnColour(host.key(-1));
        // Two shift taps in a row lock caps: the key's on flag is set and the key is drawn in
        // another colour.
        host.tap(-1, -1);
        assertTrue(host.key(-1).on);
        assertNotEquals(unlocked, host.drawnColour(host.key(-1)));
        // Under caps lock, shift stays on after each letter, so both letters come out upper case.
        host.tap('b', 'c');
        assertEquals("SSaBC", edit.getText().toString());
        assertTrue(host.view().isShifted());
        // A single tap after the double tap ends shift and caps lock together.
        Thread.sleep(450);
        host.tap(-1, 'd');
        assertFalse(host.key(-1).on);
        assertEquals("SSaBCd", edit.getText().toString());
    }

    @Test
    public void autoCapitalizationShiftsAtTheStartAndAfterASentence() {
        setting("autoCapitalization", true);
        ImeHost host = new ImeHost();
        EditText edit = host.start("textMultiLine");
        assertTrue(host.view().isShifted());
        // In "Hi x. D", the h at the start and the d after ". " come out upper case, but the x
        // after a plain space does not.
        host.tap('h', 'i', ' ', 'x', '.', ' ', 'd');
        assertEquals("Hi x. D", edit.getText().toString());
        // "?" and its space on symbols1: the shift they set survives the switch back to the letters.
        host.tap(-12, '?', ' ', -11, 'e', 'f');
        assertEquals("Hi x. D? Ef", edit.getText().toString());
    }

    @Test
    public void specialKeysDeleteTabEnterAndOpenTheSettings() {
        ImeHost host = new ImeHost();
        EditText edit = host.start("text");
        List<Integer> actions = new ArrayList<>();
        // Counts editor actions, so that enter on a single-line field can be checked.
        edit.setOnEditorActionListener((view, actionId, event) -> actions.add(actionId));
        List<Integer> keys = new ArrayList<>();
        // Records the key code and returns false, so the field still handles the key.
        edit.setOnKeyListener((view, keyCode, event) -> keys.add(keyCode) && false);
        host.tap('a', 'b', -5);
        assertEquals("a", edit.getText().toString());
        // On this single-line field, enter runs exactly one editor action.
        host.tap(-10);
        assertEquals(1, actions.size());
        // -12 then -13 reach symbols2, where -36 arrives at the field as a tab key event.
        host.tap(-12, -13, -36);
        assertTrue(keys.contains(KeyEvent.KEYCODE_TAB));
        // Back on the letters, -20 starts the settings screen, which Robolectric records as the
        // next started activity.
        host.tap(-11, -20);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void enterFollowsTheImeOptions() {
        ImeHost host = new ImeHost();
        EditText multiLine = host.field("textMultiLine");
        List<Integer> keys = new ArrayList<>();
        multiLine.setOnKeyListener((view, keyCode, event) -> keys.add(keyCode) && false);
        host.start("textMultiLine");
        // With the field's default options, enter on a multi-line field arrives as an enter key
        // event.
        host.tap(-10);
        assertTrue(keys.contains(KeyEvent.KEYCODE_ENTER));
        // With the send action and no enter action, a new line is committed, not a key sent.
        keys.clear();
        multiLine.setText("");
        // The new option reaches the service only through the EditorInfo that the next start
        // builds, hence the restart.
        multiLine.setImeOptions(EditorInfo.IME_ACTION_SEND);
        host.start("textMultiLine");
        host.tap(-10);
        assertEquals("\n", multiLine.getText().toString());
        assertTrue(keys.isEmpty());
    }

    @Test
    public void arrowKeysMoveTheCursorAndJumpWords() {
        ImeHost host = new ImeHost();
        EditText edit = host.start("text");
        // Types "ab cd", leaving the cursor at 5, then opens symbols2, where the cursor keys
        // tapped below are.
        host.tap('a', 'b', ' ', 'c', 'd', -12, -13);
        // -30 moves from 5 to 3, the start of "cd". -31 then goes one place back to 2, and -35
        // goes to the end at 5.
        host.tap(-30);
        assertEquals(3, edit.getSelectionStart());
        host.tap(-31);
        assertEquals(2, edit.getSelectionStart());
        host.tap(-35);
        assertEquals(5, edit.getSelectionStart());
        // These four keys together bring the cursor back to 5.
        host.tap(-31, -32, -33, -34);
        assertEquals(5, edit.getSelectionStart());
    }

    @Test
    public void everyLayoutIsReachableThroughItsKey() {
        // Each pair is a switch key's code and the layout that tapping it must show.
        int[][] layouts = {{-11, R.xml.qwertz}, {-12, R.xml.symbols1}, {-13, R.xml.symbols2},
                {-14, R.xml.phone1}, {-15, R.xml.phone2}, {-16, R.xml.number1}, {-17, R.xml.number2}};
        ImeHost host = new ImeHost();
        host.start("text");
        Set<Integer> reached = new HashSet<>();
        for (int[] from : layouts) {
            for (int[] to : layouts) {
                // Each source layout is set straight on the view, bypassing the service, before
                // each check.
                host.view().setKeyboard(new AdvancedKeyboard(RuntimeEnvironment.getApplication(), from[1]));
                // Only a target whose code text appears in the source layout's string is tapped.
                if (host.shownLayout().contains(to[0] + "")) {
                    host.tap(to[0]);
                    assertEquals(layout(to[1]), host.shownLayout());
                    reached.add(to[0]);
                }
            }
        }
        // Each of the seven codes must have been tapped successfully at least once.
        assertEquals(layouts.length, reached.size());
    }

    @Test
    public void monthKeysTypeTheMonths() {
        ImeHost host = new ImeHost();
        EditText edit = host.start("month_edittext");
        // The key is found by its label "Jan" and types the output text "Januar".
        ImeHost.tap(host.view(), host.key("Jan"));
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(host.view()).lastHapticFeedbackPerformed());
        ImeHost.tap(host.view(), host.key("Dez"));
        assertEquals("JanuarDezember", edit.getText().toString());
    }

    @Test
    public void aLongPressOpensTheMiniKeyboardForUmlauts() {
        ImeHost host = new ImeHost();
        EditText edit = host.start("text");
        ImeHost.touch(host.view(), host.key('a'), MotionEvent.ACTION_DOWN);
        // Advancing the looper clock past the long-press timeout lets the long press fire while
        // the key is still held.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        ImeHost.touch(host.view(), host.key('a'), MotionEvent.ACTION_UP);
        PopupWindow popup = host.viewField("mPopupKeyboard");
        assertTrue(popup.isShowing());
        KeyboardView miniKeyboard = popup.getContentView().findViewById(de.selvidor.android.keyboardcopy.R.id.keyboardView);
        for (Keyboard.Key key : miniKeyboard.getKeyboard().getKeys()) {
            // Only the key whose first code is ä is tapped; it types the letter and closes the
            // popup.
            if (key.codes[0] == 'ä') {
                ImeHost.tap(miniKeyboard, key);
            }
        }
        assertEquals("ä", edit.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void autoCompleteSuggestsDictionaryWordsAndLearnsTheChosenOne() throws InterruptedException {
        // Filled before the service starts, so the suggestions can draw on these three words.
        DictionaryAccess dictionary = new DictionaryAccess(new DatabaseHandler(RuntimeEnvironment.getApplication()));
        dictionary.onWordWritten("haus");
        dictionary.onWordWritten("hallo");
        dictionary.onWordWritten("baum");
        setting("autoWordCompletion", true);
        ImeHost host = new ImeHost();
        host.start("text");
        SuggestionView strip = ReflectionHelpers.getField(host.ime, "suggestionView");
        // On the plain text field, the strip's parent is not shown.
        assertNotEquals(View.VISIBLE, ((View) strip.getParent()).getVisibility());
        assertFalse(strip.isShown());

        EditText edit = host.start("textMultiLine");
        assertEquals(View.VISIBLE, ((View) strip.getParent()).getVisibility());
        // The delete after "hau" leaves "ha", still composing from position 0.
        host.tap('h', 'a', 'u', -5);
        assertEquals("ha", edit.getText().toString());
        assertEquals(0, BaseInputConnection.getComposingSpanStart(edit.getText()));
        // Only words starting with "ha" are expected, so baum is not among them.
        awaitSuggestions(strip, "haus", "hallo");
        assertTrue(strip.isShown());
        // Choosing a suggestion replaces the composing "ha" with the word and ends composing, so
        // the span start becomes -1.
        findSuggestion(strip, "haus").performClick();
        assertEquals("haus", edit.getText().toString());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(edit.getText()));
        // Afterwards haus ranks first for "ha", ahead of hallo, which had been written just as
        // often before.
        assertEquals("haus", dictionary.resolveWordsStartingWith("ha").get(0));
    }

    private static void awaitSuggestions(SuggestionView strip, String... words) throws InterruptedException {
        // The resolver queries the dictionary on its own thread after a delay of the looper clock.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
            TableRow row = (TableRow) strip.getChildAt(0);
            Set<String> shown = new HashSet<>();
            // Children from index 1 on hold the words. The set comparison ignores their order but
            // needs exactly these words.
            for (int j = 1; j < row.getChildCount(); j++) {
                shown.add(((TextView) row.getChildAt(j)).getText().toString());
            }
            if (shown.equals(new HashSet<>(Arrays.asList(words)))) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("suggestions not shown: " + Arrays.toString(words));
    }

    private static TextView findSuggestion(SuggestionView strip, String word) {
        TableRow row = (TableRow) strip.getChildAt(0);
        // Returns null when no label matches, so the caller's click then fails.
        for (int i = 1; i < row.getChildCount(); i++) {
            TextView label = (TextView) row.getChildAt(i);
            if (word.contentEquals(label.getText())) {
                return label;
            }
        }
        return null;
    }

    @Test
    public void speechInputCommitsTheRecognisedTextAtTheNextBind() throws PendingIntent.CanceledException {
        ImeHost host = new ImeHost();
        EditText edit = host.start("text");
        PendingIntent result = startRecognition(host);
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hallo welt", "hallo weit")));
        result.send(RuntimeEnvironment.getApplication(), 0, spoken);
        shadowOf(getMainLooper()).idle();
        // The recognised text appears only after this new bind and start.
        host.start("text");
        assertEquals("hallo welt", edit.getText().toString());
    }

    @Test
    public void anAbortedRecognitionCommitsNothing() throws PendingIntent.CanceledException {
        ImeHost host = new ImeHost();
        EditText edit = host.start("text");
        PendingIntent result = startRecognition(host);
        // A result without EXTRA_RESULTS, as after an aborted recognition.
        result.send(RuntimeEnvironment.getApplication(), 0, new Intent());
        shadowOf(getMainLooper()).idle();
        host.start("text");
        assertEquals("", edit.getText().toString());
    }

    /** Taps the speech key and returns the result PendingIntent the recogniser is started with. */
    private static PendingIntent startRecognition(ImeHost host) {
        host.tap(-37);
        // The speech key starts the recogniser as an activity, which Robolectric records instead
        // of running.
        Intent recognise = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
        return recognise.getParcelableExtra(RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT);
    }

    @Test
    public void speechInputWithoutRecogniserShowsAnErrorDialog() {
        ImeHost host = new ImeHost();
        host.start("text");
        // Makes Robolectric's startActivity fail for intents that no activity resolves, as on a
        // device without a recogniser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        host.tap(-37);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.speech_recognition_error_dialog_title),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void keySizeScalesTheHeightAndTheLandscapeSettingEndsFullscreen() {
        // Landscape, where fullscreen mode is evaluated as on until the setting below is turned
        // on.
        RuntimeEnvironment.setQualifiers("+land");
        // Key size is stored as a string, here the factor 1.5.
        setting("keySize", "1.5");
        ImeHost host = new ImeHost();
        host.start("text");
        assertTrue(host.ime.onEvaluateFullscreenMode());
        setting("disableLandscapeTextbox", true);
        host.start("text");
        assertFalse(host.ime.onEvaluateFullscreenMode());
        // The height of the unscaled qwertz layout, which the shown one must reach times the
        // factor.
        int height = new Keyboard(RuntimeEnvironment.getApplication(), R.xml.qwertz).getHeight();
        host.view().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int padding = host.view().getPaddingTop() + host.view().getPaddingBottom();
        // The padding is taken out, and 3 px of tolerance allow for rounding; a layout 600 px high
        // must measure 900.
        assertEquals(Math.round(height * 1.5), host.view().getMeasuredHeight() - padding, 3);
    }
}
