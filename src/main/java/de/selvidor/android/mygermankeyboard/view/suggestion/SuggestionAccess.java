/*
 * Contract the keyboard uses to drive a suggestion strip: composing text, candidate words,
 * visibility, click handling.
 */
package de.selvidor.android.mygermankeyboard.view.suggestion;

import java.util.List;

public interface SuggestionAccess {
    void setComposingText(String text);

    void setSuggestions(List<String> suggestions);

    void setVisible(boolean visible);

    void setSuggestionClickListener(SuggestionClickListener suggestionListener);
}
