/*
 * Runs the dictionary editor screen. It opens a DictionaryAccess over a DatabaseHandler, fills a
 * RecyclerView through DictionaryAdapter, and serves as the adapter's click listener. A tapped
 * word opens an EditWordDialog. The dialog's callback writes the correction or removal to the
 * database, then reloads the adapter so the list shows the change.
 */
package de.selvidor.android.mygermankeyboard.view.dictionary;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.selvidor.android.mygermankeyboard.R;
import de.selvidor.android.mygermankeyboard.database.DatabaseHandler;
import de.selvidor.android.mygermankeyboard.database.DictionaryAccess;

public class DictionaryEditorActivity extends Activity
    implements DictionaryAdapter.OnWordClickListener {

  private RecyclerView dictionaryList;
  private DictionaryAdapter adapter;
  private DictionaryAccess dictionaryAccess;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dictionary_editor);
    dictionaryAccess = new DictionaryAccess(new DatabaseHandler(getBaseContext()));
    dictionaryList = findViewById(R.id.dictionary_list);
    adapter = new DictionaryAdapter(dictionaryAccess, this);
    dictionaryList.setAdapter(adapter);
    // The linear layout manager stacks the words vertically in the order the adapter supplies
    // them.
    dictionaryList.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  public void onWordClicked(final String word) {
     EditWordDialog editWordDialog = new EditWordDialog();
     editWordDialog.setCurrentWord(word);
     editWordDialog.setListener(new EditWordDialog.EditWordListener() {
       @Override
       public void onWordCorrected(String wordAfterCorrection) {
         // The clicked word is captured from the enclosing call, so this entry is the one
         // corrected to the edited text.
         dictionaryAccess.correctWord(word, wordAfterCorrection);
         adapter.updateData();
       }

       @Override
       public void onWordRemoved(String wordAfterRemoval) {
         // Removal passes the text currently in the dialog's field, which equals the clicked word
         // unless the user edited it first.
         dictionaryAccess.removeWord(wordAfterRemoval);
         adapter.updateData();
       }
     });
     editWordDialog.show(this);
  }

}
