/*
 * Shows an AlertDialog with an editable copy of a word and reports the user's choice to an
 * EditWordListener. setCurrentWord and setListener must be called before show, because show fills
 * the field from currentWord and the button handler calls the listener directly. The positive
 * button means remove, the negative button means correct, and the neutral button only closes the
 * dialog.
 */
package de.selvidor.android.mygermankeyboard.view.dictionary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import de.selvidor.android.mygermankeyboard.R;

public class EditWordDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

  private EditWordListener listener;
  private EditText wordEditText;
  private String currentWord;
  private AlertDialog dialog;

  public void setListener(EditWordListener listener) {
    this.listener = listener;
  }

  public void setCurrentWord(String currentWord) {
    this.currentWord = currentWord;
  }

  public void show(Context context) {
    wordEditText = new EditText(context);
    wordEditText.setText(currentWord);

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    alertDialogBuilder.setView(wordEditText);
    alertDialogBuilder.setPositiveButton(R.string.remove_word, this);
    alertDialogBuilder.setNeutralButton(R.string.cancel_word_change, this);
    alertDialogBuilder.setNegativeButton(R.string.correct_word, this);

    // The shown dialog is kept so that onClick and onCancel can dismiss it.
    dialog = alertDialogBuilder.show();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The neutral button matches neither branch, so pressing it only dismisses the dialog.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // Both callbacks receive the field's current text, not the original currentWord.
      listener.onWordRemoved(wordEditText.getText().toString());
    }
    if (which == DialogInterface.BUTTON_NEGATIVE) {
      listener.onWordCorrected(wordEditText.getText().toString());
    }
    this.dialog.dismiss();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    this.dialog.dismiss();
  }

  public interface EditWordListener {
    void onWordCorrected(String wordAfterCorrection);
    void onWordRemoved(String wordAfterRemoval);
  }
}
