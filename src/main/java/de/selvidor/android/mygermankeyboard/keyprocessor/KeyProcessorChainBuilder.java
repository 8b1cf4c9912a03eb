/*
 * Assembles a single linked chain of key processors. Each append fetches an instance from the
 * service container and attaches it behind the current tail. build returns the head, where events
 * enter. Calls are order-sensitive: a processor appended earlier handles an event before the ones
 * appended after it.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor;

import de.selvidor.android.mygermankeyboard.injection.ServiceContainer;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.AlphaNumericKeyProcessor;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.ArrowKeyProcessor;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.ShiftKeyProcessor;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.SpecialKeyProcessor;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.SpeechKeyProcessor;
import de.selvidor.android.mygermankeyboard.keyprocessor.impl.SwitchLayoutKeyProcessor;

public class KeyProcessorChainBuilder {

    /**
     * Resolved by reflection at append time; if the class is absent,
     * appendAutoCompleteKeyProcessor fails with a RuntimeException.
     */
    private static final String AUTO_COMPLETE_CLASS = "de.selvidor.android.mygermankeyboard.keyprocessor.impl.AutoCompleteKeyProcessor";

    private final ServiceContainer serviceContainer;

    /**
     * Head returned by build; stays null until the first append.
     */
    private AbstractKeyProcessor firstKeyProcessor;

    /**
     * Current tail, which each append links to the new processor.
     */
    private AbstractKeyProcessor lastKeyProcessor;

    public KeyProcessorChainBuilder(final ServiceContainer serviceContainer) {
        this.serviceContainer = serviceContainer;
    }

    public void appendAlphaNumericKeyProcessor() {
        appendKeyProcessor(AlphaNumericKeyProcessor.class);
    }

    public void appendArrowKeyProcessor() {
        appendKeyProcessor(ArrowKeyProcessor.class);
    }

    public void appendAutoCompleteKeyProcessor() {
        try {
            // the class is loaded by name
            final Class<?> cls = Class.forName(AUTO_COMPLETE_CLASS);
            appendKeyProcessor(cls);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public void appendShiftKeyProcessor() {
        appendKeyProcessor(ShiftKeyProcessor.class);
    }

    public void appendSpecialKeyProcessor() {
        appendKeyProcessor(SpecialKeyProcessor.class);
    }

    public void appendSpeechKeyProcessor() {
        appendKeyProcessor(SpeechKeyProcessor.class);
    }

    public void appendSwitchLayoutKeyProcessor() {
        appendKeyProcessor(SwitchLayoutKeyProcessor.class);
    }

    private void appendKeyProcessor(final Class<?> clazz) {
        // The cast requires every appended class to extend AbstractKeyProcessor; anything else
        // throws ClassCastException here.
        AbstractKeyProcessor keyProcessor = (AbstractKeyProcessor) serviceContainer.getOrCreate(clazz);

        // Only the first append sets the head; later ones leave it alone.
        if (firstKeyProcessor == null) {
            firstKeyProcessor = keyProcessor;
        }
        if (lastKeyProcessor == null) {
            lastKeyProcessor = keyProcessor;
        } else {
            // Links the old tail to the new processor, then makes the new one the tail. For
            // example, appending A, B and C gives A→B→C.
            lastKeyProcessor.setNextKeyProcessor(keyProcessor);
            lastKeyProcessor = keyProcessor;
        }

        // Clears the new tail's link so the chain ends here, even if this instance already had a
        // next processor set.
        lastKeyProcessor.setNextKeyProcessor(null);
    }

    /**
     * Returns null if nothing was appended.
     */
    public KeyProcessor build() {
        return firstKeyProcessor;
    }
}
