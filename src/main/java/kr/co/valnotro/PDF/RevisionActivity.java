/*
 * Shows the image for one revision of a PDF page item, using the title, page item and revision
 * item from the launching intent. It records a read entry and sends read logs, builds an analytics
 * event, then downloads the file named by the revision's status and loads it into the zoomable
 * view once the download callback fires. Depending on a feature flag, it either overlays the
 * user's name and id plus a clock that a background thread refreshes every second through
 * TimeHandler, or it shows a stored watermark image. onDestroy interrupts the clock thread, which
 * ends its loop.
 */
package kr.co.valnotro.PDF;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageSource;

import java.io.File;
import java.lang.ref.WeakReference;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.DeviceInfo;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.FileSyncManager;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.RevisionItem;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.data.AnalyticsEvent;

/**
 * 이미지 리비전 확인 화면
 */
public class RevisionActivity extends AppCompatActivity {
    /**
     * Set only when the HDEC feature is enabled; otherwise it stays null, and TimeHandler checks
     * for that.
     */
    private TextView timeView;
    private TimeHandler timeHandler;
    private Thread clockThread;

    /**
     * Must run after timeHandler is assigned, because the loop calls obtainMessage on it straight
     * away. The loop posts one empty message per second until interrupted; an interrupt that
     * arrives between sleeps keeps the thread's interrupt flag set, so the next sleep throws at
     * once and the loop still ends.
     */
    private void startClock() {

        clockThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Message msg = timeHandler.obtainMessage();
                        timeHandler.sendMessage(msg);
                        Thread.sleep(1000L);

                    } catch (InterruptedException e) {
                        // An interrupt ends the loop.
                        ErrorLogger.logException(e);
                        return;
                    }
                }
            }
        });
        clockThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision);

        // FLAG_SECURE blocks screenshots and screen recording of this window unless capture is
        // enabled for the app.
        if (!ViewerHelper.isCaptureEnabled(getApplicationContext())) {

            // 화면 캡처 방지
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        Intent args = getIntent();
        String title = args.getStringExtra("title");
        // Both parcelables are used right away without null checks, so the launching intent must
        // carry "item" and "revisionItem".
        final PdfPageItem item = args.getParcelableExtra("item");
        final RevisionItem revisionItem = args.getParcelableExtra("revisionItem");

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleBar = (TextView) findViewById(R.id.text_title);
        titleBar.setText(title);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_project_go_out);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#364F6B")));
        }

        final ImageDrawView imageView = findViewById(R.id.view);
        final ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);

        // The read is recorded and the read logs are sent before the download starts, so they
        // don't depend on whether the download succeeds.
        db.saveReadDocument(item, revisionItem.getLabel());
        SyncUtil.sendReadLogs(getApplicationContext(),null);

        DeviceInfo deviceInfo = DeviceInfo.getInstance(getApplicationContext());

        AnalyticsEvent event = deviceInfo.buildLog(AnalyticsEvent.ActionType.DOW, AnalyticsEvent.ResourceType.FILE);
        event.setFileType(db.getUploadCode(item.getLabel(), item.getTypeCode()));
        event.setPathRoot(db.isFolderChainFlagged(item.getPath(),item.isStarred()));
        event.setPathFull(db.buildFolderPath(item.getPath(), ">"));
        event.putExtra("dcId",item.getLabel());

        // The revision's status is both the download key and the file name under the image
        // directory that the callback loads.
        FileSyncManager.downloadPdf(getApplicationContext(), revisionItem.getStatus(), event, new ResultCallback() {
            @Override
            public void onResult(Intent message) {
                String path = ViewerHelper.getImageDir(getApplicationContext()) + revisionItem.getStatus();
                Uri uri = Uri.fromFile(new File(path));
                // Tiling is turned off, so the image is decoded as a whole rather than in tiles.
                imageView.setImage(ImageSource.uri(uri).tiling(false));
            }
        });

        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            //휴대폰 내 아이디/이름/날짜/시간 표기
            final TextView textView = (TextView) findViewById(R.id.user_info);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(ViewerHelper.getUserName(RevisionActivity.this, getString(R.string.myname)) + " / "
                        + ViewerHelper.getUserId(RevisionActivity.this, getString(R.string.e_mail)) + " / "
                );
            }

            timeView = findViewById(R.id.user_time);
            timeView.setVisibility(View.VISIBLE);

            //핸들러를 통해 현재 쓰레드에게 일을 시킨다.
            timeHandler = new TimeHandler(this);
            startClock();
        } else {
            ImageView imgView = findViewById(R.id.watermark);
            imgView.setVisibility(View.VISIBLE);
            //뷰어 워터마크 표기
            ViewerHelper.loadStoredImage(getApplicationContext(), imgView);
        }
    }

    @Override
    protected void onDestroy() {
        // The interrupt makes the clock loop return; clearing the field keeps a later onDestroy
        // from interrupting it again.
        if (clockThread != null) {
            clockThread.interrupt();
            clockThread = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 업버튼을 눌렀을 때, 액티비티 종료하고 돌아감
            case android.R.id.home: {
                // The up button finishes the activity; the call still falls through to the
                // superclass handler.
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the activity only weakly, so messages still queued after the activity is destroyed
     * don't keep it reachable.
     */
    static class TimeHandler extends Handler {
        WeakReference<RevisionActivity> activityRef;

        TimeHandler(RevisionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Returns null once the activity has been collected, and the update is then skipped.
            RevisionActivity activity = activityRef.get();

            if (activity != null) {
                if (activity.timeView != null) {
                    // Shows the current time as year.month.day followed by hours:minutes:seconds
                    // on a 24-hour clock.
                    activity.timeView.setText(ViewerHelper.formatCurrentDate("yyyy.MM.dd HH:mm:ss"));
                }
            }
        }
    }
}
