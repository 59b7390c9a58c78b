/*
 * readSize must run first: it opens the Uri, creates the framework decoder and reports the image
 * size. decodeRegion then decodes sampled rectangles until recycle is called. isReady tells
 * whether the decoder exists and is not recycled.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes regions of an image through the framework's region decoder.
 */
public class UriRegionDecoder implements BitmapRegionDecoder {

    /**
     * Set by readSize; the synchronized methods use it under this object's monitor.
     */
    private android.graphics.BitmapRegionDecoder decoder;

    public UriRegionDecoder() {
    }

    @Override
    public Point readSize(Context context, Uri uri) throws Exception {
        // The stream is closed as soon as the decoder has been created; only the decoder is kept.
        try (InputStream in = UriBitmapDecoder.open(context, uri)) {
            decoder = android.graphics.BitmapRegionDecoder.newInstance(in, false);
        }
        return new Point(decoder.getWidth(), decoder.getHeight());
    }

    @Override
    public synchronized Bitmap decodeRegion(Rect sRect, int sSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so a 512x512 source region comes back as a 256x256
        // bitmap.
        options.inSampleSize = sSampleSize;
        Bitmap bitmap = decoder.decodeRegion(sRect, options);
        // A null bitmap becomes an exception, so callers never receive null.
        if (bitmap == null) {
            throw new RuntimeException("Cannot decode region " + sRect);
        }
        return bitmap;
    }

    @Override
    public synchronized boolean isReady() {
        return decoder != null && !decoder.isRecycled();
    }

    @Override
    public synchronized void recycle() {
        if (decoder != null) {
            decoder.recycle();
        }
    }
}
