/*
 * Static helpers that keep the local ValnotroDatabase in step with the server: they check for
 * updates, fetch public and private table data, sync projects, users and profile images, upload
 * local changes, send usage logs and download documents and the watermark. The full sync is
 * syncWithDialog, which checks the DB version and then chains SyncStartListener,
 * TableSyncListener, DataFetchListener, ChunkProgressListener, ItemSyncListener and
 * UploadFinishListener, each step calling back into a method here. Results travel as Intents with
 * a boolean result extra, and most replies are judged by a msg field equal to OK, ignoring case.
 * The static fields syncVersion, dbVersionChanged, etcDateSaved and uploadInProgress carry state
 * between these steps. The setting SharedPreferences hold the last update date of each area under
 * update_date, update_date_pri and update_date_etc.
 */
package kr.co.valnotro.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.UserItem;
import kr.co.valnotro.data.AnalyticsEvent;
import kr.co.valnotro.config.FeatureFlags;

public class SyncUtil {


    /**
     * Set by ChunkProgressListener when upload batches exist and cleared by DialogDismissTask when
     * a result carries uploadComplete; while it is set, the progress dialog stays open after the
     * caller is told of success.
     */
    static boolean uploadInProgress;

    /**
     * Reset by startSync so that saveEtcUpdateDate stores update_date_etc only once per sync,
     * taking the date from whichever project or user reply arrives first.
     */
    static private boolean etcDateSaved;

    /**
     * Also used as the wake lock tag.
     */
    static private final String LOG_TAG = "l0";
    /**
     * Both locks are held from setKeepAwake(true) until setKeepAwake(false); null means not held.
     */
    private static PowerManager.WakeLock wakeLock;
    private static WifiManager.WifiLock wifiLock;

    private static final String SYNC_VERSION_URL = "http://test.docsync.example/mobileVer.jsp";
    /**
     * Server sync version for the enabled feature flag, set by checkDbVersion and written to
     * db_version after a private table sync.
     */
    private static int syncVersion;
    /**
     * True when the stored db_version equals syncVersion. fetchTableData sends the last update
     * date only while it is true, and DataSyncCallback sets it after saving a new version.
     */
    private static boolean dbVersionChanged;

