/*
 * Shows a grid of page thumbnails and asks the viewer handler for missing page images one at a
 * time. The adapter's getView queues the 1-based number of any page that has no bitmap. The
 * private requestThumbnail sends only while fRequested is false. createThumbnail hands out a blank
 * bitmap for a page. updateThumbnailView clears the flag and sends the next queued page.
 * hideThumbnail resets the requested marks of queued and in-flight pages so they are asked for
 * again the next time the grid is shown.
 */
package com.privenex.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.office.evengine.EV;
import com.privenex.viewer.api.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;

public class ThumbnailManager {

    protected static int THUMBNAIL_WIDTH    = 500;
    protected static int THUMBNAIL_HEIGHT   = 500;

    private Handler        mViewerHandler;

    private FrameLayout    mThumbnailFrame;
    private GridView       mThumbnailView;
    private ThumbnailAdapter   mAdapter;
    /**
     * Message code handled only by the local mHandler below, used to select and scroll the grid.
     */
    protected final int    GRIDVIEW_SCROLL_TO_PAGE = 1;

    /**
     * requestThumbnail(int) inserts at the bottom while pop takes the top, so pages are served in
     * the order they were asked. Asking for 1, 2, 3 gives [3,2,1] by index and pops 1 first.
     * reRequestThumbnail pushes on top, so a retried page goes next.
     */
    private Stack<Integer> mRequestStack    = new Stack<Integer>();
    /**
     * True while one request is outstanding; it blocks further sends until updateThumbnailView or
     * reRequestThumbnail clears it.
     */
    private boolean        fRequested       = false;

    /**
     * Page drawn with the selection mark; clicking that same page sends arg1 0 instead of its
     * number.
     */
    private int            mPreSetPage      = 0;
    private String         mFullFileName    = null;

    /**
     * Page most recently sent to the viewer handler; createThumbnail resets it to 0, so
     * hideThumbnail only undoes a request that has not been answered.
     */
    private int            mPopedPageNum    = 0;

    /**
     * contentLayout must contain both the thumbnail frame and the grid; the adapter starts empty
     * until showThumbnail fills it.
     */
    protected ThumbnailManager(Handler viewerHandler, FrameLayout contentLayout, Context context) {
        mViewerHandler      = viewerHandler;

        mThumbnailFrame     = (FrameLayout)contentLayout.findViewById( R.id.viewer_thumbnail_frame);
        mThumbnailView      = (GridView)contentLayout.findViewById( R.id.thumbnail_view);
        mAdapter            = new ThumbnailAdapter( context);
        mThumbnailView.setAdapter( mAdapter);
    }

    public void clearThumbnail() {
        if (mAdapter != null)
            mAdapter.clearThumbnail();
    }

    /**
     * Replaces any old bitmap for the page with a new blank one of the given size and returns it.
     * A page below 1 yields null. Zeroing mPopedPageNum marks the in-flight request as answered.
     */
    protected Bitmap createThumbnail(int pageNum, int width, int height) {
        mAdapter.setThumbBitmap( pageNum, width, height);
        Bitmap bmp = mAdapter.getThumbBitmap( pageNum);
        mPopedPageNum = 0;
        return bmp;
    }

    protected int getPreSetPage() {
        return mPreSetPage;
    }

    protected boolean getThumbNailEnabled() {
        return ( mThumbnailFrame.getVisibility() != View.GONE) ? true : false;
    }

    /**
     * The requested flag is reset for every queued page and the in-flight one before the queue is
     * emptied, so getView will queue them again later.
     */
    protected void hideThumbnail() {
        mThumbnailFrame.setVisibility( View.GONE);
        for( int i=0; i < mRequestStack.size(); i++)
            undoRequestStack( mRequestStack.get( i));
        if( mPopedPageNum > 0)
            undoRequestStack( mPopedPageNum);
        mRequestStack.clear();
        fRequested = false;
    }

    /**
     * Clears the outstanding flag and puts the page on top, so it is sent next, after the 1-second
     * delay.
     */
    protected void reRequestThumbnail(int pageNum) {
        fRequested = false;
        mRequestStack.push( pageNum);
        requestThumbnail( true);
    }

    /**
     * Queues the page behind earlier requests and sends at once if nothing is outstanding.
     */
    protected void requestThumbnail(int pageNum) {
        mRequestStack.add( 0, pageNum);
        requestThumbnail( false);
    }

    /**
     * Cached thumbnails are dropped only when the name differs; the comparison also handles null.
     * Reopening the same name keeps them.
     */
    protected void setCurrentFileName( String fileName) {
        if (fileName == null ? mFullFileName != null : !fileName.equals(mFullFileName)) {
            mAdapter.clearThumbnail();
        }
        mFullFileName = fileName;
    }

