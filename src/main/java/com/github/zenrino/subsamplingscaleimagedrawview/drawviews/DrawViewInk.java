/*
 * Draws a freehand stroke through the shape's points, converting each point from source to view
 * coordinates and smoothing the result with quadratic curves. Round joins and caps keep the stroke
 * free of sharp corners. Nothing is drawn until bounds exist; after the path is drawn, the base
 * class draws on top. Editing uses a rectangle editor over the stroke's bounds.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.RectangleEditor;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class DrawViewInk extends BaseDrawView {

    public DrawViewInk(@NonNull ImageDrawView drawView) {
        super(ShapeType.INK, drawView);
    }

    @Override
    protected void applyPaintStyle() {
        super.applyPaintStyle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void updateShape() {

    }

    @Override
    public void draw(Canvas canvas) {
        if (bounds == null)
            return;
        applyPaintStyle();
        // smooth the stroke with quadratic segments ending at the midpoints
        Path path = new Path();
        // Once bounds are set, at least one point is assumed to exist, because point 0 is read
        // unconditionally to start the path.
        PointF firstPoint = sourceToView(getPoint(0).x, getPoint(0).y);
        float xf1 = firstPoint.x;
        float yf1 = firstPoint.y;
        path.moveTo(xf1, yf1);
        for (int i = 1; i < getPointCount(); i++) {
            PointF nextPoint = sourceToView(getPoint(i).x, getPoint(i).y);
            // Each previous point becomes a control point, and the curve ends at the midpoint to
            // the next point. For view points (0,0), (10,0), (10,10): moveTo(0,0), then quadTo
            // control (0,0) to (5,0), then control (10,0) to (10,5). The path stops at that last
            // midpoint, not at the final point.
            float xc = (nextPoint.x + xf1) / 2;
            float yc = (nextPoint.y + yf1) / 2;
            path.quadTo(xf1, yf1, xc, yc);
            // The point just reached becomes the control point of the next segment.
            xf1 = nextPoint.x;
            yf1 = nextPoint.y;
        }
        canvas.drawPath(path, paint);
        // Called after the path so that anything the base class draws lands above the stroke.
        super.draw(canvas);
    }

    @Override
    public PointEditTool createExporter() {
        return new RectangleEditor(drawView, this);
    }

    public static final Parcelable.Creator<DrawViewInk> CREATOR = new Parcelable.Creator<DrawViewInk>() {
        @Override
        public DrawViewInk createFromParcel(Parcel in) {
            return new DrawViewInk(in);
        }

        @Override
        public DrawViewInk[] newArray(int size) {
            return new DrawViewInk[size];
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
        return shortLabel ? "I" : getResources().getString(R.string.ink);
    }

    protected DrawViewInk(Parcel in) {
        super(in);
    }

    @Override
    public boolean isClosed() {
        return true;
    }

}
