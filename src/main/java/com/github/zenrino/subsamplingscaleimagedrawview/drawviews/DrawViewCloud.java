package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.RectangleEditor;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;

/**
 * Cloud interactive shape
 */
public class DrawViewCloud extends BaseDrawView {
    /**
     * Arcs forming the cloud outline
     */
    private ArrayList<ArcPiece> arcPieces;

    /**
     * @param drawView The drawing drawView
     */

    public DrawViewCloud (@NonNull ImageDrawView drawView){
        super(ShapeType.CLOUD, drawView);
    }


    /**
     * Creates a row of arcs, moving by the offset between them; the last arc uses the final bounds
     */
    private ArrayList<ArcPiece> createArcPieces(int count, PointF offset, RectF start, RectF final_, int startAngle, int endAngle){
        ArrayList<ArcPiece> arcPieces = new ArrayList<ArcPiece>();
        RectF currentBounds = new RectF(start);
        for (int i = 0; i < count ; i++) {
            if (i == count - 1) {
                // The last arc takes the given final bounds, so the row ends exactly at the side's
                // corner whatever the rounding of count.
                arcPieces.add(new ArcPiece(new RectF(final_), startAngle, endAngle));
            } else {
                arcPieces.add(new ArcPiece(new RectF(currentBounds), startAngle, endAngle));
            }
            // A count of zero or less returns an empty list.
            currentBounds.offset(offset.x,offset.y);
        }
        return arcPieces;
    }
    /**
     * Builds the outline path from the arcs in view coordinates
     */
    @NonNull
    private Path buildPath(){
        Path path = new Path();
        try {
            // Arcs are added in outline order. Each arcTo joins the previous end with a line, so
            // consecutive arcs form one path.
            for (ArcPiece arcPiece : this.arcPieces) {
                RectF boundsInViewCoords = new RectF();
                // Arcs without bounds are skipped, leaving the neighbours joined by a straight
                // segment.
                if (arcPiece.bounds != null){
                    boundsInViewCoords = drawView.sourceToViewRect(arcPiece.bounds, boundsInViewCoords);
                    path.arcTo(boundsInViewCoords, arcPiece.startAngle, arcPiece.sweepAngle);
                }
            }
        } catch (Exception ignored){
        }
        // Closing joins the last arc of the left side back to the first arc of the top.
        path.close();
        return path;
    }

    /**
     * One arc of the cloud outline
     */
    private static class ArcPiece implements Parcelable{
        public RectF bounds;
        public float startAngle;
        /**
         * Angles are in degrees, as Path.arcTo takes them.
         */
        public float sweepAngle;

