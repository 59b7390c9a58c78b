/*
 * Pages through a list of photo and video items in a ViewPager, one inflated page per item, each
 * loaded from the markup photo directory plus the item's label. Images are loaded with Glide.
 * Videos get a thumbnail and a play button that opens VideoActivity with the file path. The
 * adapter holds the list object it was constructed with, so addItem, removeItem and getItems all
 * work on that same list. Both mutators call the optional listener after changing it, and
 * removeItem also records each removed label in deletedPaths.
 */
package kr.co.valnotro.PDF;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;

import java.util.ArrayList;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.ViewerHelper;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<DrawViewPhoto.PhotoItem> items;
    private ResultCallback listener;
    /**
     * Labels of removed items, in removal order, not full paths; this class only appends to it and
     * exposes it through getDeletedPaths.
     */
    private ArrayList<String> deletedPaths = new ArrayList<>();

    public PhotoPagerAdapter(ArrayList<DrawViewPhoto.PhotoItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the list index of the given object, or POSITION_NONE when it isn't in items,
        // which tells the pager to drop that page and build it again.
        int index = items.indexOf(object);
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        DrawViewPhoto.PhotoItem item = items.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.viewpager_annot_photo, container, false);
        PhotoView photoView = view.findViewById(R.id.img_annot_photo);
        // Both item types resolve their file the same way, as the markup photo directory followed
        // by the item's label.
        final String path = ViewerHelper.getMarkupPhotoDir(container.getContext()) + item.getLabel();
        if (item.getType() == DrawViewPhoto.PhotoItem.ItemType.eTypeImage) {
            // Memory and disk caching are both turned off for this load, so every time the page is
            // instantiated the file is decoded again; the half-size thumbnail request fills in
            // first, over the loading placeholder.
            Glide.with(container.getContext())
                    .load(path)
                    .apply(RequestOptions.placeholderOf(R.drawable.drawing2_photo_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .thumbnail(0.5f)
                    .into(photoView);
        } else if (item.getType() == DrawViewPhoto.PhotoItem.ItemType.eTypeVideo) {
            // The thumbnail is decoded synchronously on the calling thread, and ThumbnailUtils
            // returns null when it cannot read the video, which leaves the BitmapDrawable without
            // a bitmap.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            photoView.setImageDrawable(new BitmapDrawable(container.getResources(), thumb));
            view.findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click handler captures the final path, so each page launches the video
                    // belonging to its own item.
                    Intent intent = new Intent(container.getContext(), VideoActivity.class);
                    intent.putExtra(VideoActivity.EXTRA_PATH, path);
                    container.getContext().startActivity(intent);
                }
            });
        }
        // PagerAdapter requires the page to be attached to the container here; the returned view
        // is the key that isViewFromObject and destroyItem later receive.
        container.addView(view);
        return view;
    }

    public int addItem(DrawViewPhoto.PhotoItem item) {
        items.add(item);
        // The listener gets a null Intent; the call only signals that the list changed.
        if (listener != null) listener.onResult(null);
        return items.size() - 1;
    }

    public ArrayList<DrawViewPhoto.PhotoItem> getItems() {
        return items;
    }

    public ArrayList<String> getDeletedPaths() {
        return deletedPaths;
    }

    public int removeItem(ViewPager pager, int index) {
        // Out-of-range indexes leave everything untouched and return 0.
        if (index < 0 || index >= getCount()) return 0;

        // The pager is moved off the page before it is removed only when that page is current:
        // from the last page it moves back one, from the first it moves to 1, and from a middle
        // page it stays. For example, with 3 items and index 2 current, the pager goes to 1, the
        // label is recorded, the item is removed and 1 is returned.
        if (index == pager.getCurrentItem()) {
            if (index == getCount() - 1) { // 마지막
                pager.setCurrentItem(index - 1);
            } else if (index == 0) { // 처음
                pager.setCurrentItem(1);
            }
        }

        deletedPaths.add(items.get(index).getLabel());
        items.remove(index);

        if (listener != null) listener.onResult(null);

        // Returns the index just before the removed one, so removing index 0 returns -1.
        return index - 1;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
