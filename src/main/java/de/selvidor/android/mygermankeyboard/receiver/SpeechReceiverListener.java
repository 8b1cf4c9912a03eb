/*
 * Receives either the recognized text or a notice that nothing was recognized.
 */
package de.selvidor.android.mygermankeyboard.receiver;

public interface SpeechReceiverListener
{
    void onTextSpoken( String spokenText );

    void onTextAborted();
}
