/*
 * Acts as the keyboard's input method service and owns the root service container. onCreate fills
 * the container with the application context, settings and database handler. onInitializeInterface
 * inflates the keyboard and suggestion views and registers them under the interfaces that services
 * use. Each onStartInputView closes any open session, then creates a child scope holding that
 * field's EditorInfo and InputConnection. It resolves a KeyboardSession from that scope, and
 * selection updates and finishing are forwarded to it. Candidates visibility requests are stored
 * and only applied while the input view is shown, then reapplied when the window appears. The
 * callbacks rely on fields set by earlier ones: onCreate before onInitializeInterface, and both
 * before input starts.
 */
package de.selvidor.android.mygermankeyboard;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import de.selvidor.android.keyboardcopy.KeyboardView;
import de.selvidor.android.mygermankeyboard.database.DatabaseHandler;
import de.selvidor.android.mygermankeyboard.injection.ServiceContainer;
import de.selvidor.android.mygermankeyboard.keyboard.KeyboardChanger;
import de.selvidor.android.mygermankeyboard.keyboard.KeyboardFactory;
import de.selvidor.android.mygermankeyboard.keyboard.ShiftAccess;
import de.selvidor.android.mygermankeyboard.keyboard.impl.AccessibilityAccess;
import de.selvidor.android.mygermankeyboard.keyboard.impl.AdvancedKeyboardView;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.SpeechKeyProcessor;
import de.selvidor.android.mygermankeyboard.settings.AppSettings;
import de.selvidor.android.mygermankeyboard.util.BitUtils;
import de.selvidor.android.mygermankeyboard.util.NoOpKeyboardActionListener;
import de.selvidor.android.mygermankeyboard.view.suggestion.SuggestionAccess;
import de.selvidor.android.mygermankeyboard.view.suggestion.SuggestionView;

import java.io.IOException;

/**
 * Input method service of the German keyboard.
 */

public class MyGermanKeyboard extends InputMethodService {

    /**
     * Log tag shared by the service's lifecycle messages.
     */
    public static final String GERMAN_KEYBOARD_TAG = "german-keyboard";

    /**
     * Last requested candidates visibility, kept even when it could not be applied yet.
     */
    private boolean isCandidatesViewShown;

    /**
     * Session of the current input field; null before the first field and after it has been
     * finished.
     */
    private KeyboardSession keyboardSession;

    private AdvancedKeyboardView advancedKeyboardView;
    private SuggestionView suggestionView;

    private ServiceContainer serviceContainer;

    private AppSettings appSettings;

    private DatabaseHandler databaseHandler;

    private SpeechKeyProcessor speechKeyProcessor;

    /**
     * Replaces the session directly, without calling onFinishInput on the one it replaces.
     */
    public void injectKeyboardSession(KeyboardSession keyboardSession) {
        this.keyboardSession = keyboardSession;
    }

    @Override
    public void onCreate() {
        Log.d(GERMAN_KEYBOARD_TAG, "onCreate");
        super.onCreate();

        serviceContainer = new ServiceContainer();

        // The container registers itself, so services resolved from it can ask for the container.
        serviceContainer.put(serviceContainer);
        serviceContainer.put(Context.class, getApplicationContext());

        // Resolved once in the root container, so they outlive individual input sessions; the
        // database handler is closed in onDestroy.
        appSettings = serviceContainer.getOrCreate(AppSettings.class);
        databaseHandler = serviceContainer.getOrCreate(DatabaseHandler.class);
    }

