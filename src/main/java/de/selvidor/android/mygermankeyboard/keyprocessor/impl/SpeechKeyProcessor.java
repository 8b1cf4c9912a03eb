/*
 * Handles the speech-recognition key by starting a speech recognition activity whose result comes
 * back as a broadcast to a receiver registered for that one request; every other key code goes to
 * the superclass. On the key press, register() creates a fresh random token and registers the
 * receiver for URIs with the package name as scheme and that token as authority, and the launched
 * intent carries a broadcast PendingIntent with the same URI. The receiver calls onTextSpoken or
 * onTextAborted, and both unregister it. Spoken text waits in spokenText until onBindInput commits
 * it through the injected InputConnection. If no recognizer activity exists, the receiver is
 * unregistered again and an error dialog attached to the keyboard window is shown.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor.impl;

import static android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH;
import static android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL;
import static android.speech.RecognizerIntent.EXTRA_PROMPT;
import static android.speech.RecognizerIntent.EXTRA_RESULTS_PENDINGINTENT;
import static android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;

import de.selvidor.android.keyboardcopy.KeyboardView;
import de.selvidor.android.mygermankeyboard.R;
import de.selvidor.android.mygermankeyboard.keyprocessor.AbstractKeyProcessor;
import de.selvidor.android.mygermankeyboard.receiver.SpeechReceiverListener;
import de.selvidor.android.mygermankeyboard.receiver.SpeechReveicer;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Processes keys for starting and handling of speech to text.
 */
public class SpeechKeyProcessor extends AbstractKeyProcessor implements SpeechReceiverListener {

    /** The key code for starting speech recognition. */
    public static final int KEYCODE_SPEECH_RECOGNITION = -37;

    /**
     * Receiver that reports recognition results back to this object through the
     * SpeechReceiverListener callbacks; it is registered for one request at a time.
     */
    private final SpeechReveicer speechReveicer = new SpeechReveicer(this);
    private final SecureRandom random = new SecureRandom();
    private final Context context;
    private final KeyboardView keyboardView;

    /**
     * Set through injectInputConnection; it must be set before onBindInput finds pending text,
     * because it is used without a null check.
     */
    private InputConnection inputConnection;
    /**
     * Recognized text waiting to be committed; null means nothing is pending.
     */
    private String spokenText = null;
    /**
     * Random token for the current request, used as the URI authority both in the receiver's
     * filter and in the result intent, so the two match.
     */
    private String requestToken = null;

    public SpeechKeyProcessor(final Context context, final KeyboardView keyboardView) {
        this.context = context;
        this.keyboardView = keyboardView;
    }

    public void injectInputConnection(final InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    /**
     * Commits text stored by onTextSpoken, then clears it so the same text is committed only once
     * per recognition.
     */
    public void onBindInput() {
        if (spokenText != null) {
            inputConnection.commitText(spokenText, 1);
            spokenText = null;
        }
    }

    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {
        if (primaryCode == KEYCODE_SPEECH_RECOGNITION) {
            startSpeechRecognition();
        } else {
            super.onKey(primaryCode, keyCodes);
        }
    }

    /**
     * Only stores the text; it reaches the editor when onBindInput runs next.
     */
    @Override
    public void onTextSpoken(final String spokenText) {
        this.spokenText = spokenText;
        unregister();
    }

    @Override
    public void onTextAborted() {
        spokenText = null;
        unregister();
    }

    /**
     * Starts speech recognition.
     */
    private void startSpeechRecognition() {
        // The receiver is registered before the activity starts, so it is already in place when
        // the result broadcast is sent.
        register();
        try {
            context.startActivity(createSpeechRecognitionIntent());
        } catch (final ActivityNotFoundException e) {
            // Undoes the registration from register(), since no result will ever arrive.
            unregister();
            createAlertDialog().show();
        }
    }

    /**
     * Registers a broadcast receiver for a speech recognition result.
     */
    private void register() {
        // 130 random bits written in base 32 give a token of at most 26 characters, which is new
        // for each request.
        requestToken = new BigInteger(130, random).toString(32);
        final IntentFilter filter = new IntentFilter(SpeechReveicer.INTENT_FILTER);
        filter.addDataScheme(context.getPackageName());
        // With both scheme and authority set, the filter only matches intents whose data URI
        // carries this package name and the current token.
        filter.addDataAuthority(requestToken, null);
        context.registerReceiver(speechReveicer, filter);
    }

    /**
     * Creates the data URI identifying the current speech recognition request.
     */
    private Uri createRequestUri() {
        // Must produce the same scheme and authority that register() put into the filter, or the
        // result broadcast would not reach the receiver.
        return new Uri.Builder().scheme(context.getPackageName()).authority(requestToken).build();
    }

    /**
     * Unregisters the broadcast receiver for a speech recognition result.
     */
    private void unregister() {
        context.unregisterReceiver(speechReveicer);
    }

    /**
     * Creates a new intent for speech recognition.
     */
    private Intent createSpeechRecognitionIntent() {
        final Intent result = new Intent(ACTION_RECOGNIZE_SPEECH);

        result.putExtra(EXTRA_LANGUAGE_MODEL, LANGUAGE_MODEL_FREE_FORM);
        result.putExtra(EXTRA_PROMPT, context.getResources().getString(R.string.speech_recognition));
        // The result broadcast is limited to this package and tagged with the request URI, so it
        // matches the filter from register().
        final Intent resultIntent = new Intent(SpeechReveicer.INTENT_FILTER);
        resultIntent.setPackage(context.getPackageName());
        resultIntent.setData(createRequestUri());
        // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent before the new one is
        // created.
        result.putExtra(EXTRA_RESULTS_PENDINGINTENT, PendingIntent.getBroadcast(context, 0,
                resultIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        // Android requires this flag when startActivity is called from a context that is not an
        // Activity.
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return result;
    }

    /**
     * Creates an alert dialog, which shows an error message for a failing speech to text conversion.
     */
    private AlertDialog createAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.speech_recognition_error_dialog_title);
        builder.setMessage(R.string.speech_recognition_error_dialog_message);
        builder.setNeutralButton(R.string.speech_recognition_error_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog result = builder.create();

        final Window window = result.getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog uses the keyboard view's window token and the attached-dialog type, so it is
        // shown as a child of the keyboard's window.
        layoutParams.token = keyboardView.getWindowToken();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(layoutParams);
        // FLAG_ALT_FOCUSABLE_IM changes how the dialog window relates to the input method.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        return result;
    }
}
