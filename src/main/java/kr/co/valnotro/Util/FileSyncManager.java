/*
 * Downloads folder contents and uploads offline changes through a single lazily created instance.
 * Downloads cover document PDFs, attached files, markup XML and markup photos; uploads cover
 * markup edits, their annotations, photos and links, and pending attachments. Download methods
 * walk the folder tree recursively through ValnotroDatabase and skip files already on disk. They
 * report through ResultCallback with an Intent carrying a boolean "result" extra, usually once per
 * item rather than once per batch. Server replies arrive in DataHandler subclasses and count as
 * success only when the "msg" element equals "OK" ignoring case. Upload replies write
 * server-assigned ids back into the database.
 */
package kr.co.valnotro.Util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.data.AnalyticsEvent;

/**
 * 다운로드/동기화 작업 매니저
 */
public class FileSyncManager {
    /**
     * Created on the first getInstance call and then reused. All state lives in the database and
     * preferences, not in fields.
     */
    private static FileSyncManager mInstance;
    public static FileSyncManager getInstance() {
        if (mInstance == null)
            mInstance = new FileSyncManager();
        return mInstance;
    }
    private FileSyncManager() {}
    public static int getVersion() { return 3; }

    // ── 문서(XML) 조회 ──

    public void fetchXmlList(Context context, ArrayList<String> dcIds,
                                    ExecutorService executor, ResultCallback callback) {
        // The "url" entry names the server action, and the whole dcIds list goes out in one
        // request.
        Map<String, Object> params = new HashMap<>();
        params.put("url", "getXmlList");
        params.put("dcId", dcIds);

        // Binding the handler to the main looper makes handleMessage run on the UI thread. The
        // reply fields are read from getMap().
        HttpReconnector reconnector = new HttpReconnector(context, params,
                new DataHandler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        Map<String,Object> map = getMap();
                        JsonElement resultCode = (JsonElement) map.get("msg");
                        // A missing "msg" or any value other than OK reports false and writes
                        // nothing to the database.
                        if (resultCode != null && 0 == resultCode.getAsString().compareToIgnoreCase("OK")) {
                            JsonArray xmlList = (JsonArray) map.get("xml");
                            JsonArray extList = (JsonArray) map.get("ext");
                            JsonArray photoList = (JsonArray)map.get("photo");
                            JsonArray emLinkList = (JsonArray)map.get("emLink");
                            // A missing or empty xml array counts as success and returns before
                            // the photo step, so the ext, photo and link arrays are then ignored.
                            if (null == xmlList || xmlList.size() == 0) {
                                callback.onResult(new Intent().putExtra("result", true));
                                return;
                            }
                            ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
                            for (int i = 0; i < xmlList.size(); i++) {
                                JsonObject markup = xmlList.get(i).getAsJsonObject();
                                String muDid = markup.get("MU_DID").getAsString();
                                if (muDid == null) continue;
                                // MU_PB "*" maps to member mode and any other value to private
                                // mode. For example, "*" gives eMemeber and "" gives ePrivate.
                                ViewerHelper.ShareMode sm = markup.get("MU_PB").getAsString().compareTo("*") == 0 ?
                                        ViewerHelper.ShareMode.eMemeber : ViewerHelper.ShareMode.ePrivate;
                                // A markup that has an unsynced offline edit in the same share
                                // mode keeps its local copy, so syncMarkups can upload it later
                                // instead of it being overwritten.
                                if (!db.isOfflineEdit(muDid, sm)) {
                                    db.insertMarkup(markup);
                                }
                            }
                            // The callback is handed on, and downloadPhotos sends the final result
                            // for this fetch.
                            downloadPhotos(context, extList, photoList, emLinkList, executor, callback);
                        } else {
                            callback.onResult(new Intent().putExtra("result", false));
                        }
                    }
                });
        reconnector.setExecutor(executor);
        reconnector.execute();
    }

    /**
     * Stores the annotation, photo and link rows first, then fetches each listed photo that is
     * missing on disk. It reports one combined result after every photo has been counted.
     */
    private void downloadPhotos(Context context, JsonArray extList, JsonArray photoList,
                                       JsonArray emLinkList, ExecutorService executor,
                                       ResultCallback callback) {
        ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        db.importAnnotations(extList);
        db.saveAnnotationPhotos(photoList);
        db.saveAnnotationLinks(emLinkList);

        // With no photos, success is reported here, and because the loop below does not run, no
        // second callback follows.
        if (photoList.size() == 0) {
            callback.onResult(new Intent().putExtra("result", true));
        }

        String dir = ViewerHelper.getMarkupPhotoDir(context);
        // One-element arrays let the anonymous handlers change shared values. All handlers run on
        // the main looper, so their increments happen on one thread. Each photo adds exactly one
        // to the counter: when skipped, when already present, or when its reply arrives.
        final int[] totalCount = {0};
        final boolean[] result = { true };

        for (int i = 0; i < photoList.size(); i++) {
            JsonObject photo = photoList.get(i).getAsJsonObject();
            String fileName = photo.get("phFn").getAsString();
            String s3Key = photo.get("phFl").getAsString();
            String filePath = dir + fileName;
            // A name that resolves outside the photo directory, such as "../x.jpg", is not
            // downloaded. It still counts as done and makes the final result false.
            if (!isInsideDir(dir, new File(filePath))) {
                result[0] = false;
                totalCount[0]++;
                if (totalCount[0] == photoList.size()) {
                    callback.onResult(new Intent().putExtra("result", result[0]));
                }
                continue;
            }
            // A photo already on disk counts as done without a request.
            if (!new File(filePath).exists()) {
                Map<String, Object> params = new HashMap<>();
                params.put("type", "P");
                params.put("phId", photo.get("phId").getAsString());
                AnalyticsEvent event = DeviceInfo.getInstance(context)
                        .buildLog(AnalyticsEvent.ActionType.DOW, AnalyticsEvent.ResourceType.MARKUP);
                event.setFileType("P");
                params.putAll(event.toMap());

                // The S3 key comes from phFl while the local name comes from phFn, so the saved
                // file can be named differently from the stored object.
                String url = "aws/s3/download?key=download/ext/" + s3Key;
                HttpFileTransfer transfer = new HttpFileTransfer(context, url,
                        new DataHandler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // Each reply is counted whether it succeeds or not, and any
                                // failure makes the combined result false. For example, with three
                                // photos, one already present and two downloads of which one
                                // fails, the counter reaches 3 on the last reply and reports
                                // false.
                                totalCount[0]++;
                                JsonElement code = (JsonElement) getMap().get("msg");
                                if (null == code || 0 != code.getAsString().compareToIgnoreCase("OK")) {
                                    result[0] = false;
                                }
                                if (totalCount[0] == photoList.size()) {
                                    callback.onResult(new Intent().putExtra("result", result[0]));
                                }
                            }
                        });
                transfer.download(false, filePath, params, executor);
            } else {
                totalCount[0]++;
                if (totalCount[0] == photoList.size()) {
                    callback.onResult(new Intent().putExtra("result", result[0]));
                }
            }
        }
    }

    /** 파일이 지정 폴더 하위에 위치하는지 확인 */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Canonical paths resolve ".." and symlinks first. The appended separator stops a
            // sibling such as "/a/photos2/x" from matching the base "/a/photos".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside, so callers skip that file.
            return false;
        }
    }

    // ── 문서 PDF 다운로드 ──

    private void downloadPdfFiles(Context context, String folderId, boolean isHidden,
                                        ExecutorService executor, ResultCallback callback) {
        // Collects the page items of this folder only; subfolders are handled by the recursion at
        // the end.
        ArrayList<PdfPageItem> children = new ArrayList<>();
        ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        db.loadPageItems(folderId, isHidden, false, children, null);

        // 경로 계산 1회만 수행
        String fullPath = db.buildFolderPath(folderId, ">");
        // The flag and the path are computed once per folder and then copied into the analytics
        // event of every document in it.
        boolean isLocal = db.isFolderChainFlagged(folderId, isHidden);
        String dir = ViewerHelper.getImageDir(context);

        // Each document gets its own event and its own downloadDocument call, so the callback
        // fires once per document rather than once per folder.
        for (PdfPageItem doc : children) {
            AnalyticsEvent event = DeviceInfo.getInstance(context)
                    .buildLog(AnalyticsEvent.ActionType.DOW, AnalyticsEvent.ResourceType.FILE);
            event.setFileType(db.getUploadCode(doc.getLabel(), doc.getTypeCode()));
            event.setPathRoot(isLocal);
            event.setPathFull(fullPath);
            downloadDocument(context, false, false, dir, doc, event, executor, callback);
        }

        // Recurses into each child folder using the hidden flag stored with that child, so the
        // depth follows the folder nesting.
        for (Pair<String, Boolean> child : db.getChildFolderIds(folderId, isHidden, false)) {
            downloadPdfFiles(context, child.first, child.second, executor, callback);
        }
    }

    // ── 개별 파일 다운로드 헬퍼 ──

    public static void downloadPdf(Context context, String fileName, AnalyticsEvent event, ResultCallback callback) {
        // PDFs are stored in the image directory, fetched under the "pdf" key prefix and sent with
        // request type "D".
        downloadFileIfMissing(context, ViewerHelper.getImageDir(context), "pdf", "D", fileName, event, callback);
    }

    public static void downloadImage(Context context, String fileName, ResultCallback callback) {
        // The dialog opens before the request, and the wrapping callback closes it after
        // forwarding the result. When the file already exists, the callback arrives synchronously
        // and the dialog closes at once.
        ProgressDialog dialog = ProgressDialog.show(context, null, context.getString(R.string.downloading_hl));
        // No analytics event is passed here, so the request carries only the type and user id.
        downloadFileIfMissing(context, ViewerHelper.getHistoricalLibraryDir(context), "img", "R", fileName, null,
                new ResultCallback() {
                    @Override
                    public void onResult(Intent data) {
                        callback.onResult(data);
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                });
    }

    /** 로컬 파일 존재 확인 → 없으면 서버에서 다운로드, 있으면 콜백(true) 즉시 호출 */
    private static void downloadFileIfMissing(Context context, String dir, String keyPrefix,
                                              String type, String fileName, AnalyticsEvent event,
                                              ResultCallback callback) {
        // A null or empty name fails immediately without touching disk or network.
        if (TextUtils.isEmpty(fileName)) {
            callback.onResult(new Intent().putExtra("result", false));
            return;
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            // For example, keyPrefix "pdf" and fileName "a.pdf" give
            // "aws/s3/download?key=download/pdf/a.pdf".
            String url = "aws/s3/download?key=download/" + keyPrefix + "/" + fileName;
            HttpFileTransfer transfer = new HttpFileTransfer(context, url,
                    new DataHandler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            JsonElement code = (JsonElement) getMap().get("msg");
                            if (null != code && 0 == code.getAsString().compareToIgnoreCase("OK")) {
                                callback.onResult(new Intent().putExtra("result", true));
                            } else {
                                callback.onResult(new Intent().putExtra("result", false));
                            }
                        }
                    });
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("usId", ViewerHelper.getUserId(context, ""));
            if (event != null) params.putAll(event.toMap());
            // The target is the same absolute path that was checked for existence, and no executor
            // is passed.
            transfer.download(false, file.getAbsolutePath(), params, null);
        } else {
            // An existing file reports success synchronously, before this method returns.
            callback.onResult(new Intent().putExtra("result", true));
        }
    }

    public static void downloadByPath(Context context, String filePath,
                                      AnalyticsEvent event, ResultCallback callback) {
        ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        // The database maps the given path to a revision image name. With no match, the method
        // fails without any request.
        String imageName = db.getRevisionImagePath(filePath);
        if (imageName == null) {
            callback.onResult(new Intent().putExtra("result", false));
            return;
        }
        downloadPdf(context, imageName, event, callback);
    }

    // ── 파일 목록 다운로드 ──

    private void downloadFiles(Context context, String folderId, boolean isHidden,
                              boolean isPrivate, ExecutorService executor,
                              ResultCallback callback) {
        ArrayList<FileItem> files = new ArrayList<>();
        ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        // Fills files with the items of this folder only; child folders are handled by the
        // recursion below.
        db.collectFiles(new ValnotroDatabase.FolderQuery(folderId, isHidden, isPrivate),
                false, false, files, null);

        // 경로 계산 1회만 수행
        String fullPath = isPrivate ? folderId : db.buildFolderPath(folderId, ">");
        boolean isLocal = isPrivate || db.isFolderChainFlagged(folderId, isHidden);
        String dir = ViewerHelper.getSharePointDir(context, isPrivate);

        for (FileItem file : files) {
            // In shared folders, items whose display name is a CAD file are marked cached before
            // the download starts.
            if (!isPrivate && ViewerHelper.isCadFile(file.getDisplayName(true)))
                file.setCached(true);

            AnalyticsEvent event = DeviceInfo.getInstance(context)
                    .buildLog(AnalyticsEvent.ActionType.DOW, AnalyticsEvent.ResourceType.FILE);
            event.setFileType(db.getUploadCode(file.getLabel(), file.getTypeCode()));
            event.setPathRoot(isLocal);
            event.setPathFull(fullPath);
            // The custom flag is true for categories that count as viewable documents, and it is
            // passed on to the transfer's download call.
            downloadDocument(context, ViewerHelper.isViewableDocument(file.getCategory()),
                    isPrivate, dir, file, event, executor, callback);
        }

        for (Pair<String, Boolean> child : db.getChildFolderIds(folderId, isHidden, isPrivate)) {
            downloadFiles(context, child.first, child.second, isPrivate, executor, callback);
        }
    }

    /** 문서 항목 1건 다운로드 (로컬에 이미 있으면 즉시 성공 콜백) */
    public void downloadDocument(Context context, boolean custom, boolean isPrivate, String dir, DocumentItem item,
                                 AnalyticsEvent event, ExecutorService executor, final @androidx.annotation.NonNull ResultCallback callback) {
        // The category doubles as the local file name and as the last part of the server key.
        String fileName = item.getCategory();
        File file;
        // Hidden items live in their own CAD directory under their title, and all others live in
        // dir under the category name.
        if (item.isHidden())
            file = new File(ViewerHelper.getCadDir(context, item), item.getTitle());
        else
            file = new File(dir, fileName);
        // An existing file marks the item downloaded and reports success with ExistingFile set,
        // without using the network.
        if (file.exists()) {
            ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
            db.updateDocumentItem(item, isPrivate, true);
            callback.onResult(new Intent().putExtra("result", true).putExtra("ExistingFile", true));
            return;
        }

        if (ViewerHelper.isNetworkAvailable(context, true)) {
            Map<String, Object> params = new HashMap<>();
            String key = "pdf";
            // A FileItem without an alias sends rfId under the "ref_file" key, and one with an
            // alias sends pfFl under "office". A PdfPageItem sends dcId under "pdf". For example,
            // a FileItem with an empty alias and category "x.dwg" gives key
            // "download/ref_file/x.dwg".
            if (item instanceof FileItem) {
                params.put("type", "R");
                if (TextUtils.isEmpty(((FileItem)item).getAlias())) {
                    params.put("rfId", item.getLabel());
                    key = "ref_file";
                } else {
                    params.put("pfFl", ((FileItem)item).getAlias());
                    key = "office";
                }
            }
            else if (item instanceof PdfPageItem) {
                params.put("type", "D");
                params.put("dcId", item.getLabel());
            }
            else {
                callback.onResult(new Intent().putExtra("result", false));
            }

            params.put("usId", ViewerHelper.getUserId(context, ""));
            params.put("key", "download/" + key + "/" + fileName);
            // The event is read unconditionally, so callers must pass a non-null one.
            params.putAll(event.toMap());

            // Private items go to the "/sk/sp/download" endpoint and shared items to the S3
            // download endpoint. The params go with the request instead of being part of the URL.
            String url = isPrivate ? "/sk/sp/download" : "aws/s3/download";
            url += "?";
            new HttpFileTransfer(context, url,
                    new DataHandler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            JsonElement code = (JsonElement) getMap().get("msg");
                            // The database marks the item downloaded only on an OK reply, so a
                            // failed transfer leaves the item as not downloaded.
                            if (null == code || 0 != code.getAsString().compareToIgnoreCase("OK")) {
                                callback.onResult(new Intent().putExtra("result", false));
                            }
                            else {
                                ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
                                db.updateDocumentItem(item, isPrivate, true);
                                callback.onResult(new Intent().putExtra("result", true));
                            }
                        }
                    }).download(custom, item.isHidden() ? ViewerHelper.getCadDir(context, item) + item.getTitle() : dir + fileName, params, executor);
        } else {
            callback.onResult(new Intent().putExtra("result", false));
        }
    }

    /** 한 번에 모두 다운로드 (문서 PDF + 첨부파일) */
    public void downloadAll(Context context, String folderId, boolean isHidden,
                            boolean isPrivate, ExecutorService executor,
                            ResultCallback callback) {
        // Shared folders also get their document PDFs and markup XML. The XML fetch uses an empty
        // callback, so its outcome never reaches the caller. The caller's callback fires once per
        // document and once per file, and not in any fixed order.
        if (!isPrivate) {
            downloadPdfFiles(context, folderId, isHidden, executor, callback);
            fetchXmlForDocs(context, folderId, isHidden, executor, intent -> {});
        }
        downloadFiles(context, folderId, isHidden, isPrivate, executor, callback);
    }

    /** 폴더 하위 전체 문서 ID 수집 → fetchXmlList() */
    private void fetchXmlForDocs(Context context, String folderId, boolean isHidden,
                                        ExecutorService executor, ResultCallback callback) {
        ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        // All document ids under the folder go to fetchXmlList in one request.
        ArrayList<String> dcIds = db.getDocumentIds(folderId, isHidden);
        fetchXmlList(context, dcIds, executor, callback);
    }

    /**
     * 동기화 대기 항목 수
     */
    public static int countPendingItems(Context context) {
        // Each offline-edited document counts once in each share mode, pending changes add one in
        // total, and the profile-image flag adds one. For example, two private documents, one
        // member document, pending changes and the flag give 5.
        int total = 0;

        total += ValnotroDatabase.getInstance(context, null)
                .getOfflineDocumentIds(ViewerHelper.ShareMode.ePrivate).size();
        total += ValnotroDatabase.getInstance(context, null)
                .getOfflineDocumentIds(ViewerHelper.ShareMode.eMemeber).size();

        boolean hasOfflineCache = ValnotroDatabase.getInstance(context, null).hasPendingChanges(false);
        if (hasOfflineCache) total++;

        SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        if (pref.getBoolean("offline_profile_image", false)) total++;

        return total;
    }

    /**
     * 공유/문서 파일 수 카운트 (문서 PDF + 첨부파일)
     */
    public static int countFiles(Context context, String folderId, boolean isHidden, boolean isPrivate) {
        int count = 0;
        // Private folders hold no document PDFs, so only attached files are counted for them.
        if (!isPrivate)
            count += ValnotroDatabase.getInstance(context, null).collectDocuments(folderId, isHidden).size();
        count += ValnotroDatabase.getInstance(context, null).collectFiles(folderId, isHidden, isPrivate).size();
        return count;
    }

    // ── 업로드 워크플로 ──


    /**
     * 유저의 모든 미업로드 오프라인 변경사항을 서버와 동기화한다.
     * <p>
     * 개인 마크업 → 회원 마크업 → 첨부파일 순서로 업로드를 요청한다.
     */
    public void syncAll(Context context, ExecutorService executor, ResultCallback callback) {
        // All three steps start without waiting for each other. The callback therefore receives
        // results from markups, ext markups and attachments in whatever order their replies
        // arrive.
        syncMarkups(context, ViewerHelper.ShareMode.ePrivate, executor, callback);
        syncMarkups(context, ViewerHelper.ShareMode.eMemeber, executor, callback);
        uploadRefFiles(context, executor, callback);
    }

    /** 지정 공유 모드의 마크업을 서버에 업로드 → 성공 시 외부 마크업(사진/연결) 업로드 */
    private void syncMarkups(Context context, final ViewerHelper.ShareMode shareMode,
                                    ExecutorService executor, ResultCallback callback) {
        final ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        // Each offline document is uploaded separately. The wrapper forwards every result and, on
        // success, also uploads the ext markup with the same callback, so one document can produce
        // two results.
        for (String docId : db.getOfflineDocumentIds(shareMode)) {
            uploadMarkup(context, executor, docId, shareMode, new ResultCallback() {
                @Override
                public void onResult(Intent data) {
                    callback.onResult(data);
                    if (data != null && data.getBooleanExtra("result", false)) {
                        // The id is read again after the upload because the reply handler stores
                        // the server's markup, which can change the latest id.
                        String muId = db.getLatestMarkupId(docId, shareMode);
                        uploadExtMarkup(context, muId, executor, callback);
                    }
                }
            });
        }
    }

    /** 마크업을 서버에 업로드 */
    public void uploadMarkup(Context context, ExecutorService executor, final String docId,
                             final ViewerHelper.ShareMode shareMode, ResultCallback callback) {
        final ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        Map<String, Object> params = new HashMap<>();
        params.put("url", "updateMarkup");
        params.put("dcId", docId);
        String muId = db.getLatestMarkupId(docId, shareMode);
        // With no stored id, the current time in milliseconds is sent as the markup id.
        if (muId == null || muId.isEmpty())
            params.put("muId", String.valueOf(System.currentTimeMillis()));
        else
            params.put("muId", muId);

        // Member markups send "*" and private ones send an empty string, mirroring how MU_PB is
        // read when fetching.
        if (shareMode == ViewerHelper.ShareMode.eMemeber)
            params.put("muPb", "*");
        else
            params.put("muPb", "");

        // Holds the id read before the request, which may be null or empty and is never the
        // generated timestamp. The handler moves annotations from this id to the latest stored id
        // after the reply.
        final String finalMuId = muId;
        params.put("muRd", db.getMarkupReadTime(docId, shareMode));
        params.put("muUd", db.getMarkupUpdateTime(docId, shareMode));

        // The folder mark chooses both the fdCd value and which preference key holds the last
        // update date.
        boolean whichFolder = db.isDocumentFolderMarked(docId);
        params.put("fdCd", whichFolder? "1":"2");

        SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        String key = whichFolder? "update_date":"update_date_pri";
        // With the empty default, the first sync for a key sends an empty updDt.
        String updateDatetime = pref.getString(key, "");
        if (updateDatetime != null)
            params.put("updDt", updateDatetime);

        AnalyticsEvent call = DeviceInfo.getInstance(context).buildLog(AnalyticsEvent.ActionType.UPD, AnalyticsEvent.ResourceType.MARKUP);
        params.putAll(call.toMap());

        // No executor is set on this reconnector, unlike the one in fetchXmlList.
        HttpReconnector reconnector = new HttpReconnector(context, params,
                new DataHandler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            Map<String, Object> map = getMap();
                            JsonElement resultCode = (JsonElement) map.get("msg");
                            if (null != resultCode && 0 == resultCode.getAsString().compareToIgnoreCase("OK")) {
                                // The reply carries the saved markup as an object. Storing it
                                // before updateAnnotationId lets getLatestMarkupId return the
                                // server's id.
                                JsonObject xml = (JsonObject) map.get("xml");
                                db.insertMarkup(xml);
                                db.updateAnnotationId(finalMuId, db.getLatestMarkupId(docId, shareMode));

                                // Documents in unmarked folders take the new MU_UD time in either
                                // mode. Documents in marked folders take it only for member
                                // markups.
                                if(whichFolder) {
                                    if(shareMode == ViewerHelper.ShareMode.eMemeber)
                                        db.updateDocumentTime(docId, xml.get("MU_UD").getAsLong());
                                }
                                else {
                                    db.updateDocumentTime(docId, xml.get("MU_UD").getAsLong());
                                }

                                // 동기화 처리한 해당 마크업을 오프라인 목록에서 삭제
                                db.saveOffline(docId, false, shareMode);

                                // The server's update date is stored under the same key with a
                                // synchronous commit, so the next upload sends it as updDt.
                                JsonObject updateDatetime = (JsonObject) map.get("updateDatetime");
                                if(updateDatetime != null)
                                    pref.edit().putString(key, updateDatetime.get("updDt").getAsString()).commit();

                                Intent data = new Intent().putExtra("result", true);
                                callback.onResult(data);
                            } else {
                                callback.onResult(new Intent().putExtra("result", false));
                            }
                        }
                        catch(Exception e) {
                            ErrorLogger.logException(e);
                            callback.onResult(new Intent().putExtra("result", false));
                        }
                    }
                });
        reconnector.execute();
    }

    /**
     * 마크업의 외부 데이터(사진, 연결 문서) 업로드
     * 전송 항목: muId, 어노테이션 정보, 첨부 사진 파일
     */
    public void uploadExtMarkup(Context context, String muId, ExecutorService executor, ResultCallback callback) {
        final ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);

        // With no annotations for this markup, no request is sent and success is reported at once.
        ArrayList<String> annotationIds = db.getAnnotationIds(muId, "");
        if (annotationIds.isEmpty()) {
            // 어노테이션이 없으면 updateExtMarkup 호출 생략
            callback.onResult(new Intent().putExtra("result", true));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("muId", muId);

        HashMap<String, ArrayList<?>> extMarkups = new HashMap<>();
        // The three fills add their lists to one map, whose entries become top-level request
        // params next to muId.
        db.fillAnnotationMap(muId, extMarkups);
        db.fillPhotoItemMap(muId, extMarkups);
        db.loadAnnotationLinks(muId, extMarkups);
        params.putAll(extMarkups);

        final String dir = ViewerHelper.getMarkupPhotoDir(context);

        ArrayList<String> fileNames = new ArrayList<>();
        ArrayList<String> photoNames = db.getPhotoFileNames(muId);
        // Photo paths are the photo directory plus each stored name, and they are uploaded as
        // files with the request.
        for (String name : photoNames) {
            fileNames.add(dir + name);
        }

        AnalyticsEvent event = DeviceInfo.getInstance(context).buildLog(AnalyticsEvent.ActionType.UPD, AnalyticsEvent.ResourceType.MARKUP);
        params.putAll(event.toMap());

        HttpFileTransfer transfer = new HttpFileTransfer(context, "updateExtMarkup",
                new DataHandler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        try {
                            Map<String, Object> map = getMap();
                            JsonElement resultCode = (JsonElement) map.get("msg");
                            if (null != resultCode && 0 == resultCode.getAsString().compareToIgnoreCase("OK")) {
                                Intent data = new Intent();
                                data.putExtra("result", true);
                                // The returned names and emLink arrays rewrite local ids in the
                                // database. They are also passed on as maps from file name to phId
                                // and from composite link key to emlnId.
                                data.putExtra("updateInfoPhoto", buildPhotoMap(db, (JsonArray) map.get("names")));
                                data.putExtra("updateInfoLinkMarkup", buildEmLinkMap(db, (JsonArray) map.get("emLink")));
                                callback.onResult(data);
                                // Local records and files for this markup are removed only after
                                // the callback has run, and only on success.
                                db.removeDocumentsWithFiles(context, muId);
                            } else {
                                callback.onResult(new Intent().putExtra("result", false));
                            }
                        }
                        catch(Exception e) {
                            ErrorLogger.logException(e);
                            callback.onResult(new Intent().putExtra("result", false));
                        }
                    }
                });
        // Field encryption is switched on before upload for both ext markups and attachments.
        transfer.setEncryptFields(true);
        transfer.upload(params, fileNames, executor);
    }

    private HashMap<String, String> buildEmLinkMap(ValnotroDatabase db, JsonArray emLinkList) {
        HashMap<String, String> emLinkInfo = new HashMap<>();
        // A missing emLink array yields an empty map and no database updates.
        if(emLinkList == null)
            return emLinkInfo;

        for (int i = 0; i < emLinkList.size(); i++) {
            JsonObject link = emLinkList.get(i).getAsJsonObject();
            String emId = link.get("emId").getAsString();
            // emlnCd "D" gives tab code 5 and takes the id from emlnDcId; any other code gives 6
            // and takes it from emlnRfId. For example, emId "e1", code "D" and emlnDcId "d9" give
            // key "e1_5_d9".
            int tabCode = (link.get("emlnCd").getAsString().compareTo("D") == 0) ? 5 : 6;
            String emlnRfId = (tabCode == 5) ? link.get("emlnDcId").getAsString() : link.get("emlnRfId").getAsString();
            String emlnId = link.get("emlnId").getAsString();
            db.updateLinkItemId(emId, tabCode, emlnRfId, emlnId);
            String key = String.format("%s_%s_%s", emId, tabCode, emlnRfId);
            emLinkInfo.put(key, emlnId);
        }
        return emLinkInfo;
    }

    private HashMap<String, String> buildPhotoMap(ValnotroDatabase db, JsonArray names) {
        HashMap<String, String> photoMap = new HashMap<>();
        // A missing names array yields an empty map and no database updates.
        if(names == null)
            return photoMap;

        for (int i = 0; i < names.size(); i++) {
            JsonObject name = names.get(i).getAsJsonObject();
            String phId = name.get("phId").getAsString();
            String fileName = name.get("phFn").getAsString();
            String savedFile = name.get("phFl").getAsString();
            // Each returned photo updates its row with the server's stored name. The map is keyed
            // by file name so callers can look up the new phId.
            db.updatePhotoItem(phId, fileName, savedFile);
            photoMap.put(fileName, phId);
        }
        return photoMap;
    }

    /**
     * 문서/파일 첨부
     */
    private void uploadRefFiles(final Context context, ExecutorService executor,
                                       final ResultCallback callback) {
        final ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        // Each batch pairs a list of file paths with the params sent alongside them, built from
        // the shared (non-private) directory.
        final ArrayList<Pair<ArrayList<String>, Map<String, Object>>> uploadLists =
                db.buildUploadBatches(context, ViewerHelper.getSharePointDir(context, false));
        if (uploadLists.isEmpty()) {
            // Nothing to attach is no failure.
            callback.onResult(new Intent().putExtra("result", true));
            return;
        }

        // Counts replies across all batches, so completion is detected when the last batch
        // answers.
        final int[] totalUploadList = {0};
        for (final Pair<ArrayList<String>, Map<String, Object>> uploadInfo : uploadLists) {
            HttpFileTransfer transfer = new HttpFileTransfer(context, "createRefFile",
                    new DataHandler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            totalUploadList[0]++;
                            Map<String, Object> map = getMap();
                            JsonElement resultCode = (JsonElement) map.get("msg");
                            if (null != resultCode && 0 == resultCode.getAsString().compareToIgnoreCase("OK")) {
                                JsonArray arData = (JsonArray) map.get("resultList");
                                // Each resultList entry is an array holding document-list info,
                                // the new reference file and its revision, in that order.
                                for (int i = 0; i < arData.size(); i++) {
                                    JsonArray list = arData.get(i).getAsJsonArray();
                                    JsonObject docList = list.get(0).getAsJsonObject();
                                    JsonObject refFile = list.get(1).getAsJsonObject();
                                    String origin = docList.get("dcListNm").getAsString();
                                    String s3Key = docList.get("dcFl").getAsString();
                                    File localFile = new File(ViewerHelper.getSharePointDir(context, false), origin);
                                    File renamedFile = new File(ViewerHelper.getSharePointDir(context, false), s3Key);
                                    // The local file named by dcListNm is renamed to the server
                                    // name dcFl, but only when the new path stays inside the
                                    // shared directory.
                                    if (isInsideDir(ViewerHelper.getSharePointDir(context, false), renamedFile))
                                        localFile.renameTo(renamedFile);
                                    db.insertFile(refFile);
                                    db.insertFileRevision(list.get(2).getAsJsonObject());
                                    db.saveCheckDownload(JsonUtil.getString(refFile, "RF_ID"),
                                            JsonUtil.getString(refFile, "FD_ID"), false, true);
                                    // The pending added-file record is found by its original name
                                    // and deleted once the server has accepted it.
                                    String addFd = db.getAddFileId(origin);
                                    db.deleteAddFiles(context, addFd, false, true);
                                }
                                // When the last reply arrives, the callback fires twice: first
                                // with the result, then with uploadComplete. The result reflects
                                // only the reply that arrived last, because earlier outcomes are
                                // not kept.
                                if (totalUploadList[0] == uploadLists.size()) {
                                    callback.onResult(new Intent().putExtra("result", true));
                                    callback.onResult(new Intent().putExtra("uploadComplete", true));
                                }
                            } else {
                                if (totalUploadList[0] == uploadLists.size()) {
                                    callback.onResult(new Intent().putExtra("result", false));
                                    callback.onResult(new Intent().putExtra("uploadComplete", true));
                                }
                            }
                        }
                    });
            transfer.setEncryptFields(true);
            transfer.upload(uploadInfo.second, uploadInfo.first, executor);
        }
    }

}
