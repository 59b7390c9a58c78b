/*
 * A plain outlined rectangle whose geometry is just the base class's bounds, so updateShape has
 * nothing to build. drawBounds converts the bounds to view coordinates, strokes them and can add a
 * translucent fill. Subclasses reuse it and get back the view rectangle for placing extra content.
 * Editing goes through a RectangleEditor, and parceling adds no fields to the parent's.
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

public class DrawViewRectangle extends BaseDrawView {

    public static final Parcelable.Creator<DrawViewRectangle> CREATOR = new Parcelable.Creator<DrawViewRectangle>() {
        @Override
        public DrawViewRectangle createFromParcel(Parcel source) {
            return new DrawViewRectangle(source);
        }

        @Override
        public DrawViewRectangle[] newArray(int size) {
            return new DrawViewRectangle[size];
        }
    };


    public DrawViewRectangle(@NonNull ImageDrawView drawView) {
        super(ShapeType.RECTANGLE, drawView);
    }

    @Override
    protected void applyPaintStyle() {
        super.applyPaintStyle();
        // Stroke, so drawRect in drawBounds draws only the border.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        drawBounds(canvas, false);
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    protected void updateShape() {
        // no-op
    }

    @Override
    public PointEditTool createExporter() {
        return new RectangleEditor(drawView, this);
    }

    @Override
    public void onContextChanged(Context context) {

    }

    /**
     * Draws the bounds of this shape as a rectangle in view coordinates.
     *
     * @param canvas The canvas to draw on
     * @param fill   Whether or not to fill the rectangle (if false, just a border is drawn)
     * @return The RectF drawn, or null if there is nothing to draw
     */
    protected RectF drawBounds(Canvas canvas, boolean fill) {
        if (bounds == null) {
            return null;
        }
        RectF rect = new RectF();
        drawView.sourceToViewRect(bounds, rect);
        // Zero width or height in view space counts as nothing to draw, so callers such as the
        // link rectangle skip their extras too.
        if (rect.width() == 0 || rect.height() == 0) {
            return null;
        }
        // Reapplies the subclass's paint style before stroking the outline.
        applyPaintStyle();
        canvas.drawRect(rect, paint);

        if (fill) {
            // Copies the paint so the fill's alpha and style don't leak into the shared paint; 51
            // of 255 is about 20% opacity.
            Paint fillPaint = new Paint(paint);
            fillPaint.setAlpha(51);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, fillPaint);
        }
        return rect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields of its own; subclasses append theirs after this call.
        super.writeToParcel(dest, flags);
    }

    @Override
    public String getLabel(boolean showSymbol) {
        return showSymbol ? "R" : getResources().getString(R.string.rectangle);
    }

    protected DrawViewRectangle(Parcel in) {
        super(in);
    }
}
