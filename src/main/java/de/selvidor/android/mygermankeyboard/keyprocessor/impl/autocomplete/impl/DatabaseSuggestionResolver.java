/*
 * Looks up word completions from the dictionary database only, on a dedicated HandlerThread.
 * resolve drops any pending request and posts a new ResolveTask after 100 ms, so quick successive
 * calls only query the latest text. The task asks the database for words starting with the text
 * and hands the list to the listener on the worker thread. The listener must be set before a task
 * runs; close or finalize quits the thread.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.impl;

import android.os.Handler;
import android.os.HandlerThread;

import de.selvidor.android.mygermankeyboard.database.DictionaryAccess;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.SuggestionResolver;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.SuggestionResolverListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves autocomplete suggestions based on the dictionary database.
 */
public class DatabaseSuggestionResolver implements SuggestionResolver {

    /** The delay before a database query is run in ms. */
    private static final int DATABASE_QUERY_DELAY = 100;

    private final Handler handler;
    private final HandlerThread handlerThread;
    private final DictionaryAccess dictionaryAccess;
    private SuggestionResolverListener suggestionResolverListener;

    /**
     * Starting the thread here means each instance keeps a worker thread running until close or
     * finalize.
     */
    public DatabaseSuggestionResolver(final DictionaryAccess dictionaryAccess) {
        this.dictionaryAccess = dictionaryAccess;
        handlerThread = new HandlerThread(toString());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void setSuggestionResolverListener(final SuggestionResolverListener suggestionResolverListener) {
        this.suggestionResolverListener = suggestionResolverListener;
    }

    @Override
    public void resolve(final String composingText) {
        // Clears all queued tasks, so only the newest composing text is still pending.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new ResolveTask(composingText), DATABASE_QUERY_DELAY);
    }

    @Override
    public void close() {
        handlerThread.quit();
    }

    @Override
    protected void finalize() throws Throwable {
        handlerThread.quit();
        super.finalize();
    }

    /**
     * Task for resolving the suggestions for a given composing text.
     */
    private class ResolveTask implements Runnable {

        private final List<String> suggestions = new ArrayList<String>();
        private final String composingText;

        public ResolveTask(final String composingText) {
            this.composingText = composingText;
        }

        @Override
        public void run() {
            // Whatever the database returns, even an empty list, is passed to the listener
            // unchanged.
            suggestions.addAll(dictionaryAccess.resolveWordsStartingWith(composingText));
            suggestionResolverListener.onSuggestionsFound(suggestions);
        }
    }
}
