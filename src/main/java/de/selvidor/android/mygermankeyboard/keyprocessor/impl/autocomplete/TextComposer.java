package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete;

import android.view.inputmethod.InputConnection;

import java.util.Locale;

/**
 * Wrapper for composing text.
 */
public class TextComposer {

    private final InputConnection inputConnection;
    private StringBuilder composingText = new StringBuilder();

    public TextComposer(final InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    /**
     * Appends text to the end of the composing text.
     * @param text
     *            the text to append
     */
    public void append(final CharSequence text) {
        composingText.append(text);
        // The whole composing text is pushed after every change. Cursor position 1 puts the cursor
        // just after it.
        inputConnection.setComposingText(composingText, 1);
    }

    /**
     * Resets the composing text to the given text.
     * @param text
     *            the new composing text
     */
    public void setText(final CharSequence text) {
        composingText = new StringBuilder(text);
        inputConnection.setComposingText(composingText, 1);
    }

    /**
     * Deletes the last character of the composing text.
     */
    public void deleteLastChar() {
        // The composing text must not be empty. deleteCharAt(-1) throws, so callers check
        // isEmpty() first.
        composingText.deleteCharAt(composingText.length() - 1);
        inputConnection.setComposingText(composingText, 1);
    }

    /**
     * Compares the composing text with a given string. Returns true, if the composing text is a lower-case start of the given search
     * string.
     * @param search
     *            the string to test for
     */
    public boolean isLowerCaseStartOf(final String search) {
        // Only the composing text is lower-cased, so the search string must already be lower case.
        // For example, "Hau" matches "haus" but not "Haus". Empty composing text matches every
        // string.
        return search.startsWith(composingText.toString().toLowerCase(Locale.GERMAN));
    }

    /**
     * Finishes composing the text.
     */
    public void finish() {
        inputConnection.finishComposingText();
        // The composed text stays in the editor. Only the local buffer starts over empty.
        composingText = new StringBuilder();
    }

    @Override
    public String toString() {
        return composingText.toString();
    }

    /**
     * Returns, if the composing text is empty.
     */
    public boolean isEmpty() {
        return composingText.length() == 0;
    }
}