    protected void setPreSetPage(int page) {
        mPreSetPage = page;
    }

    /**
     * The list is built only when empty, so a second show keeps the loaded bitmaps. The scroll is
     * posted to mHandler rather than done inline, so it runs after the grid handles the data
     * change.
     */
    protected void showThumbnail(EV.CONFIG_INFO configInfo, boolean fFormula) {
        mThumbnailFrame.setVisibility( View.VISIBLE);

        if (mAdapter.getCount() == 0)
            mAdapter.initThumbnailList( configInfo.nTotalPages);
        mAdapter.notifyDataSetChanged();

        // 그리드를 현재 페이지 위치에 Selection.
        Message msg = new Message();
        msg.what = GRIDVIEW_SCROLL_TO_PAGE;

        // A centre page of 0 or less falls back to 1.
        if (configInfo.nCurCenterPage > 0) {
            msg.arg1 = configInfo.nCurCenterPage;
        } else {
            msg.arg1 = 1;
        }
        mHandler.sendMessage( msg);
    }

    protected void undoRequestStack(int pageNum) {
        mAdapter.undoRequest(pageNum);
    }

    /**
     * Does nothing while the grid is hidden. Otherwise it redraws, which shows any newly filled
     * bitmap, then sends the next queued page immediately.
     */
    protected void updateThumbnailView() {
        if ( mThumbnailView.getVisibility() == View.VISIBLE) {
            mAdapter.notifyDataSetChanged();
            fRequested = false;
            requestThumbnail( false);
        }
    }

    /**
     * Example: queue [5,4], flag false: 4 is popped, the flag goes true, and 5 waits for the next
     * call after the flag is cleared.
     */
    private void requestThumbnail(boolean delayed) {
        if( !fRequested && !mRequestStack.isEmpty()) {
            fRequested = true;
            int page = mRequestStack.pop();
            mPopedPageNum = page;
            if (delayed) {
                // Same message as below but posted 1000 ms later.
                mViewerHandler.sendMessageDelayed(mViewerHandler.obtainMessage( 268435460, page, 0), 1000);
            } else {
                mViewerHandler.sendMessage(mViewerHandler.obtainMessage( 268435460, page, 0));
            }

        }
    }

