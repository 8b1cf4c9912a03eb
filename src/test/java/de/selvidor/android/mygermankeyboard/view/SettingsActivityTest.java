/*
 * Drives SettingsActivity under Robolectric by tapping rows of its preference list through
 * clickRow and rowView. It checks the effects through AppSettings, shown dialogs, title colours,
 * the clipboard, toasts and started intents. booleanSettings reads AppSettings' public boolean
 * getters by reflection, so the check-box test can tie each box to exactly one getter.
 * preferencesOf walks the preference tree recursively. The activation test swaps in
 * PickerRecordingShadow and refreshes the assistant through windowFocusChanged after each change
 * to the input-method state. The crash-report test makes Robolectric's log stream append to the
 * file named by robolectric.logging, so the report can contain a line logged just before.
 */
package de.selvidor.android.mygermankeyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import de.selvidor.android.mygermankeyboard.settings.AppSettings;
import de.selvidor.android.mygermankeyboard.view.dictionary.DictionaryEditorActivity;

/** The settings screen, driven through its list rows as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * This is the exact title colour the assistant row must show while the keyboard is not yet the
     * default.
     */
    private static final int WARNING_RED = Color.rgb(200, 20, 20);

    /** Robolectric does not model the system's input-method picker; this records that it was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerRecordingShadow extends ShadowInputMethodManager {
        /**
         * It starts false and is set only when the activity asks for the picker.
         */
        boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    // Every check box on the screen drives exactly one AppSettings getter, and every
    // boolean setting AppSettings reads is driven by one of them.
    @Test
    public void checkBoxesOnTheScreenAreTheSettingsAppSettingsReads() throws Exception {
        // A new AppSettings on the same activity reads back the values the check boxes store.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppSettings settings = new AppSettings(activity);
        Set<String> followed = new HashSet<>();

        for (CheckBoxPreference box : preferencesOf(activity, CheckBoxPreference.class)) {
            // Two taps check both directions, on and off, and leave the box in its starting state
            // for the next box.
            for (int tap = 0; tap < 2; tap++) {
                Map<String, Boolean> before = booleanSettings(settings);
                clickRow(activity, box);
                Map<String, Boolean> after = booleanSettings(settings);
                List<String> changed = new ArrayList<>();
                // The key set is the same before and after, because it comes from the fixed set of
                // getters.
                for (String getter : before.keySet()) {
                    if (!before.get(getter).equals(after.get(getter))) {
                        changed.add(getter);
                    }
                }
                assertEquals(box.getKey() + " should drive one AppSettings getter", 1, changed.size());
                // The getter that changed must now return the box's checked state.
                assertEquals(box.getKey(), box.isChecked(), after.get(changed.get(0)));
                followed.add(changed.get(0));
            }
        }
        // Set equality also fails for any boolean getter that no box ever changed.
        assertEquals("boolean settings AppSettings reads that the screen sets",
                booleanSettings(settings).keySet(), followed);
    }

    // Each key-size choice in the list dialog is a number, and AppSettings returns it.
    @Test
    public void keySizeChosenOnTheScreenIsTheKeySizeAppSettingsReturns() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first list preference on the screen is taken to be the key-size list.
        ListPreference keySize = preferencesOf(activity, ListPreference.class).get(0);
        CharSequence[] values = keySize.getEntryValues();
        assertTrue(values.length > 1);

        // The dialog is opened again for each choice, because choosing closes it.
        for (int choice = 0; choice < values.length; choice++) {
            clickRow(activity, keySize);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            ListView choices = dialog.getListView();
            choices.performItemClick(rowView(choices, choice), choice, choice);
            // Idling runs the posted work, so the dialog is dismissed and the value is stored
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(dialog.isShowing());
            // The entry value, parsed as a double, must equal getKeySize exactly, since the delta
            // is 0.0.
            assertEquals(Double.parseDouble(values[choice].toString()),
                    new AppSettings(activity).getKeySize(), 0.0);
        }
    }

    // The assistant's title and colour follow the status; a click opens the input settings
    // or the input-method picker.
    @Test
    @Config(shadows = PickerRecordingShadow.class)
    public void activationAssistantFollowsTheKeyboardsStatus() {
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        Preference assistant = activity.findPreference("activationAssistantPreference");
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        PickerRecordingShadow imeShadow = Shadow.extract(imm);
        InputMethodInfo keyboard = new InputMethodInfo(activity.getPackageName(),
                "de.selvidor.android.mygermankeyboard.MyGermanKeyboard", "MyGermanKeyboard", null);
        // The id has the form package/.ShortClass, the same string later written as the default
        // input method.
        assertEquals("de.selvidor.android.mygermankeyboard/.MyGermanKeyboard", keyboard.getId());

        // Not enabled: "activate", in red; a click opens the system's input settings.
        controller.windowFocusChanged(true);
        assertRowTitle(activity, assistant, "Tastatur aktivieren", true);
        clickRow(activity, assistant);
        assertOpensInputSettings(activity);
        // In the not-enabled state, the click starts the settings screen and does not show the
        // picker.
        assertFalse(imeShadow.pickerShown);

        // Enabled, not the default: "choose as default", in red; a click shows the picker.
        imeShadow.setInputMethodInfoList(List.of(keyboard));
        imeShadow.setEnabledInputMethodInfoList(List.of(keyboard));
        controller.windowFocusChanged(true);
        assertRowTitle(activity, assistant, "Als Standardtastatur wählen", true);
        clickRow(activity, assistant);
        assertTrue(imeShadow.pickerShown);
        // The picker path starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The default: "set up", in the normal colour; a click opens the input settings again.
        Settings.Secure.putString(activity.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.getId());
        controller.windowFocusChanged(true);
        assertRowTitle(activity, assistant, "Tastatur ist eingerichtet", false);
        clickRow(activity, assistant);
        assertOpensInputSettings(activity);
    }

    // Sound settings, website (clipboard, toast, browser) and dictionary entries.
    @Test
    public void linksOpenSoundSettingsWebsiteAndDictionary() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        clickRow(activity, activity.findPreference("soundSettings"));
        assertEquals(Settings.ACTION_SOUND_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        clickRow(activity, activity.findPreference("websiteLink"));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The click copies the link to the clipboard before it starts the browser intent.
        assertEquals("https://typing-app.example",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link in die Zwischenablage kopiert", ShadowToast.getTextOfLatestToast());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://typing-app.example"), browser.getData());

        clickRow(activity, activity.findPreference("dictionary"));
        // The dictionary row starts the editor through an explicit component.
        assertEquals(new ComponentName(activity, DictionaryEditorActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    // The crash report reads the device log through `logcat` and mails it.
    @Test
    public void crashReportMailsTheDeviceLog() throws Exception {
        // Robolectric writes android.util.Log lines to this file, and the logcat stand-in reads it.
        String deviceLog = System.getProperty("robolectric.logging");
        // Without this property there is no log file, and the test stops here with the message.
        assertNotNull("run through mvn test, which sets robolectric.logging", deviceLog);
        // Each Robolectric sandbox (another graphics mode, other shadows) opens that file anew, with
        // O_TRUNC, and writes at its own offset, so an older sandbox's lines can land mid-file,
        // below logcat's tail. Let this sandbox append at the end, as a device's log does.
        ShadowLog.stream = new PrintStream(new FileOutputStream(deviceLog, true), true);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A random marker keeps the check from matching a line left in the same file by an earlier
        // run.
        String marker = "crash-report-marker-" + UUID.randomUUID();
        // The line is logged before the click, so it is already in the log when the report is
        // gathered.
        Log.e("SettingsActivityTest", marker);

        clickRow(activity, activity.findPreference("sendCrashReport"));

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@typing-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Beschreibung des Fehlers:"));
        // The expected text has the form priority letter, tag, colon and message, matching the
        // lines the log stream writes.
        assertTrue(body, body.contains("E/SettingsActivityTest: " + marker));
    }

    // --- helpers -------------------------------------------------------------------------------

    /** Taps the preference's row in the screen's list, as a user does. */
    private static void clickRow(SettingsActivity activity, Preference preference) {
        ListView list = activity.getListView();
        // The position stays -1 when no row holds the preference, and the assert then names the
        // missing key.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                position = i;
            }
        }
        assertTrue(preference.getKey() + " should be a row on the screen", position >= 0);
        View row = rowView(list, position);
        // The row's adapter id is passed, as a real tap would pass it.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Idling runs whatever the click posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row shown for the position, scrolled into view first. */
    private static View rowView(ListView list, int position) {
        // Scrolling to the position gives the row a child view, and idling lays it out.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child indices count from the first visible row, so position 12 with row 9 first visible
        // is child 3.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " should be shown", row);
        return row;
    }

    private static void assertRowTitle(SettingsActivity activity, Preference preference,
            String title, boolean red) {
        // The check covers both the preference's title and the text actually shown in its row.
        assertEquals(title, preference.getTitle().toString());
        ListView list = activity.getListView();
        int position = 0;
        // The row is found by identity with the preference object.
        while (list.getAdapter().getItem(position) != preference) {
            position++;
        }
        TextView shown = rowView(list, position).findViewById(android.R.id.title);
        assertEquals(title, shown.getText().toString());
        if (red) {
            // A red row must match WARNING_RED exactly, while any other colour passes for the
            // normal case.
            assertEquals(WARNING_RED, shown.getCurrentTextColor());
        } else {
            assertNotEquals(WARNING_RED, shown.getCurrentTextColor());
        }
    }

    private static void assertOpensInputSettings(SettingsActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The input settings are expected as a MAIN intent aimed explicitly at the system
        // settings' language screen.
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.LanguageSettings"),
                intent.getComponent());
    }

    private static <T extends Preference> List<T> preferencesOf(SettingsActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getPreferenceScreen(), type, found);
        // An empty result fails here, so callers may take element 0 safely.
        assertFalse("the screen should have a " + type.getSimpleName(), found.isEmpty());
        return found;
    }

    /**
     * The walk is depth-first: a matching group is added before its own children are searched.
     */
    private static <T extends Preference> void collect(PreferenceGroup group, Class<T> type, List<T> found) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (type.isInstance(preference)) {
                found.add(type.cast(preference));
            }
            if (preference instanceof PreferenceGroup) {
                collect((PreferenceGroup) preference, type, found);
            }
        }
    }

    /** What AppSettings' public boolean getters return now, by getter name. */
    private static Map<String, Boolean> booleanSettings(AppSettings settings) throws Exception {
        // A TreeMap keeps getters sorted by name, and getDeclaredMethods sees only AppSettings'
        // own methods, not inherited ones.
        Map<String, Boolean> values = new TreeMap<>();
        for (Method getter : AppSettings.class.getDeclaredMethods()) {
            if (getter.getReturnType() == boolean.class && getter.getParameterCount() == 0
                    && Modifier.isPublic(getter.getModifiers())) {
                // Reflection returns the boolean boxed, so the cast to Boolean is exact.
                values.put(getter.getName(), (Boolean) getter.invoke(settings));
            }
        }
        return values;
    }
}
