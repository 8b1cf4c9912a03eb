/*
 * A settings entry that starts DictionaryEditorActivity from the preference's own context when
 * tapped, instead of showing a dialog.
 */
package de.selvidor.android.mygermankeyboard.view.preference;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import de.selvidor.android.mygermankeyboard.view.dictionary.DictionaryEditorActivity;

public class DictionaryPreference extends DialogPreference {

  public DictionaryPreference(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override
  protected void onClick() {
    getContext().startActivity(new Intent(getContext(), DictionaryEditorActivity.class));
  }
}
