/*
 * Represents a straight segment between the shape's first two points. A line has almost no area,
 * so both hit testing and bounds are widened by the factory's reference scale. containsPoint tests
 * a band of that width around the segment. updateBounds pads narrow extents, which also lets draw
 * pass its non-zero-size check for horizontal or vertical lines. Editing goes through a line
 * editor.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.LineEditor;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;

public class DrawViewLine extends BaseDrawView {
    public DrawViewLine(@NonNull ImageDrawView drawView) {
        super(ShapeType.LINE, drawView);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // With fewer than two points there is no segment to widen, so the base hit test is used.
        if (getPointCount() >= 2) {
            // hit-test against a band of the reference width around the segment
            PointF normal = GeometryUtil.perpendicularDirection(getPoint(0), getPoint(1));
            float width = DrawViewFactory.getInstance().getReferenceScale();
            ArrayList<PointF> pnts = new ArrayList<>();
            // Corners are added in order around the band: both ends offset one way, then both ends
            // offset back the other way, so the polygon edges do not cross. If moveAlong shifts by
            // the given distance, a segment from (0,0) to (10,0) with width 4 gets corners (0,2),
            // (10,2), (10,-2), (0,-2); the point (5,1) is then inside and (5,3) outside.
            pnts.add(GeometryUtil.moveAlong(getPoint(0), normal, width / 2));
            pnts.add(GeometryUtil.moveAlong(getPoint(1), normal, width / 2));
            pnts.add(GeometryUtil.moveAlong(getPoint(1), normal, -width / 2));
            pnts.add(GeometryUtil.moveAlong(getPoint(0), normal, -width / 2));
            return GeometryUtil.isInsidePolygon(new PointF(x, y), pnts);
        } else {
            return super.containsPoint(x, y);
        }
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
        if (bounds == null) return;
        RectF rect = new RectF();
        drawView.toViewRect(bounds, rect);
        // Without the padding from updateBounds, a horizontal or vertical line would have zero
        // height or width here and would be skipped.
        if (rect.width() != 0 && rect.height() != 0) {
            applyPaintStyle();
            // Only the first two points are drawn, and both are assumed to exist whenever bounds
            // are set.
            PointF p1 = getPoint(0);
            PointF p2 = getPoint(1);
            p1 = sourceToView(p1.x, p1.y);
            p2 = sourceToView(p2.x, p2.y);
            canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
            // The base class draws after the line, so its output sits on top.
            super.draw(canvas);
        }
    }

    @Override
    protected void updateBounds() {
        // The base bounds are computed first; each axis is then padded independently.
        super.updateBounds();
        // For a line from (0,5) to (100,5) with width 10, the height of 0 is under 10, so top
        // becomes 0 and bottom becomes 10. The width of 100 is left unchanged.
        float width = DrawViewFactory.getInstance().getReferenceScale();

        // pad extents narrower than the reference width
        if (bounds.width() < width) {
            bounds.left -= width / 2;
            bounds.right += width / 2;
        }
        if (bounds.height() < width) {
            bounds.top -= width / 2;
            bounds.bottom += width / 2;
        }
    }

    @Override
    public PointEditTool createExporter() {
        return new LineEditor(drawView, this);
    }

    public static final Parcelable.Creator<DrawViewLine> CREATOR = new Parcelable.Creator<DrawViewLine>() {
        @Override
        public DrawViewLine createFromParcel(Parcel in) {
            return new DrawViewLine(in);
        }

        @Override
        public DrawViewLine[] newArray(int size) {
            return new DrawViewLine[size];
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
        return shortLabel ? "L" : getResources().getString(R.string.markup_line);
    }

    protected DrawViewLine(Parcel in) {
        super(in);
    }

    @Override
    public boolean isClosed() {
        return true;
    }
}
