package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete;

import android.os.Build;

import de.selvidor.android.mygermankeyboard.injection.ServiceContainer;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.impl.DatabaseSuggestionResolver;

/**
 * Factory for a suggestion resolver.
 */
public class SuggestionResolverFactory {

    /** The class name of the suggestion resolver implementation for Ice Cream Sandwich. */
    private final String ICE_CREAM_SANDWICH_SUGGESTION_RESOLVER_CLASS =
            "de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.impl.DatabaseAndSpellCheckServiceSuggestionResolver";

    private final ServiceContainer serviceContainer;

    public SuggestionResolverFactory(final ServiceContainer serviceContainer) {
        this.serviceContainer = serviceContainer;
    }

    /**
     * Creates a suggestion resolver based on the current platform.
     */
    public SuggestionResolver createSuggestionResolver() {
        Class<? extends SuggestionResolver> suggestionResolverClass = DatabaseSuggestionResolver.class;

        // The spell-check resolver is loaded by name only on API 14 or later. If the class cannot
        // be found, the stack trace is printed and the database-only resolver is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                suggestionResolverClass =
                        (Class<? extends SuggestionResolver>) Class.forName(ICE_CREAM_SANDWICH_SUGGESTION_RESOLVER_CLASS);
            } catch (final ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Whichever class was chosen is handed to the service container, which returns its instance
        // as that class.
        return serviceContainer.getOrCreate(suggestionResolverClass);
    }
}
