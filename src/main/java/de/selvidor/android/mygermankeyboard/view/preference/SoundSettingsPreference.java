/*
 * On tap, opens the system sound settings. If that launch throws, for example because no activity
 * handles the action, the general settings screen opens instead.
 */
package de.selvidor.android.mygermankeyboard.view.preference;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class SoundSettingsPreference extends DialogPreference {

  public SoundSettingsPreference(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override
  protected void onClick() {
    try {
      getContext().startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
    } catch (Exception e) {
      getContext().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
  }

}