    @Override
    public void onInitializeInterface() {
        Log.d(GERMAN_KEYBOARD_TAG, "onInitializeInterface");
        super.onInitializeInterface();

        {
            // Created in the root container before any session scope exists.
            KeyboardFactory keyboardFactory = serviceContainer.getOrCreate(KeyboardFactory.class);
            serviceContainer.put(keyboardFactory);
        }
        {
            LayoutInflater layoutInflater = getLayoutInflater();

            // Inflated with a null parent because the framework attaches it when onCreateInputView
            // returns it.
            AdvancedKeyboardView keyboardView = (AdvancedKeyboardView) layoutInflater.inflate(R.layout.advkeyboardview, null);
            keyboardView.injectAppSettings(appSettings);
            // Until a session installs its processor chain, key presses go to a no-op listener.
            keyboardView.setOnKeyboardActionListener(new NoOpKeyboardActionListener());

            // access-rights for services:
            serviceContainer.put(ShiftAccess.class, keyboardView);
            // One view instance is registered under four types, so each service sees only the
            // interface it asks for.
            serviceContainer.put(AccessibilityAccess.class, keyboardView);
            serviceContainer.put(KeyboardChanger.class, keyboardView);
            serviceContainer.put(KeyboardView.class, keyboardView);

            this.advancedKeyboardView = keyboardView;
        }
        {
            LayoutInflater layoutInflater = getLayoutInflater();
            SuggestionView suggestionView = (SuggestionView) layoutInflater.inflate(R.layout.suggestionview, null);
            // The suggestion view receives this service, and sessions reach it through
            // SuggestionAccess to toggle visibility.
            suggestionView.injectInputMethodService(this);
            serviceContainer.put(SuggestionAccess.class, suggestionView);
            this.suggestionView = suggestionView;
        }
        {   // bound to the input connection in onBindInput:
            // Lives in the root container rather than a session scope, so one instance is reused
            // across fields.
            SpeechKeyProcessor speechKeyProcessor = serviceContainer.getOrCreate(SpeechKeyProcessor.class);
            this.speechKeyProcessor = speechKeyProcessor;
        }
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        // Fullscreen is used only when the framework would choose it and the landscape textbox
        // setting is not disabled.
        boolean isLandscapeTextboxEnabled = !appSettings.isLandscapeTextboxDisabled();

        return super.onEvaluateFullscreenMode() && isLandscapeTextboxEnabled;
    }

    @Override
    public void onBindInput() {
        Log.d(GERMAN_KEYBOARD_TAG, "onBindInput");
        super.onBindInput();

        // The connection current at bind time is handed over before the processor's own
        // onBindInput runs.
        speechKeyProcessor.injectInputConnection( getCurrentInputConnection() );
        speechKeyProcessor.onBindInput();
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        Log.d(GERMAN_KEYBOARD_TAG, "onStartInputView");
        super.onStartInputView(attribute, restarting);

        // Closes a session left open, so a restart without an intervening onFinishInput does not
        // leave two chains active.
        closeLastKeyboardSessionIfNotClosed();

        // Without a connection no session is created, and the view keeps the no-op listener set
        // when the previous session closed.
        if ( getCurrentInputConnection() != null ) {
            // Each field gets its own scope, so EditorInfo and InputConnection are visible only to
            // that session's services.
            ServiceContainer sessionServiceContainer = serviceContainer.createNewScope();
            sessionServiceContainer.put(sessionServiceContainer);
            sessionServiceContainer.put(EditorInfo.class, attribute);
            sessionServiceContainer.put(InputConnection.class, getCurrentInputConnection());

            this.keyboardSession = sessionServiceContainer.getOrCreate(KeyboardSession.class);

            this.keyboardSession.onStartInputView(restarting);
        }

        // Static handle used by tests; it is cleared again in onFinishInputView.
        testingKeyboardView = advancedKeyboardView; // for testing
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        Log.d(GERMAN_KEYBOARD_TAG, "onFinishInputView");
        super.onFinishInputView(finishingInput);

        testingKeyboardView = null; // for testing
    }

    /**
     * Safe to call repeatedly: the null check and reset make the second call do nothing.
     */
    private void closeLastKeyboardSessionIfNotClosed() {
        if ( this.keyboardSession != null ) {
            this.keyboardSession.onFinishInput();
            this.keyboardSession = null;
        }
    }

    @Override
    public View onCreateInputView() {
        return advancedKeyboardView;
    }

    @Override
    public View onCreateCandidatesView() {
        return suggestionView;
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        // Calls the superclass directly to skip this class's override, which would only apply the
        // state when the input view is shown.
        super.setCandidatesViewShown(isCandidatesViewShown); // apply the saved state
        // The framework hands the candidates' visibility on to the area that holds them only when
        // the extract view's visibility changes, so hiding and showing it applies the state there.
        setExtractViewShown(false);
        setExtractViewShown(true);
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);

