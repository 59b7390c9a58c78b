/*
 * Single callback that takes the DrawViewPhoto markup concerned, so the host can act on that
 * photo.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;

/**
 * Told when a photo markup is placed or tapped (DrawViewPhoto.onContextChanged).
 */
public interface PhotoMarkupListener {
    void onPhotoAttached(DrawViewPhoto drawView);
}
