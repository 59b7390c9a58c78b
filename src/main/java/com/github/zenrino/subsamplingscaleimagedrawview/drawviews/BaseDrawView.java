package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zenrino.subsamplingscaleimagedrawview.listener.AllDeletedListener;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Base interactive shape type
 */
public abstract class BaseDrawView implements Parcelable {

    /**
     * Kinds of shapes that can be drawn
     */
    public enum ShapeType {
        PHOTO,
        TEXT,
        DIMENSION,
        DIMENSION_REF,
        CLOUD,
        INK,
        LINE,
        RECTANGLE,
        ELLIPSE,
        LINK_RECTANGLE,
        LINK_ELLIPSE,
        LINK_CLOUD
    }
    /**
     * Points defining the shape
     */
    private ArrayList<PointF> points = new ArrayList<PointF>();
    /**
     * Paint used to draw the shape
     */
    protected Paint paint = new Paint();
    protected AllDeletedListener container;
    /**
     * The view owning the shape
     */
    protected ImageDrawView drawView;
    protected boolean selected = false;
    private boolean visible = true;
    private boolean locked;
    private boolean filled;
    private boolean dashed;
    private ShapeType type;
    /**
     * Bounds of the points, recomputed whenever the points change
     */
    protected RectF bounds = null;
    /**
     * Visual : stroke width of the shape
     */
    protected int strokeWidth;
    /**
     * Visual : color of the shape
     */
    protected String color;
    private String author;
    private String userName;
    private String createdAt;
    private String updatedAt;
    /**
     * Phase of the dashed selection frame, advanced on every draw
     */
    private float dashOffset = 0.0f;

    /**
     * Get the number of point defining the shape
     * @return
     */
    public int getPointCount() { return points.size(); }

    /**
     * Computes the bounds of the points, converted to view coordinates if requested
     */
    protected RectF computeBounds(boolean inViewCoords){
        // Throws NoSuchElementException when there are no points, since Collections.min and max
        // reject an empty list.
        float top = getMinY(points), bottom = getMaxY(points);
        float left = getMinX(points), right = getMaxX(points);
        RectF rect = new RectF(left, top, right, bottom);
        return (!inViewCoords) ? rect : drawView.sourceToViewRect(rect, new RectF());
    }
    protected Resources getResources(){ return this.drawView.getResources(); }
    public boolean isDashed(){ return dashed; }
    public boolean isFilled(){ return filled; }
    public boolean isLocked(){ return locked; }
    public boolean isSelected(){ return selected; }
    public boolean isVisible(){ return visible; }

    /**
     * Applies color, stroke width and dash effect to the paint
     */
    protected void applyPaintStyle(){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so color
        // must hold a form like "#RRGGBB".
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // A null effect clears any dash left from an earlier call, so turning dashed off takes
        // effect on the next draw.
        paint.setPathEffect(createDashEffect());
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }

    public void setContainer(AllDeletedListener container) {
        this.container = container;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    /**
     * Adds a copy of the point, then updates bounds and shape
     * @param point Point to add
     */
    public void addPoint(PointF point){
        // Stores a copy, so later changes to the caller's PointF do not move the shape.
        points.add(new PointF(point.x,point.y));
        // Bounds must be updated before updateShape, because subclasses build their shape from
        // bounds.
        updateBounds();
        updateShape();
    }
    public void setDrawView(ImageDrawView value) { this.drawView = value; }
    /**
     * Replaces the points, then updates bounds and shape
     */
    public void setPoints(ArrayList<PointF> points){
        // The list itself is kept, not copied. Changes the caller makes to it later skip the
        // bounds and shape update until points are set again.
        this.points = points;
        updateBounds();
        updateShape();
    }
    /**
     * @param boundsLastHit Last hit bounds
     * @param currentBounds Current element to test
     * @return
     */
    public boolean isHitPreferred(RectF boundsLastHit, RectF currentBounds){
        // When v1 accepts the center of the current bounds, the current element wins outright.
        // Otherwise the one nearer the view center wins.
        PointF point = this.drawView.sourceToViewCoord(currentBounds.centerX(), currentBounds.centerY());
        return drawView.isPointInView((int) point.x, (int) point.y) ? true : isCloserToCenter(boundsLastHit, currentBounds);
    }
    /**
     * Replaces the point at the index; an invalid index is ignored
     */
    public void setPoint(int index, PointF point){
        // Only replaces an existing index and never appends. On a bad index the bounds and shape
        // are left as they were.
        try { points.set(index, point); updateBounds(); updateShape(); } catch (IndexOutOfBoundsException ignore){}
    }
    /**
     * True if the last hit bounds are farther from the view center than the current bounds
     */
    protected boolean isCloserToCenter(RectF boundsLastHit, RectF currentBounds){
        PointF center = drawView.getCenter();
        PointF lastHitCenter = new PointF(boundsLastHit.centerX(), boundsLastHit.centerY());
        PointF currentCenter = new PointF(currentBounds.centerX(), currentBounds.centerY());
        // Strict comparison, so on equal distances the last hit is kept.
        return (GeometryUtil.distance(lastHitCenter, center) > GeometryUtil.distance(currentCenter, center));
    }
    public void setLocked(boolean locked){   this.locked = locked; }
    /**
     * Draws a dashed frame around the bounds
     * @param canvas The canvas to draw on
     */
    protected void drawDashedBounds(Canvas canvas){
        if (bounds != null) {
            Paint strokePaint = new Paint();
            // The frame uses a fixed width of 8, independent of the shape's strokeWidth.
            strokePaint.setStrokeWidth(8.0f);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.DKGRAY);
            // The pattern is 10 on and 5 off. Shifting the phase by one per draw makes the dashes
            // appear to march.
            strokePaint.setPathEffect(new DashPathEffect(new float[] { 10, 5 }, dashOffset));
            RectF rect = new RectF();
            drawView.sourceToViewRect(bounds, rect);
            canvas.drawRect(rect, strokePaint);
            // Cycles through 0..10 and wraps, e.g. 10 becomes 0 on the next draw.
            dashOffset = (dashOffset < 10) ? dashOffset + 1 : 0;
        }
    }
    /**
     * Check is the shape is closed
     * @return
     */
    public abstract boolean isClosed();
    public void setSelected(boolean value){
        this.selected = value;
    }
    /**
     * @param canvas The canvas to draw on
     */
    public void draw(Canvas canvas) {
    }

