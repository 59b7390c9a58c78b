/*
 * Contract for turning an image URI into one whole Bitmap, given a Context.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapDecoder {

    Bitmap decode(Context context, Uri uri) throws Exception;
}
