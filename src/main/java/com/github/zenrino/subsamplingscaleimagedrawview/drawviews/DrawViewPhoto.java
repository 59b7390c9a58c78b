/*
 * Places a photo marker on the image: a camera icon centered on point 0, plus up to eight
 * triangular direction arrows whose on/off state is kept as bits in directionMask. updateShape
 * builds one arrow shape per anchor as view-pixel offsets, updateBounds recomputes the
 * source-space bounds from the icon size and zoom and moves each arrow's origin, and draw runs
 * updateBounds before painting the icon and the enabled arrows. PhotoHandler is the editing tool:
 * it places a control point at each arrow position and flips that arrow's bit on tap. Attached
 * photo items, paths and the mask are parceled after the base state.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool.ControlPoint;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool.ControlPoint.Anchor;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.ShadeEditor;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawViewPhoto extends BaseDrawView {

    public static final Parcelable.Creator<DrawViewPhoto> CREATOR = new Parcelable.Creator<DrawViewPhoto>() {
        public DrawViewPhoto createFromParcel(Parcel source) {
            return new DrawViewPhoto(source);
        }

        public DrawViewPhoto[] newArray(int size) {
            return new DrawViewPhoto[size];
        }
    };

    /**
     * Fixed order used both to build the arrow shapes and to create the editor's control points,
     * covering all eight compass directions.
     */
    private final Anchor[] directions = {
            Anchor.LEFT,
            Anchor.TOP,
            Anchor.RIGHT,
            Anchor.BOTTOM,
            Anchor.LEFT_TOP,
            Anchor.RIGHT_TOP,
            Anchor.RIGHT_BOTTOM,
            Anchor.LEFT_BOTTOM
    };

    /**
     * Arrow triangle per anchor, rebuilt by updateShape; its origins are only set by updateBounds,
     * so drawHandle needs both to have run.
     */
    private Map<Anchor, ArrowShape> handleMap;

    private ArrayList<PhotoItem> photoItems = new ArrayList<>();
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Bit set of enabled arrows, one Anchor position per bit; it starts at Anchor.NONE's position
     * and toggleDirection flips one anchor at a time.
     */
    private byte directionMask = Anchor.NONE.getPos();
    /**
     * Source of the icon size used for bounds, arrows and drawing; rebuilt whenever the color or
     * the draw view changes.
     */
    private Bitmap cameraIcon;

    public DrawViewPhoto(@NonNull ImageDrawView drawView) {
        super(ShapeType.PHOTO, drawView);
        this.cameraIcon = cameraBitmapForColor();
    }

    /**
     * Falls back to the draw view setting's color when the stored string is null, empty or the
     * literal "null", and saves that fallback into color. It then picks the camera bitmap whose
     * resource color matches exactly; any other color gets the red icon. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, and each call decodes a new bitmap.
     */
    private Bitmap cameraBitmapForColor() {
        if (color == null || color.isEmpty() || color.compareTo("null") == 0) {
            color = GeometryUtil.colorToHex(drawView.getDrawViewSetting().getColor());
        }
        int c = Color.parseColor(color);
        if (ContextCompat.getColor(getContext(), R.color.white) == c) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_white);
        } else if (ContextCompat.getColor(getContext(), R.color.black) == c) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_black);
        } else if (ContextCompat.getColor(getContext(), R.color.green) == c) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_green);
        } else if (ContextCompat.getColor(getContext(), R.color.red) == c) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_red);
        } else if (ContextCompat.getColor(getContext(), R.color.pink) == c) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_pink);
        } else if (ContextCompat.getColor(getContext(), R.color.orange) == c) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_orange);
        } else if (ContextCompat.getColor(getContext(), R.color.yellow) == c) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_yellow);
        } else if (ContextCompat.getColor(getContext(), R.color.blue) == c) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_blue);
        } else {
            return BitmapFactory.decodeResource(getResources(), R.drawable.drawing_camera_red);
        }
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    private void drawHandle(Canvas canvas, Anchor anchor) {
        // The origin is in source coordinates and is converted to view space. The three corners
        // are view-pixel offsets from it, so arrows keep the same on-screen size at any zoom.
        PointF o = handleMap.get(anchor).origin;
        PointF p0 = sourceToView(o.x, o.y);
        PointF p1 = new PointF(p0.x, p0.y); //copy
        PointF p2 = new PointF(p0.x, p0.y); //copy
        PointF p3 = new PointF(p0.x, p0.y); //copy

        p1.offset(handleMap.get(anchor).pointA.x, handleMap.get(anchor).pointA.y);
        p2.offset(handleMap.get(anchor).pointB.x, handleMap.get(anchor).pointB.y);
        p3.offset(handleMap.get(anchor).pointC.x, handleMap.get(anchor).pointC.y);

        Path path = new Path();
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Control point location in source units: point 0 moved along the anchor direction by the
     * larger icon side divided by zoom. For example, a 48x40 icon at zoom 2 gives 24 units, the
     * same distance updateBounds uses for arrow origins.
     */
    private PointF getHandlePosition(Anchor anchor) {
        float zoom = drawView.getScale();

        PointF o = getPoint(0);
        float len = Math.max(getIconSize(true), getIconSize(false)) / zoom;
        return GeometryUtil.moveAlong(o, getDirection(anchor), len);
    }

    private ArrowShape createArrowShape(Anchor anchor) {
        // Offsets are in view pixels. The base runs from -size to +size along the rotated
        // direction, and the tip sits size pixels out along the direction; a 48x40 icon gives size
        // 40/3, about 13.3.
        float size = Math.min(getIconSize(true), getIconSize(false)) / 3f;
        PointF direction = getDirection(anchor);
        PointF normal = GeometryUtil.rotateClockwise(direction);

        PointF p0 = new PointF(-size * normal.x, -size * normal.y);
        PointF p1 = new PointF(size * normal.x, size * normal.y);
        PointF p2 = new PointF(size * direction.x, size * direction.y);

        return new ArrowShape(p0, p1, p2);
    }

    private float getIconSize(boolean isWidth) {
        // With COMPLEX_UNIT_PX the value comes back unchanged, so this is the bitmap's pixel width
        // or height.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                isWidth ? cameraIcon.getWidth() : cameraIcon.getHeight(), getResources().getDisplayMetrics());
    }

    public byte getDirectionMask() {
        return directionMask;
    }

    public ArrayList<PhotoItem> getPhotoItems() {
        return photoItems;
    }

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * Diagonals are normalized so every arrow has the same length; any other anchor falls back to
     * left.
     */
    private PointF getDirection(Anchor anchor) {
        switch (anchor) {
            case LEFT:
                return GeometryUtil.normalize(new PointF(-1, 0));
            case TOP:
                return GeometryUtil.normalize(new PointF(0, -1));
            case RIGHT:
                return GeometryUtil.normalize(new PointF(1, 0));
            case BOTTOM:
                return GeometryUtil.normalize(new PointF(0, 1));
            case LEFT_TOP:
                return GeometryUtil.normalize(new PointF(-1, -1));
            case RIGHT_TOP:
                return GeometryUtil.normalize(new PointF(1, -1));
            case RIGHT_BOTTOM:
                return GeometryUtil.normalize(new PointF(1, 1));
            case LEFT_BOTTOM:
                return GeometryUtil.normalize(new PointF(-1, 1));
            default:
                return GeometryUtil.normalize(new PointF(-1, 0));
        }
    }

    public boolean hasDirection(Anchor anchor) {
        // True only when every bit of the anchor's position is set in the mask.
        return (directionMask & anchor.getPos()) == anchor.getPos();
    }

    public void setDirectionMask(byte mask) {
        this.directionMask = mask;
    }

    public void toggleDirection(Anchor anchor) {
        // XOR flips just this anchor's bit, so two calls restore the original mask.
        this.directionMask ^= anchor.getPos();
    }

    public void setPhotoItems(ArrayList<PhotoItem> photos) {
        // Stores the caller's list itself, so a later clearPhotoItems empties that same list.
        this.photoItems = photos;
    }

    @Override
    protected void applyPaintStyle() {
        super.applyPaintStyle();
        // Fill, so the arrow triangles drawn with this paint are solid.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bounds == null) {
            return;
        }

        // Resets the style to fill after the editor's stroke pass. It also refreshes the arrow
        // origins for the current zoom before any handle is drawn.
        applyPaintStyle();
        updateBounds();

        // The icon is drawn at its natural pixel size around point 0 in view space, whatever the
        // zoom; e.g. a 48x40 icon around view point (200, 100) fills (176, 80, 224, 120).
        float halfWidth = getIconSize(true) / 2;
        float halfHeight = getIconSize(false) / 2;
        PointF p = sourceToView(this.getPoint(0).x, this.getPoint(0).y);
        RectF rect = new RectF(p.x - halfWidth, p.y - halfHeight, p.x + halfWidth, p.y + halfHeight);
        // A null paint keeps the shape's color and style from tinting the bitmap.
        canvas.drawBitmap(cameraIcon, null, rect, null);

        // Arrows appear only for anchors whose bit is set; drawing them needs handleMap from
        // updateShape.
        for (Anchor anchor : directions) {
            if (hasDirection(anchor)) {
                drawHandle(canvas, anchor);
            }
        }

        super.draw(canvas);
    }

    @Override
    protected void updateShape() {
        // Fresh map with one arrow per anchor; origins stay unset until the next updateBounds.
        handleMap = new HashMap<>();
        for (Anchor anchor : directions) {
            handleMap.put(anchor, createArrowShape(anchor));
        }
    }

    @Override
    public void setColor(String color) {
        super.setColor(color);
        // The icon depends on the color, so it is reloaded after the parent stores the new value.
        this.cameraIcon = cameraBitmapForColor();
    }

    @Override
    public void setDrawView(ImageDrawView drawView) {
        super.setDrawView(drawView);
        // Reloaded because the fallback color and the resources come from the draw view.
        this.cameraIcon = cameraBitmapForColor();
    }

    @Override
    protected void updateBounds() {
        float zoom = drawView.getScale();

        // Dividing the icon size by zoom gives source units. The full size, not half, is used, so
        // bounds reach one icon width on each side of point 0; e.g. 48 px at zoom 2 spans 48
        // source units across.
        float halfWidth = getIconSize(true) / zoom;
        float halfHeight = getIconSize(false) / zoom;

        PointF o = getPoint(0);
        bounds = new RectF(o.x - halfWidth, o.y - halfHeight, o.x + halfWidth, o.y + halfHeight);

        if (handleMap != null) {
            // Arrow origins sit at the larger of the two extents from point 0, so diagonal arrows
            // are as far out as straight ones.
            float max = Math.max(halfWidth, halfHeight);
            for (Anchor anchor : handleMap.keySet()) {
                if (handleMap.containsKey(anchor)) {
                    handleMap.get(anchor).origin = GeometryUtil.moveAlong(o, getDirection(anchor), max);
                }
            }
        }
    }

    @Override
    public PointEditTool createExporter() {
        // Editing uses PhotoHandler, which toggles arrows rather than moving points.
        return new PhotoHandler(drawView, this);
    }

    @Override
    public void onContextChanged(Context context) {
        if (DrawViewFactory.getInstance().getPhotoMarkupListener() != null) {
            DrawViewFactory.getInstance().getPhotoMarkupListener().onPhotoAttached(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: parent state, photo items, paths, then the mask
        // byte.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.photoItems);
        dest.writeStringList(this.photoPaths);
        dest.writeByte(this.directionMask);
    }

    @Override
    public String getLabel(boolean showSymbol) {
        return showSymbol ? "P"
                : getResources().getString(R.string.photo);
    }

    public void clearPhotoItems() {
        photoItems.clear();
    }

    protected DrawViewPhoto(Parcel in) {
        // handleMap and cameraIcon are not written or read, so they stay null until updateShape
        // and setDrawView or setColor rebuild them.
        super(in);
        this.photoItems = in.createTypedArrayList(PhotoItem.CREATOR);
        this.photoPaths = in.createStringArrayList();
        this.directionMask = in.readByte();
    }

    /**
     * Triangle corner offsets in view pixels, plus a mutable origin in source coordinates that
     * updateBounds moves as zoom changes.
     */
    private class ArrowShape {
        private final PointF pointA;
        private final PointF pointB;
        private final PointF pointC;
        private PointF origin;

        public ArrowShape(PointF a, PointF b, PointF c) {
            pointA = a;
            pointB = b;
            pointC = c;
        }
    }

    /**
     * Describes one attached image or video by id, file path, thumbnail path, label, tag and
     * subtitle. clone gives a shallow copy that shares only immutable strings and the enum.
     */
    public static class PhotoItem implements Cloneable, Parcelable {
        public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
            @Override
            public PhotoItem createFromParcel(Parcel source) {
                return new PhotoItem(source);
            }

            @Override
            public PhotoItem[] newArray(int size) {
                return new PhotoItem[size];
            }
        };
        String path;
        String label;
        String thumbPath;
        /**
         * Defaults to empty, while subtitle stays null until it is set.
         */
        String tag = "";
        String id;
        private ItemType type;
        private String subtitle;

        public PhotoItem(String id, String path, String thumbPath, String label, ItemType type) {
            this.id = id;
            this.path = path;
            this.thumbPath = thumbPath;
            this.label = label;
            this.type = type;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public String getPath() {
            return path;
        }

        public String getLabel() {
            return this.label;
        }

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return this.id;
        }

        public ItemType getType() {
            return this.type;
        }

        public String getTag() {
            return tag;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor exactly. type must be non-null here,
            // since name() is called on it.
            dest.writeString(this.tag);
            dest.writeString(this.id);
            dest.writeString(this.path);
            dest.writeString(this.thumbPath);
            dest.writeString(this.label);
            dest.writeString(this.subtitle);
            dest.writeString(this.type.name());
        }

        protected PhotoItem(Parcel in) {
            this.tag = in.readString();
            this.id = in.readString();
            this.path = in.readString();
            this.thumbPath = in.readString();
            this.label = in.readString();
            this.subtitle = in.readString();
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            this.type = ItemType.valueOf(in.readString());
        }

        public enum ItemType {
            eTypeImage,
            eTypeVideo;

            /**
             * A null type falls through to the empty string, as in getSuffix.
             */
            public static String getPrefix(ItemType type) {
                if (type == eTypeImage) {
                    return "img";
                } else if (type == eTypeVideo) {
                    return "video";
                }
                return "";
            }

            public static String getSuffix(ItemType type) {
                if (type == eTypeImage) {
                    return ".jpg";
                } else if (type == eTypeVideo) {
                    return ".mp4";
                }
                return "";
            }
        }
    }

    /**
     * Editing tool that toggles the direction arrows of a photo.
     */
    public class PhotoHandler extends ShadeEditor {
        public PhotoHandler(@NonNull ImageDrawView canvas, @NonNull BaseDrawView drawView) {
            super(canvas, drawView);
        }

        /**
         * Each handle is drawn twice: filled red when its bit is set and white otherwise, then
         * outlined in dark gray. The shared paint is left in stroke mode, which the next draw's
         * applyPaintStyle resets to fill.
         */
        @Override
        protected void drawPoints(Canvas canvas) {
            for (ControlPoint p : points) {
                DrawViewPhoto.this.paint.setStyle(Paint.Style.FILL);
                DrawViewPhoto.this.paint.setColor(DrawViewPhoto.this.hasDirection(p.anchor) ? Color.RED : Color.WHITE);
                DrawViewPhoto.this.drawHandle(canvas, p.anchor);
                DrawViewPhoto.this.paint.setStyle(Paint.Style.STROKE);
                DrawViewPhoto.this.paint.setColor(Color.DKGRAY);
                DrawViewPhoto.this.drawHandle(canvas, p.anchor);
            }
        }

        @Override
        public void init() {
            // One control point per anchor at the source-space handle position, in directions
            // order. Positions are fixed until init runs again.
            points.clear();
            for (Anchor anchor : DrawViewPhoto.this.directions) {
                points.add(new ControlPoint(DrawViewPhoto.this.getHandlePosition(anchor), anchor));
            }
        }

        @Override
        public ControlPoint selectAt(float x, float y) {
            // A hit toggles the anchor's arrow at once, so each tap on the same handle flips it on
            // or off. A miss returns null and changes nothing.
            ControlPoint point = findPointAt(x, y);
            if (point != null) {
                point.selected = true;
                DrawViewPhoto.this.toggleDirection(point.anchor);
            }
            return point;
        }

        @Override
        public boolean isMovable() {
            // Points can't be dragged; they only act as toggles.
            return false;
        }
    }
}
