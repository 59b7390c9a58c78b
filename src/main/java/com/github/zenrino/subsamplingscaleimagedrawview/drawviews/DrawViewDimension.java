/*
 * Draws a measured line on an ImageDrawView: the inherited line, a tick across each end and a
 * centred label. getStatus decides whether a length can be shown. getNumericValue scales the
 * source-space distance by the view's reference ratio, and getDisplayText formats it with the
 * reference's unit. An instance of DrawViewReferenceDimension skips the reference check in
 * getStatus.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.SharedPreferencesDrawSettings.LengthUnit;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

/**
 * Dimension line between two points, with end ticks and its length as a label. The length is the
 * pixel distance times the ratio of the view's reference dimension, in the reference's unit.
 */
public class DrawViewDimension extends DrawViewLine {

    /**
     * Only COMPLETE gets a label; the other two leave getDisplayText empty.
     */
    public enum DimensionStatus {
        /** Fewer than two distinct points. */
        INCOMPLETE,
        /** No reference dimension with a usable ratio in the view. */
        NO_REFERENCE,
        COMPLETE
    }

    /**
     * Label text size and tick half length, in image (source) units.
     */
    private static final float TEXT_SIZE = 40.0F;
    private static final float TICK_SIZE = 20.0F;

    /**
     * Rebuilds instances from a parcel through the protected constructor.
     */
    public static final Parcelable.Creator<DrawViewDimension> CREATOR = new Parcelable.Creator<DrawViewDimension>() {
        @Override
        public DrawViewDimension createFromParcel(Parcel in) {
            return new DrawViewDimension(in);
        }

        @Override
        public DrawViewDimension[] newArray(int size) {
            return new DrawViewDimension[size];
        }
    };

    public DrawViewDimension(@NonNull ImageDrawView drawView) {
        super(drawView);
        setType(ShapeType.DIMENSION);
        // The default colour is stored as a hex string converted by GeometryUtil.
        setColor(GeometryUtil.colorToHex(getDefaultColor()));
    }

    /**
     * Reads only what the superclass wrote; writeToParcel adds nothing either, so the two sides
     * stay matched.
     */
    protected DrawViewDimension(Parcel in) {
        super(in);
    }

    /**
     * Overridable, so a subclass gets its own default colour in the constructor.
     */
    protected int getDefaultColor() {
        return Color.RED;
    }

    public DimensionStatus getStatus() {
        // Two points at the same spot count as incomplete, so a zero length never gets a label.
        if (getPointCount() < 2 || GeometryUtil.distance(getPoint(0), getPoint(1)) == 0) {
            return DimensionStatus.INCOMPLETE;
        }
        if (!(this instanceof DrawViewReferenceDimension)) {
            DrawViewReferenceDimension reference = drawView == null ? null : drawView.getReferenceDimension();
            // The negated "> 0" test also rejects NaN, and infinite ratios are rejected
            // separately, so a length is only computed from a finite positive ratio.
            if (reference == null || !(reference.getRatio() > 0) || Float.isInfinite(reference.getRatio())) {
                return DimensionStatus.NO_REFERENCE;
            }
        }
        return DimensionStatus.COMPLETE;
    }

    /**
     * Length in the reference unit; call only when the status is COMPLETE.
     */
    protected float getNumericValue() {
        // Points 300 source pixels apart with a ratio of 0.5 give 150 in the reference unit.
        return GeometryUtil.distance(getPoint(0), getPoint(1)) * drawView.getReferenceDimension().getRatio();
    }

    protected String getDisplayText() {
        if (getStatus() != DimensionStatus.COMPLETE) {
            return "";
        }
        // The value is rounded to a whole number with grouping separators in the default locale,
        // so 12345.6 becomes "12,346" in English, and then the unit string is appended.
        return String.format("%,d", Math.round(getNumericValue()))
                + LengthUnit.toString(drawView.getReferenceDimension().getUnit());
    }

    /**
     * Nothing is precomputed; draw works from the current points each time.
     */
    @Override
    protected void updateShape() {
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until bounds are known and both points exist.
        if (bounds == null || getPointCount() < 2) return;
        // the line itself
        super.draw(canvas);

        // Ticks and label are placed in view coordinates, so they follow zoom and pan.
        PointF p1 = sourceToView(getPoint(0).x, getPoint(0).y);
        PointF p2 = sourceToView(getPoint(1).x, getPoint(1).y);
        // Tick and text sizes are multiplied by the view scale, so they keep their size relative
        // to the image: at scale 0.5, tick is 10.
        float scale = drawView.getScale();
        PointF normal = GeometryUtil.perpendicularDirection(p1, p2);
        float tick = TICK_SIZE * scale;
        for (PointF p : new PointF[]{p1, p2}) {
            // Each tick runs across the line, from minus to plus the normal times tick around the
            // end point.
            canvas.drawLine(p.x - normal.x * tick, p.y - normal.y * tick, p.x + normal.x * tick, p.y + normal.y * tick, paint);
        }

        String text = getDisplayText();
        if (!text.isEmpty()) {
            // A copy of the line paint is used, so the fill style and text settings don't affect
            // later line drawing.
            Paint textPaint = new Paint(paint);
            textPaint.setStyle(Paint.Style.FILL);
            // Any path effect set on the line is cleared, so it does not apply to the label.
            textPaint.setPathEffect(null);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TEXT_SIZE * scale);
            // the label sits beside the middle of the line
            float x = (p1.x + p2.x) / 2 + normal.x * tick;
            float y = (p1.y + p2.y) / 2 + normal.y * tick;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    @Override
    public String getLabel(boolean shortLabel) {
        return shortLabel ? "D" : getResources().getString(R.string.dimension);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
