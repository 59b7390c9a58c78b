/*
 * Builds the bar with children in the order thumbnails, previous, slider, page text, next, and
 * adds it hidden at the bottom of the parent. Buttons and slider only ask the engine to move.
 * mCurPage and mMaxPage change only through setCurPage and setMaxPage, which the caller must
 * invoke after the engine moves, or the bounds checks and page text go stale. The slider is
 * 0-based while pages are 1-based.
 */
package com.privenex.viewer;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.api.R;
import com.privenex.viewer.util.FileUtil;

/**
 * The page bar at the bottom of the viewer: thumbnails button, previous/next, the page number and,
 * for navi type 0, a slider over the pages.
 */
public class PageNaviBar {

	private final EvInterface mEvInterface;
	private final Handler mViewerHandler;
	private final LinearLayout mBar;
	private final ImageButton mThumbnailButton;
	private final SeekBar mSeekBar;
	private final TextView mPageText;
	private int mFileType = E.EV_DOCTYPE.eEV_DOCTYPE_NONE;
	private int mMaxPage = 0;
	private int mCurPage = 0;
	/**
	 * Remembered so setFileType can apply it again once the file type is known.
	 */
	private boolean mThumbnailButtonShown = true;

	public PageNaviBar(FrameLayout parent, EvInterface evInterface, Handler viewerHandler, int naviType) {
		mEvInterface = evInterface;
		mViewerHandler = viewerHandler;
		mBar = new LinearLayout(parent.getContext());
		mBar.setOrientation(LinearLayout.HORIZONTAL);
		mBar.setGravity(Gravity.CENTER_VERTICAL);
		mBar.setBackgroundColor(0xE0333333);

		mThumbnailButton = button(android.R.drawable.ic_dialog_dialer, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only posts a message to the viewer's handler; the handler decides what follows.
				mViewerHandler.sendEmptyMessage(268435461);
			}
		});
		button(android.R.drawable.ic_media_previous, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No move is asked on page 1; the current page is passed along with the move type.
				if (mCurPage > 1)
					mEvInterface.IMovePage(E.EV_MOVE_TYPE.eEV_MOVE_PREV, mCurPage);
			}
		});
		mSeekBar = new SeekBar(parent.getContext());
		mSeekBar.setVisibility(naviType == 0 ? View.VISIBLE : View.GONE);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// While dragging, only the text follows the thumb, with progress 4 showing page 5;
				// the engine moves on release.
				if (fromUser)
					showPage(progress + 1);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				final int page = seekBar.getProgress() + 1;
				// Releasing on the current page asks for no move.
				if (page != mCurPage)
					mEvInterface.IMovePage(E.EV_MOVE_TYPE.eEV_MOVE_PAGE, page);
			}
		});
		mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		mPageText = new TextView(parent.getContext());
		mPageText.setTextColor(Color.WHITE);
		mPageText.setPadding(16, 0, 16, 0);
		// For navi type 0 the text wraps beside the slider. Otherwise the slider is gone, and the
		// text takes weight 1 to fill the middle.
		mBar.addView(mPageText, new LinearLayout.LayoutParams(naviType == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : 0,
				LinearLayout.LayoutParams.WRAP_CONTENT, naviType == 0 ? 0f : 1f));
		button(android.R.drawable.ic_media_next, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until setMaxPage is called, mMaxPage is 0, so next does nothing.
				if (mCurPage < mMaxPage)
					mEvInterface.IMovePage(E.EV_MOVE_TYPE.eEV_MOVE_NEXT, mCurPage);
			}
		});

		final int height = parent.getResources().getDimensionPixelSize(R.dimen.page_navi_bar_height);
		parent.addView(mBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
		mBar.setVisibility(View.GONE);
	}

	private ImageButton button(int icon, View.OnClickListener listener) {
		final ImageButton button = new ImageButton(mBar.getContext());
		button.setImageResource(icon);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setOnClickListener(listener);
		mBar.addView(button);
		return button;
	}

	private void showPage(int page) {
		mPageText.setText(page + " / " + mMaxPage);
	}

	public void setFileType(int type) {
		mFileType = type;
		showThumbnailButton(mThumbnailButtonShown);
	}

	/** Hidden while the thumbnails (mode 4) are shown. */
	public void setViewerMode(int mode) {
		// Other modes leave the visibility as it is; showing the bar again needs setVisibility.
		if (mode == 4)
			mBar.setVisibility(View.GONE);
	}

	public void setMaxPage(int maxPage) {
		mMaxPage = maxPage;
		// 10 pages give a maximum of 9, so progress 0 to 9 stands for pages 1 to 10; 0 pages give
		// 0.
		mSeekBar.setMax(Math.max(0, maxPage - 1));
	}

	public void setCurPage(int page) {
		mCurPage = page;
		// The slider is not moved here; setNaviScroll does that.
		showPage(page);
	}

	/** Moves the slider to the current page. */
	public void setNaviScroll() {
		mSeekBar.setProgress(Math.max(0, mCurPage - 1));
	}

	public void setVisibility(int visibility) {
		mBar.setVisibility(visibility);
	}

	public void showThumbnailButton(boolean show) {
		mThumbnailButtonShown = show;
		mThumbnailButton.setVisibility(show && FileUtil.isSupportThumbnailType(mFileType) ? View.VISIBLE : View.GONE);
	}
}
