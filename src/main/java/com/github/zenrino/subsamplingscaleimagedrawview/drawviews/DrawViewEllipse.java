/*
 * Draws an oval annotation inside the shape's bounds, stroked as an outline, after converting the
 * bounds from source coordinates to view coordinates. drawShape holds the drawing logic and is
 * shared with the linked-ellipse subclass: passing true adds a translucent fill, and the returned
 * view rectangle lets the caller place extras. A null return means nothing was drawn. Editing goes
 * through a rectangle editor, and parcelling only defers to the base class.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.RectangleEditor;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class DrawViewEllipse extends BaseDrawView {
    public DrawViewEllipse(@NonNull ImageDrawView drawView) {
        super(ShapeType.ELLIPSE, drawView);
    }

    @Override
    protected void applyPaintStyle() {
        super.applyPaintStyle();
        // Set after the base style so that only the outline is drawn, leaving the interior empty
        // unless the linked fill is added.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void updateShape() {
    }

    @Override 
    public void draw(Canvas canvas) {
        drawShape(canvas, false);
    }

    @Override
    public PointEditTool createExporter() {
        return new RectangleEditor(drawView, this);
    }

    /**
     * Returns the view-space rectangle the oval was drawn into. It returns null when bounds are
     * unset or the converted rectangle has zero width or height, so callers can skip their own
     * extras.
     */
    protected RectF drawShape(Canvas canvas, boolean isLinkedEllipse) {
        RectF rect = null;
        if (bounds != null) {
            rect = new RectF();
            drawView.toViewRect(bounds, rect);
            // A degenerate rectangle, for example one with width 0 after conversion, draws nothing
            // and yields null.
            if (rect.width() != 0 && rect.height() != 0) {
                applyPaintStyle();
                canvas.drawOval(rect, paint);
                if (isLinkedEllipse) { // default link transparent fill
                    // A copy keeps the fill alpha and style out of the shared paint, which still
                    // strokes the outline and is reused by later draws; 51 of 255 gives about 20%
                    // opacity.
                    Paint tmpPaint = new Paint(paint);
                    tmpPaint.setAlpha(51);
                    tmpPaint.setStyle(Paint.Style.FILL);
                    canvas.drawOval(rect, tmpPaint);
                }
            } else {
                rect = null;
            }
        }
        return rect;
    }

    public static final Parcelable.Creator<DrawViewEllipse> CREATOR = new Parcelable.Creator<DrawViewEllipse>() {
        @Override
        public DrawViewEllipse createFromParcel(Parcel in) {
            return new DrawViewEllipse(in);
        }

        @Override
        public DrawViewEllipse[] newArray(int size) {
            return new DrawViewEllipse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0; 
    }

    @Override
    public void onContextChanged(Context ctx) {
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }

    @Override
    public String getLabel(boolean shortLabel) {
        // The short label is a fixed code; the long one comes from string resources.
        return shortLabel ? "E" : getResources().getString(R.string.ellipse);
    }

    /**
     * Only base-class state is restored, matching writeToParcel, which adds nothing.
     */
    protected DrawViewEllipse(Parcel in) {
        super(in);
    }

    @Override
    public boolean isClosed() {
        return true;
    }
}