        /**
         * @param bounds  Bounds of the oval the arc belongs to
         * @param startAngle Start angle of the arc
         * @param sweepAngle Sweep angle of the arc
         */
        public ArcPiece(RectF bounds, float startAngle, float sweepAngle ){
            this.bounds = bounds;
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
        }

        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * @param dest The destination parcel
         * @param flags Other writing flags
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.bounds, flags);
            dest.writeFloat(this.startAngle);
            dest.writeFloat(this.sweepAngle);
        }
        /**
         * @param in The parcel to read from
         */
        protected ArcPiece(Parcel in) {
            this.bounds = in.readParcelable(RectF.class.getClassLoader());
            this.startAngle = in.readFloat();
            this.sweepAngle = in.readFloat();
        }
        public static final Creator<ArcPiece> CREATOR = new Creator<ArcPiece>() {
            @Override
            public ArcPiece createFromParcel(Parcel in) {
                return new ArcPiece(in);
            }

            @Override
            public ArcPiece[] newArray(int size) {
                return new ArcPiece[size];
            }
        };

    }

    @Override
    protected void applyPaintStyle(){
        super.applyPaintStyle();
        // Set after super so the stroke style wins over anything the base sets.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param canvas The canvas to draw on
     */
    @Override
    public void draw(Canvas canvas) {
       drawCloud(canvas, false);
    }

    /**
     * @param canvas The canvas to draw on
     * @param filled Should the cloud be filled
     * @return The bounds in view coordinates, or null if the cloud has no arcs yet
     */
    protected RectF drawCloud(Canvas canvas, boolean filled){

        // Stays null until updateShape has run with non-empty bounds, and nothing is drawn then.
        if (this.arcPieces == null) return null;
        this.applyPaintStyle();

        Path mPath = buildPath();
        canvas.drawPath(mPath, paint);
        if (filled) {
            Paint fillPaint = new Paint(this.paint);
            // 51 of 255 is 20% opacity, so the stroke colour shows through as a light tint over
            // the outline.
            fillPaint.setAlpha(51);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPath,fillPaint);
        }
        RectF maxBounds = this.bounds;
        RectF bodyBoundsInViewCoords = new RectF();
        drawView.sourceToViewRect(maxBounds, bodyBoundsInViewCoords);
        return bodyBoundsInViewCoords;
    }
    @Override
    public boolean isClosed(){ return true; }
    /**
     * Lays arcs along the four sides of the bounds, inset by half an arc
     */
    @Override
    protected void updateShape(){
        // Arc size is 20% of the shorter side, e.g. bounds 100x50 give cloudSize 10 and halfRadius
        // 5.
        float cloudSize = 0.2F * Math.min(this.bounds.width(), this.bounds.height());
        // Zero width or height, as with a single point, leaves arcPieces unchanged.
        if (cloudSize > 0) {
            float halfRadius = cloudSize / 2;

            // Arc ovals are centered on this inset rectangle, so their outer halves reach the
            // original bounds.
            RectF contentBounds = new RectF(this.bounds.left + halfRadius, this.bounds.top + halfRadius, this.bounds.right - halfRadius, this.bounds.bottom - halfRadius);
            this.arcPieces = new ArrayList<ArcPiece>();
            // The content side is at least 0.8 of the shorter side, so each count is at least 4.
            // For 100x50 the content is 90x40, giving 9 and 4.
            int horizOffsets = Math.round(contentBounds.width() / cloudSize);
            int vertOffsets = Math.round(contentBounds.height() / cloudSize);
            // Top side, left to right
            RectF startBounds = new RectF(contentBounds.left, contentBounds.top - halfRadius, contentBounds.left + cloudSize, contentBounds.top + halfRadius);
            RectF endBounds = new RectF(contentBounds.left + (horizOffsets - 1) * cloudSize, startBounds.top, contentBounds.right, startBounds.bottom);
            // Start angle 180 with sweep 180 draws the upper half of each oval, bulging upwards.
            this.arcPieces.addAll(createArcPieces(horizOffsets,new PointF(cloudSize, 0), startBounds, endBounds, 180, 180));
            // Right side, top to bottom
            startBounds.set(contentBounds.right - halfRadius, contentBounds.top, contentBounds.right + halfRadius, contentBounds.top + cloudSize);
            endBounds.set(startBounds.left, contentBounds.top + (vertOffsets - 1) * cloudSize, startBounds.right, contentBounds.bottom);
            // Start 270 draws the right half. Each side starts where the previous one ended,
            // keeping the path clockwise.
            this.arcPieces.addAll(createArcPieces(vertOffsets,new PointF(0, cloudSize), startBounds, endBounds, 270, 180));
            // Bottom side, right to left
            startBounds.set(contentBounds.right - cloudSize, contentBounds.bottom - halfRadius, contentBounds.right, contentBounds.bottom + halfRadius);
            endBounds.set(contentBounds.left, startBounds.top, contentBounds.right - (horizOffsets - 1) * cloudSize, startBounds.bottom);
            // Start 0 draws the lower half, stepping right to left.
            this.arcPieces.addAll(createArcPieces(horizOffsets,new PointF(-cloudSize, 0), startBounds, endBounds, 0, 180));
            // Left side, bottom to top
            startBounds.set(contentBounds.left - halfRadius, contentBounds.bottom - cloudSize, contentBounds.left + halfRadius, contentBounds.bottom);
            endBounds.set(startBounds.left, contentBounds.top, startBounds.right, contentBounds.bottom - (vertOffsets - 1) * cloudSize);
            // Start 90 draws the left half, stepping bottom to top back to the first arc.
            this.arcPieces.addAll(createArcPieces(vertOffsets,new PointF(0, -cloudSize), startBounds, endBounds, 90, 180));
        }
    }
    @Override
    public void onContextChanged(Context context) {
        // Nothing to do here
    }
    /**
     * @param isShort Should generate a short label if true (for Quick view)
     * @return
     */
    @Override
    public String getLabel(boolean isShort){
        return (isShort) ? "C" : getResources().getString(R.string.cloud);
    }
    @Override
    public PointEditTool createExporter(){
        return new RectangleEditor(drawView, this);
    }

    /**
     * @param dest The destination parcel
     * @param flags Other writing flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields and read back in the same order. A null list round-trips
        // as null.
        dest.writeTypedList(this.arcPieces);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @param in The parcel to read from
     */
    protected DrawViewCloud(Parcel in) {
        super(in);
        this.arcPieces = in.createTypedArrayList(ArcPiece.CREATOR);
    }
    public static final Creator<DrawViewCloud> CREATOR = new Creator<DrawViewCloud>() {
        @Override
        public DrawViewCloud createFromParcel(Parcel in) {
            return new DrawViewCloud(in);
        }

        @Override
        public DrawViewCloud[] newArray(int size) {
            return new DrawViewCloud[size];
        }
    };
}
