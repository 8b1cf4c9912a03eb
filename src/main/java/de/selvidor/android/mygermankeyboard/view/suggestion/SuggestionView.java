/*
 * Renders a single-row table that shows the word being composed, followed by suggestion words, and
 * reports taps to a registered listener. setComposingText updates one reusable label in place.
 * setSuggestions rebuilds the row on the UI queue and places that label first. Each label carries
 * its word as a tag, which a click adapter hands to the listener. Visibility is delegated to the
 * injected input method service, so injectInputMethodService must come before setVisible.
 */
package de.selvidor.android.mygermankeyboard.view.suggestion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.selvidor.android.mygermankeyboard.R;

import java.util.Collections;
import java.util.List;

public class SuggestionView extends TableLayout implements SuggestionAccess {

    private final TableRow row;
    private final LayoutInflater layoutInflater;
    private final TextView composingTextLabel;
    /**
     * Each label's click adapter captures this at creation time, so labels built before a call to
     * setSuggestionClickListener keep the earlier value.
     */
    private SuggestionClickListener suggestionListener;
    private InputMethodService inputMethodService;

    public SuggestionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = new TableRow(context);
        addView(row);
        composingTextLabel = (TextView) layoutInflater.inflate(R.layout.composingtextlabel, null);

        // The composing label starts empty and collapsed. The posted setSuggestions then adds one
        // blank label, so the row is never empty.
        setComposingText("");
        setSuggestions(Collections.<String>emptyList());

        setBackgroundColor(Color.parseColor("#212421"));
    }

    public void injectInputMethodService(InputMethodService inputMethodService) {
        this.inputMethodService = inputMethodService;
    }

    @Override
    public void setComposingText(final String text) {

        // For "Haus" the text becomes "Haus+", with the plus at index 4 to 5 raised and shrunk to
        // 60% to mark the composed word. Empty text gets no marker.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (text.length() > 0) {
            ssb.append('+');
            int start = ssb.length();
            ssb.setSpan(new SuperscriptSpan(), start - 1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(0.6f), start - 1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        composingTextLabel.setText(ssb);
        // The tag keeps the raw text without the plus, so a click reports the word itself and
        // setSuggestions can compare suggestions against it.
        composingTextLabel.setTag(text);
        composingTextLabel.setOnClickListener(new SuggestionClickListenerAdapter(suggestionListener));
        // Hides the composing label's column while nothing is being composed.
        setColumnCollapsed(0, text == null || text.length() == 0);

        row.postInvalidate();
    }

    @Override
    public void setSuggestions(final List<String> suggestions) {
        // Posted to the row's message queue, so the rebuild runs later on the UI thread and reads
        // whatever composing text is tagged at that moment.
        row.post(new Runnable() {
            @Override
            public void run() {
                row.removeAllViews();
                row.addView(composingTextLabel);

                final String composingText = String.valueOf(composingTextLabel.getTag());

                for (String s : suggestions) {
                    // Suggestions equal to the composing word are skipped so it is not shown
                    // twice: for composing "Haus" and ["Haus", "Hause"], only "Hause" is added.
                    if (!s.equals(composingText)) {
                        row.addView(createSuggestionLabel(s));
                    }
                }
                // If only the composing label is left, a blank label is added, so ["Haus"] with
                // composing "Haus" yields the composing label plus one empty entry.
                if (row.getChildCount() <= 1) {
                    row.addView(createSuggestionLabel(""));
                }
            }
        });
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setSuggestionClickListener(final SuggestionClickListener suggestionListener) {
        this.suggestionListener = suggestionListener;
    }

    private View createSuggestionLabel(final String suggestion) {
        final TextView suggestionLabel = (TextView) layoutInflater.inflate(R.layout.suggestionlabel, null);
        suggestionLabel.setText(suggestion);
        suggestionLabel.setTag(suggestion);
        suggestionLabel.setOnClickListener(new SuggestionClickListenerAdapter(suggestionListener));
        return suggestionLabel;
    }

    @Override
    public void setVisible(boolean visible) {
        // Needs injectInputMethodService to have been called first.
        inputMethodService.setCandidatesViewShown(visible);
    }

    /**
     * Bridges Android view clicks to SuggestionClickListener by passing the clicked TextView's tag
     * as the suggestion string.
     */
    private class SuggestionClickListenerAdapter implements OnClickListener {
        private final SuggestionClickListener suggestionClickListener;

        public SuggestionClickListenerAdapter(final SuggestionClickListener suggestionClickListener) {
            this.suggestionClickListener = suggestionClickListener;
        }

        @Override
        public void onClick(final View v) {
            suggestionClickListener.onSuggestionClicked(String.valueOf(((TextView) v).getTag()));
        }
    }
}