    /**
     * Each lock is created only when not already held, so repeated true calls keep one lock of
     * each kind and one false call releases both. The wake lock has no timeout and stays held
     * until released here. A true call with a null context does nothing.
     */
    @SuppressLint("WakelockTimeout")
    synchronized public static void setKeepAwake(@androidx.annotation.Nullable final Context context, boolean active) {
        if (active) {
            if (context != null)
            {
                if (wakeLock == null) {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    // A partial wake lock keeps the CPU running while the screen may be off.
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOG_TAG);
                    wakeLock.acquire();
                }
                if (wifiLock == null) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiLock = wifiManager.createWifiLock("wifi_wake");
                    // Reference counted, but it is acquired only once per creation, so the single
                    // release in the false branch balances it.
                    wifiLock.setReferenceCounted(true);
                    wifiLock.acquire();
                }
            }
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
            if (wifiLock != null) {
                wifiLock.release();
                wifiLock = null;
            }
        }
    }

    public interface BooleanCallback
    {
        void onResult(boolean result);
    }

    /**
     * Asks in order about local pending changes, then the public area, the private area and the
     * etc area. The first true result is passed on and ends the chain; otherwise the etc check's
     * answer is final. Each network step waits for the previous reply.
     */
    public static void checkUpdate(final Context context, final BooleanCallback callback)
    {
        checkPendingSync(context, new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    callback.onResult(result);
                }
                else {
                    checkUpdateStatus(context, true, new BooleanCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                callback.onResult(result);
                            }
                            else {
                                checkUpdateStatus(context, false, new BooleanCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        if (result) {
                                            callback.onResult(result);
                                        }
                                        else {
                                            checkEtcUpdateStatus(context, new BooleanCallback() {
                                                @Override
                                                public void onResult(boolean result) {
                                                    callback.onResult(result);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks whether the public (fdCd 1) or private (fdCd 2) area changed since its stored update
     * date; an area that was never synced sends an empty date. Reports true only when msg is OK
     * ignoring case, and false for anything else, including a missing msg.
     */
    public static void checkUpdateStatus(Context context, boolean isNormal, final BooleanCallback callback) {

        final String UPDATE_DATE_NAME = isNormal ? "update_date" : "update_date_pri";
        SharedPreferences prefs = context.getSharedPreferences("setting", 0);
        String lastUpdate = prefs.getString(UPDATE_DATE_NAME, "");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", "getUpdateStatus");
        params.put("fdCd", isNormal ? "1" : "2");
        params.put("updDt", lastUpdate);
        new HttpReconnector(context, params, new DataHandler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                Map<?, ?> response = getMap();
                JsonElement res = (JsonElement) response.get("msg");
                if (res != null
                        && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        }).execute();
    }

    /**
     * The same check for the etc area (fdCd 3), using update_date_etc.
     */
    public static void checkEtcUpdateStatus(final Context context, final BooleanCallback callback)
    {
        SharedPreferences prefs = context.getSharedPreferences("setting", 0);
        String lastUpdate = prefs.getString("update_date_etc", "");
        Map<String, Object> params = new HashMap<>();
        params.put("url", "getUpdateStatus");
        params.put("fdCd", "3");
        params.put("updDt", lastUpdate);
        new HttpReconnector(context, params, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                JsonElement res = (JsonElement) getMap().get("msg");
                if (res != null
                        && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    callback.onResult(true);
                }
                else {
                    callback.onResult(false);
                }
            }
        }).execute();
    }

    /**
     * Local and synchronous: true when the database has pending changes or a profile image saved
     * offline is waiting to be uploaded.
     */
    public static void checkPendingSync(final Context context, final BooleanCallback callback)
    {
        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
        boolean updateFound = dbHelper.hasPendingChanges(true);

        SharedPreferences prefs = context.getSharedPreferences("setting", 0);
        updateFound |= prefs.getBoolean("offline_profile_image", false);
        callback.onResult(updateFound);
    }

    /**
     * Reads the server sync version and compares it with the stored db_version (0 when never
     * saved), setting syncVersion and dbVersionChanged before reporting true. Example: stored 0
     * and server 7 give dbVersionChanged false, so both table fetches that follow omit updDt, and
     * DataSyncCallback later saves 7. A shut-down executor reports false at once, with no request.
     */
    public static void checkDbVersion(final Context context, final ExecutorService executor, final ResultCallback listener)
    {
        if (executor != null && executor.isShutdown())
        {
            listener.onResult(new Intent().putExtra("result", false));
            return;
        }

        final SharedPreferences settings = context.getSharedPreferences("setting", 0);
        final int dbVersion = settings.getInt("db_version", 0);
        Map<String, Object> params = new HashMap<>();
        // The server setting (see ServerUrls "local") replaces the fixed host when given.
        params.put("url", System.getProperty("hviewer.server") == null ? SYNC_VERSION_URL : System.getProperty("hviewer.server") + "mobileVer.jsp");
        HttpReconnector client = new HttpReconnector(context, params, new DataHandler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Map<?, ?> data = getMap();
                // Flags are tested in this order, so when several are enabled the SKEC key wins;
                // with none enabled the handler throws and the listener is never called.
                if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) {
                    syncVersion = ((JsonElement) data.get("valnotro_sync_version")).getAsInt();
                    dbVersionChanged = (dbVersion == syncVersion);
                }
                else if (FeatureFlags.isEnabled(FeatureFlags.Feature.GENERAL)) {
                    syncVersion = ((JsonElement) data.get("aviewer_sync_version")).getAsInt();
                    dbVersionChanged = (dbVersion == syncVersion);
                }
                else if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                    syncVersion = ((JsonElement) data.get("hviewer_sync_version")).getAsInt();
                    dbVersionChanged = (dbVersion == syncVersion);
                }
                else {
                    throw new IllegalArgumentException("동기화 버전 기능이 지원 되지 않음");
                }

                // Reached only after one of the flag branches has stored the version.
                listener.onResult(new Intent().putExtra("result", true));
            }
        });

        client.setExecutor(executor);
        client.setUseRelativeUrl(true);
        client.setSkipCookies(true);
        client.execute();
    }

    /**
     * Fetches one document by wrapping its id in a single-item list for
     * FileSyncManager.fetchXmlList.
     */
    public static void syncDocument(final Context context, final String docId, final ExecutorService executor, final ResultCallback callback)
    {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(docId);

        FileSyncManager syncWorker = FileSyncManager.getInstance();
        syncWorker.fetchXmlList(context, ids, executor, callback);
    }
    /**
     * Runs on a new three-thread pool created for each call, not on an executor supplied by the
     * caller.
     */
    public static void syncDocumentNewPool(final Context context, final String docId, final ResultCallback callback)
    {
        syncDocument(context, docId, Executors.newFixedThreadPool(3), callback);
    }

    /**
     * Downloads public (isNormal true) or private table data and hands the reply to
     * DataSyncCallback, which writes it to the database in the background and then reports to
     * listener. A shut-down executor reports false at once. Example: a stored date with
     * dbVersionChanged true adds updDt to the request; no stored date, or dbVersionChanged false,
     * leaves it out.
     */
    public static void fetchTableData(final Context context, final boolean isNormal, final Boolean syncCookie,
                               final ExecutorService executor, final ResultCallback listener)
    {
        if (executor != null && executor.isShutdown())
        {
            listener.onResult(new Intent().putExtra("result", false));
            return;
        }

        final SharedPreferences settings = context.getSharedPreferences("setting", 0);

        final String UPDATE_DATE_NAME = isNormal? "update_date" : "update_date_pri";
        // Defaults to null, unlike the update checks, so an area that was never synced sends no
        // updDt at all.
        String lastUpdate = settings.getString(UPDATE_DATE_NAME, null);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", "getTableData");
        params.put("fdCd", isNormal ? "1" : "2");
        // DB 버전이 같을 때만 마지막 업데이트 날짜를 보낸다.
        if (lastUpdate != null && dbVersionChanged)
            params.put("updDt", lastUpdate);

        HttpReconnector client = new HttpReconnector(context, params, new DataHandler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Map<?, ?> data = getMap();
                // 응답은 백그라운드에서 DB에 반영한다.
                DataSyncCallback callback = new DataSyncCallback(context, data, isNormal, listener);
                callback.execute();
            }
        });
        client.setExecutor(executor);
        client.setAuthRequired(syncCookie);
        client.execute();
    }

    // 프로젝트와 사용자 정보를 가져온다.
    public static void startSync(final Context context, final ExecutorService executor,
                          final ResultCallback callback) {

        // Clearing etcDateSaved lets the first reply of this sync store update_date_etc. Both
        // requests report to the same callback, and syncUser reports more than once (through
        // syncProfileImage and again itself), so ChunkProgressListener receives several results
        // for one sync.
        etcDateSaved = false;
        syncProjectList(context, executor, callback);
        syncUser(context, true, executor, callback);
    }

    /**
     * Kind 5 items go to the image directory and are never treated as viewable. Other items go to
     * the share point directory of their area and are viewable according to the file extension of
     * their category. A download log is built here and passed to FileSyncManager along with the
     * item.
     */
    public static void downloadDocument(final Context context, final boolean isNormal, DocumentItem it,
                                 final ExecutorService executor, @androidx.annotation.NonNull final ResultCallback callback)
    {
        String savePath = ViewerHelper.getSharePointDir(context, isNormal);
        boolean viewable;

        if (it.getKind() == 5) {
            savePath = ViewerHelper.getImageDir(context);
            viewable = false;
        }
        else {
            viewable = ViewerHelper.isViewableDocument(ValnotroDatabase.getFileExtension(it.getCategory()));
        }

        // 문서 다운로드 로그를 만들어서 보관한다.
        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
        AnalyticsEvent log = DeviceInfo.getInstance(context).buildLog(AnalyticsEvent.ActionType.DOW
                , AnalyticsEvent.ResourceType.FILE);
        log.setFileType(dbHelper.getUploadCode(it.getLabel(), it.getTypeCode()));
        // Always true for public items; for private items it comes from isFolderChainFlagged on
        // the item's path.
        log.setPathRoot(isNormal || dbHelper.isFolderChainFlagged(it.getPath(), it.isStarred()));
        // Private paths are expanded through buildFolderPath, joined with '>'; public paths are
        // logged as stored.
        log.setPathFull(isNormal ? it.getPath() : dbHelper.buildFolderPath(it.getPath(), ">"));

        FileSyncManager syncWorker = FileSyncManager.getInstance();
        syncWorker.downloadDocument(context, viewable, isNormal, savePath, it, log, executor, callback);
    }

    /**
     * Makes sure the watermark file named by the database is present. It reports false when no
     * name is set, and true with no request when the file already exists. Otherwise it clears the
     * watermark directory and downloads the file. listener may be null, as it is when called from
     * syncProjectList.
     */
    private static void downloadWatermark(final Context context, final ResultCallback listener)
    {
        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);

        String url;
        final String wmPath;
        Map<String, Object> params = new HashMap<>();

        String wmName = dbHelper.getWatermarkFileName(context);
        if (wmName.isEmpty())
        {
            if (listener != null)
                listener.onResult(new Intent().putExtra("result", false));
            return;
        }

        if (!new File(ViewerHelper.getWatermarkDir(context) + wmName).exists()) {
            // 워터마크 다시 받아야 한다 기존 파일은 삭제
            ViewerHelper.deleteDirectory(ViewerHelper.getWatermarkDir(context), false);
        }
        else {
            if (listener != null)
                listener.onResult(new Intent().putExtra("result", true));
            return;
        }

        wmPath = ViewerHelper.getWatermarkDir(context) + wmName;

        // Member and partner accounts use the first fixed host, HDEC uses the second, and all
        // other users take the S3 route with the wm parameter.
        if(ViewerHelper.isMemberAccount(context) || ViewerHelper.isPartnerUser(context, "")) {
            url = "https://mobile.partner-a.example:453/img/partner_a_watermark.png";
        }
        else if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            url = "http://partner-b.docsync.example/img/partner_b_watermark.png";
        }
        else {
            params.put("wm", "*");
            url = "aws/s3/download?key=download/img/" + wmName;
        }
        // The server setting (see ServerUrls "local") replaces the fixed hosts when given.
        if (url.startsWith("http") && System.getProperty("hviewer.server") != null)
            url = System.getProperty("hviewer.server") + url.substring(url.indexOf("img/"));

        HttpFileTransfer client = new HttpFileTransfer(context, url, new DataHandler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Map<?, ?> data = getMap();
                JsonElement res = (JsonElement) data.get("msg");
                if (res != null
                        && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    if (listener != null) {
                        listener.onResult(new Intent().putExtra("result", true));
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(new Intent().putExtra("result", false));
                    }
                }
            }
        });
        // The two fixed hosts above are full URLs, used as given; the S3 route is joined to the base URL.
        client.setUseRelativeUrl(ViewerHelper.isMemberAccount(context)
                || ViewerHelper.isPartnerUser(context, "") || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC));
        client.download(false, wmPath, params, null);
    }

    /**
     * With no activity, nothing is reported to listener. Otherwise it waits for
     * ValnotroDatabase.runInBackground to finish, then on the UI thread dismisses the dialog and
     * reports false when listener is not null.
     */
    static void onSyncCancelled(final Activity activity, final ProgressDialog pd, final ResultCallback listener)
    {
        if (activity == null)
        {
            return;
        }
        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(activity.getApplicationContext(), null);
        dbHelper.runInBackground(activity.getApplicationContext(), new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog(pd);
                        if (listener != null)
                            listener.onResult(new Intent().putExtra("result", false));
                    }
                });
            }
        });
    }

    /**
     * Full sync behind a progress dialog. checkDbVersion starts the listener chain on a
     * single-thread executor, and the dialog's cancel button shuts that executor down. Logs are
     * sent at the same time through syncWithLogs, and their combined result is only logged, never
     * passed to listener.
     */
    public static void syncWithDialog(final Activity activity, final ResultCallback listener)
    {
        // Without a network the caller receives false before the warning is shown, and no dialog
        // or executor is created.
        if (!ViewerHelper.isNetworkAvailable(activity.getApplicationContext(), true))
        {
            listener.onResult(new Intent().putExtra("result", false));
            ViewerHelper.showNetworkWarning(activity, true, null);
            return;
        }

        // A single thread, so the chained requests given this executor run one at a time; once it
        // is shut down, each later step reports false because it checks isShutdown first.
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        // Back presses and outside touches don't close it; only the cancel button stops the sync.
        final ProgressDialog pd = new ProgressDialog(activity, R.style.ProgressDialog_Download);
        pd.setMessage(activity.getResources().getString(R.string.msg_sync2));
        pd.setCancelable(false);
        pd.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // shutdownNow interrupts running work, and the cancel is then reported
                        // through onSyncCancelled.
                        executor.shutdownNow();
                        onSyncCancelled(activity, pd, listener);
                    }
                });
        pd.show();
        // An AlertDialog's buttons exist only after show, so the lookup comes afterwards, with a
        // null check.
        Button negativeButton = pd.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null)
        {
            negativeButton.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        syncWithLogs(activity.getApplicationContext(), new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                ViewerHelper.logEvent("AViewer", intent.toString());
            }
        });

        try {
            checkDbVersion(activity.getApplicationContext(), executor,
                    new SyncStartListener(activity, executor, pd, listener));
        }
        catch (RejectedExecutionException e) {
            // Thrown when the executor refuses the request; it is handled like a cancel.
            ErrorLogger.logException(e);
            onSyncCancelled(activity, pd, listener);
        }
    }

    /**
     * Does nothing for null or for a dialog that is not showing; any exception from dismiss, for
     * example when the dialog's window is gone, is caught and only logged.
     */
    public static void dismissDialog(ProgressDialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            ViewerHelper.logEvent("IllegalArgumentException", "dismiss exception");
        }
    }

    /**
     * Each put...Params helper reads one kind of pending change into parallel lists, where index i
     * across the lists is one record. It adds them to params only when there is at least one
     * record, so uploadToMyDocuments can tell from an empty map that nothing is pending. This one
     * sends added folders under fa_ keys.
     */
    private static void putFileParams(ValnotroDatabase dbHelper,  Map<String, Object> params) {
        ArrayList<Integer> pid = new ArrayList<>();
        ArrayList<String> pname = new ArrayList<>();
        ArrayList<Integer> fid = new ArrayList<>();
        ArrayList<Boolean> isFile = new ArrayList<>();
        ArrayList<String> updDate = new ArrayList<>();
        ArrayList<String> upCode = new ArrayList<>();

        dbHelper.collectAddedFolders(pid, pname, fid, isFile, updDate, upCode);
        if (!pid.isEmpty()) {
            params.put("fa_lid", pid);
            params.put("fa_fnm", pname);
            params.put("fa_fid", fid);
            params.put("fa_fgb", isFile);
            params.put("fa_ud", updDate);
            params.put("fa_cd", upCode);
        }
    }

    /**
     * Added links under la_ keys; the database fills the lists in a different order from the keys,
     * so each list is put under its own key by name.
     */
    private static void putLinkParams(ValnotroDatabase dbHelper, Map<String, Object> params) {
        ArrayList<Integer> pid = new ArrayList<>();
        ArrayList<Integer> fid = new ArrayList<>();
        ArrayList<Boolean> isFile = new ArrayList<>();
        ArrayList<String> docId = new ArrayList<>();
        ArrayList<String> updDate = new ArrayList<>();
        ArrayList<String> upCode = new ArrayList<>();
        ArrayList<String> verId = new ArrayList<>();

        dbHelper.readAddLinks(pid, fid, isFile, updDate, upCode, docId, verId);
        if (!pid.isEmpty()) {
            params.put("la_lid", pid);
            params.put("la_fid", fid);
            params.put("la_fgb", isFile);
            params.put("la_did", docId);
            params.put("la_ud", updDate);
            params.put("la_cd", upCode);
            params.put("la_rid", verId);
        }
    }

    /**
     * Deleted documents, under dd_ keys.
     */
    private static void putDeletedDocParams(ValnotroDatabase dbHelper, Map<String, Object> params) {
        ArrayList<Integer> id = new ArrayList<>();
        ArrayList<String> updDate = new ArrayList<>();

        dbHelper.collectDeletedDocuments(id, updDate);
        if (!id.isEmpty()) {
            params.put("dd_did", id);
            params.put("dd_ud", updDate);
        }
    }

    /**
     * Filled by collectDeletedFiles and sent under rd_ keys.
     */
    private static void putReadDocParams(ValnotroDatabase dbHelper, Map<String, Object> params) {
        ArrayList<Integer> id = new ArrayList<>();
        ArrayList<String> updDate = new ArrayList<>();

        dbHelper.collectDeletedFiles(id, updDate);
        if (!id.isEmpty()) {
            params.put("rd_rid", id);
            params.put("rd_ud", updDate);
        }
    }

    /**
     * Deleted folders, under fd_ keys.
     */
    private static void putFolderDeletedParams(ValnotroDatabase dbHelper, Map<String, Object> params) {
        ArrayList<Integer> id = new ArrayList<>();
        ArrayList<String> updDate = new ArrayList<>();

        dbHelper.collectDeletedFolders(id, updDate);
        if (!id.isEmpty()) {
            params.put("fd_fid", id);
            params.put("fd_ud", updDate);
        }
    }

    /**
     * Deleted links, under ld_ keys.
     */
    private static void putLinkDeletedParams(ValnotroDatabase dbHelper, Map<String, Object> params) {
        ArrayList<Integer> id = new ArrayList<>();
        ArrayList<String> updDate = new ArrayList<>();

        dbHelper.collectDeletedLinks(id, updDate);
        if (!id.isEmpty()) {
            params.put("ld_lid", id);
            params.put("ld_ud", updDate);
        }
    }

    /**
     * Read history for the documentReadLog request; device action info for VIE on FILE is added
     * with the number of records.
     */
    private static void putReadLogParams(Context context, ValnotroDatabase dbHelper, Map<String, Object> params) {
        ArrayList<String> tgFr = new ArrayList<>();
        ArrayList<String> tgId = new ArrayList<>();
        ArrayList<String> readRd = new ArrayList<>();
        ArrayList<String> fileType = new ArrayList<>();
        ArrayList<String> pathRoot = new ArrayList<>();
        ArrayList<String> pathFull = new ArrayList<>();
        ArrayList<String> resId = new ArrayList<>();

        dbHelper.loadReadDocuments(tgFr, tgId, readRd
                , fileType, pathRoot, pathFull, resId);
        if (!tgId.isEmpty()) {
            params.put("tgFr", tgFr);
            params.put("tgId", tgId);
            params.put("dcId", tgId); // 동일한 값을 사용한다.
            params.put("readRd", readRd);
            params.put("fileType", fileType);
            params.put("pathRoot", pathRoot);
            params.put("pathFull", pathFull);
            params.put("revId", resId);

            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            deviceInfo.putActionInfo(tgId.size(), AnalyticsEvent.ActionType.VIE, AnalyticsEvent.ResourceType.FILE
                    , params);
        }
    }

    /**
     * Fills screenshots with the capture files to upload, and params with one document id, time
     * and value per capture; the list filled as screenTime goes under captureRd and the one filled
     * as battery under tgCd.
     */
    private static void putCaptureParams(Context context, List<String> screenshots, Map<String, Object> params) {
        ArrayList<String> dcId = new ArrayList<>();
        ArrayList<String> screenTime = new ArrayList<>();
        ArrayList<String> battery = new ArrayList<>();
        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);

        dbHelper.loadScreenshots(ViewerHelper.getScreenshotDir(context)
                , screenshots, dcId, battery, screenTime);
        if (!dcId.isEmpty()) {
            params.put("dcId", dcId);
            params.put("captureRd", screenTime);
            params.put("tgCd", battery);

            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            deviceInfo.putActionInfo(dcId.size(), AnalyticsEvent.ActionType.INS, AnalyticsEvent.ResourceType.CAPTURE
                , params);
        }
    }

    /**
     * Uploads local changes first. Once that reply arrives, success or not, it forwards the reply
     * to listener and starts the remaining uploads, which all report to the same listener:
     * FileSyncManager.syncAll, each document description reply, and a pending profile image.
     * ItemSyncListener counts these reports against the total set by ChunkProgressListener.
     */
    public static void uploadAll(final Context context, final ExecutorService executor, final ResultCallback listener)
    {
        uploadToMyDocuments(context, executor, new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                // This first report counts toward the upload total before the other uploads start.
                listener.onResult(intent);

                FileSyncManager syncWorker = FileSyncManager.getInstance();
                syncWorker.syncAll(context, executor, listener);
                // Reports once for each description reply that has a map, so its share of the
                // count grows with the number of pending comments.
                updateDocumentDescriptions(context, executor, listener);
                uploadOfflineProfileImage(context, executor, listener);
            }
        });
    }


    /**
     * Sends read, capture, share and general logs from a new thread and combines their results
     * into one result on the main thread, true only if none reported false. Example: no read logs
     * (true), a failed capture upload (false), and share and general logs OK give false. With a
     * null callback the results are only counted.
     */
    public static void syncWithLogs(Context context, @androidx.annotation.Nullable final ResultCallback callback)
    {
        // 로그 전송을 백그라운드 스레드로 옮기기 위해 별도의 Thread를 생성한다.
        new Thread(() -> {
            // Must match the number of senders started below, since the final callback fires only
            // when the count equals it.
            final int callbackCount = 4;
            final int[] completedCallbacks = {0};
            final boolean[] allSuccess = {true};

            ResultCallback combinedListener = intent -> {
                completedCallbacks[0]++;
                if (!intent.getBooleanExtra("result", true)) {
                    allSuccess[0] = false; // 호출된 모든 리스너 중 하나라도 false가 있으면 최종 결과는 false
                }
                if (completedCallbacks[0] == callbackCount && callback != null) {
                    // callback을 Main Thread에서 처리되도록 Handler를 통해 post
                    // 별도의 스레드를 생성하여 async 처리하였으므로, callback을 main thread에서 처리하기 위한 코드.
                    new Handler(Looper.getMainLooper()).post(() ->
                            callback.onResult(new Intent().putExtra("result", allSuccess[0]))
                    );
                }
            };

            // Run long tasks in the background
            sendReadLogs(context, combinedListener);
            sendCaptureLogs(context, combinedListener);
            sendShareLogs(context, combinedListener);
            uploadLogs(context, combinedListener);
        }).start();
    }

    /**
     * Sends every stored create log in one request; the lists are parallel, one entry per log, and
     * usId decides whether there is anything to send. Logs are cleared only after an OK reply, so
     * failed entries remain for the next call.
     */
    private static void uploadLogs(final Context context, final ResultCallback listener) {
        ArrayList<String> siteCode = new ArrayList<>();
        ArrayList<String> actionName = new ArrayList<>();
        ArrayList<String> actionType = new ArrayList<>();
        ArrayList<String> logDate = new ArrayList<>();
        ArrayList<String> os = new ArrayList<>();
        ArrayList<String> model = new ArrayList<>();
        ArrayList<String> osVerion = new ArrayList<>();
        ArrayList<String> deviceKey = new ArrayList<>();
        ArrayList<String> coCd = new ArrayList<>();
        ArrayList<String> usId = new ArrayList<>();
        ArrayList<String> userName = new ArrayList<>();
        ArrayList<String> userComp = new ArrayList<>();
        ArrayList<String> tgId = new ArrayList<>();
        ArrayList<String> tgFr = new ArrayList<>();
        ArrayList<String> fileType = new ArrayList<>();
        ArrayList<String> pathRoot = new ArrayList<>();
        ArrayList<String> pathFull = new ArrayList<>();

        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
        dbHelper.readCreateLogs(siteCode, actionName, actionType, logDate, os, model
                , osVerion, deviceKey, coCd, usId, userName, userComp, tgId
                , tgFr, fileType, pathRoot, pathFull);
        if (usId.isEmpty()) {
            // There are no logs to send, so return a TRUE result
            listener.onResult(new Intent().putExtra("result", true));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        final String logUrl = "http://partner-b.docsync.example/api/createLog";
        params.put("url", logUrl);
        params.put("siteCode", siteCode);
        params.put("actionName", actionName);
        params.put("actionType", actionType);
        params.put("logDate", logDate);
        params.put("os", os);
        params.put("model", model);
        params.put("osVersion", osVerion);
        params.put("deviceKey", deviceKey);
        params.put("coCd", coCd);
        params.put("usId", usId);
        params.put("userName", userName);
        params.put("userComp", userComp);
        params.put("tgId", tgId);
        params.put("tgFr", tgFr);
        params.put("fileType", fileType);
        params.put("pathRoot", pathRoot);
        params.put("pathFull", pathFull);
        DeviceInfo.getInstance(context).putDeviceInfo(usId.size(), params);

        HttpReconnector client = new HttpReconnector(context, params
                , new DataHandler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Map<?, ?> data = getMap();
                JsonElement res = (JsonElement) data.get("msg");
                if (res != null && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    // remove sent logs
                    ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
                    dbHelper.clearCreateLog();
                    listener.onResult(new Intent().putExtra("result", true));
                }
                else {
                    // 서버 응답 오류. 로그 만 보관.
                    listener.onResult(new Intent().putExtra("result", false));
                }
            }
        });
        client.setUseRelativeUrl(true);
        client.execute();
    }

    /**
     * Sends all pending folder, link and deletion changes in one copyToMyDocumentBox request. On
     * OK it applies the folder and link lists returned by the server, purges deleted documents and
     * files locally, and stores the returned update date for both the public and the private area.
     */
    public static void uploadToMyDocuments(final Context context, final ExecutorService executor, final ResultCallback listener) {

        final ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
        Map<String, Object> params = new HashMap<String, Object>();

        putFileParams(dbHelper, params);
        putLinkParams(dbHelper, params);
        putFolderDeletedParams(dbHelper, params);
        putLinkDeletedParams(dbHelper, params);
        putDeletedDocParams(dbHelper, params);
        putReadDocParams(dbHelper, params);

        if (params.isEmpty()) {
            // 업로드할 항목이 없을 경우 false를 전달한다.
            listener.onResult(new Intent().putExtra("result", false));
            return;
        }

        SharedPreferences setting = context.getSharedPreferences("setting", 0);
        String updDate = setting.getString("update_date", "");
        String updDatePrivate = setting.getString("update_date_pri", "");
        // Sends the smaller of the two dates in string order; e.g. stored values B (public) and A
        // (private) send A. An area never synced holds an empty string, which is always the one
        // sent.
        updDate = (updDate.compareTo(updDatePrivate) >= 0) ? updDatePrivate : updDate;
        params.put("updDt", updDate);

        params.put("url", "copyToMyDocumentBox");
        HttpReconnector client = new HttpReconnector(context, params
                , new DataHandler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Map<?, ?> data = getMap();
                // A null reply map counts as a failure.
                if (data == null) {
                    listener.onResult(new Intent().putExtra("result", false));
                }
                else {
                    JsonElement res = (JsonElement) data.get("msg");
                    if (res != null
                            && res.getAsString().compareToIgnoreCase("OK") == 0) {
                        dbHelper.syncFolders((JsonArray) data.get("folder"));
                        dbHelper.syncLinks((JsonArray) data.get("link"));
                        dbHelper.purgeDeletedDocuments(context);
                        dbHelper.purgeDeletedFiles(context);

                        JsonObject j = (JsonObject) data.get("updateDatetime");
                        if (j != null) {
                            SharedPreferences settings = context.getSharedPreferences("setting", 0);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("update_date", j.get("updDt").getAsString());
                            editor.putString("update_date_pri", j.get("updDt").getAsString());
                            editor.commit();
                        }

                        Intent resultEvent = new Intent();
                        resultEvent.putExtra("result", true);
                        // The folder array is passed on as a JSON string, which ItemSyncListener
                        // keeps for the caller.
                        if (data.containsKey("folder")) {
                            resultEvent.putExtra("upload_folder", ((JsonElement) data.get("folder")).toString());
                        }

                        listener.onResult(resultEvent);
                    } else {
                        // 서버 응답 오류.
                        listener.onResult(new Intent().putExtra("result", false));
                    }
                }
            }
        });
        client.setExecutor(executor);
        client.execute();
    }

    /**
     * Sends one updateDocument request per pending first comment, using docId and descr as
     * parallel lists. Each reply with a map reports to listener; with no pending items, or a null
     * reply, nothing is reported. migrateComments runs after every OK reply.
     */
    private static void updateDocumentDescriptions(final Context context, final ExecutorService executor, final ResultCallback listener)
    {
        ArrayList<String> docId = new ArrayList<>();
        ArrayList<String> descr = new ArrayList<>();

        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
        dbHelper.loadFirstComment(docId, descr);
        if (docId.isEmpty())
            return;
        for (int i = 0; i < docId.size(); ++i) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("url", "updateDocument");
            params.put("dcId", docId.get(i));
            params.put("dcDs", descr.get(i));

            HttpReconnector client = new HttpReconnector(context, params
                    , new DataHandler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    Map<?, ?> data = getMap();
                    if (data == null) {
                        // 응답이 없으면 처리하지 않는다.
                    }
                    else {
                        JsonElement res = (JsonElement) data.get("msg");
                        if (res != null
                                && res.getAsString().compareToIgnoreCase("OK") == 0) {
                            ValnotroDatabase.getInstance(context, null).migrateComments();
                            listener.onResult(new Intent().putExtra("result", true));
                        } else {
                            // 서버 응답 오류.
                            listener.onResult(new Intent().putExtra("result", false));
                        }
                    }
                }
            });

            client.setExecutor(executor);
            client.execute();
        }

    }

    /**
     * Uploads a profile image that was saved while offline. With the flag off nothing is reported;
     * when the stored file is gone, the flag is cleared and false is reported. On OK the local
     * file is deleted, the flag cleared and the returned date saved as update_date_etc.
     */
    private static void uploadOfflineProfileImage(final Context context, final ExecutorService executor, final ResultCallback listener)
    {
        final SharedPreferences setting = context.getSharedPreferences("setting", 0);
        boolean hasOfflineProfile = setting.getBoolean("offline_profile_image", false);
        if (!hasOfflineProfile)
            return;

        final String imagePath = setting.getString("profile_image", "");
        File f = new File(imagePath);
        if (!f.exists()) {
            // Clearing the flag stops checkPendingSync from counting this missing image as a
            // pending change.
            setting.edit().putBoolean("offline_profile_image", false).commit();
            listener.onResult(new Intent().putExtra("result", false));
            return;
        }

        String updateDate = setting.getString("update_date_etc", "");
        Map<String, Object> ps = new HashMap<String, Object>();
        ps.put("fdCd", "3");
        ps.put("updDt", updateDate);

        ArrayList<String> files = new ArrayList<String>();
        files.add(imagePath);
        // Sent with fdCd 3 and update_date_etc, the same area as checkEtcUpdateStatus.
        HttpFileTransfer client = new HttpFileTransfer(context, "uploadPicture"
                , new DataHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<?, ?> data = getMap();
                JsonElement res = (JsonElement) data.get("msg");
                if (res != null && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    f.delete();
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putBoolean("offline_profile_image", false);

                    JsonObject j = (JsonObject) data.get("updateDatetime");
                    if (j != null) {
                        editor.putString("update_date_etc", j.get("updDt").getAsString());
                    }
                    // apply writes asynchronously, unlike the commit calls elsewhere in this
                    // class.
                    editor.apply();

                    listener.onResult(new Intent().putExtra("result", true));
                }
                else {
                    listener.onResult(new Intent().putExtra("result", false));
                }
            }
        });
        client.upload(ps, files, executor);
    }

    /**
     * Reports true when there is nothing to send; read history is cleared only after an OK reply,
     * so a failed send keeps it for the next attempt.
     */
    public static void sendReadLogs(Context context, @androidx.annotation.Nullable final ResultCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);

        putReadLogParams(context, dbHelper, params);
        if (params.isEmpty())
        {
            if (callback != null)
                callback.onResult(new Intent().putExtra("result", true));
            return;
        }

        params.put("url", "documentReadLog");
        HttpReconnector client = new HttpReconnector(context, params, new DataHandler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Map<?, ?> data = getMap();
                JsonElement res = (JsonElement) data.get("msg");
                if (res != null && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    // remove sent read logs
                    ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
                    dbHelper.clearReadHistory();
                    if (callback != null)
                        callback.onResult(new Intent().putExtra("result", true));
                } else {
                    // Just say it failed.
                    if (callback != null)
                        callback.onResult(new Intent().putExtra("result", false));
                }
            }
        });
        client.execute();
    }

    /**
     * Uploads capture records together with their screenshot files. With no records, the
     * screenshot directory is passed to deleteDirectory and true is reported. On OK both the
     * database records and the directory are cleared.
     */
    public static void sendCaptureLogs(final Context context, @androidx.annotation.NonNull final ResultCallback callback)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        ArrayList<String> addList = new ArrayList<>();
        putCaptureParams(context, addList, params);

        if (params.isEmpty())
        {
            // 로그가 없을 경우 로컬의 캡쳐를 삭제한다.
            ViewerHelper.deleteDirectory(ViewerHelper.getScreenshotDir(context), false);
            callback.onResult(new Intent().putExtra("result", true));
            return;
        }

        HttpFileTransfer client = new HttpFileTransfer(context, "captureLog"
                , new DataHandler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Map<?, ?> data = getMap();
                JsonElement res = (JsonElement) data.get("msg");
                if (res != null && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    // remove sent captures
                    ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
                    dbHelper.clearScreenshots();
                    ViewerHelper.deleteDirectory(ViewerHelper.getScreenshotDir(context), false);
                    callback.onResult(new Intent().putExtra("result", true));
                } else {
                    // Just say it failed.
                    callback.onResult(new Intent().putExtra("result", false));
                }
            }
        });
        client.upload(params, addList, null);
    }

    /**
     * Share logs follow the same pattern, tagged as VIE on SHARE with the record count, and are
     * cleared only after an OK reply.
     */
    private static void sendShareLogs(Context context, ResultCallback listener) {
        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
        ArrayList<String> docId = new ArrayList<>();
        ArrayList<String> shareTime = new ArrayList<>();
        ArrayList<String> fileType = new ArrayList<>();
        ArrayList<String> pathRoot = new ArrayList<>();
        ArrayList<String> pathFull = new ArrayList<>();
        ArrayList<String> versionId = new ArrayList<>();

        dbHelper.loadShareLog(docId, shareTime, fileType, pathRoot, pathFull, versionId);
        if (docId.isEmpty()) {
            listener.onResult(new Intent().putExtra("result", true));
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        final String logUrl = "createSahreLog";
        params.put("url", logUrl);
        params.put("dcId", docId);
        params.put("shareRd", shareTime);
        params.put("fileType", fileType);
        params.put("pathRoot", pathRoot);
        params.put("pathFull", pathFull);
        params.put("revId", versionId);
        DeviceInfo.getInstance(context).putActionInfo(docId.size(), AnalyticsEvent.ActionType.VIE, AnalyticsEvent.ResourceType.SHARE
                , params);

        HttpReconnector client = new HttpReconnector(context, params, new DataHandler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Map<?, ?> data = getMap();
                JsonElement res = (JsonElement) data.get("msg");
                if (res != null && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    // remove sent share logs
                    ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
                    dbHelper.clearShareLog();
                    listener.onResult(new Intent().putExtra("result", true));
                } else {
                    // 서버 응답 오류. 로그 만 보관.
                    listener.onResult(new Intent().putExtra("result", false));
                }
            }
        });

        client.execute();
    }

    /**
     * Reports true without downloading while an offline image waits to be uploaded, and false when
     * no user is stored. Otherwise it forwards the result of downloading the first stored user's
     * image by email, passing the current image path.
     */
    private static void syncProfileImage(final Context context, final ResultCallback listener) {
        final SharedPreferences settings = context.getSharedPreferences("setting", 0);
        if (settings.getBoolean("offline_profile_image", false)) {
            listener.onResult(new Intent().putExtra("result", true));
            return;
        }

        ArrayList<UserItem> users = new ArrayList<>();
        ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
        dbHelper.loadUsers(users);
        if (users.isEmpty()) {
            listener.onResult(new Intent().putExtra("result", false));
            return;
        }

        ProfileImageDownloader profileImageDownloader = new ProfileImageDownloader();
        String oldFilePath = settings.getString("profile_image", "");
        profileImageDownloader.downloadProfileImage(context, users.get(0).getEmail(), oldFilePath, new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                listener.onResult(intent);
            }
        });
    }

    /**
     * Fetches the current user, stores it, reloads DeviceInfo and syncs the profile image, and on
     * the first call of a sync also records update_date_etc. Failure paths report false to
     * listener twice; the success path reports through syncProfileImage and then once more itself.
     */
    public static void syncUser(final Context context, final boolean isFirst, @androidx.annotation.Nullable final ExecutorService executor, @androidx.annotation.NonNull final ResultCallback listener) {
        if (context == null || (executor != null && executor.isShutdown())) {
            listener.onResult(new Intent().putExtra("result", false));
            listener.onResult(new Intent().putExtra("result", false));
            return;
        }

        Map<String, Object> ps = new HashMap<String, Object>();
        ps.put("url", "getUser");
        HttpReconnector client = new HttpReconnector(context, ps, new DataHandler() {
            public void handleMessage(Message msg) {
                Map<?, ?> data = getMap();
                JsonElement res = (JsonElement) data.get("msg");
                if (res != null
                        && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    JsonObject ja = (JsonObject) data.get("result");
                    // DB에 유저정보 삽입
                    ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
                    dbHelper.insertUser(ja);

                    DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                    deviceInfo.load(context);

                    // Reports to the same listener, so a successful getUser produces an extra
                    // result before the final true.
                    SyncUtil.syncProfileImage(context, listener);

                    if (isFirst) {
                        // Only when isFirst; saveEtcUpdateDate then keeps just the first date
                        // stored since startSync.
                        String updDate = ((JsonObject) data.get("updateDatetime")).get("updDt").getAsString();
                        saveEtcUpdateDate(context, updDate);
                    }

                    listener.onResult(new Intent().putExtra("result", true));
                } else { // 유저 정보를 가져 오지 못함.
                    listener.onResult(new Intent().putExtra("result", false));
                    listener.onResult(new Intent().putExtra("result", false));
                }
            }
        });
        client.setExecutor(executor);
        client.execute();
    }

    /**
     * Hands the area and source flags to FileSyncManager.downloadAll as given.
     */
    public static void downloadFile(final Context context, String docId, final boolean isNormal, boolean fromSharePoint
    , ExecutorService executor, @androidx.annotation.NonNull final ResultCallback callback)
    {
        FileSyncManager syncWorker = FileSyncManager.getInstance();
        syncWorker.downloadAll(context, docId, isNormal, fromSharePoint, executor, callback);
    }

    /**
     * Stores only the first value after startSync resets etcDateSaved; e.g. a project reply with
     * date X followed by a user reply with Y keeps X. commit writes synchronously.
     */
    private static void saveEtcUpdateDate(Context context, String value)
    {
        if (etcDateSaved)
            return;
        etcDateSaved = true;
        context.getSharedPreferences("setting", 0).edit()
                .putString("update_date_etc", value).commit();
    }

    /**
     * Fetches the project list into the database, starts a watermark check without waiting for it,
     * saves update_date_etc if this sync has not saved it yet, and reports true; any reply that is
     * not OK reports false. A shut-down executor reports false with no request.
     */
    private static void syncProjectList(final Context context, final ExecutorService executor, final ResultCallback listener) {
        if (executor != null && executor.isShutdown())
        {
            listener.onResult(new Intent().putExtra("result", false));
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", "getProjectList");

        HttpReconnector client = new HttpReconnector(context, params, new DataHandler() {
            public void handleMessage(Message msg) {

                Map<?, ?> data = getMap();
                JsonElement res = (JsonElement) data.get("msg");
                if (res != null
                        && res.getAsString().compareToIgnoreCase("OK") == 0) {
                    final JsonArray ja = (JsonArray) data.get("result");
                    ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(context, null);
                    dbHelper.importProjects(ja);
                    // With a null listener, the watermark result is neither waited for nor
                    // reported.
                    SyncUtil.downloadWatermark(context, null);

                    String updDate = ((JsonObject) data.get("updateDatetime")).get("updDt").getAsString();
                    saveEtcUpdateDate(context, updDate);

                    listener.onResult(new Intent().putExtra("result", true));
                }
                else {
                    // 프로젝트 정보를 가져오지 못함.
                    listener.onResult(new Intent().putExtra("result", false));
                }
            }
        });
        client.setExecutor(executor);
        client.execute();
    }


    /**
     * Writes a getTableData reply into the database on a background thread and reports true or
     * false to listener from onPostExecute on the UI thread. Only the Context is held through a
     * weak reference; the reply map and listener are held directly.
     */
    private static class DataSyncCallback extends AsyncTask<Void, Void, Boolean> {

        private WeakReference<Context> contextRef;
        private ResultCallback listener;
        private Map<?, ?> data;
        /**
         * True for the public area; it selects which update date key and which download flag are
         * written.
         */
        private boolean isPublic;

        DataSyncCallback(Context context, Map<?, ?> m, boolean isNormal, @UiThread ResultCallback listener) {
            super();
            this.data = m;
            this.listener = listener;
            contextRef = new WeakReference<Context>(context);
            this.isPublic = isNormal;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            JsonElement res = (JsonElement) data.get("msg");
            if (res != null && res.getAsString().compareToIgnoreCase("OK") == 0)
            {
                ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(contextRef.get(), null);

                String delimiter;
                JsonArray tb;
                String tbField;

                // Document and revision tables arrive as delimited rows described by a field list,
                // and one separator serves both.
                delimiter = ((JsonElement) data.get("field_sep")).getAsString();
                tbField = ((JsonElement) data.get("documentTable_field")).getAsString();
                tb = (JsonArray) data.get("documentTable");
                JsonArray documentTableUpdate = (JsonArray) data.get("documentTableUpdate");
                String revField = ((JsonElement) data.get("documentRevTable_field")).getAsString();
                JsonArray revTb = (JsonArray) data.get("documentRevTable");
                JsonArray documentRevTableUpdate = (JsonArray) data.get("documentRevTableUpdate");
                dbHelper.saveDocumentsDelimited(delimiter, tbField, tb);
                dbHelper.importDocumentRecords(contextRef.get(), delimiter, tbField, documentTableUpdate);
                dbHelper.saveDocumentRevisionsDelimited(delimiter, revField, revTb);
                dbHelper.importRevisionRecords(contextRef.get(), delimiter, revField, documentRevTableUpdate);
                tb = (JsonArray) data.get("folderTableUpdate");
                dbHelper.applyFolderChanges(contextRef.get(), tb);
                tb = (JsonArray) data.get("linkTableUpdate");
                dbHelper.saveLinks(tb);
                tb = (JsonArray) data.get("markupRevTableUpdate");
                dbHelper.saveMarkupRevisions(contextRef.get(), tb);
                tb = (JsonArray) data.get("markupTableUpdate");
                dbHelper.saveMarkups(contextRef.get(), tb);
                tb = (JsonArray) data.get("refRevTableUpdate");
                dbHelper.applyRevisions(contextRef.get(), tb);
                tb = (JsonArray) data.get("refFileTableUpdate");
                dbHelper.applyFileChanges(contextRef.get(), tb);
                // add
                tb = (JsonArray) data.get("folderTable");
                dbHelper.applyFolderChanges(contextRef.get(), tb);
                tb = (JsonArray) data.get("refFileTable");
                dbHelper.insertFileList(tb);
                tb = (JsonArray) data.get("refRevTable");
                dbHelper.insertFileRevisions(contextRef.get(), tb);
                tb = (JsonArray) data.get("linkTable");
                dbHelper.importLinks(tb);
                tb = (JsonArray) data.get("markupTable");
                dbHelper.importMarkups(tb, true);
                tb = (JsonArray) data.get("markupRevTable");
                dbHelper.importMarkupRevisions(tb);
                tb = (JsonArray) data.get("complDelLogTable");
                // Deletions are applied after all update and add lists of this reply.
                dbHelper.applyDeletions(contextRef.get(), tb);
                tb = (JsonArray) data.get("folderTableSp");
                dbHelper.insertFolderSnapshots(contextRef.get(), null, tb);
                tb = (JsonArray) data.get("refFileTableSP");
                dbHelper.insertFileSnapshots(contextRef.get(), null, tb);
                tb = (JsonArray) data.get("historicalLibraryTableData");
                dbHelper.importRevisionList(tb);

                SharedPreferences settings = contextRef.get().getSharedPreferences("setting", 0);
                SharedPreferences.Editor editor = settings.edit();

                final String UPDATE_DATE_NAME = isPublic ? "update_date" : "update_date_pri";
                editor.putString(UPDATE_DATE_NAME, ((JsonObject) data.get("updateDatetime")).get("updDt").getAsString());
                // After each successful write, public_download or private_download is set to true.
                final String COMPLETE_DOWNLOAD = isPublic ? "public_download" : "private_download";
                editor.putBoolean(COMPLETE_DOWNLOAD, true);
                // The version is saved only after a private fetch, the second of the two in
                // syncWithDialog, so both areas are written before db_version changes. Setting
                // dbVersionChanged prevents a second save in the same run.
                if (!isPublic && !dbVersionChanged) {
                    editor.putInt("db_version", syncVersion);
                    dbVersionChanged = true;
                }
                // commit writes synchronously on this background thread before the result is
                // reported.
                editor.commit();
                return true;
            }
            else
            {
                // 서버 응답 오류.
                return false;
            }
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread, as the @UiThread listener parameter expects.
            listener.onResult(new Intent().putExtra("result", result));
            super.onPostExecute(result);
        }
    }

}
