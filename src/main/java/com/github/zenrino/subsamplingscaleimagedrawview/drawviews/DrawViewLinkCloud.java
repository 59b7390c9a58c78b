/*
 * A cloud shape that also stores a list of link items and overlays a link icon. draw delegates to
 * drawCloud with the linked flag set. When that returns a view rectangle, the icon's box is built
 * from the bounds' top-left corner extended by the factory's default offset, converted to view
 * space and filled with the link bitmap. Link items are parcelled after the base data and read
 * back in the same order. onContextChanged passes the author to the factory's link listener when
 * one is set.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;

public class DrawViewLinkCloud extends DrawViewCloud implements MarkupLinkStore {

    /**
     * The shape owns this list; setItems copies into it rather than keeping the caller's list.
     */
    private ArrayList<MarkupLinkItem> linkItems = new ArrayList<>();

    public DrawViewLinkCloud(@NonNull ImageDrawView drawView) {
        super(drawView);
        setType(ShapeType.LINK_CLOUD);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rectf = drawCloud(canvas, true);
        if (rectf != null) {
            // link icon at the top-left corner of the bounds
            Bitmap bmp = DrawViewFactory.getInstance().getLinkBitmap(drawView.getContext());
            PointF offset = DrawViewFactory.getInstance().getDefaultOffset();
            // The icon box is built in the same coordinates as bounds, so the same conversion
            // places and scales it along with the shape.
            RectF target = new RectF(bounds.left, bounds.top,
                    bounds.left + offset.x,
                    bounds.top + offset.y);
            // The returned rectangle is reused as the output of this conversion, replacing the
            // cloud's rectangle with the icon's.
            drawView.toViewRect(target, rectf);
            // A null source rectangle draws the whole bitmap scaled into the icon box.
            canvas.drawBitmap(bmp, null, rectf, paint);
        }
    }

    public static final Parcelable.Creator<DrawViewLinkCloud> CREATOR = new Parcelable.Creator<DrawViewLinkCloud>() {
        @Override
        public DrawViewLinkCloud createFromParcel(Parcel source) {
            return new DrawViewLinkCloud(source);
        }

        @Override
        public DrawViewLinkCloud[] newArray(int size) {
            return new DrawViewLinkCloud[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void onContextChanged(Context ctx) {
        if (DrawViewFactory.getInstance().getLinkMarkupListener() != null) {
            DrawViewFactory.getInstance().getLinkMarkupListener().onLinkShapeClicked(getAuthor());
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the base fields; the Parcel constructor must read them back in this same
        // order.
        out.writeTypedList(linkItems);
    }

    @Override
    public String getLabel(boolean shortLabel) {
        return shortLabel ? "LC" : getResources().getString(R.string.link_cloud);
    }

    @Override
    public ArrayList<MarkupLinkItem> getItems() {
        // Returns the live list, so changes made by a caller change this shape's items.
        return linkItems;
    }

    @Override
    public void setItems(ArrayList<MarkupLinkItem> items) {
        // Contents are copied after clearing. An items argument of null would make addAll throw.
        linkItems.clear();
        linkItems.addAll(items);
    }

    public DrawViewLinkCloud(Parcel in) {
        super(in);
        // Read after super has consumed the base fields; this replaces the initial empty list.
        linkItems = in.createTypedArrayList(MarkupLinkItem.CREATOR);
    }
}
