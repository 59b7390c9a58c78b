/*
 * Marks a rectangular region that carries a list of link items. It reuses the parent's rectangle
 * drawing with a translucent fill and adds a link bitmap pinned to the rectangle's top-left
 * corner. The items travel through Parcel after the parent's state and are read back in the same
 * order. A context change forwards the author to the factory's link listener when one is
 * registered.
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

public class DrawViewLinkRectangle extends DrawViewRectangle implements MarkupLinkStore {
    public static final Parcelable.Creator<DrawViewLinkRectangle> CREATOR = new Parcelable.Creator<DrawViewLinkRectangle>() {
        @Override
        public DrawViewLinkRectangle createFromParcel(Parcel source) {
            return new DrawViewLinkRectangle(source);
        }

        @Override
        public DrawViewLinkRectangle[] newArray(int size) {
            return new DrawViewLinkRectangle[size];
        }
    };
    /**
     * setItems keeps this as one instance, so a list obtained from getItems reflects later
     * updates; only the Parcel constructor replaces it.
     */
    private ArrayList<MarkupLinkItem> linkItems = new ArrayList<>();

    public DrawViewLinkRectangle(@NonNull ImageDrawView drawView) {
        super(drawView);
        setType(ShapeType.LINK_RECTANGLE);
    }

    @Override
    public void draw(Canvas canvas) {
        // Null when bounds are missing or zero-sized in view space, and then no icon is drawn
        // either.
        RectF rect = drawBounds(canvas, true);
        if (rect != null) {
            Bitmap bmp = DrawViewFactory.getInstance().getLinkBitmap(drawView.getContext());
            PointF defaultOffset = DrawViewFactory.getInstance().getDefaultOffset();
            // Icon area in source coordinates, sized by the factory's default offset, so it scales
            // with zoom; e.g. bounds starting at (100, 40) with offset (30, 30) give (100, 40,
            // 130, 70).
            RectF sRect = new RectF(bounds.left, bounds.top, bounds.left + defaultOffset.x, bounds.top + defaultOffset.y);
            // The link icon is drawn at the top-left corner of the rectangle
            drawView.sourceToViewRect(sRect, rect);
            canvas.drawBitmap(bmp, null, rect, paint);
        }
    }

    @Override
    public ArrayList<MarkupLinkItem> getItems() {
        return linkItems;
    }

    @Override
    public void setItems(ArrayList<MarkupLinkItem> items) {
        // Clears and refills in place rather than reassigning, which keeps the list instance
        // stable.
        linkItems.clear();
        linkItems.addAll(items);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void onContextChanged(Context context) {
        if (DrawViewFactory.getInstance().getLinkMarkupListener() != null) {
            DrawViewFactory.getInstance().getLinkMarkupListener().onLinkRectangleClicked(getAuthor());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel to match the Parcel constructor, which reads the
        // parent state first and the items last.
        dest.writeTypedList(this.linkItems);
    }

    @Override
    public String getLabel(boolean showSymbol) {
        return showSymbol ?
                "LR"
                : getResources().getString(R.string.link_rectangle);
    }

    public DrawViewLinkRectangle(Parcel in) {
        super(in);
        this.linkItems = in.createTypedArrayList(MarkupLinkItem.CREATOR);
    }
}
