/*
 * Callback that receives the text of a tapped suggestion entry.
 */
package de.selvidor.android.mygermankeyboard.view.suggestion;

public interface SuggestionClickListener {
    void onSuggestionClicked(String suggestion);
}
