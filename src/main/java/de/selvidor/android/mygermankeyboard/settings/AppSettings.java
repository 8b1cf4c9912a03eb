/*
 * A read-only view over the app's default shared preferences. Each getter looks up one key on
 * every call, so a value changed on the settings screen applies without a new instance. When a key
 * has never been stored, every flag reads as false and the key size reads as "1.0".
 */
package de.selvidor.android.mygermankeyboard.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings
{
    /**
     * A string because the key size is stored as text and parsed on each read.
     */
    private static final String DEFAULT_KEY_SIZE = "1.0";

    private static final String PREF_KEY_SEPARATE_UMLAUTE = "separateUmlaute";
    private static final String PREF_KEY_AUTO_CAPITALIZATION = "autoCapitalization";
    private static final String PREF_KEY_AUTO_WORD_COMPLETION = "autoWordCompletion";

    private static final String PREF_KEY_KEY_SIZE = "keySize";

    private static final String PREF_KEY_DISABLE_HAPTIC_FEEDBACK = "disableHapticFeedback";
    private static final String PREF_KEY_DISABLE_KEY_PREVIEW = "disableKeyPreview";
    private static final String PREF_KEY_DISABLE_LANDSCAPE_TEXTBOX = "disableLandscapeTextbox";

    /**
     * Obtained once in the constructor and reused by every getter.
     */
    private final SharedPreferences sharedPreferences;

    public AppSettings( Context context )
    {
        // The default preference file of the package, which is the file a PreferenceActivity built
        // from XML writes to.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences( context );
    }

    public boolean isSeparateUmlauteActivated()
    {
        return sharedPreferences.getBoolean( PREF_KEY_SEPARATE_UMLAUTE, false );
    }

    public boolean isAutoCapitalizationActivated()
    {
        return sharedPreferences.getBoolean( PREF_KEY_AUTO_CAPITALIZATION, false );
    }

    public boolean isAutoWordCompletionActivated()
    {
        return sharedPreferences.getBoolean( PREF_KEY_AUTO_WORD_COMPLETION, false );
    }

    public double getKeySize()
    {
        // A stored "1.25" yields 1.25. A stored value that is not a valid decimal makes
        // parseDouble throw NumberFormatException.
        return Double.parseDouble( sharedPreferences.getString( PREF_KEY_KEY_SIZE, DEFAULT_KEY_SIZE ) );
    }

    public boolean isHapticFeedbackDisabled()
    {
        return sharedPreferences.getBoolean( PREF_KEY_DISABLE_HAPTIC_FEEDBACK, false );
    }

    public boolean isKeyPreviewDisabled()
    {
        return sharedPreferences.getBoolean( PREF_KEY_DISABLE_KEY_PREVIEW, false );
    }

    public boolean isLandscapeTextboxDisabled()
    {
        return sharedPreferences.getBoolean( PREF_KEY_DISABLE_LANDSCAPE_TEXTBOX, false );
    }
}
