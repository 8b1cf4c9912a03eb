/*
 * Looks up word completions on a background HandlerThread, first from the dictionary database and,
 * if that yields fewer than five words for a non-empty text, also from the platform spell checker.
 * resolve drops any queued request and schedules a new ResolveTask 100 ms later, so during fast
 * typing only the latest text is looked up. Each task builds its own list and passes it to the
 * listener, either straight from run or from onGetSuggestions once the spell checker answers. The
 * listener must be set before a task runs. close, or finalize, stops the worker thread.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SpellCheckerSession.SpellCheckerSessionListener;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import de.selvidor.android.mygermankeyboard.database.DictionaryAccess;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.SuggestionResolver;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.autocomplete.SuggestionResolverListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Resolves autocomplete suggestions based on the dictionary database and the Ice Cream Sandwich spell check service.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DatabaseAndSpellCheckServiceSuggestionResolver implements SuggestionResolver {

    /** The max number of suggestions to fetch. */
    private static final int SUGGESTIONS_LIMIT = 10;

    /** The delay before a database query is run in ms. */
    private static final int DATABASE_QUERY_DELAY = 100;

    /**
     * Posts to handlerThread's looper, so every ResolveTask runs on that single worker thread, one
     * after another.
     */
    private final Handler handler;
    private final HandlerThread handlerThread;
    private final DictionaryAccess dictionaryAccess;
    /**
     * May be null if the system does not provide the service; spell checking is then skipped.
     */
    private final TextServicesManager textServicesManager;
    private SuggestionResolverListener suggestionResolverListener;

    public DatabaseAndSpellCheckServiceSuggestionResolver(final Context context, final DictionaryAccess dictionaryAccess) {
        this.textServicesManager = resolveTextServicesManager(context);
        this.dictionaryAccess = dictionaryAccess;
        // The thread is started in the constructor, so each instance owns a running thread until
        // close or finalize quits it.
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
        // Removes every pending task and message, so only the most recent request is still queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new ResolveTask(composingText), DATABASE_QUERY_DELAY);
    }

    @Override
    public void close() {
        handlerThread.quit();
    }

    private static TextServicesManager resolveTextServicesManager(final Context context) {
        return (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
    }

    private SpellCheckerSession createSpellCheckerSession(final SpellCheckerSessionListener spellCheckerSessionListener) {
        // With a null locale and true as the last argument, the session follows the system's spell
        // checker language settings; it returns null if there is no manager.
        return textServicesManager == null ? null : textServicesManager.newSpellCheckerSession(null, null, spellCheckerSessionListener, true);
    }

    @Override
    protected void finalize() throws Throwable {
        handlerThread.quit();
        super.finalize();
    }

    /**
     * Task for resolving the suggestions for a given composing text.
     */
    private class ResolveTask implements Runnable, SpellCheckerSessionListener {

        /**
         * Each task has its own list, filled by run and possibly extended by onGetSuggestions
         * before it goes to the listener.
         */
        private final List<String> suggestions = new ArrayList<String>();
        private final String composingText;
        private SpellCheckerSession spellCheckerSession;

        public ResolveTask(final String composingText) {
            this.composingText = composingText;
        }

        @Override
        public void run() {
            suggestions.addAll(dictionaryAccess.resolveWordsStartingWith(composingText));
            // For example, 3 database hits for "Hau" lead to a spell checker query, 5 or more are
            // delivered right away, and an empty text never queries the spell checker.
            if (suggestions.size() < 5 && !TextUtils.isEmpty(composingText)) {
                spellCheckerSession = createSpellCheckerSession(this);
                if (spellCheckerSession != null) {
                    // The listener is then called later from onGetSuggestions(), not here. Each
                    // task opens its own session, which onGetSuggestions() closes.
                    spellCheckerSession.getSuggestions(new TextInfo(composingText), SUGGESTIONS_LIMIT);
                } else {
                    suggestionResolverListener.onSuggestionsFound(suggestions);
                }
            } else {
                suggestionResolverListener.onSuggestionsFound(suggestions);
            }
        }

        @Override
        public void onGetSuggestions(final SuggestionsInfo[] results) {
            // Example: composing "Hau" becomes "hau"; spell checker suggestion "Haus" is kept,
            // "Maus" is dropped, and "Haus" is skipped if already in the list, because contains()
            // compares case-sensitively.
            final String lowerCaseComposingText = composingText.toLowerCase(Locale.GERMAN);
            for (final SuggestionsInfo nextSuggestionsInfo : results) {
                for (int i = 0; i < nextSuggestionsInfo.getSuggestionsCount(); i++) {
                    final String nextSuggestion = nextSuggestionsInfo.getSuggestionAt(i);
                    if (nextSuggestion.toLowerCase(Locale.GERMAN).startsWith(lowerCaseComposingText) && !suggestions.contains(nextSuggestion)) {
                        suggestions.add(nextSuggestion);
                    }
                }
            }

            // Closes the session this task opened in run, just before the combined list goes to
            // the listener.
            spellCheckerSession.close();
            suggestionResolverListener.onSuggestionsFound(suggestions);
        }

        @Override
        public void onGetSentenceSuggestions(final SentenceSuggestionsInfo[] results) {
            // do nothing, as we are only interested in the returned word suggestions
        }
    }
}
