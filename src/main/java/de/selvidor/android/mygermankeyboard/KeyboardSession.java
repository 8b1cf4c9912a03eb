/*
 * Configures the keyboard for one input field. On start it checks the editor's input type and the
 * app settings to decide whether word completion and auto-capitalization apply. It then shows or
 * hides the suggestion view, registers the matching auto-shift strategy in the service container
 * and builds a key processor chain. On a fresh start it also picks a layout from the editor info.
 * The chain's head becomes the keyboard's action listener and receives selection updates until
 * onFinishInput swaps in a no-op listener. onStartInputView must run first, because
 * firstKeyProcessor stays null until the chain is built.
 */
package de.selvidor.android.mygermankeyboard;

import android.view.inputmethod.EditorInfo;

import de.selvidor.android.keyboardcopy.Keyboard;
import de.selvidor.android.mygermankeyboard.injection.ServiceContainer;
import de.selvidor.android.mygermankeyboard.keyboard.KeyboardChanger;
import de.selvidor.android.mygermankeyboard.keyboard.KeyboardFactory;
import de.selvidor.android.mygermankeyboard.keyprocessor.KeyProcessor;
import de.selvidor.android.mygermankeyboard.keyprocessor.KeyProcessorChainBuilder;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.AutoShiftStrategy;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.impl.AutoCapitalizationShiftStrategy;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.impl.SwitchToLowerCaseStrategy;
import de.selvidor.android.mygermankeyboard.settings.AppSettings;
import de.selvidor.android.mygermankeyboard.util.EditorInfoUtils;
import de.selvidor.android.mygermankeyboard.util.NoOpKeyboardActionListener;
import de.selvidor.android.mygermankeyboard.view.suggestion.SuggestionAccess;

public class KeyboardSession {

    private final ServiceContainer serviceContainer;

    private final EditorInfo editorInfo;

    private final AppSettings appSettings;

    private final KeyboardChanger keyboardChanger;

    private final KeyboardFactory keyboardFactory;

    private final SuggestionAccess suggestionAccess;

    private final KeyProcessorChainBuilder keyProcessorChainBuilder;

    /**
     * Head of the processor chain, set by createKeyProcessorChain; onUpdateSelection and
     * onFinishInput dereference it without a null check.
     */
    private KeyProcessor firstKeyProcessor = null;


    public KeyboardSession(ServiceContainer serviceContainer,
                           EditorInfo editorInfo,
                           AppSettings appSettings,
                           KeyboardChanger keyboardChanger,
                           KeyboardFactory keyboardFactory,
                           SuggestionAccess suggestionAccess,
                           KeyProcessorChainBuilder keyProcessorChainBuilder) {
        this.serviceContainer = serviceContainer;
        this.editorInfo = editorInfo;
        this.appSettings = appSettings;
        this.keyboardChanger = keyboardChanger;
        this.keyboardFactory = keyboardFactory;
        this.suggestionAccess = suggestionAccess;
        this.keyProcessorChainBuilder = keyProcessorChainBuilder;
    }

    /**
     * Exactly one text processor is appended, chosen by the same test that shows the suggestion
     * view, so completion handling and the visible suggestion bar always agree. The remaining
     * processors are appended in a fixed order after it, and the built result is the head the view
     * later dispatches to.
     */
    private void createKeyProcessorChain() {
        if (isAutoWordCompletionActivated()) {
            keyProcessorChainBuilder.appendAutoCompleteKeyProcessor();
        } else {
            keyProcessorChainBuilder.appendAlphaNumericKeyProcessor();
        }
        keyProcessorChainBuilder.appendShiftKeyProcessor();
        keyProcessorChainBuilder.appendSpecialKeyProcessor();
        keyProcessorChainBuilder.appendArrowKeyProcessor();
        keyProcessorChainBuilder.appendSwitchLayoutKeyProcessor();
        keyProcessorChainBuilder.appendSpeechKeyProcessor();
        this.firstKeyProcessor = keyProcessorChainBuilder.build();
    }

    /**
     * The chosen strategy is registered under the AutoShiftStrategy interface, replacing any
     * earlier registration. onStartInputView calls this before building the chain, so the
     * registration is already in place when the processors are created.
     */
    private void updateAutoShiftStrategy() {
        AutoShiftStrategy autoShiftStrategy;
        if (isAutoCapitalizationActivated()) {
            autoShiftStrategy = serviceContainer.getOrCreate(AutoCapitalizationShiftStrategy.class);
        } else {
            autoShiftStrategy = serviceContainer.getOrCreate(SwitchToLowerCaseStrategy.class);
        }
        serviceContainer.put(AutoShiftStrategy.class, autoShiftStrategy);
    }

    private void updateSuggestionViewVisibility() {
        suggestionAccess.setVisible(isAutoWordCompletionActivated());
    }

    private void initializeKeyboardLayout() {
        Keyboard keyboard = keyboardFactory.createKeyboardByEditorInfo(editorInfo);
        keyboardChanger.setKeyboard(keyboard);
    }

    /**
     * A new chain is built on every call, including restarts. When restarting is true the current
     * layout is kept and only the processors and visibility are refreshed. The listener is
     * attached before the head's onStartInputView runs.
     */
    public void onStartInputView(boolean restarting) {
        updateSuggestionViewVisibility();
        updateAutoShiftStrategy();
        createKeyProcessorChain();
        if (!restarting) {
            initializeKeyboardLayout();
        }
        keyboardChanger.setOnKeyboardActionListener(firstKeyProcessor);
        firstKeyProcessor.onStartInputView();
    }

    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        firstKeyProcessor.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    }

    /**
     * The head is told first, and then the keyboard view is pointed at a no-op listener so that
     * later key presses reach no processor of this finished session.
     */
    public void onFinishInput() {
        firstKeyProcessor.onFinishInput();
        keyboardChanger.setOnKeyboardActionListener(new NoOpKeyboardActionListener());
    }

    /**
     * All three conditions must hold. For example, a multiline password field with the setting on
     * yields false, and so does a single-line text field.
     */
    private boolean isAutoWordCompletionActivated() {
        final boolean isPasswordInput = EditorInfoUtils.isPasswordInput(editorInfo);
        final boolean isMultilineInput = EditorInfoUtils.isMultilineInput(editorInfo);
        final boolean isSettingsActivateAutoCompletion = appSettings.isAutoWordCompletionActivated();

        return !isPasswordInput && isMultilineInput && isSettingsActivateAutoCompletion;
    }

    /**
     * Unlike word completion there is no password check here, so a multiline password field with
     * the setting on still gets auto-capitalization.
     */
    private boolean isAutoCapitalizationActivated() {
        final boolean isMultilineInput = EditorInfoUtils.isMultilineInput(editorInfo);
        final boolean isSettingsActivateAutoCapitalization = appSettings.isAutoCapitalizationActivated();

        return isMultilineInput && isSettingsActivateAutoCapitalization;
    }
}
