/*
 * A preference screen inflated from XML that also shows whether this keyboard is enabled and
 * whether it is the system default. Each time the window gains focus, it looks for this package
 * among the enabled input methods and compares that method's id with the secure
 * default-input-method setting. It then pushes the resulting status into the activation assistant
 * preference and invalidates the list so the row redraws. The check runs on focus rather than once
 * in onCreate, so changes made while the screen was in the background show up without recreating
 * the activity.
 */
package de.selvidor.android.mygermankeyboard.view;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import de.selvidor.android.mygermankeyboard.R;
import de.selvidor.android.mygermankeyboard.view.preference.ActivationAssistantPreference;
import de.selvidor.android.mygermankeyboard.view.preference.ActivationStatus;

public class SettingsActivity
    extends PreferenceActivity
{
    private static final String ACTIVATION_ASSISTANT_PREF_KEY = "activationAssistantPreference";

    private InputMethodManager inputMethodManager;
    /**
     * Null if the settings XML has no preference under ACTIVATION_ASSISTANT_PREF_KEY; the focus
     * handler then skips the status update.
     */
    private ActivationAssistantPreference activationAssistancePref;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        addPreferencesFromResource( R.xml.layout_settings );

        inputMethodManager = (InputMethodManager)getSystemService( INPUT_METHOD_SERVICE );
        activationAssistancePref = (ActivationAssistantPreference)findPreference( ACTIVATION_ASSISTANT_PREF_KEY );
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus )
    {
        super.onWindowFocusChanged( hasFocus );

        // Losing focus needs no refresh; only regaining it can follow a change of the system
        // settings.
        if ( hasFocus && activationAssistancePref != null )
        {
            ActivationStatus activationStatus = resolveActivationStatus();
            activationAssistancePref.setActivationStatus( activationStatus );
            getListView().invalidate();
        }
    }

    private ActivationStatus resolveActivationStatus()
    {
        InputMethodInfo myGermanKeyboardInfo = resolveMyGermanKeyboardInputMethodInfo();

        if ( myGermanKeyboardInfo != null )
        {
            // Calling equals on the found id rather than on the setting keeps a null default from
            // throwing; in that case the keyboard counts as only activated.
            if ( myGermanKeyboardInfo.getId().equals( resolveDefaultInputMethodId() ) )
            {
                return ActivationStatus.IS_SET_AS_DEFAULT;
            }

            return ActivationStatus.IS_ACTIVATED;
        }

        return ActivationStatus.IS_NOT_ACTIVATED;
    }

    private String resolveDefaultInputMethodId()
    {
        return Settings.Secure.getString( getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD );
    }

    private InputMethodInfo resolveMyGermanKeyboardInputMethodInfo()
    {
        String myGermanKeyboardPackage = getPackageName();

        // Only enabled methods are listed, so a keyboard installed but not enabled yields null and
        // IS_NOT_ACTIVATED. If the package has several methods, the first one in the list is used.
        for ( InputMethodInfo inputMethodInfo : inputMethodManager.getEnabledInputMethodList() )
        {
            if ( myGermanKeyboardPackage.equals( inputMethodInfo.getPackageName() ) )
            {
                return inputMethodInfo;
            }
        }

        return null;
    }
}