    /**
     * Draws the selection frame if the shape is selected
     * @param canvas The canvas to draw on
     */
    public void drawSelection(Canvas canvas) {
            // The frame is drawn only while selected.
            if (this.selected) {
                drawDashedBounds(canvas);

        }
    }
    public String getColor(){ return this.color; }
    public int getStrokeWidth() { return strokeWidth;    }
    public String getCreatedAt() { return this.createdAt; }
    public ShapeType getType() { return type; }
    public String getUserName() { return this.userName; }
    public String getAuthor() { return this.author; }
    protected Context getContext(){ return this.drawView.getContext(); }
    /**
     * @return A dash effect if the shape is dashed, null otherwise
     */
    @Nullable
    protected DashPathEffect createDashEffect(){
        // The pattern is 40 on and 20 off, longer than the selection frame's dashes so the two
        // stay distinguishable.
        return dashed ? new DashPathEffect(new float[] { 40, 20 }, 0.0f) : null;
    }
    /**
     * @param shapeType Shape type
     * @param drawView THe view owing the shape
     */
    public BaseDrawView(ShapeType shapeType, @NonNull ImageDrawView drawView){
        this.type = shapeType;
        this.drawView = drawView;
        // Author and user name come from the tool handler when one is registered. Otherwise the
        // author gets a random id.
        if (DrawViewFactory.getInstance().getToolHandler() != null) {
            this.setAuthor(DrawViewFactory.getInstance().getToolHandler().getAuthor());
            this.setUserName(DrawViewFactory.getInstance().getToolHandler().getUserName());
        } else {
            this.setAuthor(GeometryUtil.randomId());
            this.setUserName("홍길동");
        }
        // Both timestamps start out as the same string.
        this.createdAt = this.updatedAt = GeometryUtil.formatDate(System.currentTimeMillis(), null);
        // Defaults to stroke 4 and black. Callers override these through the setters.
        this.strokeWidth = 4;
        this.color = GeometryUtil.colorToHex(Color.BLACK);
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setType(ShapeType type) {
        this.type = type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public RectF getBounds(){ return bounds; }

    /**
     * @return The point at the index, or null if the index is invalid
     */
    public PointF getPoint(int index){
        try {
            // Returns the stored instance, not a copy. Moving it directly does not update bounds
            // or shape.
            return points.get(index);
        } catch (IndexOutOfBoundsException e){
            return null;
        }
    }
    public String getUpdatedAt(){ return this.updatedAt; }
    /**
     * @param context Context to use
     */
    public abstract void onContextChanged(Context context);
    /**
     * @param isShort Should generate a short label if true (for Quick view)
     * @return
     */
    public abstract String getLabel(boolean isShort);
    protected void clearPoints(){ this.points.clear(); }
    /**
     * Invalidates the view area covered by the shape
     */
    public void refreshView(){
        RectF rect = new RectF();
        drawView.sourceToViewRect(this.getBounds(), rect);
        drawView.invalidate((int) rect.left,  (int) rect.top, (int) rect.right, (int) rect.bottom);
    }
    public abstract PointEditTool createExporter();

    public boolean containsPoint(float x, float y) {
        // No bounds until points are set, so nothing hits. The point must be in the same
        // coordinates as the stored points.
        if (bounds == null) {
            return false;
        } else {
            return (bounds.contains(x, y));
        }
    }

    /**
     * Rebuilds the shape after its points changed
     */
    protected abstract void updateShape();
    /**
     * @param newBounds New reference bounds for this shape
     */
    public void onBoundsUpdated(RectF newBounds) {
        // Do nothing if not implemented
    }
    protected void updateBounds(){
        // Bounds are kept in the points' own coordinates, not view coordinates.
        bounds = computeBounds(false);
    }
    /**
     * Scales and moves all points so that the bounds match the new bounds
     * @param newBounds The bounds to scale to
     */
    public void scaleTo(RectF newBounds){
        RectF sourceBounds = getBounds();
        if (newBounds == null || sourceBounds == null) return;

        // A zero source width or height, e.g. a straight horizontal stroke, keeps scale 1 on that
        // axis, so the points are only moved there.
        float scaleX = sourceBounds.width() == 0 ? 1 : newBounds.width() / sourceBounds.width();
        float scaleY = sourceBounds.height() == 0 ? 1 : newBounds.height() / sourceBounds.height();

        ArrayList<PointF> newPoints =  new ArrayList<PointF>();
        for (int i = 0; i < getPointCount(); i++) {
           PointF toScale = getPoint(i);
           PointF newPoint = new PointF();
           // Example: source (0,0,10,10) scaled to (20,20,40,30) gives scaleX 2 and scaleY 1, so
           // (5,5) maps to (30,25).
           newPoint.x = (toScale.x - sourceBounds.left) * scaleX + newBounds.left;
           newPoint.y = (toScale.y - sourceBounds.top) * scaleY + newBounds.top;

           newPoints.add(newPoint);
        }
        // Replaces the list in one step, so bounds and shape are rebuilt once and the view is
        // invalidated.
        setPointsAndRefresh(newPoints);
    }
    public void setPointsAndRefresh(ArrayList<PointF> points){
        setPoints(points);
        refreshView();
    }
    protected final PointF sourceToView(float x, float y) {
        // Null when no drawView is attached.
        return (drawView == null) ? null : drawView.sourceToViewCoord(x, y);
    }
    protected final PointF viewToSource(float x, float y) {
        return (drawView == null) ? null : drawView.viewToSourceCoord(x, y);
    }
    protected float getMaxX(){
        return Collections.max(points, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.x, o2.x);
            }}
        ).x;
    }
    protected float getMinX(){
        return Collections.min(points, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.x, o2.x);
            }}
        ).x;
    }
    protected float getMaxY(){
        return Collections.max(points, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.y, o2.y);
            }}
        ).y;
    }

    protected float getMinY(){
        return Collections.min(points, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.y, o2.y);
            }}
        ).y;
    }
    protected float getMaxX(ArrayList<PointF> points){
        return Collections.max(points, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.x, o2.x);
            }}
        ).x;
    }
    protected float getMinX(ArrayList<PointF> points){
        return Collections.min(points, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.x, o2.x);
            }}
        ).x;
    }
    protected float getMaxY(ArrayList<PointF> points){
        return Collections.max(points, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.y, o2.y);
            }}
        ).y;
    }

    protected float getMinY(ArrayList<PointF> points){
        return Collections.min(points, new Comparator<PointF>() {
            @Override
            public int compare(PointF o1, PointF o2) {
                return Float.compare(o1.y, o2.y);
            }}
        ).y;
    }


    /**
     * Shows or hides the soft keyboard
     */
    protected void toggleKeyboard(boolean show){
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        if(show){
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        else{
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
        }
    }

    /**
     * @param in The parcel to read from
     */
    protected BaseDrawView(Parcel in){
        // Reads must follow exactly the order of writeToParcel. valueOf throws if a stored type
        // name no longer exists in ShapeType.
        type = ShapeType.valueOf(in.readString());
        this.author = in.readString();
        this.userName = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();

        points = in.createTypedArrayList(PointF.CREATOR);
        strokeWidth = in.readInt();
        color = in.readString();
        dashOffset = in.readFloat();
        selected = in.readByte() != 0;
        // Bounds are restored as written, not recomputed from the points.
        bounds = in.readParcelable(RectF.class.getClassLoader());
        visible = in.readByte() != 0;
        locked = in.readByte() != 0;
        filled = in.readByte() != 0;
        dashed = in.readByte() != 0;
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
        // Subclasses append their own fields after these, so the order here fixes the layout for
        // all of them.
        dest.writeString(type.name());
        dest.writeString(author);
        dest.writeString(userName);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeTypedList(points);

        dest.writeInt(strokeWidth);
        dest.writeString(color);
        //Dashed stuff
        dest.writeFloat(dashOffset);
        //Selection stuff
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(bounds, flags);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (filled ? 1 : 0));
        dest.writeByte((byte) (dashed ? 1 : 0));
    }


}
