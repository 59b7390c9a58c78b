/*
 * Base for on-canvas point editors: a subclass supplies init and dragTo, while this class
 * hit-tests, selects and draws the shared control points. Points stay in source-image coordinates
 * and are mapped to view coordinates only for drawing. draw paints a dashed bounding box, whose
 * dash phase moves on each call, then a round handle per point. selectAt clears every point before
 * marking the nearest one in reach.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class PointEditTool {
    /**
     * Control points in source-image coordinates, shared by hit-testing, bounds and drawing.
     */
    protected ArrayList<ControlPoint> points = new ArrayList<>();
    protected ImageDrawView imageView;
    protected BaseDrawView drawView;

    private Paint paint = new Paint();
    /**
     * Offset of the border's dash pattern, cycled from 0 to 10 by drawDashedBorder.
     */
    private float dashPhase = 0;

    public PointEditTool(@NonNull ImageDrawView imageView, @NonNull BaseDrawView drawView) {
        this.imageView = imageView;
        this.drawView = drawView;
        // init runs from this constructor, before any subclass field initializers, so a subclass's
        // init sees its own fields at their default values.
        init();
    }

    public abstract void init();

    public boolean isMovable() {
        return true;
    }

    public abstract void dragTo(PointF to);

    protected void drawDashedBorder(Canvas canvas) {
        RectF bounds = getBounds();
        if (bounds != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getBorderColor());

            // Dash pattern of 10 pixels on and 5 off, shifted by dashPhase.
            PathEffect dashPathEffect = new DashPathEffect(new float[]{10, 5}, dashPhase);
            paint.setPathEffect(dashPathEffect);

            RectF matrixBounds = new RectF();
            // The bounds are in source coordinates, so they are mapped to view coordinates before
            // drawing.
            imageView.sourceToViewRect(bounds, matrixBounds);
            canvas.drawRect(matrixBounds, paint);

            // advance the dash phase so the border appears to move
            if (dashPhase < 10) {
                dashPhase++;
            } else {
                dashPhase = 0;
            }
        }
    }

    protected void drawPoints(Canvas canvas) {
        // Clears the dash effect left by drawDashedBorder so the handle outlines are solid.
        paint.setPathEffect(null);
        for (ControlPoint pointInfo : points) {
            PointF point = imageView.sourceToViewCoord(pointInfo.point.x, pointInfo.point.y);
            // The handle radius is in view pixels, so handles keep their screen size at any zoom.
            RectF rect = createHandleRect(point);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pointInfo.selected ? Color.RED : Color.WHITE);
            canvas.drawOval(rect, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawOval(rect, paint);
        }
    }

    protected int getBorderColor() {
        // Black at alpha 20 of 255, a faint border.
        return Color.argb(20, 0, 0, 0);
    }

    protected ControlPoint findPointAt(float x, float y) {
        // x and y are source coordinates, so the view-pixel radius is doubled and divided by the
        // scale; e.g. 20 px at scale 2 gives 20 source units. The closest point inside that square
        // wins, the earlier one on a tie, and null is returned when none qualifies.
        float touchRadius = 2 * getTouchRadius() / imageView.getScale();
        float selectedDistance = Float.MAX_VALUE;
        ControlPoint selectedPoint = null;
        for (ControlPoint p : points) {
            RectF rect = new RectF(p.point.x - touchRadius, p.point.y - touchRadius,
                    p.point.x + touchRadius, p.point.y + touchRadius);
            if (rect.contains(x, y)) {
                if (GeometryUtil.distance(p.point, new PointF(x, y)) < selectedDistance) {
                    selectedDistance = GeometryUtil.distance(p.point, new PointF(x, y));
                    selectedPoint = p;
                }
            }
        }
        return selectedPoint;
    }

    public int getTouchRadius() {
        // 10 dp converted to pixels for the current display, truncated to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public int getPointCount() {
        return points.size();
    }

    public ArrayList<PointF> getPointList() {
        ArrayList<PointF> pointFS = new ArrayList<>();
        for (ControlPoint cp : points) {
            // Adds the control points' own PointF objects, so changing an entry moves that point.
            pointFS.add(cp.point);
        }
        return pointFS;
    }

    /**
     * Axis-aligned box around all points in source coordinates; e.g. (5,8), (2,9) and (7,1) give
     * left 2, top 1, right 7, bottom 9. With no points, Collections.min throws
     * NoSuchElementException.
     */
    public RectF getBounds() {
        ArrayList<PointF> paths = getPointList();
        PointF left = Collections.min(paths, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.x, o2.x);
            }
        });
        PointF top = Collections.min(paths, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.y, o2.y);
            }
        });
        PointF right = Collections.max(paths, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.x, o2.x);
            }
        });
        PointF bottom = Collections.max(paths, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.y, o2.y);
            }
        });
        return new RectF(left.x, top.y, right.x, bottom.y);
    }

    protected RectF createHandleRect(PointF p) {
        int touchRadius = getTouchRadius();
        return new RectF(p.x - touchRadius, p.y - touchRadius, p.x + touchRadius, p.y + touchRadius);
    }

    protected void clearSelection() {
        for (ControlPoint p : points) {
            p.selected = false;
        }
    }

    protected Resources getResources() {
        return imageView.getResources();
    }

    public void invalidate() {
        imageView.invalidate();
    }


    /**
     * Hit-tests the bounding box in source coordinates, not the handles.
     */
    public boolean containsPoint(float x, float y) {
        return getBounds().contains(x, y);
    }

    public boolean hasSelection() {
        for (ControlPoint cp : points) {
            if (cp.selected) {
                return true;
            }
        }
        return false;
    }


    public void draw(Canvas canvas) {
        // Width 8 holds for the border and for the handle outlines; the border is drawn first so
        // the handles sit on top.
        paint.setStrokeWidth(8);
        paint.setAntiAlias(true);
        drawDashedBorder(canvas);
        drawPoints(canvas);
    }

    public ControlPoint selectAt(float x, float y) {
        // Every point is deselected first, so a miss leaves nothing selected and returns null.
        clearSelection();
        ControlPoint selectedPoint = findPointAt(x, y);
        if (selectedPoint != null) {
            selectedPoint.selected = true;
        }
        return selectedPoint;
    }

    public static class ControlPoint {
        public PointF point;
        public boolean selected = false;
        public Anchor anchor = Anchor.NONE;

        public ControlPoint(PointF point) {
            this.point = point;
        }

        public ControlPoint(PointF point, Anchor anchor) {
            this.point = point;
            this.anchor = anchor;
        }

        /**
         * Each anchor except NONE holds one distinct bit, so positions can be combined as masks;
         * LEFT_BOTTOM's 1 << 7 becomes -128 as a byte.
         */
        public enum Anchor {
            NONE((byte) 0),
            LEFT((byte) (1 << 0)),
            TOP((byte) (1 << 1)),
            RIGHT((byte) (1 << 2)),
            BOTTOM((byte) (1 << 3)),
            LEFT_TOP((byte) (1 << 4)),
            RIGHT_TOP((byte) (1 << 5)),
            RIGHT_BOTTOM((byte) (1 << 6)),
            LEFT_BOTTOM((byte) (1 << 7));

            private final byte pos;

            Anchor(byte pos) {
                this.pos = pos;
            }

            public byte getPos() {
                return pos;
            }
        }
    }
}
