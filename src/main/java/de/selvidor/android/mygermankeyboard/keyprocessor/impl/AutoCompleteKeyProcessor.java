/*
 * Typed letters build a word in the text composer, and each change asks the suggestion resolver
 * for matches. Results come back through onSuggestionsFound and are shown in the suggestion bar.
 * onStartInputView registers this processor as resolver listener and click listener, and
 * onFinishInput removes both and closes the resolver, so the two must run in pairs. A non-letter
 * character, another non-positive key, or a cursor move or selection ends the current word.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl;

import android.inputmethodservice.Keyboard;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.inputmethod.InputConnection;

import de.selvidor.android.mygermankeyboard.database.DictionaryAccess;
import de.selvidor.android.mygermankeyboard.keyboard.ShiftAccess;
import de.selvidor.android.mygermankeyboard.keyboard.impl.AccessibilityAccess;
import de.selvidor.android.mygermankeyboard.keyprocessor.AbstractKeyProcessor;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.SuggestionResolver;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.SuggestionResolverFactory;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.SuggestionResolverListener;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.TextComposer;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autoshift.AutoShiftStrategy;
import de.selvidor.android.mygermankeyboard.view.suggestion.SuggestionAccess;
import de.selvidor.android.mygermankeyboard.view.suggestion.SuggestionClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects typed letters in a {@link TextComposer} and shows suggestions for the composed word.
 * Clicking a suggestion replaces the composed word and records it in the dictionary.
 */
public class AutoCompleteKeyProcessor extends AbstractKeyProcessor implements SuggestionResolverListener, SuggestionClickListener {

    /**
     * Code 0 counts as no key and gets no sound or vibration.
     */
    private static final int NO_KEY = 0;

    private final ShiftAccess shiftAccess;
    private final AccessibilityAccess accessibilityAccess;
    private final InputConnection inputConnection;
    private final SuggestionAccess suggestionAccess;

    private final TextComposer textComposer;
    private final AutoShiftStrategy autoShiftStrategy;
    private final DictionaryAccess dictionaryAccess;
    private final SuggestionResolver suggestionResolver;

    public AutoCompleteKeyProcessor(final InputConnection inputConnection,
                                    final TextComposer textComposer,
                                    final ShiftAccess shiftAccess,
                                    final AccessibilityAccess accessibilityAccess,
                                    final SuggestionAccess suggestionAccess,
                                    final AutoShiftStrategy autoShiftStrategy,
                                    final DictionaryAccess dictionaryAccess,
                                    final SuggestionResolverFactory suggestionResolverFactory) {
        this.inputConnection = inputConnection;
        this.textComposer = textComposer;
        this.shiftAccess = shiftAccess;
        this.accessibilityAccess = accessibilityAccess;
        this.suggestionAccess = suggestionAccess;
        this.autoShiftStrategy = autoShiftStrategy;
        this.dictionaryAccess = dictionaryAccess;
        // One resolver per processor instance, closed in onFinishInput.
        this.suggestionResolver = suggestionResolverFactory.createSuggestionResolver();
    }

    @Override
    public void onStartInputView() {
        super.onStartInputView();
        // Registration must happen before resolve results or clicks can reach this processor.
        suggestionResolver.setSuggestionResolverListener(this);
        suggestionAccess.setSuggestionClickListener(this);
        autoShiftStrategy.onStartInput();

        initializeSuggestionView();
    }

    /**
     * Fills the bar with whatever the dictionary returns for an empty prefix and clears the
     * composing text.
     */
    private void initializeSuggestionView() {
        final List<String> words = new ArrayList<>();
        words.addAll(dictionaryAccess.resolveWordsStartingWith(""));
        suggestionAccess.setComposingText("");
        suggestionAccess.setSuggestions(words);
    }

