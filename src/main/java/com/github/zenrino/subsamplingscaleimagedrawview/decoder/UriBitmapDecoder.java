/*
 * Opens the Uri as a stream, taking it from assets when it starts with the asset prefix and from
 * the content resolver otherwise, then decodes it into one bitmap. UriRegionDecoder reuses open.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a whole image from a content, file, android.resource or file:///android_asset/ Uri.
 */
public class UriBitmapDecoder implements BitmapDecoder {

    static final String ASSET_PREFIX = "file:///android_asset/";

    public UriBitmapDecoder() {
    }

    static InputStream open(Context context, Uri uri) throws IOException {
        String uriString = uri.toString();
        InputStream in;
        if (uriString.startsWith(ASSET_PREFIX)) {
            in = context.getAssets().open(uriString.substring(ASSET_PREFIX.length()));
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        // A null stream becomes an IOException, so callers have only exceptions to handle.
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        Bitmap bitmap;
        // try-with-resources closes the stream even if decoding throws.
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream returns null for data it can't decode, and that null is turned into an
        // IOException here.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }
}
