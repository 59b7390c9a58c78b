/*
 * Shows a document through the PolarisViewer engine inside the base viewer screen, with a live
 * clock and user label in the action bar. openDocument shows a progress dialog and starts a worker
 * thread that decrypts the file into cache with FileCrypto, then posts to the UI thread to open
 * the cached copy. The original and cache paths are kept so that onSaveDocumentComplete can
 * encrypt the cache back over the original on another thread. initViews copies the bundled fonts,
 * builds the viewer and attaches its view. A clock thread sends a message each second to a handler
 * that updates the time label.
 */
package kr.co.valnotro.Viewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.privenex.viewer.api.PolarisViewer;
import com.privenex.viewer.api.PolarisViewerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.FileCrypto;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.ViewerHelper;

public class DocViewerActivity extends BaseDocViewerActivity {

    static {
        // These load when the class is first initialized, so they are in place before
        // PolarisViewer.create runs in initViews.
        try {
            System.loadLibrary("EX_Engine8");
            System.loadLibrary("crypto");
            System.loadLibrary("polarisofficeSDK");
            System.loadLibrary("polarisoffice8");
        } catch (UnsatisfiedLinkError e) {
            // No native engine: its calls are served by the Java stand-in (EvNative).
        }
    }

    /**
     * Set to null right after closeDocument and destroy, so that later teardown paths that check
     * for null skip a second teardown.
     */
    private PolarisViewer viewer;
    /**
     * originalPath and cachePath are written on the worker thread in copyAndOpen.
     * onSaveDocumentComplete acts only when both are non-empty.
     */
    private String originalPath;
    private String cachePath;

    private TextView titleView;

    private TextView timeText;
    /**
     * The handler is built on the UI thread in onCreate, so handleMessage runs there and may touch
     * timeText.
     */
    private ClockHandler clockHandler;
    private Thread clockThread;

    @Override
    public void onBackPressed() {
        // Clearing viewer here lets onDestroy, which follows finish, skip its own teardown.
        if (viewer != null) {
            viewer.closeDocument();
            viewer.destroy();
            viewer = null;
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.move_hl).setVisibility(View.GONE);
        findViewById(R.id.screen_shot).setOnClickListener(screenShotListener);

        ((ImageView) findViewById(R.id.watermark)).setVisibility(View.GONE);

        titleView = ((TextView) findViewById(R.id.viewer_actionbar_title_text));
        TextView user_info = (TextView) findViewById(R.id.user_info);
        if (user_info != null) {
            user_info.setVisibility(View.VISIBLE);
            // Builds "name / id / " from ViewerHelper lookups, each of which is given a string
            // resource as its second argument.
            user_info.setText(ViewerHelper.getUserName(this, getString(R.string.myname))
                    + " / " + ViewerHelper.getUserId(this, getString(R.string.e_mail)) + " / ");
        }

        timeText = (TextView) findViewById(R.id.time);
        timeText.setVisibility(View.VISIBLE);

        // The handler must exist before startClock, because the clock thread calls obtainMessage
        // on it at once.
        clockHandler = new ClockHandler(this);
        startClock();
    }

    View.OnClickListener screenShotListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // items and position come from the base class. Nothing happens until items is set.
            if (items != null) {
                // The listener is removed before the capture starts, so further taps on the button
                // do nothing.
                findViewById(R.id.screen_shot).setOnClickListener(null);
                ViewerHelper.captureScreenshotAndShare(DocViewerActivity.this, items.get(position), ViewerHelper.ShareMode.ePrivate);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the interrupt arrives while a message is being sent, the next Thread.sleep throws
        // right away, so the loop still ends.
        clockThread.interrupt();
        if (viewer != null) {
            viewer.closeDocument();
            viewer.destroy();
            viewer = null;
        }
    }

