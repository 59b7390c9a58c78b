/*
 * Lets a host implement only onMarkupSelected: the default methods route rectangle and shape link
 * taps there with the same author key.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * One handler for every link markup: both LinkMarkupListener calls select the markup.
 */
public interface MarkupListener extends LinkMarkupListener {
    void onMarkupSelected(String id);

    @Override
    default void onLinkRectangleClicked(String id) {
        onMarkupSelected(id);
    }

    @Override
    default void onLinkShapeClicked(String id) {
        onMarkupSelected(id);
    }
}
