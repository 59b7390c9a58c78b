/*
 * Shows two revisions of a drawing laid over each other so a user can compare them. onCreate logs
 * the read and starts both downloads. When the shared callback has run twice, a background task
 * decodes each revision image, tinting the source red and the target blue. redrawComposite blends
 * the layers onto a white result bitmap, drawing the target at a shared offset that a
 * single-finger drag changes while the align switch is on. The layer switches and the reset button
 * redraw through the same method. With the HDEC flag on, a ticker thread posts to a handler once a
 * second to show the current time.
 */
package kr.co.valnotro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.lang.ref.WeakReference;

import kr.co.valnotro.Util.DeviceInfo;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.FileSyncManager;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.data.AnalyticsEvent;
import kr.co.valnotro.config.FeatureFlags;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DrawingCompareActivity extends AppCompatActivity {

    /**
     * sourceBitmap and targetBitmap are written by the background task. resultBitmap stays null
     * until onPostExecute finds both decoded, and the touch listener checks for that null. All
     * three are recycled in onDestroy.
     */
    private Bitmap sourceBitmap, targetBitmap, resultBitmap;
    private Switch switchSource, switchTarget, switchAlign;
    private PanZoomTouchListener touchHandler;
    private TextView userTimeView;

    private ImageView drawingView;
    /**
     * Offset, in result-bitmap pixels, at which the target is drawn relative to the source. Drags
     * add to it and the reset button sets it back to (0,0).
     */
    private PointF offset = new PointF(0, 0);

    /**
     * Both are set only on the HDEC path of onCreate. onDestroy interrupts timeThread when it
     * exists.
     */
    private DrawingCompareActivity.TimeHandler timeHandler;
    private Thread timeThread;

    /**
     * Loops forever, posting an empty message to timeHandler and then sleeping one second, so
     * handleMessage refreshes the clock about once a second. Only an interrupt ends the loop: the
     * sleep throws, the exception is logged and run returns. timeHandler must be assigned before
     * this is called, as onCreate does.
     */
    private void startTimeTicker() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Message msg;
                        msg = timeHandler.obtainMessage();
                        timeHandler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        return;
                    }
                }
            }
        });
        timeThread = thread;
        thread.start();
    }

    /**
     * Both downloads report to the same callback, which counts its calls. The composite is
     * therefore built only after it has run once per download, in whichever order they finish.
     */
    private void loadDrawings(String src, String tar, AnalyticsEvent event1, AnalyticsEvent event2, ResultCallback cb) {

        FileSyncManager.downloadByPath(getApplicationContext(), src, event1, cb);
        FileSyncManager.downloadByPath(getApplicationContext(), tar, event2, cb);
    }

    /**
     * eMove lasts from a single-finger ACTION_DOWN until the finger is lifted.
     */
    private enum DragState { eNone, eMove }

    /**
     * Pinch zoom and ordinary panning are left to the PhotoViewAttacher superclass. A
     * single-finger drag with align checked is taken over here and moves the target layer instead
     * of the view.
     */
    private class PanZoomTouchListener extends PhotoViewAttacher implements View.OnTouchListener {

        DragState dragState = DragState.eNone;
        float lastX = 0, lastY = 0;

        public PanZoomTouchListener(ImageView iv) {
            super(iv);
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {

            // Falls back to the superclass when there is no composite yet, when two or more
            // fingers are down (pinch), or when align is off.
            if (resultBitmap == null || motionEvent.getPointerCount() >= 2 || !switchAlign.isChecked())
                return super.onTouch(v, motionEvent);

            switch (motionEvent.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                    dragState = DragState.eMove;
                    lastX = motionEvent.getX();
                    lastY = motionEvent.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (dragState == DragState.eMove)
                    {
                        // Converts a finger move in view pixels into result-bitmap pixels, using
                        // the larger of the two size ratios divided by the current zoom. Example:
                        // a 2000x1000 result in a 1000x1000 view gives max(2, 1) = 2. At zoom 1, a
                        // 10 px drag moves the target 20 bitmap pixels; at zoom 2 it moves 10.
                        float calc_scale = Math.max((float) resultBitmap.getWidth() / (float) drawingView.getWidth()
                                , (float) resultBitmap.getHeight() / (float) drawingView.getHeight())
                                / getScale();
                        offset.set(offset.x + (motionEvent.getX() - lastX) * (calc_scale)
                                , offset.y + (motionEvent.getY() - lastY) * (calc_scale));
                        // Each move repaints the whole composite. lastX and lastY are updated only
                        // after the redraw, so each event adds just the distance since the
                        // previous one.
                        redrawComposite(offset);
                        lastX = motionEvent.getX();
                        lastY = motionEvent.getY();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    dragState = DragState.eNone;
                    break;
            }
            // Consuming the event keeps the superclass from also panning the image while the
            // target is being dragged.
            return true;
        }

    }

    /**
     * Repaints from scratch on every call: clears to white, then draws each checked layer with
     * DARKEN. For opaque pixels DARKEN keeps the smaller value of each channel. Red (255,0,0) on
     * white stays red, and blue (0,0,255) over that red gives (0,0,0), so overlapping strokes show
     * black. It does nothing until both tinted bitmaps exist.
     */
    private void redrawComposite(PointF offset) {
        if (sourceBitmap == null || targetBitmap == null)
            return;

        resultBitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(resultBitmap);
        Paint p = new Paint();
        // Filtering is turned off so that pixels are copied unsmoothed.
        p.setFilterBitmap(false);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        if (switchSource.isChecked())
            canvas.drawBitmap(sourceBitmap, 0, 0, p);
        if (switchTarget.isChecked())
            canvas.drawBitmap(targetBitmap, offset.x, offset.y, p);
        // Hands the repainted bitmap to the view; the first call is what puts the composite on
        // screen.
        drawingView.setImageBitmap(resultBitmap);
    }

    /**
     * Returns null when the file is missing or cannot be decoded. Otherwise the image is copied
     * into a new ARGB_8888 bitmap through a SRC_ATOP colour filter. Each pixel keeps its alpha but
     * takes the tint colour, so opaque pixels become solid tint and transparent ones stay clear.
     * The decoded original is recycled once copied.
     */
    private Bitmap loadTintedBitmap(String path, int tintColor) {
        Bitmap ret = null;
        if (new File(path).exists()) {
            Bitmap dummy = BitmapFactory.decodeFile(path);
            if (dummy == null)
                return null;
            ret = Bitmap.createBitmap(dummy.getWidth(), dummy.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(ret);
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(dummy, 0, 0, paint);
            dummy.recycle();
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_compare);

        // FLAG_SECURE blocks screenshots and screen recording of this window when capture is
        // disabled.
        if (!ViewerHelper.isCaptureEnabled(getApplicationContext()))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        {
            TextView textTitle = findViewById(R.id.text_title);
            textTitle.setText(getResources().getString(R.string.drawing_compare));
        }

        // The toolbar theme is applied before the toolbar becomes the action bar.
        toolbar.getContext().setTheme(R.style.Toolbar_Bookmark);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_compare_x);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#EA5514")));
        }

        Intent intent = getIntent();
        // src and tar serve both as download paths and as revision-lookup keys. The two items are
        // dereferenced below without null checks, so both extras are required.
        String src = intent.getStringExtra("src");
        String tar = intent.getStringExtra("tar");
        PdfPageItem pdfItem1 = intent.getParcelableExtra("srcItem");
        PdfPageItem pdfItem2 = intent.getParcelableExtra("tarItem");

        switchSource = findViewById(R.id.switch_Source);
        switchTarget = findViewById(R.id.switch_Target);
        switchAlign = findViewById(R.id.switch_Align);

        drawingView = findViewById(R.id.viewDrawing);

        // The dialog stays up until the background task finishes. It is dismissed even when a
        // bitmap failed to load, and in that case nothing is drawn.
        final ProgressDialog dialog = ProgressDialog.show(DrawingCompareActivity.this, getResources().getString(R.string.loading), getResources().getString(R.string.download_drawing_compare));
        // The HDEC feature shows the user's name and id plus a live clock on the screen.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
        {
            TextView tv = findViewById(R.id.user_info);
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                String text = ViewerHelper.getUserName(this, getString(R.string.myname)) + " / " +
                        ViewerHelper.getUserId(this, getString(R.string.e_mail)) + " / ";
                tv.setText(text);
            }

            userTimeView = findViewById(R.id.user_time);
            userTimeView.setVisibility(View.VISIBLE);
            timeHandler = new DrawingCompareActivity.TimeHandler(DrawingCompareActivity.this);
            startTimeTicker();
        }

        ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
        // Only the target document is recorded as read.
        db.saveReadDocument(pdfItem2, tar);

        {
            SyncUtil.sendReadLogs(getApplicationContext(), null);
        }

        // Builds one download log event per drawing, filled from its item's label, type code and
        // folder path. Each event goes with its own download.
        final AnalyticsEvent ev1 = DeviceInfo.getInstance(getApplicationContext()).buildLog(AnalyticsEvent.ActionType.DOW, AnalyticsEvent.ResourceType.FILE);
        ev1.setFileType(db.getUploadCode(pdfItem1.getLabel(), pdfItem1.getTypeCode()));
        ev1.setPathRoot(db.isFolderChainFlagged(pdfItem1.getPath(), pdfItem1.isStarred()));
        ev1.setPathFull(db.buildFolderPath(pdfItem1.getPath(), ">"));
        ev1.putExtra("dcId", pdfItem1.getLabel());

        final AnalyticsEvent ev2 = DeviceInfo.getInstance(getApplicationContext()).buildLog(AnalyticsEvent.ActionType.DOW, AnalyticsEvent.ResourceType.FILE);
        ev2.setFileType(db.getUploadCode(pdfItem2.getLabel(), pdfItem2.getTypeCode()));
        ev2.setPathRoot(db.isFolderChainFlagged(pdfItem2.getPath(), pdfItem2.isStarred()));
        ev2.setPathFull(db.buildFolderPath(pdfItem2.getPath(), ">"));
        ev2.putExtra("dcId", pdfItem2.getLabel());

        // A one-element array, because the anonymous callback can only capture effectively final
        // locals and still needs to increment the count.
        final int[] loadCounter = new int[] { 0 };

        loadDrawings(src, tar, ev1, ev2, new ResultCallback() {
            @Override
            public void onResult(Intent data) {
                loadCounter[0]++;
                // Starts the decode on the second callback, whatever data either call carried.
                if (loadCounter[0] >= 2)
                {
                    new AsyncTask()
                    {
                        @Override
                        protected Object doInBackground(Object[] objects) {

                            ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
                            // Maps each path to its stored image file name. A null or empty name
                            // leaves that bitmap null, so no composite is built.
                            String img1 = db.getRevisionImagePath(src), img2 = db.getRevisionImagePath(tar);
                            if (img1 != null && !img1.isEmpty())
                            {
                                sourceBitmap = loadTintedBitmap(ViewerHelper.getImageDir(getApplicationContext()) + img1, Color.argb(255, 255, 0, 0));
                            }

                            if (img2 != null && !img2.isEmpty())
                            {
                                targetBitmap = loadTintedBitmap(ViewerHelper.getImageDir(getApplicationContext()) + img2, Color.argb(255, 0, 0, 255));
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // A rotation meanwhile destroyed this screen; its new one loads again.
                            if (isDestroyed())
                                return;
                            if (sourceBitmap != null && targetBitmap != null)
                            {
                                // Determine the width and height of the resulting bitmap
                                int resultWidth = Math.max(sourceBitmap.getWidth(), targetBitmap.getWidth());
                                int resultHeight = Math.max(sourceBitmap.getHeight(), targetBitmap.getHeight());

                                resultBitmap = Bitmap.createBitmap(resultWidth, resultHeight, sourceBitmap.getConfig());
                                // The pan-zoom listener is attached only once the composite
                                // exists. The scale levels are minimum 1, medium 1.75 and maximum
                                // 20.
                                touchHandler = new PanZoomTouchListener(drawingView);
                                touchHandler.setScaleLevels(1.0f, 1.75f, 20f);

                                redrawComposite(offset);
                            }

                            dialog.dismiss();

                        }
                    }.execute();
                }
            }
        });
        // Toggling either layer switch just repaints with the current offset, which hides or shows
        // that layer.
        switchSource.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                redrawComposite(offset);
            }
        });

        switchTarget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                redrawComposite(offset);
            }
        });

        // Puts the target back on the source and, once the listener exists, returns the zoom to 1.
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offset.set(0, 0);
                redrawComposite(offset);

                if (touchHandler != null)
                    touchHandler.setScale(1.0f);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Adds a single settings item that is always shown in the bar. Each tap toggles the
        // viewControl panel and switches the icon to match.
        MenuItem item = menu.add(getResources().getString(R.string.setting)); {
            item.setIcon(R.drawable.drawing_compare_setup_on);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem clickedItem) {
                    if (findViewById(R.id.viewControl).getVisibility() == View.VISIBLE)
                    {
                        findViewById(R.id.viewControl).setVisibility(View.GONE);
                        item.setIcon(R.drawable.drawing_compare_setup);
                    }
                    else
                    {
                        findViewById(R.id.viewControl).setVisibility(View.VISIBLE);
                        item.setIcon(R.drawable.drawing_compare_setup_on);
                    }
                    // Returning false lets the tap continue to the activity's normal menu
                    // handling.
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Frees the native memory of all three bitmaps, clears the view's image and interrupts the
        // ticker so its loop ends.
        if (sourceBitmap != null)
            sourceBitmap.recycle();
        if (targetBitmap != null)
            targetBitmap.recycle();
        if (resultBitmap != null)
            resultBitmap.recycle();
        if (drawingView != null)
            drawingView.setImageBitmap(null);
        if (timeThread != null)
            timeThread.interrupt();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button, shown as a close icon, ends the screen.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * screen in memory. It is built in onCreate with no Looper argument, so it handles messages on
     * that thread. Each message sets the clock text to the current time.
     */
    static class TimeHandler extends Handler{

        WeakReference<DrawingCompareActivity> activityRef;

        TimeHandler(DrawingCompareActivity activity) {
            activityRef = new WeakReference<DrawingCompareActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DrawingCompareActivity activity = activityRef.get();
            if(activity != null && activity.userTimeView != null) {
                activity.userTimeView.setText(ViewerHelper.formatCurrentDate("yyyy.MM.dd HH:mm:ss"));
            }
        }
    }
}