    // Handler
    protected final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GRIDVIEW_SCROLL_TO_PAGE) {
                int pageNum = msg.arg1;
                // Selection marks the position; the smooth scroll then animates the grid to it.
                mThumbnailView.setSelection( pageNum);
                mThumbnailView.smoothScrollToPosition(pageNum);
            }
            super.handleMessage(msg);
        }
    };

    // [class] ThumbnailAdapter
    protected class ThumbnailAdapter extends BaseAdapter {

        private Context        mContext;
        private int            mTotalPage;
        private ArrayList<ThumbnailItem> mThumnailList;

        protected class ThumbnailHolder {
            WeakReference<LinearLayout> mFrame;
            WeakReference<ImageView> mThumbnail;
            WeakReference<TextView>  mPage;
            WeakReference<ProgressBar> mProgress;
            WeakReference<ImageView> mSelect;
        }

        /**
         * With more than this many pages, bitmaps farther than this from the position being bound
         * are recycled.
         */
        private static final int BUFFERED_THUMBNAIL_INDEX_COUNT = 100;

        protected ThumbnailAdapter(Context context) {
            mThumnailList   = new ArrayList<ThumbnailItem>();
            mContext        = context;
            mTotalPage      = 0;
        }

        /**
         * Appends empty items without touching mTotalPage, so trimming still uses the earlier
         * total.
         */
        protected void addThumbailItem(int nCount) {
            for (int i = 0; i < nCount; i++)
                mThumnailList.add(new ThumbnailItem() );
        }

        /**
         * Each bitmap is recycled before the items are dropped; mTotalPage is left unchanged.
         */
        protected void clearThumbnail() {
            if (mThumnailList != null && mThumnailList.size() > 0) {
                for (int i = 0; i < mThumnailList.size(); i++) {
                    if (mThumnailList.get(i).mThumbnail != null) {
                        mThumnailList.get(i).mThumbnail.recycle();
                        mThumnailList.get(i).mThumbnail = null;
                    }
                }
                mThumnailList.clear();
            }
        }

        @Override
        public int getCount() {
            return ( mThumnailList == null) ? 0 : mThumnailList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * pageNum is 1-based; 0 or below returns null, and a number past the list throws from
         * ArrayList.get.
         */
        protected Bitmap getThumbBitmap(int pageNum) {
            if( pageNum <= 0    )
                return null;
            return mThumnailList.get(pageNum - 1).mThumbnail;
        }

        /**
         * Cells are reused through the holder stored in the view's tag, so a recycled cell must
         * have every visible state reset below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ThumbnailHolder holder;

            if (null == convertView) {
                final LayoutInflater inflater   = LayoutInflater.from( mContext);
                final View view                 = inflater.inflate(R.layout.item_viewer_thumbnail, null);

                holder                  = new ThumbnailHolder();
                holder.mFrame   = new WeakReference<LinearLayout>( (LinearLayout)view.findViewById( R.id.thumbnail_frame));
                holder.mThumbnail       = new WeakReference<ImageView>( (ImageView)view.findViewById( R.id.thumbnail_bitmap));
                holder.mPage            = new WeakReference<TextView>( (TextView)view.findViewById( R.id.thumbnail_pagenum));
                holder.mProgress        = new WeakReference<ProgressBar>( (ProgressBar)view.findViewById( R.id.thumbnail_loading_progress_bar));
                holder.mSelect          = new WeakReference<ImageView>( (ImageView)view.findViewById( R.id.thumbnail_select));
                view.setTag( holder);

                convertView = view;
            } else {
                holder = (ThumbnailHolder)convertView.getTag();
            }

            // Drops any click listener left on the reused frame before the cell is rebound.
            holder.mFrame.get().setOnClickListener( null);

            if (holder.mFrame != null && holder.mThumbnail != null && holder.mPage != null && holder.mProgress != null && holder.mSelect != null) {

                final ThumbnailItem thuItem   = mThumnailList.get(position);

                // 썸네일 셋팅.
                if (thuItem.mThumbnail != null) {
                    holder.mThumbnail.get().setVisibility( View.VISIBLE);
                    holder.mThumbnail.get().setImageBitmap( thuItem.mThumbnail);
                    holder.mProgress.get().setVisibility( View.GONE);

                    // 썸네일 터치이벤트 핸들러 연결.
                    setImageViewerOnTouchListener(holder.mFrame.get(), holder.mThumbnail.get(), mThumnailList.get(position).mThumbnail);
                } else {
                    // A missing bitmap shows the spinner. The requested mark stops repeated binds
                    // of the same position from queuing the page twice.
                    holder.mThumbnail.get().setVisibility( View.GONE);
                    holder.mProgress.get().setVisibility( View.VISIBLE);
                    if (thuItem.requested == false) {
                        ThumbnailManager.this.requestThumbnail(position+1);
                        thuItem.requested = true;
                    }
                }

                // 페이지 번호 셋팅.
                holder.mPage.get().setText( String.valueOf( position + 1) + " / " + String.valueOf( mThumnailList.size()));

                // 선택 표시 셋팅.
                if (position + 1 == mPreSetPage) {
                    // The selection overlay appears only over a loaded bitmap, sized to that
                    // bitmap's shape.
                    if (holder.mThumbnail.get().getVisibility() == View.VISIBLE) {
                        holder.mSelect.get().setVisibility( View.VISIBLE);
                        setSizeViewFromBitmap( holder.mFrame.get(), holder.mSelect.get(), thuItem.mThumbnail);
                    } else {
                        holder.mSelect.get().setVisibility( View.GONE);
                    }
                } else {
                    holder.mSelect.get().setVisibility( View.GONE);
                }
            }

            // 현재 위치에서 멀리 떨어진 썸네일 해제.
            if (position != 0 && mTotalPage > BUFFERED_THUMBNAIL_INDEX_COUNT) {
                int limit;
                // Example: position 250 of 400 pages: indices 1 to 149 are released here and 350
                // to 399 below. Index 0 is never released by either loop. Released items lose
                // their requested mark so they are queued again when scrolled back into view.
                limit = position - BUFFERED_THUMBNAIL_INDEX_COUNT;
                if (limit > 0) {
                    for (int i = 1; i < limit; i++) {
                        if (mThumnailList.get(i).mThumbnail != null)
                            mThumnailList.get(i).mThumbnail.recycle();
                        mThumnailList.get(i).mThumbnail =  null;
                        mThumnailList.get(i).requested  =  false;
                    }
                }

                // Upper window edge; items from here to the last page are released.
                limit = position +  BUFFERED_THUMBNAIL_INDEX_COUNT;
                if (limit < mTotalPage) {
                    for (int i = limit; i < mTotalPage; i++) {
                        if (mThumnailList.get(i).mThumbnail != null)
                            mThumnailList.get(i).mThumbnail.recycle();
                        mThumnailList.get(i).mThumbnail = null;
                        mThumnailList.get(i).requested  = false;
                    }
                }
            }

            return convertView;
        }

        /**
         * Sizes the touch overlay to the bitmap and attaches the click handler. The handler reads
         * the page back from the cell's page text, so a recycled cell reports the page it
         * currently shows.
         */
        private void setImageViewerOnTouchListener(final LinearLayout frame, ImageView thumbnail, Bitmap bmp) {

            View.OnClickListener onThumbnailClick = new View.OnClickListener() {

                // Splits on spaces and slashes and parses the first token: "3 / 12" gives 3.
                protected int getCurrentPage( String strPageInfo) {
                    StringTokenizer tokens = new StringTokenizer( strPageInfo, " /");
                    return Integer.parseInt(tokens.hasMoreTokens() ? tokens.nextToken() : null);
                }

                @Override
                public void onClick(View v) {
                    final TextView pageText = (TextView)frame.findViewById(R.id.thumbnail_pagenum);
                    int pageNumber = getCurrentPage((String)pageText.getText());

                    Message msg = new Message();
                    // Sent to the viewer handler with the clicked page, or 0 when that page is
                    // already the preset one.
                    msg.what    = 268435462;
                    if (pageNumber == mPreSetPage)
                        msg.arg1 = 0;
                    else
                        msg.arg1 = pageNumber;

                    mViewerHandler.sendMessage( msg);
                }
            };

            final View thumbnailView = frame.findViewById(R.id.thumbnail_touch);
            setSizeViewFromBitmap( frame, thumbnailView, bmp);
            thumbnailView.setOnClickListener( onThumbnailClick);
        }

        /**
         * Fits the bitmap's shape into a square whose side is the layout width of the bitmap
         * frame. Example with width 200: a 300x600 bitmap gives 101x200, and an 800x400 one gives
         * 200x101.
         */
        private void setSizeViewFromBitmap(View outerView, View targetView, Bitmap bmp) {
            final FrameLayout bitmapFrame   = (FrameLayout)outerView.findViewById(R.id.thumbnail_bitmap_frame);
            final int frameViewWidth    = bitmapFrame.getLayoutParams().width;
            final ViewGroup.LayoutParams   param        = targetView.getLayoutParams();

            final int bmpWidth = bmp.getWidth();
            final int bmpHeight = bmp.getHeight();

            if(bmpHeight > bmpWidth)
            {
                int ch             = frameViewWidth;
                int cw             = bmpWidth * ch;

                param.width         = (cw / bmpHeight) + ( ( ( cw % bmpHeight) < 0) ? 0 : 1);
                param.height        = ch;
            }
            else
            {
                int cw             = frameViewWidth;
                int ch             = bmpHeight * cw;

                param.width         = cw;
                param.height        = (ch / bmpWidth) + ( ( ( ch % bmpWidth) < 0) ? 0 : 1);
            }

            targetView.setLayoutParams( param);
        }

        /**
         * Recycles the old list, then adds one empty item per page; mTotalPage then drives the
         * trimming in getView.
         */
        protected void initThumbnailList(int totalPage) {
            clearThumbnail();
            for (int i = 0; i < totalPage; i++)
                mThumnailList.add( new ThumbnailItem() );
            mTotalPage   =  totalPage;
        }

        /**
         * The previous bitmap is recycled before allocating. RGB_565 uses 2 bytes per pixel, so
         * 500x500 takes 500,000 bytes.
         */
        protected void setThumbBitmap(int pageNum, int width, int height) {
            if (pageNum < 1)
                return;

            if (mThumnailList.get( pageNum - 1).mThumbnail != null) {
                mThumnailList.get( pageNum - 1).mThumbnail.recycle();
                mThumnailList.get( pageNum - 1).mThumbnail = null;
            }

            mThumnailList.get( pageNum - 1).mThumbnail = Bitmap.createBitmap( width, height, Bitmap.Config.RGB_565);
            mThumnailList.get( pageNum - 1).mWidth     = width;
            mThumnailList.get( pageNum - 1).mHeight    = height;
        }

        /**
         * pageNum is 1-based, matching the queue values.
         */
        protected void undoRequest(int pageNum) {
            mThumnailList.get( pageNum - 1).requested = false;
        }

        /**
         * mThumbnail stays null until a page is supplied; requested is true from queueing until
         * the bitmap is trimmed or the request is undone.
         */
        class ThumbnailItem {
            Bitmap  mThumbnail      = null;
            boolean requested       = false;
            int     mWidth          = 0;
            int     mHeight         = 0;
        }
    }

}
