/*
 * Contract for tiled decoding: readSize reads an image's size from its URI and decodeRegion
 * returns a sampled bitmap of one source rectangle, with isReady and recycle covering the
 * decoder's lifetime.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface BitmapRegionDecoder {

    Point readSize(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sSampleSize);

    boolean isReady();

    void recycle();
}
