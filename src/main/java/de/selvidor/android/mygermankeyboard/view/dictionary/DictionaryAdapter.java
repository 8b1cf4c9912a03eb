/*
 * Shows every word returned by DictionaryAccess as a clickable text row in a RecyclerView and
 * passes the tapped word to an OnWordClickListener. The constructor loads the word list, and
 * updateData reloads it and tells the RecyclerView to redraw every row. Rows are plain TextViews
 * built in code. The adapter itself is the click listener for all rows, so onClick reads the word
 * back from the tapped view's text rather than looking it up by position.
 */
package de.selvidor.android.mygermankeyboard.view.dictionary;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.selvidor.android.mygermankeyboard.database.DictionaryAccess;

import java.util.List;

public class DictionaryAdapter extends RecyclerView.Adapter<DictionaryAdapter.WordViewHolder>
    implements View.OnClickListener{

  public interface OnWordClickListener {
    void onWordClicked(String word);
  }

  private final DictionaryAccess dictionaryAccess;
  private final OnWordClickListener listener;
  /**
   * Replaced wholesale by updateData; getItemCount and onBindViewHolder read it, so it must be
   * loaded before the RecyclerView asks for rows, which the constructor ensures.
   */
  private List<String> dictionary;

  public class WordViewHolder extends RecyclerView.ViewHolder {

    public WordViewHolder(View itemView) {
      super(itemView);
    }

  }

  public DictionaryAdapter(DictionaryAccess dictionaryAccess,
                           OnWordClickListener listener) {
    this.dictionaryAccess = dictionaryAccess;
    this.listener = listener;
    updateData();
  }

  /**
   * Reloads the full list from the database and signals a full data change rather than item-level
   * changes; callers run it after each edit.
   */
  public void updateData() {
    dictionary = dictionaryAccess.getAllWordsOrderedAsc();
    notifyDataSetChanged();
  }

  @Override
  public DictionaryAdapter.WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    // Padding is given in dp and converted to pixels below, so rows keep the same physical spacing
    // across screen densities.
    int paddingSideDp = 7;
    int paddingVerticalDp = 2;
    TextView textView = new TextView(context);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    textView.setLayoutParams(layoutParams);
    textView.setClickable(true);
    // The platform list selector gives the row visible pressed feedback, since the row is made
    // clickable above.
    textView.setBackgroundResource(android.R.drawable.list_selector_background);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    textView.setPadding(
        convertDpToPixel(context, paddingSideDp),
        convertDpToPixel(context, paddingVerticalDp),
        convertDpToPixel(context, paddingSideDp),
        convertDpToPixel(context, paddingVerticalDp)
    );
    // One shared listener serves all rows; onClick tells rows apart by their text.
    textView.setOnClickListener(this);
    return new WordViewHolder(textView);
  }

  /**
   * The float result is truncated by the cast; on a display with density 2.0, for example, 7 dp
   * becomes 14 px and 2 dp becomes 4 px.
   */
  private int convertDpToPixel(Context context, int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  @Override
  public int getItemCount() {
    return dictionary.size();
  }

  @Override
  public void onBindViewHolder(DictionaryAdapter.WordViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder builds every item view as a TextView.
    TextView itemView = (TextView) holder.itemView;
    itemView.setText(dictionary.get(position));
  }

  @Override
  public void onClick(View v) {
    // The listener receives whatever onBindViewHolder last set on this row.
    String word = ((TextView) v).getText().toString();
    listener.onWordClicked(word);
  }
}
