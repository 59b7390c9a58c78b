package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.UserItem;
import kr.co.valnotro.data.AnalyticsEvent;
import kr.co.valnotro.feature.FeatureFlags;

/**
 * Local SQLite store for documents, revisions, files, users, annotations and logs. Most writes use
 * CONFLICT_REPLACE, so SQLite deletes a row whose key collides and inserts the new one; any column
 * not put in the ContentValues falls back to its default instead of keeping the old value.
 */
public class ValnotroDatabase extends SQLiteOpenHelper {
    private final String configName;
    private final String configPath;
    private final String configKey;

    public void saveCheckDownload(String documentId, String folderId, boolean isPartnerDownload, boolean exists) {
        // A partner download is stored as type "SP_R", any other as "R".
        String type = isPartnerDownload ? "SP_R" : "R";
        ContentValues values = new ContentValues();
        values.put("ITEM_ID", documentId);
        values.put("ITEM_TYPE", type);
        values.put("ITEM_TEMP", false);
        values.put("ITEM_FOLDER_ID", folderId);
        values.put("ITEM_FOLDER_TEMP", false);
        values.put("ITEM_EXIST", exists);
        getWritableDatabase().insertWithOnConflict("CHECK_DOWNLOAD", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * With a partner download, the file named by folderId is deleted, once per matching row.
     * Otherwise each row's RF_FL name is deleted from the SharePoint directory.
     */
    public void deleteAddFiles(Context context, String folderId, boolean isPartnerDownload, boolean removeMetadata) {
        SQLiteDatabase db = getWritableDatabase();
        String selectSql = "SELECT RF_FL FROM ADD_FILE WHERE RF_ID = ?";
        Cursor cursor = db.rawQuery(selectSql, new String[]{folderId});

        int fileNameIndex = cursor.getColumnIndex("RF_FL");

        // The transaction covers only the ADD_FILE row removal. File deletions on disk happen
        // whatever the database outcome.
        if (removeMetadata) {
            db.beginTransaction();
        }

        while (cursor.moveToNext()) {
            File file;
            if (isPartnerDownload) {
                file = new File(ViewerHelper.getSharePointDir(context, isPartnerDownload), folderId);
            } else {
                String fileName = cursor.getString(fileNameIndex);
                file = new File(ViewerHelper.getSharePointDir(context, isPartnerDownload), fileName);
            }
            file.delete();
        }
        cursor.close();

        if (removeMetadata) {
            db.delete("ADD_FILE", "RF_ID = ?", new String[]{folderId});
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @androidx.annotation.h0
    public String getLatestFileName(String fileId) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT RF_FL FROM FILE_REVISION WHERE RF_ID = ? GROUP BY RF_ID HAVING MAX(RR_UD)";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(fileId)});
        // Stays "" when no revision row matches.
        String fileName = "";
        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            fileName = cursor.getString(0);
        }
        cursor.close();
        return fileName;
    }

    public ArrayList<String> getPhotoFileNames(String documentId) {
        ArrayList<String> fileNames = new ArrayList<>();
        // Photo items are looked up per annotation of kind "P"; one query runs per id.
        ArrayList<String> ids = getAnnotationIds(documentId, "P");
        for (String id : ids) {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "SELECT * FROM ANNOTATION_PHOTO_ITEM WHERE PH_EMID = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor.getCount() <= 0) {
                cursor.close();
                continue;
            }
            if (cursor.getColumnCount() <= 0) {
                cursor.close();
                continue;
            }
            int fileIdIndex = cursor.getColumnIndex("PH_ID");
            int fileNameIndex = cursor.getColumnIndex("PH_FN");
            while (cursor.moveToNext()) {
                // Only photo rows whose PH_ID is the empty string are collected.
                if (cursor.getString(fileIdIndex).compareTo("") == 0) {
                    fileNames.add(cursor.getString(fileNameIndex));
                }
            }
            cursor.close();
        }
        return fileNames;
    }

    public void fillDocumentInfo(PdfPageItem pageItem, String documentId) {
        String sql = "SELECT * FROM DOCUMENT, DOCUMENT_REVISION WHERE DOCUMENT_REVISION.DC_ID = ?";
        SimpleDateFormat sdf = getDateFormat();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(documentId)});
        int fileUpdateIndex = cursor.getColumnIndex("DC_UD");
        int docTypeIndex = cursor.getColumnIndex("DC_IMG_GB");
        // The cursor is advanced before the count check, so an empty result leaves pageItem
        // untouched.
        cursor.moveToNext();
        if (cursor.getCount() != 0) {
            // DC_UD holds epoch milliseconds, as Date(long) expects.
            long update = cursor.getLong(fileUpdateIndex);
            String fileUpdate = sdf.format(new Date(update));
            int docType = 0;
            // A null DC_IMG_GB is treated as 0.
            if (cursor.getString(docTypeIndex) != null) {
                docType = Integer.parseInt(cursor.getString(docTypeIndex));
            }
            pageItem.setDate(fileUpdate);
            pageItem.setSummary(DocumentItem.formatSize(docType));
        }
    }

    public boolean hasAnnotation(String annotationId) {
        // A null or empty id returns false without querying.
        if (TextUtils.isEmpty(annotationId)) {
            return false;
        }
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT COUNT(*) FROM ANNOTATION WHERE EM_ID = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{annotationId});
        boolean hasAnnotation = false;
        if (cursor != null) {
            cursor.moveToFirst();
            hasAnnotation = cursor.getInt(0) != 0;
            cursor.close();
        }
        return hasAnnotation;
    }

    public String getLatestRevisionId(String fileId) {
        ArrayList<String> revisionIds = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The first row of the descending order is returned; with no revisions the result is "".
        String sql = "SELECT RR_ID FROM FILE_REVISION WHERE RF_ID = ? ORDER BY RR_ID DESC";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(fileId)});
        while (cursor.moveToNext()) {
            String revisionId = cursor.getString(0);
            revisionIds.add(revisionId);
        }

        if (revisionIds.size() > 0) {
            return revisionIds.get(0);
        }
        return "";
    }

    public ArrayList<Pair<ArrayList<String>, Map<String, Object>>> buildUploadBatches(Context context, String rootPath) {
        ArrayList<Pair<ArrayList<String>, Map<String, Object>>> batches = new ArrayList<>();
        Cursor cursor = null;
        SimpleDateFormat simpleDateFormat = ViewerHelper.createDateFormat(null);

        ArrayList<String> totalPaths = new ArrayList<>();
        ArrayList<String> dcNos = new ArrayList<>();
        ArrayList<String> fdCds = new ArrayList<>();
        ArrayList<String> rfIds = new ArrayList<>();
        ArrayList<String> refTypes = new ArrayList<>();
        ArrayList<String> dateLogs = new ArrayList<>();
        ArrayList<String> pathRoots = new ArrayList<>();
        ArrayList<String> pathFulls = new ArrayList<>();

        try {
            cursor = getReadableDatabase().rawQuery("SELECT * FROM ADD_FILE", null);

            // Returning here still runs the finally block, so the cursor is closed.
            if (cursor == null || cursor.getCount() <= 0) {
                return batches;
            }

            int rfFnIndex = cursor.getColumnIndex("RF_FN");
            int rfFlIndex = cursor.getColumnIndex("RF_FL");
            int fdCdIndex = cursor.getColumnIndex("FD_CD");
            int fdIdIndex = cursor.getColumnIndex("FD_ID");
            int refTypeIndex = cursor.getColumnIndex("REF_TYPE");
            int rfUdIndex = cursor.getColumnIndex("RF_UD");

            // These lists are parallel: index i in each refers to the same ADD_FILE row, and the
            // batch ranges below slice all of them by the same bounds.
            while (cursor.moveToNext()) {
                totalPaths.add(rootPath + cursor.getString(rfFlIndex));
                dcNos.add(cursor.getString(rfFnIndex));
                fdCds.add(cursor.getString(fdCdIndex));
                rfIds.add(cursor.getString(fdIdIndex));
                refTypes.add(cursor.getString(refTypeIndex));
                dateLogs.add(simpleDateFormat.format(new Date(cursor.getLong(rfUdIndex))));
                pathRoots.add(cursor.getString(fdCdIndex));
                pathFulls.add(buildFolderPath(cursor.getString(fdIdIndex), ">"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // No ADD_FILE rows means an empty result and no analytics calls.
        if (totalPaths.isEmpty()) return batches;

        // 500 MiB, which is 524,288,000 bytes. The int product fits in int range, so no long
        // literal is needed.
        final long limit = 500 * 1024 * 1024;

        // --- 파일 분할 로직 ---
        ArrayList<String> currentBatch = new ArrayList<>();
        long currentSize = 0;
        int startIndex = 0;

        // A batch closes once its running size plus the next file's size reaches the limit. With
        // sizes of 300, 150 and 100 MB: after the first file, 300+150=450 stays under 500. After
        // the second, 450+100=550 reaches it, so [1,2] is a batch and [3] becomes the final one. A
        // single file over the limit closes its own batch.
        for (int i = 0; i < totalPaths.size(); i++) {
            // File.length() returns 0 for a missing file, so such a path still joins a batch but
            // adds nothing to its size.
            long fileSize = new File(totalPaths.get(i)).length();

            // The last file has no successor, so only its own size counts toward the limit.
            long nextSize = (i + 1 < totalPaths.size()) ? (new File(totalPaths.get(i + 1)).length()) : 0;

            currentSize += fileSize;
            currentBatch.add(totalPaths.get(i));

            if (currentSize + nextSize >= limit) {

                Map<String, Object> extra = new HashMap<>();


                // subList returns a view backed by the full list, not a copy. Only the path list
                // is copied, at the batches.add call.
                extra.put("dcNo", dcNos.subList(startIndex,i + 1));
                extra.put("fdCd", fdCds.subList(startIndex,i + 1));
                extra.put("dcFid", rfIds.subList(startIndex,i + 1));
                extra.put("type", refTypes.subList(startIndex,i + 1));
                extra.put("rfRd", dateLogs.subList(startIndex,i + 1));

                extra.put("pathRoot", pathRoots.subList(startIndex,i + 1));
                extra.put("pathFull", pathFulls.subList(startIndex,i + 1));

                // Records one upload action per batch, with the file count of that batch.
                DeviceInfo.getInstance(context).putActionInfo(
                        i+1 - startIndex,
                        AnalyticsEvent.ActionType.UPL,
                        AnalyticsEvent.ResourceType.FILE,
                        extra
                );

                batches.add(Pair.create(new ArrayList<>(totalPaths.subList(startIndex, i + 1)), extra));

                // The next batch starts right after the file that closed this one.
                startIndex = i + 1;
                currentSize = 0;
                currentBatch.clear();
            }
        }

        // Emits the files left after the last closed batch. currentBatch only serves this
        // emptiness check.
        if (!currentBatch.isEmpty()) {
            int size = totalPaths.size();
            Map<String, Object> extra = new HashMap<>();

            extra.put("dcNo", dcNos.subList(startIndex, size));
            extra.put("fdCd", fdCds.subList(startIndex, size));
            extra.put("dcFid", rfIds.subList(startIndex, size));
            extra.put("type", refTypes.subList(startIndex, size));
            extra.put("rfRd", dateLogs.subList(startIndex, size));

            extra.put("pathRoot", pathRoots.subList(startIndex, size));
            extra.put("pathFull", pathFulls.subList(startIndex, size));

            DeviceInfo.getInstance(context).putActionInfo(
                    size - startIndex,
                    AnalyticsEvent.ActionType.UPL,
                    AnalyticsEvent.ResourceType.FILE,
                    extra
            );
            batches.add(Pair.create(new ArrayList<>(totalPaths.subList(startIndex, size)), extra));
        }
        return batches;
    }

    public void insertCreateLog(AnalyticsEvent event) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The single insert is wrapped in a transaction, which commits once
        // setTransactionSuccessful runs.
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("siteCode", event.getSiteCode());
        cv.put("actionName", event.getValue("actionName"));
        cv.put("actionType", event.getValue("actionType"));
        cv.put("logDate", event.getLogDate());
        cv.put("os", event.getValue("os"));
        cv.put("model", event.getValue("model"));
        cv.put("osVersion", event.getValue("osVersion"));
        cv.put("deviceKey", event.getValue("deviceKey"));
        cv.put("coCd", event.getValue("coCd"));
        cv.put("usId", event.getValue("usId"));
        cv.put("userName", event.getValue("userName"));
        cv.put("userComp", event.getValue("userComp"));
        cv.put("tgId", event.getTargetId());
        cv.put("tgFr", event.getTargetFrom());
        cv.put("fileType", event.getValue("fileType"));
        cv.put("pathRoot", event.getPathRoot());
        cv.put("pathFull", event.getPathFull());

        db.insertWithOnConflict(
                "CREATE_LOG",
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE
        );
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public boolean hasDocument(String documentId) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT COUNT(*) FROM DOCUMENT WHERE DC_ID = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(documentId)});
        boolean hasDocument = false;
        if (cursor != null) {
            cursor.moveToFirst();
            hasDocument = cursor.getInt(0) != 0;
            cursor.close();
        }
        return hasDocument;
    }

    public FileItem getFileItem(String fileId) {
        SimpleDateFormat sdf = getDateFormat();

        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM FILE_SP WHERE RF_ID = ?";
        Cursor cursor = db.rawQuery(query, new String[]{fileId});

        int fileNameIndex = cursor.getColumnIndex("RF_FN");
        int fileTimeIndex = cursor.getColumnIndex("RF_UD");
        int fileFolderIndex = cursor.getColumnIndex("FD_ID");
        int fileAliasIndex = cursor.getColumnIndex("PF_FL");
        FileItem fileNode = null;
        // If several FILE_SP rows share the id, the last one wins. With no row, the result is
        // null.
        while (cursor.moveToNext()) {
            long time = cursor.getLong(fileTimeIndex);
            String update = sdf.format(new Date(time));
            fileNode = new FileItem(
                    fileId,
                    cursor.getString(fileNameIndex),
                    cursor.getString(fileFolderIndex),
                    fileId);
            fileNode.setDate(update);
            fileNode.setOffline(isRemoved(fileId, true));
            fileNode.setAlias(cursor.getString(fileAliasIndex));
        }
        cursor.close();
        return fileNode;
    }

    /**
     * Rows are appended; the list is not cleared first.
     */
    public void loadUsers(@androidx.annotation.h0 ArrayList<UserItem> userNodes) {
        SQLiteDatabase db = getReadableDatabase();
        String selectSql = "SELECT * FROM USER";
        Cursor cursor = db.rawQuery(selectSql, null);
        int userIdIndex = cursor.getColumnIndex("US_ID");
        int userNameIndex = cursor.getColumnIndex("US_NM");
        int userPositionIndex = cursor.getColumnIndex("US_PH");
        int userEmailIndex = cursor.getColumnIndex("US_IM");
        while (cursor.moveToNext()) {
            UserItem userNode = new UserItem(
                    cursor.getString(userIdIndex),
                    cursor.getString(userNameIndex)
            );
            userNode.setPosition(cursor.getString(userPositionIndex));
            userNode.setEmail(cursor.getString(userEmailIndex));
            userNodes.add(userNode);
        }
        cursor.close();
    }

    public void saveDocumentsJson(JsonArray doc) {
        if (doc == null) return;
        SQLiteDatabase db = getWritableDatabase();
        // All records commit together, because setTransactionSuccessful is reached only after the
        // whole loop.
        db.beginTransaction();
        for (int i = 0; i < doc.size(); i++) {
            JsonObject dcObj = doc.get(i).getAsJsonObject();
            String dc_dl = dcObj.get("DC_DL").getAsString();
            // A record whose DC_DL is "*" is not stored; it goes to markDownloaded(5, id) instead.
            if (dc_dl.compareTo("*") == 0) {
                markDownloaded(5, dcObj.get("DC_ID").getAsString());
            } else {
                ContentValues cv = new ContentValues();
                cv.put("DC_ID", dcObj.get("DC_ID").getAsString());
                cv.put("DC_NO", dcObj.get("DC_NO").getAsString());
                cv.put("DC_NM", dcObj.get("DC_NM").getAsString());
                // DC_FID is left out when the JSON value is null, so a replaced row gets the
                // column default.
                if (!dcObj.get("DC_FID").isJsonNull()) {
                    cv.put("DC_FID", dcObj.get("DC_FID").getAsInt());
                }
                cv.put("DC_UD", dcObj.get("DC_UD").getAsLong());
                cv.put("DC_DS", dcObj.get("DC_DS").getAsString());
                db.insertWithOnConflict(
                        "DOCUMENT",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public boolean hasFile(String folderId, String fileName) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT COUNT(*) FROM FILE WHERE FD_ID = ? AND RF_FN = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(folderId), String.valueOf(fileName)});
        boolean hasFile = false;
        if (cursor != null && cursor.moveToFirst()) {
            hasFile = cursor.getInt(0) != 0;
            cursor.close();
        }
        // ADD_FILE is consulted only when FILE has no match for the folder and name.
        if (!hasFile) {
            sql = "SELECT COUNT(*) FROM ADD_FILE WHERE FD_ID = ? AND RF_FN = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(folderId), String.valueOf(fileName)});
            if (cursor != null && cursor.moveToFirst()) {
                hasFile = cursor.getInt(0) != 0;
                cursor.close();
            }
        }
        return hasFile;
    }

    public String getWatermarkFileName(Context context) {
        // The affiliate check wins over the feature flag, which in turn wins over the PROJECT
        // table.
        if (ViewerHelper.isAffiliateAccount(context) || ViewerHelper.isAffiliateUser(context, "")) return "sk_watermark.png";

        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            return "hdec_watermark.png";
        }
        String result = "";
        SQLiteDatabase db = getReadableDatabase();

        String sql = "SELECT WM_FL FROM PROJECT WHERE WM_USE = '*'";
        Cursor cursor = db.rawQuery(sql, null);
        // When several projects have WM_USE set to '*', the last row returned wins. With none, the
        // result is "".
        while (cursor.moveToNext()) {
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    public void saveDocumentsDelimited(String delim, String cols, JsonArray docs) {
        if (docs == null) return;
        // The limit of -1 keeps trailing empty fields. For example "a,b,".split(",", -1) gives
        // three parts, while the plain split gives two, which would fail the length check below.
        // delim is a regular expression, as String.split requires.
        String[] field = cols.split(delim, -1);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < docs.size(); i++) {
            JsonObject dataObj = docs.get(i).getAsJsonObject();
            String[] data = dataObj.get("rec").getAsString().split(delim, -1);
            Map<String, String> map = new HashMap<>();
            // A record whose field count differs from the header is skipped silently.
            if (field.length == data.length) {
                for (int j = 0; j < data.length; j++) {
                    map.put(field[j], data[j]);
                }
                String dc_dl = map.get("DC_DL");
                if (dc_dl.compareTo("*") == 0) {
                    markDownloaded(5, map.get("DC_ID"));
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("DC_ID", map.get("DC_ID"));
                    cv.put("DC_NO", map.get("DC_NO"));
                    cv.put("DC_NM", map.get("DC_NM"));
                    // Empty DC_FID and UL_CD values are left out of the row rather than stored as
                    // empty strings.
                    if (!TextUtils.isEmpty(map.get("DC_FID"))) {
                        cv.put("DC_FID", Integer.valueOf(map.get("DC_FID")));
                    }
                    cv.put("DC_UD", Long.valueOf(map.get("DC_UD")));
                    cv.put("DC_DS", map.get("DC_DS"));
                    if (!TextUtils.isEmpty(map.get("UL_CD"))) {
                        cv.put("UL_CD", map.get("UL_CD"));
                    }

                    db.insertWithOnConflict(
                            "DOCUMENT",
                            null,
                            cv,
                            SQLiteDatabase.CONFLICT_REPLACE
                    );
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void saveDocumentRevisionsJson(JsonArray doc) {
        if (doc == null) return;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < doc.size(); i++) {
            JsonObject dcObj = doc.get(i).getAsJsonObject();
            String dr_dl = dcObj.get("DR_DL").getAsString();
            // Revisions flagged "*" in DR_DL are skipped. Existing rows for them are not removed
            // here.
            if (dr_dl.compareTo("*") != 0) {
                ContentValues cv = new ContentValues();

                cv.put("DR_ID", dcObj.get("DR_ID").getAsInt());
                cv.put("DC_ID", dcObj.get("DC_ID").getAsString());
                cv.put("DC_NM", dcObj.get("DC_NM").getAsString());
                cv.put("DR_CD", dcObj.get("DR_CD").getAsString());
                cv.put("DC_IM", dcObj.get("DC_IM").getAsString());
                cv.put("DC_GB", dcObj.get("DC_GB").getAsInt());
                cv.put("DR_UD", dcObj.get("DR_UD").getAsLong());
                cv.put("US_NM", dcObj.get("US_NM").getAsString());
                cv.put("UL_DS", JsonUtil.getString(dcObj, "UL_DS"));

                // Image columns are set only when present in the JSON.
                if (!dcObj.get("DC_IMG_FL").isJsonNull())
                    cv.put("DC_IMG_FL", dcObj.get("DC_IMG_FL").getAsString());
                if (!dcObj.get("DC_IMG_GB").isJsonNull())
                    cv.put("DC_IMG_GB", dcObj.get("DC_IMG_GB").getAsInt());

                db.insertWithOnConflict(
                        "DOCUMENT_REVISION",
                        null,
                        cv,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The list order follows these calls: photos first, then annotations, then links.
     */
    public ArrayList<BaseDrawView> getDrawViews(ImageDrawView imageDrawView, String revisionId) {
        ArrayList<BaseDrawView> views = new ArrayList<>();
        views.addAll(loadPhotos(imageDrawView, revisionId));
        views.addAll(loadTextAnnotations(imageDrawView, revisionId));
        views.addAll(loadCloudAnnotations(imageDrawView, revisionId));
        views.addAll(loadInkAnnotations(imageDrawView, revisionId));
        views.addAll(loadLineAnnotations(imageDrawView, revisionId));
        views.addAll(loadRectangleAnnotations(imageDrawView, revisionId));
        views.addAll(loadEllipseAnnotations(imageDrawView, revisionId));
        views.addAll(loadRectangleLinks(imageDrawView, revisionId));
        views.addAll(loadEllipseLinks(imageDrawView, revisionId));
        views.addAll(loadCloudLinks(imageDrawView, revisionId));
        return views;
    }

    public void clearAnnotations() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String sql = "DELETE FROM ANNOTATION";
            db.execSQL(sql);
        } catch (SQLException e) {
            LogUtil.logException(e);
        }
    }

    public void saveDocumentRevisionsDelimited(String delim, String cols, JsonArray docs) {
        if (docs == null) return;
        String[] field = cols.split(delim, -1);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < docs.size(); i++) {
            JsonObject dataObj = docs.get(i).getAsJsonObject();
            String[] data = dataObj.get("rec").getAsString().split(delim, -1);
            Map<String, String> map = new HashMap<>();
            if (field.length == data.length) {
                for (int j = 0; j < data.length; j++) {
                    map.put(field[j], data[j]);
                }
                String dc_dl = map.get("DR_DL");
                // Same rule as the JSON variant: a record with DR_DL "*" is skipped.
                if (dc_dl.compareTo("*") != 0) {
                    ContentValues cv = new ContentValues();
                    cv.put("DR_ID", Integer.valueOf(map.get("DR_ID")));
                    cv.put("DC_ID", map.get("DC_ID"));
                    cv.put("DC_NM", map.get("DC_NM"));
                    cv.put("DR_CD", map.get("DR_CD"));
                    cv.put("DC_IM", map.get("DC_IM"));
                    cv.put("DC_GB", Integer.valueOf(map.get("DC_GB")));
                    cv.put("DR_UD", Long.valueOf(map.get("DR_UD")));
                    cv.put("US_NM", map.get("US_NM"));
                    cv.put("UL_DS", map.get("UL_DS"));
                    // Empty optional columns are left out; non-empty numeric ones must parse as
                    // integers.
                    if (!TextUtils.isEmpty(map.get("DC_IMG_FL")))
                        cv.put("DC_IMG_FL", map.get("DC_IMG_FL"));
                    if (!TextUtils.isEmpty(map.get("DC_IMG_GB")))
                        cv.put("DC_IMG_GB", Integer.valueOf(map.get("DC_IMG_GB")));
                    if (!TextUtils.isEmpty(map.get("HL_ID")))
                        cv.put("HL_ID", Integer.valueOf(map.get("HL_ID")));

                    db.insertWithOnConflict(
                            "DOCUMENT_REVISION",
                            null,
                            cv,
                            SQLiteDatabase.CONFLICT_REPLACE
                    );
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void saveReadDocument(DocumentItem item, String documentRevisionId) {
        // Documents without an upload code are not logged as read.
        if (TextUtils.isEmpty(getUploadCode(item.getLabel(), item.getKind2()))) return;

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        String type = "R";
        String updateDate;
        String readCode;

        // Pages of a PDF are logged as type "D"; other documents as "R".
        if (item instanceof PdfPageItem) {
            type = "D";
        }
        updateDate = ViewerHelper.formatCurrentDate(null);
        // Read code "1" marks a flagged folder chain; otherwise it is "2".
        readCode = "2";
        if (isFolderChainFlagged(item.getPath(), item.isStarred())) {
            readCode = "1";
        }
        // Folder names along the path are joined with ">".
        String readPath = buildFolderPath(item.getPath(), ">");
        ContentValues cv = new ContentValues();
        cv.put("TYPE", type);
        cv.put("DC_ID", item.getLabel());
        cv.put("RL_RD", updateDate);
        cv.put("UL_CD", getUploadCode(item.getLabel(), item.getKind2()));
        cv.put("RL_CD", readCode);
        cv.put("RL_FP", readPath);
        cv.put("REV_ID", documentRevisionId);

        db.insertWithOnConflict(
                "READ_DOCUMENT",
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE
        );
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
