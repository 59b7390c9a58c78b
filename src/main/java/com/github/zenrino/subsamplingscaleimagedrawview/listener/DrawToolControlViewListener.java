package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * The host's tool bar: deselected when a tool is done (onAllDeleted), and the judge of text input.
 */
public interface DrawToolControlViewListener extends AllDeletedListener {
    /**
     * @return true when the text cannot be used (the listener tells the user why)
     */
    boolean isInvalidText(String text);
}
