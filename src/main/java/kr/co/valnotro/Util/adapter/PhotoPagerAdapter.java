/*
 * Supplies a ViewPager with one zoomable drawing view per PdfPageItem and downloads each page's
 * image on demand. instantiateItem inflates the page, records its ImageDrawView by position in a
 * SparseArray and calls loadPage when the listener approves; destroyItem and releaseAll recycle
 * those views. loadPage shows a progress dialog and asks SyncUtil to download the document, then
 * either loads the local image file or shows an alert and reports the missing page. Each time the
 * pager calls finishUpdate, the ResultCallback receives a null Intent.
 */
package kr.co.valnotro.Util.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.github.zenrino.subsamplingscaleimagedrawview.tool.ClearAllTool;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageSource;
import com.github.zenrino.subsamplingscaleimagedrawview.views.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.FileSyncManager;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.ViewerHelper;

public class PhotoPagerAdapter extends PagerAdapter {

	public interface PhotoPagerAdapterListener {
		boolean shouldDownload(int position);
		void onPageMissing(boolean missing);
	}

	private ArrayList<PdfPageItem> pages;
	private PhotoPagerAdapterListener listener;
	private SubsamplingScaleImageView.ImageEventListener imageEventListener;
	private ResultCallback callback;
	/**
	 * Holds only the views that are currently instantiated, so getImageView returns null for
	 * positions that are destroyed or not yet created.
	 */
	private SparseArray<ImageDrawView> imageViews = new SparseArray<ImageDrawView>();
	private ClearAllTool.ClearConfirmer clearConfirmer;

	public PhotoPagerAdapter(ArrayList<PdfPageItem> pages, PhotoPagerAdapterListener listener,
							 SubsamplingScaleImageView.ImageEventListener imageEventListener,
										 ResultCallback callback,
										 ClearAllTool.ClearConfirmer clearConfirmer) {
		this.pages = pages;
		this.listener = listener;
		this.imageEventListener = imageEventListener;
		this.callback = callback;
		this.clearConfirmer = clearConfirmer;
	}

	public void setPages(ArrayList<PdfPageItem> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// A null page list counts as zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself, so the key object and the page
        // view are the same.
        return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager destroy and recreate that page on
		// notifyDataSetChanged.
		int index = pages.indexOf(object);
		return index == -1 ? POSITION_NONE : index;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.image_draw_view, container, false);

		ImageDrawView imageView = (ImageDrawView) rootView.findViewById(R.id.view);
		imageView.setCopyMarkup(clearConfirmer);

		container.addView(rootView);
		// Registered before loadPage runs, because loadPage finds the view through getImageView.
		imageViews.put(position, imageView);

		// Without a listener no page loads automatically; loadPage can still be called later.
		if(listener != null && listener.shouldDownload(position))
			loadPage(position);

		return rootView;
	}

	public void releaseAll() {

		// Walks by index with keyAt because the SparseArray keys are sparse positions. After the
		// clear, a later destroyItem finds no view and skips its recycle.
		for( int i = 0; i < imageViews.size(); i++ )
		{
			int key = imageViews.keyAt( i );
			imageViews.get(key).recycle();
		}

		imageViews.clear();

	}

	@Override
	public void finishUpdate(ViewGroup container) {

		// Receivers get a null Intent here and must not read extras from it.
		if(callback != null)
			callback.onResult(null);

		super.finishUpdate(container);

	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The view is detached from the container before its image is recycled and its entry
		// removed.
		if(object != null) {
			container.removeView((View) object);
			ImageDrawView imageView = imageViews.get(position);
			if(imageView != null)
				imageView.recycle();

			imageViews.remove(position);
		}

	}

	/**
	 * Returns at once when the position has no live view.
	 */
	public void loadPage(final int position) {
		
		final ImageDrawView imageView = getImageView(position);

		if(imageView == null)
			return;
		
		imageView.setMaxScale(4.0f);
		imageView.setDoubleTapZoomScale(4.0f);

		imageView.setOnImageEventListener(imageEventListener);

		final Context context = imageView.getContext();
		// The dialog cannot be cancelled by the user; the download callback dismisses it after
		// either outcome.
		final ProgressDialog progress = ProgressDialog.show(context, null, context.getString(R.string.downloading_drawing), false, false);


		SyncUtil.downloadDocument(context, false, pages.get(position), null, new ResultCallback() {

			@Override
			public void onResult(Intent extra) {

				if(context != null) {

					if(extra.getBooleanExtra("result", false)) {

	                  String dir = ViewerHelper.getImageDir(context);
	                    // The local path is the image directory with the page's category appended
	                    // and no separator added: "/x/images/" plus "p1.png" gives
	                    // "/x/images/p1.png".
	                    String uri = dir+pages.get(position).getCategory();

						imageView.setImage(ImageSource.uri(Uri.fromFile(new File(uri))).tiling(false));

						// After the page is shown, a history entry is looked up by the page label;
						// when one exists, its second element is passed to
						// FileSyncManager.downloadImage, and only a failure is surfaced, as a
						// short toast.
						Pair history = ValnotroDatabase.getInstance(context, null).getHistoricalLibraryIndex(pages.get(position).getLabel(), true);
						if(history != null)
							FileSyncManager.downloadImage(context, (String) history.second, new ResultCallback() {

								@Override
								public void onResult(Intent extras) {

									if(extras != null && extras.getBooleanExtra("result", false))
										;
									else
										Toast.makeText(context, R.string.msg_not_download, Toast.LENGTH_SHORT).show();

								}

							});

					} else {

						AlertDialog.Builder builder = new AlertDialog.Builder(context);

						// The alert has a single dismiss button, and its texts are rendered from
						// HTML with font colors.
						builder.setNegativeButton(Html.fromHtml("<font color='#24303E'>\ud655\uc778</font>"), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}

						});

						String message = "\ub2e4\uc6b4\ub85c\ub4dc \ub418\uc9c0 \uc54a\uc558\uac70\ub098, \uc11c\ubc84\uc5d0\uc11c \uc774\ubbf8\uc9c0\ub97c \uc0dd\uc131\ud558\uace0 \uc788\ub294 \uc911\uc785\ub2c8\ub2e4.";

						builder.setMessage(Html.fromHtml("<font color='#595757'>"+message+"</font>")).show();

						// Tells the host that this page's image is unavailable.
						if(listener != null)
							listener.onPageMissing(true);
					}
				}

				// Placed after both branches so the progress dialog closes whether or not the
				// download succeeded.
				if(progress != null && progress.isShowing())
					SyncUtil.dismissDialog(progress);

			}

		});
		
	}

	/**
	 * Returns null when the position is not currently instantiated.
	 */
	public ImageDrawView getImageView(int position) {
		return imageViews.get(position);
	}

}
