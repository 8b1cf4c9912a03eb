/*
 * Takes the best recognition result from a broadcast's extras and forwards it to the listener. If
 * the result list is missing or empty, it reports an abort instead. INTENT_FILTER holds this
 * class's fully qualified name.
 */
package de.selvidor.android.mygermankeyboard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.List;

/**
 * Receives speech recognition results from an intent and passes them on to a
 * SpeechReceiverListener.
 */
public class SpeechReveicer
    extends BroadcastReceiver
{
    public static final String INTENT_FILTER = SpeechReveicer.class.getName();

    /**
     * Stays null after the no-argument constructor and must be set before a broadcast arrives.
     */
    private SpeechReceiverListener speechReceiverListener;

    public SpeechReveicer()
    {
        // Needs default constructor for registering the BroadcastReceiver by
        // its class.
    }

    public SpeechReveicer( SpeechReceiverListener speechReceiverListener )
    {
        this();
        setSpeechReceiverListener( speechReceiverListener );
    }

    public void setSpeechReceiverListener( SpeechReceiverListener speechReceiverListener )
    {
        this.speechReceiverListener = speechReceiverListener;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        List<String> results = intent.getStringArrayListExtra( RecognizerIntent.EXTRA_RESULTS );

        // Missing and empty results are treated alike, as an aborted recognition.
        if ( results != null && !results.isEmpty() )
        {
            // RecognizerIntent orders results by confidence, so index 0 is the most likely match
            // and the alternatives are dropped.
            String text = results.get( 0 );
            speechReceiverListener.onTextSpoken( text );
        }
        else
        {
            speechReceiverListener.onTextAborted();
        }
    }
}
