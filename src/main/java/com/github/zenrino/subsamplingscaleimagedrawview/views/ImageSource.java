/*
 * Describes an image to load: a Uri fixed at creation and a tiling flag changed through the
 * chainable tiling(). The loader thread reads both.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.views;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * The image a SubsamplingScaleImageView shows: a Uri, decoded whole or, with tiling, through a
 * region decoder at a sample size that fits the view.
 */
public final class ImageSource {

    private final Uri uri;
    /**
     * Tiling is on unless tiling(false) is called, so uri() alone gives the downsampled
     * region-decoder path.
     */
    private boolean tile = true;

    private ImageSource(@NonNull Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(@NonNull Uri uri) {
        return new ImageSource(uri);
    }

    /**
     * @param tile false decodes the whole image at full size
     */
    public ImageSource tiling(boolean tile) {
        this.tile = tile;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isTiling() {
        return tile;
    }
}
