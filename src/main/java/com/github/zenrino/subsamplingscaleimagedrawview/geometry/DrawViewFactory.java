/*
 * Builds markup views for a drawing and holds shared drawing state. createDrawView maps a shape
 * type to a new view bound to the given ImageDrawView, and the same object keeps the tool handler
 * and the link and photo listeners set by the host. getInstance creates one shared factory on its
 * first call, though the public constructor can still make separate factories with their own
 * state. The link icon bitmap is decoded on first request and cached until recycleBitmap releases
 * it; after that, the next request decodes it again.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.geometry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.PhotoMarkupListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.LinkMarkupListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.ToolHandler;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewCloud;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewDimension;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewEllipse;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewInk;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLine;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkCloud;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkEllipse;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkRectangle;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewRectangle;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewReferenceDimension;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewText;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

/**
 * 图纸工具工程
 */
public class DrawViewFactory {
    /**
     * Distance in source units that getDefaultOffset moves.
     */
    private final float referenceScale = 100.0F;

    private ToolHandler handler;
    private LinkMarkupListener linkMarkupListener;
    private PhotoMarkupListener photoMarkupListener;
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static DrawViewFactory instance;

    public DrawViewFactory() {
    }

    public static DrawViewFactory getInstance() {
        if (instance == null) instance = new DrawViewFactory();
        return instance;
    }

    /**
     * A caller still holding the old bitmap now has a recycled one that Android can no longer
     * draw, so it should fetch a new one through getLinkBitmap.
     */
    public void recycleBitmap() {
        if (linkBitmap != null) {
            linkBitmap.recycle();
            linkBitmap = null;
        }
    }

    private Bitmap linkBitmap;

    /**
     * Each listed type gets a fresh view. Any other type returns null, so callers must handle
     * null.
     */
    public BaseDrawView createDrawView(ImageDrawView drawView, BaseDrawView.ShapeType type) {
        switch (type) {
            case INK:
                return new DrawViewInk(drawView);
            case RECTANGLE:
                return new DrawViewRectangle(drawView);
            case ELLIPSE:
                return new DrawViewEllipse(drawView);
            case LINE:
                return new DrawViewLine(drawView);
            case CLOUD:
                return new DrawViewCloud(drawView);
            case TEXT:
                return new DrawViewText(drawView);
            case PHOTO:
                return new DrawViewPhoto(drawView);
            case DIMENSION:
                return new DrawViewDimension(drawView);
            case DIMENSION_REF:
                return new DrawViewReferenceDimension(drawView);
            case LINK_RECTANGLE:
                return new DrawViewLinkRectangle(drawView);
            case LINK_ELLIPSE:
                return new DrawViewLinkEllipse(drawView);
            case LINK_CLOUD:
                return new DrawViewLinkCloud(drawView);
            default:
                return null;
        }
    }

    public LinkMarkupListener getLinkMarkupListener() {
        return linkMarkupListener;
    }

    public PhotoMarkupListener getPhotoMarkupListener() {
        return photoMarkupListener;
    }

    public Bitmap getLinkBitmap(Context context) {
        if (linkBitmap == null) {
            // Decodes with the given context's resources, and only when no cached bitmap exists.
            linkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drawing_document_link_orange);
        }
        return linkBitmap;
    }

    /**
     * Null until setToolHandler is called; the same holds for the two listeners and their setters.
     */
    public ToolHandler getToolHandler() {
        return handler;
    }

    /**
     * Moves from the origin along the diagonal (1, 1) by the reference scale of 100. The unit
     * direction is about (0.7071, 0.7071), which gives roughly (70.71, 70.71).
     */
    public PointF getDefaultOffset() {
        return GeometryUtil.moveAlong(
                new PointF(0, 0),
                new PointF(1, 1),
                getReferenceScale()
        );
    }

    public float getReferenceScale() {
        return referenceScale;
    }

    public void setLinkMarkupListener(LinkMarkupListener linkMarkupListener) {
        this.linkMarkupListener = linkMarkupListener;
    }

    public void setPhotoMarkupListener(PhotoMarkupListener photoMarkupListener) {
        this.photoMarkupListener = photoMarkupListener;
    }

    public void setToolHandler(ToolHandler handler) {
        this.handler = handler;
    }
}
