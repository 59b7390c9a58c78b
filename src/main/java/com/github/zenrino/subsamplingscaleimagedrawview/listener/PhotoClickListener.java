/*
 * Narrows PhotoMarkupListener to one click handler; through the default method, attaching a photo
 * is treated the same as clicking it.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;

/**
 * Opens a photo markup when it is placed or tapped.
 */
public interface PhotoClickListener extends PhotoMarkupListener {
    void onPhotoClicked(DrawViewPhoto drawView);

    @Override
    default void onPhotoAttached(DrawViewPhoto drawView) {
        onPhotoClicked(drawView);
    }
}
