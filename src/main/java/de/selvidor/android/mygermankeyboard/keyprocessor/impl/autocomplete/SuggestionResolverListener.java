package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete;

import java.util.List;

/**
 * A suggestion resolver listener is notified on suggestion results.
 */
public interface SuggestionResolverListener {

    /**
     * Called, if a suggestion result is found.
     * @param suggestions
     *            the found suggestions
     */
    void onSuggestionsFound(final List<String> suggestions);
}
