/*
 * Shows images in a ViewPager of zoomable PhotoViews and works in one of two modes chosen in
 * onCreate. In list mode it reads a FileItem list and a start position. Each time a page becomes
 * current, the title is updated and loadPhoto runs: it downloads the file through SyncUtil and
 * passes the outcome to PhotoLoadCallback, which draws the file into that page. In share mode
 * there is a single page, which Glide fills from the "fileName" URI. Both the adapter's
 * instantiateItem and onPageSelected go through one ResultCallback. When HDEC is on, a background
 * thread ticks TimeHandler once a second to refresh the clock, and onDestroy stops it.
 */
package kr.co.valnotro.Viewer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerActivity extends AppCompatActivity {

    /**
     * Assigned only when HDEC is enabled and null otherwise, which is why the handler checks it
     * before writing.
     */
    private TextView timeView;
    private TimeHandler timeHandler;
    /**
     * Kept so onDestroy can interrupt the ticking thread.
     */
    private Thread timeThread;
    //Handler 누수를 방지하기 위해 static으로 구현
    static class TimeHandler extends Handler {
        /**
         * handleMessage reads this each time and does nothing once the activity has been
         * collected, so queued ticks cannot touch a dead activity.
         */
        WeakReference<ImageViewerActivity> activityRef;

        TimeHandler(ImageViewerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImageViewerActivity activity = activityRef.get();
            if(activity != null) {
                if(activity.timeView != null) {
                    // The message carries no data; each one only triggers a fresh format of the
                    // current time.
                    activity.timeView.setText(ViewerHelper.formatCurrentDate("yyyy.MM.dd HH:mm:ss"));
                }
            }
        }
    }

    /**
     * Posts an empty message every 1000 ms until the thread is interrupted in onDestroy.
     * timeHandler must be set before calling.
     */
    public void startTimeUpdates() {
        // sendMessage hands each tick from this worker thread to the handler's looper, so the
        // TextView is written on the thread that created the handler, which is the main thread in
        // onCreate.
        Thread t = new Thread() {
            @Override
            public void run() {
                // 인터럽트되면 갱신 종료
                while (true) {
                    try {
                        while (true) {
                            Message msg = timeHandler.obtainMessage();
                            timeHandler.sendMessage(msg);
                            Thread.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        // Interruption is the normal stop signal from onDestroy; after logging it,
                        // return ends the thread.
                        ErrorLogger.logException(e);
                        return;
                    }
                }
            }
        };
        // Stored before start so onDestroy can always reach the running thread.
        timeThread = t;
        t.start();
    }

    /**
     * Builds each page as a bare PhotoView and records it by position, so the page listener can
     * find the view to fill. A page gets an image only when the listener runs for it.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Fixed at construction: items.size() in list mode and 1 in share mode.
         */
        private final int count;
        private ResultCallback listener;
        private SparseArray<PhotoView> photoViews;
        private final ViewPager pager;

        PhotoPagerAdapter(int count, ViewPager pager, ResultCallback listener) {
            this.count = count;
            this.pager = pager;
            this.listener = listener;
            photoViews = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setMaximumScale(10f);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Recorded before the listener fires, because the listener looks the view up through
            // getPhotoView(position).
            photoViews.put(position, photoView);
            // Only the current page loads when it is created. ViewPager also builds neighbouring
            // pages; for example, when the viewer opens at position 2, page 2 loads now and pages
            // 1 and 3 stay empty until onPageSelected reaches them.
            if (pager.getCurrentItem() == position)
                listener.onResult(new Intent().putExtra("position", position));
            return photoView;
        }

        public PhotoView getPhotoView(int position) {
            // SparseArray.get returns null when no view is recorded for the position;
            // PhotoLoadCallback skips drawing for a null view.
            return photoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Dropped so a destroyed page's view is never handed back to the listener.
            photoViews.remove(position);
        }
    }

    /**
     * Stays null in share mode.
     */
    private ArrayList<FileItem> items;
    /**
     * Chooses the storage root passed to ViewerHelper.getSharePointDir for both the existence
     * check and the Glide load.
     */
    private boolean sharePoint;

    private PhotoPagerAdapter pagerAdapter;

    @Override
    public void onBackPressed() {
        // Read logs are sent before finishing, with no result callback; the home button does the
        // same.
        SyncUtil.sendReadLogs(getApplicationContext(), null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        // FLAG_SECURE keeps window content out of screenshots and screen recordings while capture
        // is disabled.
        if (!ViewerHelper.isCaptureEnabled(getApplicationContext()))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView titleView = findViewById(R.id.text_title);
        titleView.setText(getIntent().getStringExtra("title"));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionDialog dialog = new ActionDialog();
                dialog.show(ImageViewerActivity.this, null,
                        titleView.getText().toString(), null, "확인", null);
                // The padding is 20dp converted to pixels for this screen; at a density of 3.0
                // this gives 60px.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
                dialog.setContentPadding(0, padding, 0, padding);
            }
        });

        //사용자이름, 현재시간 표시
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            TextView userInfo = findViewById(R.id.user_info);
            userInfo.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                String name = ViewerHelper.getUserName(this, getString(R.string.myname));
                String id = ViewerHelper.getUserId(this, getString(R.string.e_mail));
                // The text ends with a separator because the time is shown next to it in the
                // separate timeView.
                userInfo.setText(name + " / " + id + " / ");
            }

            timeView = findViewById(R.id.time);
            timeView.setVisibility(View.VISIBLE);

            //현재시간 핸들러 시작
            timeHandler = new TimeHandler(this);
            startTimeUpdates();
        }

        sharePoint = getIntent().getBooleanExtra("sharePoint", false);
        final String fileName = getIntent().getStringExtra("fileName");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3C78D8")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.drawing_back);
        }

        final ViewPager pager = findViewById(R.id.photo_pager);
        Bundle extra = getIntent().getExtras();


        // Share mode needs a non-empty fileName and IS_SHARE set to true, as SelectViewerActivity
        // sends them; anything else is list mode. The short-circuit reaches extra only when
        // fileName came from the extras.
        if (TextUtils.isEmpty(fileName) || !extra.containsKey("IS_SHARE") || !extra.getBoolean("IS_SHARE")) {
            items = getIntent().getParcelableArrayListExtra("items");
            // Without items no adapter or screenshot listener is installed, because this return
            // skips the rest of onCreate.
            if (items == null)
                return;

            // Defaults to -1 when the caller sends no position.
            final int position = getIntent().getIntExtra("position", -1);

            // Whether to show the watermark is decided from the first item's offline state only,
            // and only while HDEC is off.
            if (!items.get(0).isOffline() && !FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
                ViewerHelper.loadStoredImage(getApplicationContext(), (ImageView) findViewById(R.id.watermark));

            // Shared by the adapter (initial page) and onPageSelected (later swipes). The position
            // arrives as the "position" extra and indexes both items and the adapter's recorded
            // views.
            final ResultCallback pageListener = new ResultCallback() {
                @Override
                public void onResult(Intent data) {
                    final int position = data.getIntExtra("position", 0);
                    ((TextView) findViewById(R.id.text_title)).setText(items.get(position).getName());
                    loadPhoto(pagerAdapter.getPhotoView(position), sharePoint, position);
                }
            };

            // pagerAdapter is assigned inside the call, so it is set before any instantiateItem
            // callback makes the listener read it.
            pager.setAdapter(pagerAdapter = new PhotoPagerAdapter(items.size(), pager, pageListener));
            pager.setCurrentItem(position);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Fires on every selection, so returning to a page that was already shown
                    // downloads and loads it again.
                    pageListener.onResult(new Intent().putExtra("position", position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // There is only one page, so the same URI is loaded every time and position only picks
            // the view. The screenshot button is hidden because this mode has no FileItem to
            // capture.
            final ResultCallback pageListener = new ResultCallback() {
                @Override
                public void onResult(Intent data) {
                    final int position = data.getIntExtra("position", 0);
                    Glide.with(getApplicationContext())
                            .load(Uri.parse(fileName))
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(pagerAdapter.getPhotoView(position));
                    findViewById(R.id.screen_shot).setVisibility(View.GONE);
                }
            };

            pager.setAdapter(pagerAdapter = new PhotoPagerAdapter(1, pager, pageListener));
            pager.setCurrentItem(0);
        }

        // Installed in both modes; the flags below may then hide the button.
        findViewById(R.id.screen_shot).setOnClickListener(screenShotListener);
        if (ViewerHelper.secondaryFlag || FeatureFlags.isEnabled(FeatureFlags.Feature.GENERAL) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
            findViewById(R.id.screen_shot).setVisibility(View.GONE);
    }

    View.OnClickListener screenShotListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener detaches itself so repeated taps cannot start another capture; onResume
            // attaches it again.
            findViewById(R.id.screen_shot).setOnClickListener(null);
            final ViewPager pager = findViewById(R.id.photo_pager);

            // The current pager position selects the FileItem, which is cast to DocumentItem for
            // sharing.
            ViewerHelper.captureScreenshotAndShare(ImageViewerActivity.this, (DocumentItem) items.get(pager.getCurrentItem()), ViewerHelper.ShareMode.ePrivate);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back: it sends read logs, then finishes.
        if (item.getItemId() == android.R.id.home) {
            SyncUtil.sendReadLogs(getApplicationContext(), null);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the click listener that screenShotListener removes when tapped.
        findViewById(R.id.screen_shot).setOnClickListener(screenShotListener);
    }

    @Override
    protected void onDestroy() {
        // Interrupting breaks the thread out of Thread.sleep and ends it;
        // removeCallbacksAndMessages(null) then discards ticks already queued.
        if (timeThread != null)
            timeThread.interrupt();
        if (timeHandler != null)
            timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Under HDEC it first records the item as read at its latest revision. Next it checks for a
     * local copy and for a network connection. If there is neither, it shows a snackbar; otherwise
     * it starts the download, and PhotoLoadCallback gets the result.
     */
    private void loadPhoto(PhotoView view, boolean sharePoint, int position) {
        final FileItem fileItem = items.get(position);
        final ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);

        if(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)){
            String revisionId = database.getLatestRevisionId(fileItem.getLabel());
            database.saveReadDocument(fileItem,revisionId);
        }

        // The category names the file under the share-point directory, the same path
        // PhotoLoadCallback later hands to Glide.
        File parent = new File(ViewerHelper.getSharePointDir(getApplicationContext(), sharePoint), fileItem.getCategory());
        boolean existingFile = parent.exists();
        boolean loadedNetwork = ViewerHelper.isNetworkAvailable(getApplicationContext(), true);

        // Either a local copy or a network connection is enough to continue.
        if (!existingFile && !loadedNetwork)
            Snackbar.make(findViewById(R.id.text_title), "다운로드 되지 않았습니다.", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        else {
            // Each load gets its own three-thread pool, which is shut down when the progress
            // dialog closes.
            ExecutorService executor = Executors.newFixedThreadPool(3);
            ProgressDialog dialog = ViewerHelper.createDownloadDialog(this, 1, executor);
            // PhotoLoadCallback dismisses the dialog first, so the pool stops taking new tasks as
            // soon as a result arrives; tasks already running are allowed to finish.
            dialog.setOnDismissListener(d -> executor.shutdown());
            SyncUtil.downloadDocument(getApplicationContext(), sharePoint, fileItem, executor,
                    new PhotoLoadCallback(this, dialog, database, fileItem, view, sharePoint));
        }
    }
}