    @Override
    protected void initViews() {
        // These parameters are handed to PolarisViewer.create below, together with the font paths
        // added later.
        Bundle param = new Bundle();
        param.putString("licenseKey", "YOUR_POLARIS_LICENSE_KEY");
        param.putBoolean("polaris_ui", true);
        param.putBoolean("polaris_ui_drawing", true);

        // Copy the bundled ttf fonts from assets into the files directory
        AssetManager assetManager = getAssets();
        String[] fileList = null;
        try {
            // Lists the top-level asset names. On IOException fileList stays null and the font
            // copy is skipped.
            fileList = assetManager.list("");
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }

        if (fileList != null) {
            for (String f : fileList) {
                // Only names with a "ttf" extension are copied, ignoring case: "a.TTF" is copied
                // and "a.otf" is not.
                if (ValnotroDatabase.getFileExtension(f).equalsIgnoreCase("ttf")) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = assetManager.open(f);
                        // FileOutputStream replaces any existing file of that name. A failed copy
                        // is logged, and the loop moves on to the next asset.
                        out = new FileOutputStream(new File(getFilesDir().getParent() + "/files/" + f));
                        ViewerHelper.copyStream(in, out);
                    } catch (IOException e) {
                        ErrorLogger.logException(e);
                    } finally {
                        // Each stream is closed separately, so a failure closing the input still
                        // lets the output be closed.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                ErrorLogger.logException(e);
                            }
                        }
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                ErrorLogger.logException(e);
                            }
                        }
                    }
                }
            }
        }

        String s = getFilesDir().getParent() + "/files/";
        // These three paths are passed whether or not the copy above produced the files.
        param.putStringArray("externalFontPath", new String[]{s + "hdec_harmony_b.ttf", s + "hdec_harmony_l.ttf", s + "hdec_harmony_m.ttf"});

        // viewerListener is an instance field that is set at construction, so it is already
        // non-null when initViews runs.
        viewer = PolarisViewer.create(this, viewerListener, param);

        viewer.setUiButtonVisibility(14, true);
        viewer.setUiButtonVisibility(15, true);
        String ext = ViewerHelper.getFileExtension(getIntent().getStringExtra("title"), false);
        // Button 2 is shown only for these seven extensions, compared ignoring case: a title
        // ending ".PDF" shows it, one ending ".txt" hides it.
        if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("ppt") ||
                ext.equalsIgnoreCase("docx") || ext.equalsIgnoreCase("xlsx") || ext.equalsIgnoreCase("pptx") ||
                ext.equalsIgnoreCase("pdf")) {
            viewer.setUiButtonVisibility(2, true);
        } else {
            viewer.setUiButtonVisibility(2, false);
        }

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.doc_viewer);
        // The engine's view is added as a child of the doc_viewer layout, so it draws inside the
        // base screen.
        layout.addView(viewer.getView());
    }

    private void openDocument(File file, final ProgressDialog progressDialog) {
        // The dialog is dismissed as soon as openDocument returns. Load completion is reported
        // separately through onLoadComplete.
        viewer.openDocument(file.getAbsolutePath(), null);
        SyncUtil.dismissDialog(progressDialog);
    }

    private void copyAndOpen(File original, final ProgressDialog progressDialog) {
        // Decryption runs on the worker thread started in openDocument(File). Only the open call
        // is posted to the UI thread.
        final File file = FileCrypto.decryptToCache(getApplicationContext(), original);
        runOnUiThread(() -> openDocument(file, progressDialog));
        // Both paths are assigned after the open is posted, still from the worker thread.
        originalPath = original.getAbsolutePath();
        cachePath = file.getAbsolutePath();
    }

    @Override
    protected void goToPage(int nPage) {
        viewer.movePage(nPage);
    }

    @Override
    protected void searchText(String search, boolean bForward) {
        viewer.startSearch(search, true, false, bForward);
    }

    @Override
    protected void openDocument(File file) {
        // The dialog is created on the UI thread and handed down to copyAndOpen, which dismisses
        // it after the open.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading));
        new Thread(() -> copyAndOpen(file, progressDialog)).start();
        // The title is set 10 ms later through a Handler on the calling thread's looper.
        // onLoadComplete sets it again once loading ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView title = ((TextView) findViewById(R.id.viewer_actionbar_title_text));
                title.setText(DocViewerActivity.this.title);
            }
        }, 10);
    }

    private PolarisViewerListener viewerListener = new PolarisViewerListener() {
        @Override
        public void onNeedPassword(final int nCount) {
        }


        @Override
        public void onNeedOpenConfirmation(final int nReason) {
            // Confirm sends confirmOpen(1) to continue. Cancel tears down the viewer and finishes.
            // Both listeners check for null, so taps after teardown do nothing.
            if (nReason == 1)   // 확장자 불일치
            {
                final ActionDialog h = new ActionDialog();
                h.show(DocViewerActivity.this, getString(R.string.title_notifications), "파일 확장자가 일치하지 않습니다.\n계속 진행하시겠습니까?", null, getString(R.string.confirm), getString(R.string.cancel));
                h.setButtonListener(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewer != null) {
                            viewer.confirmOpen(1);
                            h.dismissDialog();
                        }
                    }
                });
                h.setButtonListener(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewer != null) {
                            h.dismissDialog();
                            viewer.closeDocument();
                            viewer.destroy();
                            viewer = null;
                            finish();
                        }
                    }
                });
            } else if (nReason == 2)    // 읽기전용 글꼴 포함
            {
                // The positive button sends confirmOpen(3) and the negative one confirmOpen(2).
                // Reasons other than 1 and 2 show no dialog.
                final ActionDialog h = new ActionDialog();
                h.show(DocViewerActivity.this, getString(R.string.title_notifications), "파일에 읽기전용 글꼴이 포함되어 있습니다.\n읽기 전용 또는 폰트 제거하여 확인해주세요.", null, "폰트 제거", "읽기 전용");
                h.setButtonListener(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewer != null) {
                            viewer.confirmOpen(3);
                            h.dismissDialog();
                        }
                    }
                });
                h.setButtonListener(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewer != null) {
                            viewer.confirmOpen(2);
                            h.dismissDialog();
                        }
                    }
                });
            }
        }

        @Override
        public void onLoadComplete() {
            titleView.setText(title);
        }

        @Override
        public void onLoadFail(final int nReason) {
        }

        @Override
        public void onPageMove(int nPage, final int nTotalPage) {
            // Every page move passes the total page count to the base class, which keeps its page
            // count current.
            setPageCount(nTotalPage);
        }

        @Override
        public void onTextSelected(String text, Rect rect) {

        }

        @Override
        public void onThumbnail(int nPage, Bitmap bitmap) {

        }

        @Override
        public void onVideoClipTouched(String url, Rect rect) {

        }

        @Override
        public void onMemoTouched(String text, String action, String actionType) {

        }

        @Override
        public void onDrawingToolsChanged(Bundle options) {

        }

        @Override
        public void onSaveDocumentComplete(int errorCode, byte[] bytes) {
            // errorCode and bytes are ignored. If both paths are set, the cache file is encrypted
            // back to originalPath on a new thread, off the UI thread.
            if (!TextUtils.isEmpty(cachePath) && !TextUtils.isEmpty(originalPath)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(cachePath);
                        FileCrypto.encryptFile(file, originalPath);
                    }
                }).start();
            }
        }

        @Override
        public void onTotalLoadComplete() {

        }

        @Override
        public void onSearchResult(int result) {

        }

        @Override
        public void onLicenseCheckFail(int result, int errorCode) {

        }

        @Override
        public void onExportPDFComplete(int errorCode, byte[] bytes) {

        }

        @Override
        public void onCloseDocument() {

        }

        @Override
        public void onDocumentModified() {

        }

        @Override
        public void onHyperLinkTouched(String link) {

        }

        @Override
        public void onSheetAutoFilterTouched(List<String> selectValues, List<Boolean> orderSort) {

        }

        @Override
        public void onMoreMenuSelected(int menuid) {

        }

        @Override
        public void onTerminate() {

        }

        @Override
        public boolean onUiButtonTouched(View view, int nButtonType) {
            // Type 1 tears down the viewer and finishes, then returns true to report the touch as
            // handled.
            if (nButtonType == 1) {
                viewer.closeDocument();
                viewer.destroy();
                viewer = null;
                finish();
                return true;
            }
            if (nButtonType == 2) {
                final SharedPreferences markupMessage = getApplication().getSharedPreferences("markup_message", Activity.MODE_PRIVATE);
                // Once the flag has been stored, saving only shows the toast, with no dialog.
                if (markupMessage.getBoolean("markup_message", false)) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.saved), Toast.LENGTH_SHORT)
                            .show();
                    return false;
                }
                // The dialog cannot be dismissed by cancelling. Its negative button stores the
                // flag with commit, a synchronous write, so the dialog is not shown again.
                final ActionDialog i = new ActionDialog();
                i.show(DocViewerActivity.this, "마크업 저장", "저장되는 마크업은 기기단위의 계정 정보에 저장됩니다.\n다른 기기에서는 저장한 마크업을 확인할 수 없습니다.", null, getString(R.string.confirm), getString(R.string.never_see));
                i.setCancelable(false);
                i.setButtonListener(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor editor = markupMessage.edit();
                        editor.putBoolean("markup_message", true);
                        editor.commit();
                        i.dismissDialog();
                    }
                });
                // The toast is shown at once, while the notice dialog is still open. Every path
                // other than type 1 returns false.
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.saved), Toast.LENGTH_SHORT)
                        .show();
            }
            return false;
        }
    };

    /**
     * A message is posted about once per second. An interrupt ends the loop, and onDestroy
     * interrupts the thread.
     */
    private void startClock() {
        // Each pass sends a message first and then sleeps, so the clock updates immediately and
        // then about once per second.
        clockThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Message msg = clockHandler.obtainMessage();
                        clockHandler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        clockThread.start();
    }

    /**
     * Being static and holding the activity through a WeakReference, the handler does not keep a
     * destroyed activity reachable through queued messages.
     */
    static class ClockHandler extends Handler {
        WeakReference<DocViewerActivity> activityRef;

        ClockHandler(DocViewerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DocViewerActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected, or before timeText is
            // bound, are ignored.
            if (activity != null && activity.timeText != null) {
                activity.timeText.setText(ViewerHelper.formatCurrentDate("yyyy.MM.dd HH:mm:ss"));
            }
        }
    }
}
