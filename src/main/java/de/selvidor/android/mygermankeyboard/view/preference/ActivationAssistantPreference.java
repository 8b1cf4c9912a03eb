/*
 * A settings entry that guides the user through enabling the keyboard. Its title and title color
 * follow an ActivationStatus set from outside, and tapping it opens the screen for the next step.
 * When not activated, the title asks for activation in red and a tap opens input settings. When
 * activated, the title asks to set the keyboard as default in red and a tap opens the input method
 * picker. When it is the default, the normal title and colors return and a tap opens input
 * settings again. A null status leaves the title unchanged and makes taps do nothing.
 */
package de.selvidor.android.mygermankeyboard.view.preference;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import de.selvidor.android.mygermankeyboard.R;

public class ActivationAssistantPreference extends DialogPreference {

  /**
   * Explicit component for the system language and input settings screen, tried first;
   * openInputSettings falls back to the general settings screen.
   */
  public static final String SETTINGS_PACKAGE = "com.android.settings";
  public static final String SETTINGS_CLASS = "com.android.settings.LanguageSettings";

  private static final int ACTIVATION_COLOR = Color.rgb(200, 20, 20);

  private ActivationStatus activationStatus = null;
  private TextView titleView;
  private ColorStateList defaultTextColors;

  public ActivationAssistantPreference(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override
  protected View onCreateView(ViewGroup parent) {
    View preferenceView = super.onCreateView(parent);
    this.titleView = preferenceView.findViewById(android.R.id.title);
    // The original colors are saved so the title can go back to them once the keyboard is the
    // default.
    this.defaultTextColors = this.titleView.getTextColors();
    return preferenceView;
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    // The status is applied again on each bind, so a newly created view does not keep the default
    // title and color.
    updateTitle();
  }

  public void setActivationStatus(ActivationStatus newStatus) {
    activationStatus = newStatus;
    // Until onCreateView has run, titleView is null and updateTitle does nothing; the later
    // onBindView then applies the stored status.
    updateTitle();
  }

  private void updateTitle() {
    if (titleView != null) {
      if (ActivationStatus.IS_NOT_ACTIVATED.equals(activationStatus)) {
        setTitle(R.string.keyboard_activate_title);
        titleView.setTextColor(ACTIVATION_COLOR);
      } else if (ActivationStatus.IS_ACTIVATED.equals(activationStatus)) {
        setTitle(R.string.keyboard_set_as_default_title);
        titleView.setTextColor(ACTIVATION_COLOR);
      } else if (ActivationStatus.IS_SET_AS_DEFAULT.equals(activationStatus)) {
        setTitle(R.string.keyboard_title);
        titleView.setTextColor(defaultTextColors);
      }
    }
  }

  @Override
  protected void onClick() {
    if (ActivationStatus.IS_NOT_ACTIVATED.equals(activationStatus)) {
      openInputSettings();
    } else if (ActivationStatus.IS_ACTIVATED.equals(activationStatus)) {
      openImeSelection();
    } else if (ActivationStatus.IS_SET_AS_DEFAULT.equals(activationStatus)) {
      openInputSettings();
    }
  }

  private void openInputSettings() {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_MAIN);
      intent.setComponent(new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS));
      getContext().startActivity(intent);
    } catch (Exception e) {
      getContext().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
  }

  private void openImeSelection() {
    InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    im.showInputMethodPicker();
  }

}
