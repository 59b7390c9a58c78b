/*
 * A dimension line whose user-given length, count, sets the scale for the other dimensions. When
 * its points are set, it computes count per unit of its own length and asks every other plain
 * dimension shape on the same draw view to refresh. Its text shows count with the unit once the
 * dimension is complete.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.SharedPreferencesDrawSettings;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.SharedPreferencesDrawSettings.LengthUnit;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.SharedPreferencesDrawSettings.LineType;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;

public class DrawViewReferenceDimension extends DrawViewDimension {
    /**
     * Known length entered by the user. Changing it alone does not recompute ratio, which only
     * setPoints updates.
     */
    private int count = 1;
    private float ratio = 0;
    SharedPreferencesDrawSettings.LineType lineType = SharedPreferencesDrawSettings.LineType.LINE;
    SharedPreferencesDrawSettings.LengthUnit unit = SharedPreferencesDrawSettings.LengthUnit.MM;

    public DrawViewReferenceDimension(@NonNull ImageDrawView drawView) {
        super(drawView);
        this.setType(BaseDrawView.ShapeType.DIMENSION_REF);
    }

    private void updateDimensions() {
        // Ratio is count over the distance between points 0 and 1; e.g. count 50 over 200 gives
        // 0.25. Coincident points make the float division yield Infinity, or NaN when count is 0.
        float pixels = GeometryUtil.distance(getPoint(1), getPoint(0));
        float ratio = count / pixels;
        setRatio(ratio);

        // Update the other dimensions
        for (String uuid : drawView.getDrawViewMap().keySet()) {
            BaseDrawView shape = drawView.getDrawViewMap().get(uuid);
            if (!shape.equals(this)) {
                // Only DIMENSION shapes refresh; this shape and other reference dimensions are
                // skipped.
                if (shape.getType() == ShapeType.DIMENSION) {
                    shape.refreshView();
                }
            }
        }
    }

    @Override
    protected float getNumericValue() {
        return count;
    }

    @Override
    protected String getDisplayText() {
        if (getStatus() == DimensionStatus.COMPLETE) {
            // "%,d" adds locale grouping, e.g. 12345 becomes 12,345 in an English locale, followed
            // by the unit's text. An incomplete dimension shows nothing.
            return String.format("%,d", count) + LengthUnit.toString(getUnit());
        } else {
            return "";
        }

    }

    public int getCount() {
        return count;
    }

    public float getRatio() {
        return ratio;
    }

    public LineType getLineType() {
        return lineType;
    }

    public LengthUnit getUnit() {
        return unit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public void setUnit(LengthUnit unit) {
        this.unit = unit;
    }

    @Override
    public void setPoints(ArrayList<PointF> points) {
        super.setPoints(points);
        // Recomputes the scale after the parent stores the points, so the refreshed dimensions see
        // the new ratio.
        updateDimensions();
    }

    @Override
    protected int getDefaultColor() {
        return Color.BLUE;
    }
}
