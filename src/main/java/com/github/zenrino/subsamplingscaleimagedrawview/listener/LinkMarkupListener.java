package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * Told when a link markup is placed or tapped, with the markup's author key.
 */
public interface LinkMarkupListener {
    /** Link rectangle. */
    void onLinkRectangleClicked(String id);

    /** Link ellipse and link cloud. */
    void onLinkShapeClicked(String id);
}
