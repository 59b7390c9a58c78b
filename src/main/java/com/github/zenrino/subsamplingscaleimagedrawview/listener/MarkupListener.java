package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * One handler for every link markup: both StrokeSettings calls select the markup.
 */
public interface MarkupListener extends StrokeSettings {
    void onMarkupSelected(String id);

    @Override
    default void onAuthorChanged(String id) {
        onMarkupSelected(id);
    }

    @Override
    default void setEditedUrl(String id) {
        onMarkupSelected(id);
    }
}
