package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * Told when a link markup is placed or tapped, with the markup's author key.
 */
public interface StrokeSettings {
    /** Link rectangle. */
    void onAuthorChanged(String id);

    /** Link ellipse and link cloud. */
    void setEditedUrl(String id);
}
