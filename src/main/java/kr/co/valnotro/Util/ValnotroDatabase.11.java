package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.RevisionItem;

public class ValnotroDatabase extends SQLiteOpenHelper {

    private final String dbPath;
    private final String dbName;
    private final String cacheDir;

    private final String linkTable;
    private final String highlightTable;
    private final String documentSpTable;
    private final String documentRevisionSpTable;

    private final String folderFavoriteTable;
    private final String fileSpTable;

    private final String documentTable2;
    private final String fileRevisionTable2;
    private final String addFolderTable2;
    private final String addFolderTable3;
    private final String checkDownloadTable2;
    private final String deleteFileTable;
    private final String commentTable;
    private final String commentDetailTable;

    private final String createLogTable;
    private final String readDocumentTable;
    private final String screenshotTable;

    public void saveAnnotationLinks(JsonArray array) {
        if (array == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for ( int i = 0; i < array.size(); i++) {
            JsonObject jsonObject = array.c0(i).getAsJsonObject();

            db.delete("ANNOTATION_LINK_ITEM", "LM_ID=?", new String[]{jsonObject.Y("emlnId").getAsString()});

            ContentValues values = new ContentValues();
            values.put("LM_ID", jsonObject.Y("emlnId").getAsString());
            values.put("LM_EMID", jsonObject.Y("emId").getAsString());
            values.put("LM_DL", jsonObject.Y("emlnDl").getAsString());
            values.put("LM_USNM", jsonObject.Y("usNm").getAsString());
            values.put("LM_RD", getDateFormat().format(new Date(jsonObject.Y("emlnRd").getAsLong())));
            values.put("LM_UD", getDateFormat().format(new Date(jsonObject.Y("emlnUd").getAsLong())));
            values.put("LM_CD", jsonObject.Y("emlnCd").getAsString());
            values.put("LM_DCID", JsonUtil.getString(jsonObject, "dcId"));
            values.put("LM_RFID", JsonUtil.getString(jsonObject, "rfId"));
            values.put("LM_VW", jsonObject.Y("vwYn").getAsString());

            db.insertWithOnConflict("ANNOTATION_LINK_ITEM", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static class FolderQuery {
        private final String folderId; // for subfolders, previous folder id
        private final boolean temp; // for subfolders, is folder temp
        private final boolean special; // for shared point folders

        public FolderQuery(String folderId, boolean temp, boolean special) {
            this.folderId = folderId;
            this.temp = temp;
            this.special = special;
        }

        public String getFolderId() {
            return folderId;
        }

        public boolean isSpecial() {
            return special;
        }

        public boolean isTemp() {
            return temp;
        }
    }

    public void removeDocumentsWithFiles(Context context, String id) {
        ArrayList<String> imageNames = getAnnotationIds(id, "");

        for (String asm : imageNames) {
            if (isAnnotationDeleted(asm)) {
                deleteAnnotation(context, asm, true);
                removeDocumentsOf(context, asm);
            }
        }
    }

    public void deleteDocument(Context context, PdfPageItem item, boolean remove_item) {
        SQLiteDatabase db = getWritableDatabase();

        String SQL = "SELECT DR_ID, DC_IMG_FL FROM DOCUMENT_REVISION WHERE DC_ID = ?";

        Cursor cursor = db.rawQuery(SQL, new String[]{String.valueOf(item.getLabel())});

        int DR_ID_idx = cursor.getColumnIndex("DR_ID");
        int DC_IMG_FL_idx = cursor.getColumnIndex("DC_IMG_FL");

        if (remove_item) {
            db.beginTransaction();
        }

        while (cursor.moveToNext()) {
            String file = cursor.getString(DC_IMG_FL_idx);

            if (file != null && !file.isEmpty()) {
                File imageFile = new File(ViewerHelper.getImageDir(context), file);
                imageFile.delete();

                updateDocumentItem(item, false, false);
            }
            if (remove_item) {
                db.delete("DOCUMENT_REVISION", "DR_ID = ?", new String[]{cursor.getString(DR_ID_idx)});
            }

        }
        cursor.close();

        if (remove_item) {
            db.delete("DOCUMENT", "DC_ID = ?", new String[]{item.getLabel()});
            db.delete("COMMENT", "DC_ID = ?", new String[]{item.getLabel()});

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @androidx.annotation.h0
    public String getLatestRevisionImage(String id) {
        SQLiteDatabase db = getReadableDatabase();
        String SQL = "SELECT DC_IMG_FL FROM DOCUMENT_REVISION WHERE DC_ID = ? GROUP BY DC_ID HAVING MAX(DR_ID)";

        String result = "";
        Cursor cursor = db.rawQuery(SQL, new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            result = cursor.getString(0);
        }
        cursor.close();
        return result;
    }

    public void saveAnnotationPhotos(JsonArray array) {
        if (array == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for ( int i = 0; i < array.size(); i++) {
            JsonObject jsonObject = array.c0(i).getAsJsonObject();

            db.delete("ANNOTATION_PHOTO_ITEM", "PH_FN=?", new String[]{jsonObject.Y("phFn").getAsString()});

            ContentValues values = new ContentValues();
            values.put("PH_ID", jsonObject.Y("phId").getAsString());
            values.put("PH_EMID", jsonObject.Y("emId").getAsString());
            values.put("PH_FN", jsonObject.Y("phFn").getAsString());
            values.put("PH_CN", jsonObject.Y("usNm").getAsString());
            values.put("PH_CD", getDateFormat().format(new Date(jsonObject.Y("phRd").getAsLong())));
            values.put("PH_UD", getDateFormat().format(new Date(jsonObject.Y("phUd").getAsLong())));
            values.put("PH_DS", jsonObject.Y("phDs").getAsString());
            values.put("PH_DL", jsonObject.Y("phDl").getAsString());
            values.put("PH_FL", jsonObject.Y("phFl").getAsString());

            db.insertWithOnConflict("ANNOTATION_PHOTO_ITEM", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void removeDocumentsOf(Context context, String id) {
        ArrayList<String> imageNames = getPhotoFileNames2(id);

        for (String asm : imageNames) {
            if (isAnnotationPhotoDeleted(asm)) {
                deletePhotoItem(context, asm, true);
            }
        }
    }

    public ArrayList<RevisionItem> getRevisions(String id) {
        ArrayList<RevisionItem> array = new ArrayList<>();

        PdfPageItem pdfItem = getDocumentItem(id);
        SimpleDateFormat df = getDateFormat();

        SQLiteDatabase db = getReadableDatabase();
        String SQL = "SELECT * FROM DOCUMENT_REVISION WHERE DC_ID = ? ORDER BY DR_ID DESC";
        Cursor cursor = db.rawQuery(SQL, new String[]{String.valueOf(id)});
        int dr_id_idx = cursor.getColumnIndex("DR_ID");
        int dr_ud_idx = cursor.getColumnIndex("DC_NM");
        int dr_ud_idx1 = cursor.getColumnIndex("DR_UD");
        int dc_img_fl_idx = cursor.getColumnIndex("DC_IMG_FL");
        int us_nm_idx = cursor.getColumnIndex("US_NM");
        int ul_ds_idx = cursor.getColumnIndex("UL_DS");
        int dc_img_gb_idx = cursor.getColumnIndex("DC_IMG_GB");

        while (cursor.moveToNext()) {
            String t_date = df.format(new Date(cursor.getLong(dr_ud_idx1)));
            String title = cursor.getString(dr_ud_idx);

            RevisionItem itemS = new RevisionItem(String.valueOf(cursor.getInt(dr_id_idx)));
            itemS.setAuthor(title.isEmpty() ? pdfItem.getName() : title);
            itemS.setComment(t_date);
            itemS.setDate(cursor.getString(us_nm_idx));
            itemS.setReviewer(cursor.getString(ul_ds_idx));

            itemS.setStatus(cursor.getString(dc_img_fl_idx));
            itemS.setVersion(DocumentItem.formatSize(Integer.parseInt(cursor.getString(dc_img_gb_idx))));
            array.add(itemS);
        }

        cursor.close();
        return array;
    }

    public ArrayList<FolderItem> getFolders(FolderQuery folderQuery, boolean recursive, ResultCallback resultCallback) {
        ArrayList<FolderItem> folderItems = new ArrayList<>();

        if (folderQuery.getFolderId() == null || folderQuery.getFolderId().isEmpty()) {
            return folderItems;
        }
        ArrayList<FolderItem> subFolderItems = new ArrayList<>();
        SimpleDateFormat df = getDateFormat();

        SQLiteDatabase db;

        if (folderQuery.isSpecial()) {
            db = getReadableDatabase();

            String SQL = "SELECT * FROM FOLDER_SP WHERE FD_FID = ?";
            Cursor cursor = db.rawQuery(SQL, new String[]{folderQuery.getFolderId()});

            int fd_id_idx = cursor.getColumnIndex("FD_ID");
            int fd_name_idx = cursor.getColumnIndex("FD_NM");
            int fd_fid_idx = cursor.getColumnIndex("FD_FID");
            int fd_ud_idx = cursor.getColumnIndex("FD_UD");

            while (cursor.moveToNext()) {
                String fid = cursor.getString(fd_id_idx);
                String t_date = df.format(new Date(cursor.getLong(fd_ud_idx)));

                FolderItem folderItem = new FolderItem(fid, cursor.getString(fd_name_idx), cursor.getString(fd_fid_idx));
                folderItem.setParent(t_date);
                folderItem.setHidden(isFileInUse(fid, false, folderQuery.isSpecial()));
                subFolderItems.add(folderItem);

                if (resultCallback != null) {
                    resultCallback.onResult(null);
                }

            }

            cursor.close();
        } else {
            if (!folderQuery.isTemp()) {
                db = getReadableDatabase();
                String SQL = "SELECT * FROM FOLDER WHERE FD_FID = ?";

                Cursor cursor = db.rawQuery(SQL, new String[]{folderQuery.getFolderId()});
                int ad_id_idx = cursor.getColumnIndex("FD_ID");
                int ad_name_idx = cursor.getColumnIndex("FD_NM");
                int ad_ud_idx = cursor.getColumnIndex("FD_FID");
                int ad_fid_idx = cursor.getColumnIndex("FD_UD");
                int ad_fv_idx = cursor.getColumnIndex("FD_FV");
                while (cursor.moveToNext()) {
                    String fid = String.valueOf(cursor.getInt(ad_id_idx));

                    if (isFolderDeleted(fid)) {
                        continue;
                    }

                    String t_date = df.format(new Date(cursor.getLong(ad_fid_idx)));
                    FolderItem folderItem = new FolderItem(fid, cursor.getString(ad_name_idx), cursor.getString(ad_ud_idx));
                    folderItem.setParent(t_date);
                    folderItem.setHidden(isFileInUse(fid, false, folderQuery.isSpecial()));
                    String fv = cursor.getString(ad_fv_idx);

                    if (fv != null) {
                        folderItem.setChecked(fv.compareTo("*") == 0);
                    }

                    subFolderItems.add(folderItem);

                    if (resultCallback != null) {
                        resultCallback.onResult(null);
                    }
                }
                cursor.close();
            }

            String SQL = "SELECT * FROM ADD_FOLDER WHERE FD_FID = ? AND FD_FID_TEMP = " + (folderQuery.isTemp() ? 1 : 0);
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery(SQL, new String[]{folderQuery.getFolderId()});
            int ad_id_idx = cursor.getColumnIndex("FD_ID");
            int ad_name_idx = cursor.getColumnIndex("FD_NM");
            int ad_fid_idx = cursor.getColumnIndex("FD_UD");

            while (cursor.moveToNext()) {
                String t_date = df.format(new Date(cursor.getLong(ad_fid_idx)));
                String fid = String.valueOf(cursor.getInt(ad_id_idx));
                FolderItem folderItem = new FolderItem(fid, cursor.getString(ad_name_idx), folderQuery.getFolderId());
                folderItem.setExpanded(true);
                folderItem.setHidden(isFileInUse(fid, true, folderQuery.isSpecial()));
                folderItem.setParent(t_date);
                subFolderItems.add(folderItem);

                if (resultCallback != null) {
                    resultCallback.onResult(null);
                }
            }
            cursor.close();
        }

        folderItems.addAll(subFolderItems);

        if (recursive) {
            for (FolderItem subFolderItem : subFolderItems) {
                ArrayList<FolderItem> subSubFolders = getFolders(new FolderQuery(subFolderItem.getId(), subFolderItem.isExpanded(), folderQuery.isSpecial()), recursive, null);
                folderItems.addAll(subSubFolders);
            }
        }

        return folderItems;
    }

    public void saveCheckDownload2(String id, String fId, boolean isSharedPointFile, boolean exists) {
        String SQL = "";

        if (isSharedPointFile) {
            SQL = "SP_D";
        } else {
            SQL = "D";
        }

        ContentValues values = new ContentValues();
        values.put("ITEM_ID", id);
        values.put("ITEM_TYPE", SQL);
        values.put("ITEM_TEMP", false);
        values.put("ITEM_FOLDER_ID", fId);
        values.put("ITEM_FOLDER_TEMP", false);
        values.put("ITEM_EXIST", exists);

        getWritableDatabase().insertWithOnConflict("CHECK_DOWNLOAD", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void clearCreateLog() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("CREATE_LOG", null, null);
    }

    public void deleteFileById(Context context, String id, boolean remove_item) {
        FileItem item = getFileItem2(id);

        if (item != null) {
            deleteFileItem(context, item, remove_item);
        }
    }

    public String getLatestRevisionId2(String id) {
        SQLiteDatabase db = getReadableDatabase();
        String SQL = "SELECT DR_ID FROM DOCUMENT_REVISION WHERE DC_ID = ? ORDER BY DR_ID DESC";

        ArrayList<String> results = new ArrayList<>();
        Cursor cursor = db.rawQuery(SQL, new String[]{String.valueOf(id)});
        while (cursor.moveToNext()) {
            results.add(cursor.getString(0));
        }
        cursor.close();

        return results.size() > 0 ? results.get(0) : "";
    }

    /**
     * "FOLDER" TABLE,
     * "ADD_FOLDER" TABLE
     */
    public ArrayList<Pair<String, Boolean>> getChildFolderIds(String folderId, boolean isTemp, boolean forSyncProject) {
        ArrayList<Pair<String, Boolean>> ids = new ArrayList<>();

        if (forSyncProject) {
            HashMap<String, FolderItem> map = getFolderMap(folderId, false);
            for (String id : map.keySet()) {
                ids.add(Pair.create(id, false));
            }
        } else {
            SQLiteDatabase db;
            Cursor cursor;

            if (!isTemp) {
                db = getReadableDatabase();

                String SQL = "SELECT FD_ID FROM FOLDER WHERE FD_FID = ?";
                cursor = db.rawQuery(SQL, new String[]{folderId});
                while (cursor.moveToNext()) {
                    String fid = cursor.getString(0);
                    ids.add(Pair.create(fid, false));
                }

                cursor.close();
            }

            db = getReadableDatabase();
            String SQL = "SELECT FD_ID FROM ADD_FOLDER WHERE FD_FID = ? AND FD_FID_TEMP = " + (isTemp ? 1 : 0);
            cursor = db.rawQuery(SQL, new String[]{folderId});
            while (cursor.moveToNext()) {
                String fid = cursor.getString(0);
                ids.add(Pair.create(fid, true));
            }

            cursor.close();

        }

        return ids;
    }

    public void saveDocumentRevisions(Context context, JsonArray array) {
        if (array == null) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        for ( int i = 0; i < array.size(); i++) {
            JsonObject jsonObject = array.c0(i).getAsJsonObject();
            if (jsonObject.Y("DR_DL").getAsString().compareTo("*") == 0) {
                deleteDocumentById(context, jsonObject.Y("DC_ID").getAsString(), true);
            } else {
                ContentValues values = new ContentValues();

                values.put("DR_ID", jsonObject.Y("DR_ID").getAsInt());
                values.put("DC_ID", jsonObject.Y("DC_ID").getAsString());
                values.put("DC_NM", jsonObject.Y("DC_NM").getAsString());
                values.put("DR_CD", jsonObject.Y("DR_CD").getAsString());
                values.put("DC_IM", jsonObject.Y("DC_IM").getAsString());
                values.put("DC_GB", jsonObject.Y("DC_GB").getAsInt());
                values.put("DR_UD", jsonObject.Y("DR_UD").getAsLong());
                values.put("US_NM", jsonObject.Y("US_NM").getAsString());
                values.put("UL_DS", JsonUtil.getString(jsonObject, "UL_DS"));
                values.put("DC_IMG_FL", jsonObject.Y("DC_IMG_FL").getAsString());
                values.put("DC_IMG_GB", jsonObject.Y("DC_IMG_GB").getAsInt());

                    db.insertWithOnConflict("DOCUMENT_REVISION", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createProjectTable(db);
        createUserTable(db);
        createFolderTable(db);
        createDocumentTable(db);
        createDocumentRevisionTable(db);
        createFileTable(db);
        createFileRevisionTable(db);
        createLinkTable(db);
        createMarkupTable(db);
        createMarkupRevisionTable(db);
        createAddFolderTable(db);
        createDeleteFolderTable(db);
        createAddLinkTable(db);
        createDeleteLinkTable(db);
        createDeleteDocumentTable(db);
        createDeleteFileTable(db);
        createCommentTable(db);
        createOfflineTable(db);
        createSearchHistoryTable(db);
        createAnnotationTable(db);
        createAnnotationPhotoItemTable(db);
        createCheckDownloadTable(db);
        createAnnotationLinkItemTable(db);
        createReadDocumentTable(db);
        createScreenshotTable(db);
        createAddFileTable(db);
        createShareLogTable(db);
        createFolderSpTable(db);
        createFileSpTable(db);
        createHistoricalLibraryTable(db);
        createCreateLogTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        ViewerHelper.logEvent("AViewerDB", "oldVersion" + i + ", newVersion" + i1);
        if (i < 2) {
            addProjectWmUseColumn(db);
        }
        if (i < 3) {
            createAnnotationLinkItemTable(db);
        }
        if (i < 4) {
            addDocumentNameColumn(db);
        }
        if (i < 5) {
            addAnnotationReadColumn(db);
            addAnnotationUpdateColumn(db);
            addPhotoUdColumn(db);
            addLinkUdColumn(db);
        }
        if (i < 6) {
            addLinkDocumentDeleteColumn(db);
            addAddLinkRfDlColumn(db);
        }
        if (i < 7) {
            createReadDocumentTable(db);
        }
        if (i < 8) {
            addFileRefTypeColumn(db);
            createAddFileTable(db);
            createScreenshotTable(db);
            createShareLogTable(db);
            createFolderSpTable(db);
            createFileSpTable(db);
        }
        if (i < 9) {
            updateRevisionNames(db);
        }
        if (i < 10) {
            createHistoricalLibraryTable(db);
            addDocumentRevisionHlColumn(db);
            addFileRevisionHlColumn(db);
        }
        if (i < 11) {
            addCheckDownloadEmptyColumn(db);
        }
        if (i < 12) {
            addShareLogShCdColumn(db);
            addShareLogPathColumn(db);
            addReadDocumentTypeColumn(db);
            addReadDocumentRlCdColumn(db);
            addReadDocumentRlFpColumn(db);
        }
        if (i < 13) {
            addDocumentUlCdColumn(db);
            addFileUlCdColumn(db);
            addReadDocumentUlCdColumn(db);
            addShareLogUlCdColumn(db);
            createCreateLogTable(db);
        }
        if (i < 14) {
            addReadDocumentRevIdColumn(db);
            addShareLogRevIdColumn(db);
        }
    }

    public void clearReadHistory() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("READ_DOCUMENT", null, null);
    }

    public void deleteFileItem(Context context, FileItem item, boolean remove_item) {

        SQLiteDatabase db = getWritableDatabase();

        String SQL = "SELECT RR_ID, RF_FL FROM FILE_REVISION WHERE RF_ID = ?";

        Cursor cursor = db.rawQuery(SQL, new String[]{String.valueOf(item.getLabel())});

        int RR_ID_idx = cursor.getColumnIndex("RR_ID");
        int RF_FL_idx = cursor.getColumnIndex("RF_FL");

        if (remove_item) {
            db.beginTransaction();
        }
        while (cursor.moveToNext()) {

            if (ViewerHelper.isCadFile(item.getDisplayName(true))) {

                String dir = ViewerHelper.getCadDir(context, item);
                File temp = new File(dir, item.getTitle());
                temp.delete();

            } else {
                String path = ViewerHelper.getSharePointDir(context, false);
                File imageFile = new File(path, cursor.getString(RF_FL_idx));
                imageFile.delete();
            }

            updateDocumentItem(item, false, false);
            if (remove_item) {

                    db.delete("FILE_REVISION", "RR_ID = ?", new String[]{cursor.getString(RR_ID_idx)});

            }
        }
        cursor.close();


        if (remove_item) {
            // now delete file record from database
            db.delete("FILE", "RF_ID = ?", new String[]{item.getLabel()});
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void loadFirstComment(ArrayList<String> dcIds, ArrayList<String> dcDss) {

        SQLiteDatabase db = getReadableDatabase();
        String SQL = "SELECT * FROM COMMENT";

        Cursor cursor = db.rawQuery(SQL, null);

        int DC_ID_idx = cursor.getColumnIndex("DC_ID");
        int DC_DS_idx = cursor.getColumnIndex("DC_DS");

        if (cursor.moveToNext()) {
            dcIds.add(cursor.getString(DC_ID_idx));
            dcDss.add(cursor.getString(DC_DS_idx));
        }

        cursor.close();
    }

    public void importRevisionRecords(Context context, String delimiter, String header, JsonArray array) {
        if (array == null) {
            return;
        }
        String[] headers = header.split(delimiter, -1);

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for ( int i = 0; i < array.size(); i++) {
            JsonObject jsonObject = array.c0(i).getAsJsonObject();

            try {
                // each record is a delimited row whose columns follow the header order
                String[] values = jsonObject.Y("rec").getAsString().split(delimiter, -1);
                HashMap<String, String> results = new HashMap<>();

                if (headers.length == values.length) {

                    for (int j = 0; j < values.length; j++) {
                        results.put(headers[j], values[j]);
                    }

                    if (results.get("DR_DL").compareTo("*") == 0) {
                        deleteDocumentById(context, results.get("DC_ID"), true);
                    } else {
                        ContentValues cv = new ContentValues();

                        cv.put("DR_ID", Integer.valueOf(results.get("DR_ID")));
                        cv.put("DC_ID", results.get("DC_ID"));
                        cv.put("DC_NM", results.get("DC_NM"));
                        cv.put("DR_CD", results.get("DR_CD"));
                        cv.put("DC_IM", results.get("DC_IM"));
                        cv.put("DC_GB", Integer.valueOf(results.get("DC_GB")));
                        cv.put("DR_UD", Long.valueOf(results.get("DR_UD")));
                        cv.put("US_NM", results.get("US_NM"));
                        cv.put("UL_DS", results.get("UL_DS"));
                        cv.put("DC_IMG_FL", results.get("DC_IMG_FL"));
                        cv.put("DC_IMG_GB", Long.valueOf(results.get("DC_IMG_GB")));

                        if (!TextUtils.isEmpty(results.get("HL_ID"))) {
                            cv.put("HL_ID", Integer.valueOf(results.get("HL_ID")));
                        }

                        db.insertWithOnConflict("DOCUMENT_REVISION", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            } catch (NumberFormatException ex) {
                ErrorLogger.logException(ex);
            }

        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void clearScreenshots() {
        SQLiteDatabase db = getWritableDatabase();

        db.delete("SCREENSHOT", null, null);
    }
}
