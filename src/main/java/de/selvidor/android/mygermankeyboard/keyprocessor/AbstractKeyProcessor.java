/*
 * Base class for a chain of key handlers. Each default method forwards the event to the next
 * processor if one is set, so an event reaching the last link is dropped. Subclasses override only
 * the events they handle and call super to pass everything else further down.
 * KeyProcessorChainBuilder sets the links, so the order in which processors are appended is the
 * order in which they see events.
 */
package de.selvidor.android.mygermankeyboard.keyprocessor;

public abstract class AbstractKeyProcessor implements KeyProcessor {

    /**
     * Next link in the chain; null marks this processor as the tail.
     */
    private KeyProcessor nextKeyProcessor;

    public KeyProcessor getNextKeyProcessor() {
        return nextKeyProcessor;
    }

    /**
     * Replacing the link cuts off every processor that followed it before.
     */
    public void setNextKeyProcessor(final KeyProcessor nextKeyProcessor) {
        this.nextKeyProcessor = nextKeyProcessor;
    }

    @Override
    public void onPress(final int keyCode) {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.onPress(keyCode);
        }
    }

    @Override
    public void onRelease(final int keyCode) {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.onRelease(keyCode);
        }
    }

    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.onKey(primaryCode, keyCodes);
        }
    }

    @Override
    public void onText(final CharSequence text) {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.onText(text);
        }
    }

    @Override
    public void swipeLeft() {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.swipeLeft();
        }
    }

    @Override
    public void swipeRight() {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.swipeRight();
        }
    }

    @Override
    public void swipeDown() {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.swipeDown();
        }
    }

    @Override
    public void swipeUp() {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.swipeUp();
        }
    }

    @Override
    public void onStartInputView() {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.onStartInputView();
        }
    }

    /**
     * All six positions are passed on unchanged, so later processors see the same values as this
     * one.
     */
    @Override
    public void onUpdateSelection(final int oldSelStart, final int oldSelEnd, final int newSelStart,
                                  final int newSelEnd, final  int candidatesStart, final int candidatesEnd) {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart,
                candidatesEnd);
        }
    }

    @Override
    public void onFinishInput() {
        if (nextKeyProcessor != null) {
            nextKeyProcessor.onFinishInput();
        }
    }
}