    @Override
    public void onPress(final int primaryCode) {
        super.onPress(primaryCode);

        if (primaryCode != NO_KEY) {
            accessibilityAccess.playSoundEffect(SoundEffectConstants.CLICK);
            accessibilityAccess.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {
        // A delete while composing is consumed here and re-resolved, for example "Hau" becomes
        // "Ha". With an empty composer, the delete code is negative and falls to the last branch.
        if(primaryCode == Keyboard.KEYCODE_DELETE && !textComposer.isEmpty()) {
            textComposer.deleteLastChar();
            suggestionAccess.setComposingText(textComposer.toString());
            suggestionResolver.resolve(textComposer.toString());
        } else if (primaryCode > 0) {
            CharSequence text = String.valueOf((char) primaryCode);
            if (shiftAccess.isShifted()) {
                text = text.toString().toUpperCase(Locale.GERMAN);
            }

            onText(text);
        } else {
            // Any other non-positive code, such as an arrow key or enter, ends the word before the
            // chain handles it.
            textComposer.finish();
            super.onKey(primaryCode, keyCodes);
        }
    }

    public void onText(final CharSequence text) {
        // Multi-character text is committed without touching the composer.
        if(text.length() > 1) {
            // multi-character text is committed directly

            inputConnection.commitText(text, 1);
        } else if(!Character.isLetter(text.charAt(0))) {
            // on space or other non-letter
            textComposer.finish();

            // Finishing before committing ends the word at the separator.
            inputConnection.commitText(text, 1);
        } else {
            // A letter typed right after an existing letter, with nothing composed, is committed
            // directly, so composing never starts in the middle of a word.
            if(textComposer.isEmpty() && isTextBeforeCursor()) {
                inputConnection.commitText(text, 1);
            } else {
                textComposer.append(text);
                suggestionResolver.resolve(textComposer.toString());
            }
        }

        // Runs after every branch, so the bar shows an empty string once the word is finished.
        suggestionAccess.setComposingText(textComposer.toString());

        autoShiftStrategy.onTextWritten(text);
    }

    private boolean isTextBeforeCursor() {
        // Checks only one character; null or empty text counts as no letter.
        CharSequence textBeforeCursor = inputConnection.getTextBeforeCursor(1, 0);
        return textBeforeCursor != null && textBeforeCursor.length() == 1 && Character.isLetter(textBeforeCursor.charAt(0));
    }

    /**
     * Replaces the bar's contents with the latest results.
     */
    @Override
    public void onSuggestionsFound(final List<String> suggestions) {
        suggestionAccess.setSuggestions(suggestions);
    }

    @Override
    public void onSuggestionClicked(final String suggestion) {
        // The composer takes the clicked word before finishing, then the word is recorded in the
        // dictionary.
        textComposer.setText(suggestion);
        textComposer.finish();
        suggestionAccess.setComposingText("");

        dictionaryAccess.onWordWritten(suggestion);
    }

    @Override
    public void onUpdateSelection(final int oldSelectionStart, final int oldSelectionEnd, final int newSelectionStart, final int newSelectionEnd, final int candidatesStart, final int candidatesEnd) {
        super.onUpdateSelection(oldSelectionStart, oldSelectionEnd, newSelectionStart, newSelectionEnd, candidatesStart, candidatesEnd);

        // finish composing when text is selected or the cursor left the end of the composing text
        if (isTextSelection(oldSelectionStart, oldSelectionEnd) || isTextSelection(newSelectionStart, newSelectionEnd)) {
            textComposer.finish();
        } else if (!isCursorAtTheEndOfComposingText(newSelectionEnd, candidatesEnd)) {
            // For example, a cursor at 5 while composing ends at 8 finishes the word. When there
            // is no composing region, Android reports candidatesEnd as -1, so any cursor update
            // finishes.
            textComposer.finish();
        }
    }

    @Override
    public void onFinishInput() {
        // Closes the resolver, then clears both listeners until onStartInputView runs again.
        suggestionResolver.close();
        suggestionResolver.setSuggestionResolverListener(null);
        suggestionAccess.setSuggestionClickListener(null);
        super.onFinishInput();
    }

    private boolean isCursorAtTheEndOfComposingText(final int newSelectionEnd, final int candidatesEnd) {
        return newSelectionEnd == candidatesEnd;
    }

    private boolean isTextSelection(final int selectionStart, final int selectionEnd) {
        // Equal positions mean a plain cursor, not a selection.
        return selectionStart < selectionEnd;
    }
}
