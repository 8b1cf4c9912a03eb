package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete;

/**
 * A suggestion resolver can be used to search for a list of suggestions based on a string search term.
 */
public interface SuggestionResolver {

    /**
     * Sets a suggestion resolver listener.
     * @param suggestionResolverListener
     *            the suggestion resolver listener to set
     */
    void setSuggestionResolverListener(final SuggestionResolverListener suggestionResolverListener);

    /**
     * Resolves suggestions for a given search term.
     * @param composingText
     *            the search term to find suggestions for
     */
    void resolve(final String composingText);

    /**
     * Closes the suggestion resolver.
     */
    void close();
}