        // Outside fullscreen, the content top is moved to the visible top, so the application is
        // laid out above everything visible in the keyboard window rather than at the framework's
        // default content boundary.
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);

        // No session exists between fields or when no input connection was available.
        if (this.keyboardSession != null) {
            this.keyboardSession.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }

    @Override
    public void onFinishInput() {
        Log.d(MyGermanKeyboard.GERMAN_KEYBOARD_TAG, "onFinishInput");
        super.onFinishInput();

        closeLastKeyboardSessionIfNotClosed();
    }

    @Override
    public void onDestroy() {
        // The database handler created in onCreate is closed before the superclass tears the
        // service down.
        databaseHandler.close();
        super.onDestroy();
    }

    @Override
    public void setCandidatesViewShown(boolean shown) {
        // Always saved, so onWindowShown can reapply it once the window appears.
        this.isCandidatesViewShown = shown; // save for later

        // The request reaches the framework only while the input view is shown; otherwise it waits
        // in isCandidatesViewShown.
        if ( this.isInputViewShown() ) {
            super.setCandidatesViewShown(shown);
        }
    }



    public static KeyboardView testingKeyboardView;


    /**
     * Starts a logcat process that writes timestamped output to a file on external storage; a
     * failure to start it is only printed.
     */
    protected void startFileLogging(){

        String cmd = "logcat -v time -f " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/keyboard.log";
        try {
            Runtime.getRuntime().exec(cmd);
        } catch( IOException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Debug dump of an editor's attributes: the raw fields, the input class and multiline flags,
     * and selected IME flags. It also prints bit strings of the IME action constants for
     * comparison with imeOptions.
     */
    protected void printInputInfos(EditorInfo info) {
        final String TAG = "tag";
        Log.d(TAG, "--- onStartInputView ---");
        Log.d(TAG, "inputType: " + info.inputType);
        Log.d(TAG, "actionId: " + info.actionId);
        Log.d(TAG, "actionLabel: " + info.actionLabel);
        Log.d(TAG, "imeOptions: " + info.imeOptions);
        Log.d(TAG, "info.fieldName: " + info.fieldName);
        Log.d(TAG, "info.packageName: " + info.packageName);
        Log.d(TAG, "info.privateImeOptions: " + info.privateImeOptions);

        Log.d(TAG, "text: " + BitUtils.check(info.inputType, InputType.TYPE_MASK_CLASS, InputType.TYPE_CLASS_TEXT));
        Log.d(TAG, "datetime: " + BitUtils.check(info.inputType, InputType.TYPE_MASK_CLASS, InputType.TYPE_CLASS_DATETIME));
        Log.d(TAG, "number: " + BitUtils.check(info.inputType, InputType.TYPE_MASK_CLASS, InputType.TYPE_CLASS_NUMBER));
        Log.d(TAG, "phone: " + BitUtils.check(info.inputType, InputType.TYPE_MASK_CLASS, InputType.TYPE_CLASS_PHONE));

        Log.d(TAG, "text.multiline: " + BitUtils.check(info.inputType, InputType.TYPE_TEXT_FLAG_MULTI_LINE)); // linebreaks
        Log.d(TAG, "text.IME multi: " + BitUtils.check(info.inputType, InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE)); // linebreaks inside keyboard (no override of enter-button)

        Log.d(TAG, "NO_ACCESSORY: " + BitUtils.check(info.imeOptions, EditorInfo.IME_FLAG_NO_ACCESSORY_ACTION));
        Log.d(TAG, "NO_ENTER: " + BitUtils.check(info.imeOptions, EditorInfo.IME_FLAG_NO_ENTER_ACTION));
        Log.d(TAG, "NO_EXTRACT_UI: " + BitUtils.check(info.imeOptions, EditorInfo.IME_FLAG_NO_EXTRACT_UI));

        Log.d(TAG, "imeOptions: " + BitUtils.toBitString(info.imeOptions));
        Log.d(TAG, "IME Unspec: " + BitUtils.toBitString( EditorInfo.IME_NULL));
        Log.d(TAG, "IME None:   " + BitUtils.toBitString( EditorInfo.IME_ACTION_NONE));
        Log.d(TAG, "IME Go:     " + BitUtils.toBitString( EditorInfo.IME_ACTION_GO));
        Log.d(TAG, "IME Search: " + BitUtils.toBitString( EditorInfo.IME_ACTION_SEARCH));
        Log.d(TAG, "IME Send:   " + BitUtils.toBitString( EditorInfo.IME_ACTION_SEND));
        Log.d(TAG, "IME Next:   " + BitUtils.toBitString( EditorInfo.IME_ACTION_NEXT));
        Log.d(TAG, "IME Done:   " + BitUtils.toBitString( EditorInfo.IME_ACTION_DONE));
        Log.d(TAG, "IME Mask:   " + BitUtils.toBitString( EditorInfo.IME_MASK_ACTION));
        Log.d(TAG, "IME NO_EXT: " + BitUtils.toBitString( EditorInfo.IME_FLAG_NO_EXTRACT_UI));
        Log.d(TAG, "IME NO_ACC: " + BitUtils.toBitString( EditorInfo.IME_FLAG_NO_ACCESSORY_ACTION));
        Log.d(TAG, "IME NO_ENT: " + BitUtils.toBitString( EditorInfo.IME_FLAG_NO_ENTER_ACTION));
    }

}
