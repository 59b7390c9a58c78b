/*
 * Shows one decoded bitmap drawn through a scale and a translation, with pinch zoom, double-tap
 * zoom and drag to pan. setImage recycles the old image, which bumps a generation counter, then
 * decodes on a background thread. Results and errors are posted to the main looper, which drops
 * any whose generation is stale. checkReady marks the view ready once both a bitmap and a nonzero
 * view size exist, whichever arrives last, then fits the image and fires the listeners. After
 * that, scale and vTranslate change only through zoomTo, panning and onSizeChanged, and each of
 * these ends in fitToBounds to keep both within limits.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.decoder.BitmapDecoder;
import com.github.zenrino.subsamplingscaleimagedrawview.decoder.BitmapRegionDecoder;
import com.github.zenrino.subsamplingscaleimagedrawview.decoder.Factory;
import com.github.zenrino.subsamplingscaleimagedrawview.decoder.ReflectiveFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.decoder.UriBitmapDecoder;
import com.github.zenrino.subsamplingscaleimagedrawview.decoder.UriRegionDecoder;

/**
 * Zoomable, pannable image view. The image is decoded on a background thread through the decoder
 * package: whole with tiling off; with tiling on, through a region decoder, downsampled by powers of
 * two until its longer side fits {@link #MAX_BITMAP_SIDE}. Coordinates: "source" is image pixels,
 * "view" is this view's pixels; view = source * scale + translate.
 */
public class SubsamplingScaleImageView extends View {

    /**
     * Events of the image load, in the order they come: onReady (size and scale known), then
     * onImageLoaded (drawn). onPreviewLoadError and onPreviewReleased are never called: this view
     * has no preview image.
     */
    public interface OnImageEventListener {
        void onReady();

        void onImageLoaded();

        void onPreviewLoadError(Exception e);

        /** The image could not be opened or decoded. */
        void onImageLoadError(Exception e);

        /** The pixels could not be decoded, e.g. out of memory (the cause). */
        void onTileLoadError(Exception e);

        void onPreviewReleased();
    }

    /**
     * The same events for a pager's page, without onReady; a failed decode of the pixels is
     * onLoadFailed.
     */
    public interface ImageEventListener {
        void onImageLoaded();

        void onPreviewLoadError(Exception e);

        void onImageLoadError(Exception e);

        void onLoadFailed(Exception e);

        void onPreviewReleased();
    }

    /**
     * Longest side of the decoded bitmap; larger images are downsampled.
     */
    public static final int MAX_BITMAP_SIDE = 4096;

    /**
     * Bound to the main looper, so decode results and errors are applied on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bitmap filtering smooths the image when the matrix scales it.
     */
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Both factories are asked for a decoder on each load.
     */
    private final Factory<? extends BitmapDecoder> bitmapDecoderFactory = new ReflectiveFactory<BitmapDecoder>(UriBitmapDecoder.class);
    private final Factory<? extends BitmapRegionDecoder> regionDecoderFactory = new ReflectiveFactory<BitmapRegionDecoder>(UriRegionDecoder.class);

    /**
     * May be smaller than the source by sampleSize on each side.
     */
    private Bitmap bitmap;
    /**
     * Source pixels per bitmap pixel along each side, always a power of two.
     */
    private int sampleSize = 1;
    /**
     * Full source size, not bitmap size. All coordinate maths uses these.
     */
    private int sWidth;
    private int sHeight;
    private float scale = 1.0F;
    /**
     * View position of source point (0, 0).
     */
    private final PointF vTranslate = new PointF();
    /**
     * Upper bound for scale, unless the fit scale is larger. The fit scale then wins.
     */
    private float maxScale = 2.0F;
    private float doubleTapZoomScale = 1.0F;
    private boolean ready;
    /**
     * Counts setImage/recycle calls; a decode result of an older count is dropped.
     */
    private int generation;

    private OnImageEventListener onImageEventListener;
    private ImageEventListener imageEventListener;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. The first MOVE pans from the DOWN
     * focus stored in lastFocusX and lastFocusY.
     */
    private boolean panning;
    private float lastFocusX;
    private float lastFocusY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!ready) return false;
                // Zooms in to the double-tap scale around the tapped point, or back out to fit.
                float target = Math.min(maxScale, doubleTapZoomScale);
                // With maxScale 2 and doubleTapZoomScale 1, at fit scale 0.25 a double tap zooms
                // to 1. At 1, the next one returns to 0.25. The 0.99 factor treats a scale just
                // under the target as already there.
                zoomTo(scale < target * 0.99F ? target : getMinScale(), e.getX(), e.getY());
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!ready) return false;
                // The detector's factor is relative to the previous scale event, so it multiplies
                // the current scale.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Drops the current image and starts decoding the new one.
     */
    public void setImage(@NonNull final ImageSource imageSource) {
        // recycle runs first and bumps the generation, so an earlier decode still running will be
        // ignored. load captures the new value.
        recycle();
        final int load = generation;
        final Context context = getContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode(context, imageSource, load);
            }
        }, "ImageLoader");
        // As a daemon, the loader thread does not keep the process's JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs on the loader thread; results go to the main thread.
     */
    private void decode(Context context, ImageSource source, final int load) {
        try {
            if (source.isTiling()) {
                final BitmapRegionDecoder decoder = regionDecoderFactory.create();
                final Point size = decoder.readSize(context, source.getUri());
                // Chosen from the full source size before any pixels are decoded.
                final int sample = getSampleSize(size.x, size.y);
                final Bitmap decoded;
                try {
                    // One decodeRegion call covers the whole image, so a single downsampled bitmap
                    // is produced, not tiles.
                    decoded = decoder.decodeRegion(new Rect(0, 0, size.x, size.y), sample);
                } catch (Exception | OutOfMemoryError e) {
                    deliverError(load, false, e);
                    return;
                } finally {
                    // Runs on success and failure, so the decoder is always released.
                    decoder.recycle();
                }
                deliver(load, decoded, size.x, size.y, sample);
            } else {
                // Without tiling the bitmap is full size, so sample is 1 and the source size is
                // the bitmap size.
                Bitmap decoded = bitmapDecoderFactory.create().decode(context, source.getUri());
                deliver(load, decoded, decoded.getWidth(), decoded.getHeight(), 1);
            }
        } catch (OutOfMemoryError e) {
            deliverError(load, false, e);
        } catch (Exception e) {
            deliverError(load, true, e);
        }
    }

    /**
     * Doubles the sample until the longer side, in integer division, fits. For 10000x6000: 10000
     * goes over 4096, 5000 does too, and 2500 fits, so the sample is 4. For 8192 the sample is 2,
     * since 4096 is not greater than the limit.
     */
    private static int getSampleSize(int width, int height) {
        int sample = 1;
        while (Math.max(width, height) / sample > MAX_BITMAP_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private void deliver(final int load, final Bitmap decoded, final int width, final int height, final int sample) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A bitmap from a superseded load is recycled at once, so its memory is not kept.
                if (load != generation) {
                    decoded.recycle();
                    return;
                }
                bitmap = decoded;
                sWidth = width;
                sHeight = height;
                sampleSize = sample;
                // The view may have no size yet. checkReady then waits for onSizeChanged.
                checkReady();
                invalidate();
            }
        });
    }

    /**
     * @param imageError true when the image could not be opened or read, false when its pixels
     *                   could not be decoded
     */
    private void deliverError(final int load, final boolean imageError, final Throwable error) {
        // Listeners take Exception, so an Error such as OutOfMemoryError is wrapped with itself as
        // the cause.
        final Exception e = error instanceof Exception ? (Exception) error : new RuntimeException(error.toString(), error);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Errors from a superseded load are dropped silently.
                if (load != generation) return;
                if (imageError) {
                    if (onImageEventListener != null) onImageEventListener.onImageLoadError(e);
                    if (imageEventListener != null) imageEventListener.onImageLoadError(e);
                } else {
                    if (onImageEventListener != null) onImageEventListener.onTileLoadError(e);
                    if (imageEventListener != null) imageEventListener.onLoadFailed(e);
                }
            }
        });
    }

    /**
     * Once both the image and the view have a size: fit the image, then report onReady and
     * onImageLoaded.
     */
    private void checkReady() {
        // Runs once per image. Size changes after that are handled in onSizeChanged.
        if (ready || bitmap == null || getWidth() <= 0 || getHeight() <= 0) return;
        ready = true;
        // Starts at the fit scale. fitToBounds then centres the image.
        scale = getMinScale();
        fitToBounds();
        if (onImageEventListener != null) {
            onImageEventListener.onReady();
            onImageEventListener.onImageLoaded();
        }
        if (imageEventListener != null) {
            imageEventListener.onImageLoaded();
            // A pager's page listener takes onReady as "page shown".
            if (imageEventListener instanceof com.github.zenrino.subsamplingscaleimagedrawview.listener.PageListener)
                ((com.github.zenrino.subsamplingscaleimagedrawview.listener.PageListener) imageEventListener).onPageShown();
        }
    }

    /**
     * Releases the image; the view shows nothing until the next setImage.
     */
    public void recycle() {
        // Invalidates any decode still in flight.
        generation++;
        ready = false;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // With zero source size getMinScale returns 1, so nothing divides by zero.
        sWidth = 0;
        sHeight = 0;
        sampleSize = 1;
        scale = 1.0F;
        vTranslate.set(0, 0);
        invalidate();
    }

    public boolean isReady() {
        return ready;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
        this.doubleTapZoomScale = doubleTapZoomScale;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.onImageEventListener = listener;
    }

    public void setOnImageEventListener(ImageEventListener listener) {
        this.imageEventListener = listener;
    }

    /**
     * View pixels per source pixel.
     */
    public float getScale() {
        return scale;
    }

    /**
     * The source point at the middle of the view.
     */
    public PointF getCenter() {
        return viewToSourceCoord(getWidth() / 2.0F, getHeight() / 2.0F);
    }

    public int getSWidth() {
        return sWidth;
    }

    public int getSHeight() {
        return sHeight;
    }

    public PointF sourceToViewCoord(float sx, float sy) {
        // sourceToViewCoord and viewToSourceCoord are inverses. At scale 0.5 and translate (100,
        // 0), source (400, 200) maps to view (300, 100) and back.
        return new PointF(sx * scale + vTranslate.x, sy * scale + vTranslate.y);
    }

    public PointF viewToSourceCoord(float vx, float vy) {
        return new PointF((vx - vTranslate.x) / scale, (vy - vTranslate.y) / scale);
    }

    /**
     * Maps a source rectangle to view coordinates into vTarget, which is also returned.
     */
    public RectF sourceToViewRect(RectF sRect, RectF vTarget) {
        vTarget.set(sRect.left * scale + vTranslate.x, sRect.top * scale + vTranslate.y,
                sRect.right * scale + vTranslate.x, sRect.bottom * scale + vTranslate.y);
        return vTarget;
    }

    /**
     * True when the view point lies inside this view.
     */
    public boolean isPointInView(int vx, int vy) {
        return vx >= 0 && vy >= 0 && vx < getWidth() && vy < getHeight();
    }

    private float getMinScale() {
        // Before an image size is known, a neutral 1 stands in for the fit scale.
        if (sWidth <= 0 || sHeight <= 0) return 1.0F;
        // Fits the whole image. A 1000x2000 view and a 4000x3000 image give min(0.25, 0.667) =
        // 0.25.
        return Math.min(getWidth() / (float) sWidth, getHeight() / (float) sHeight);
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        float minScale = getMinScale();
        // The upper bound is the larger of maxScale and the fit scale. If maxScale is below the
        // fit scale, the scale is pinned at fit.
        float clamped = Math.max(minScale, Math.min(newScale, Math.max(maxScale, minScale)));
        // The focus point keeps its source point under it.
        vTranslate.x = focusX - (focusX - vTranslate.x) * clamped / scale;
        vTranslate.y = focusY - (focusY - vTranslate.y) * clamped / scale;
        scale = clamped;
        fitToBounds();
        invalidate();
    }

    /**
     * Keeps the scale in range, centres an image smaller than the view and keeps a larger one
     * covering it.
     */
    private void fitToBounds() {
        float minScale = getMinScale();
        // Scale is clamped the same way as in zoomTo.
        scale = Math.max(minScale, Math.min(scale, Math.max(maxScale, minScale)));
        float scaledWidth = sWidth * scale;
        float scaledHeight = sHeight * scale;
        // A 1000-pixel-wide view with an 800-pixel-wide image gets translate 100 on each side. A
        // 1500-pixel-wide image keeps translate within [-500, 0], so no gap shows.
        if (scaledWidth <= getWidth()) {
            vTranslate.x = (getWidth() - scaledWidth) / 2;
        } else {
            vTranslate.x = Math.max(getWidth() - scaledWidth, Math.min(vTranslate.x, 0));
        }
        if (scaledHeight <= getHeight()) {
            vTranslate.y = (getHeight() - scaledHeight) / 2;
        } else {
            vTranslate.y = Math.max(getHeight() - scaledHeight, Math.min(vTranslate.y, 0));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Needs a previous size to know which source point was centred. On first layout the view
        // may just now be able to become ready.
        if (ready && oldw > 0 && oldh > 0) {
            // keep the source point that was in the middle in the middle
            PointF center = viewToSourceCoord(oldw / 2.0F, oldh / 2.0F);
            // Puts the old centre point at the new centre, then fitToBounds corrects any
            // overshoot.
            vTranslate.set(w / 2.0F - center.x * scale, h / 2.0F - center.y * scale);
            fitToBounds();
        } else {
            checkReady();
        }
    }

    /**
     * Pinch zooms, double tap zooms in or out, and dragging pans (with any number of fingers).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before ready, touches are consumed and ignored.
        if (!ready) return true;
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        // At fit scale a single-finger drag is left to a parent. Once zoomed in, or with a second
        // finger, the view keeps the gesture.
        if ((action == MotionEvent.ACTION_DOWN && scale > getMinScale()) || action == MotionEvent.ACTION_POINTER_DOWN) {
            // a pager must not take a pan or a pinch
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        // focal point of the fingers that stay down
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        // Guards the division below.
        if (count == 0) return true;
        float focusX = sumX / count;
        float focusY = sumY / count;
        // The focus from the previous event is also updated on ACTION_POINTER_DOWN, so a new
        // finger does not cause a jump.
        if (action == MotionEvent.ACTION_MOVE && panning) {
            vTranslate.offset(focusX - lastFocusX, focusY - lastFocusY);
            fitToBounds();
            invalidate();
        }
        panning = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready || bitmap == null) return;
        matrix.reset();
        // One bitmap pixel covers sampleSize source pixels. A 2500-pixel-wide bitmap at sample 4
        // and scale 0.1 draws 1000 view pixels wide, the same as 10000 * 0.1.
        matrix.postScale(scale * sampleSize, scale * sampleSize);
        matrix.postTranslate(vTranslate.x, vTranslate.y);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }
}
