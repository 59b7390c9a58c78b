package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;

public class ValnotroDatabase extends SQLiteOpenHelper {

    private final String cacheDir;
    private final String dbName;
    private final String dbPath;
    private final String addFolderTable;
    private final String addFolderTable2;
    private final String addFolderTable3;
    private final String linkTable;
    private final String documentTable2;
    private final String fileRevisionTable2;
    private final String commentTable;
    private final String createLogTable;
    private final String checkDownloadTable2;

    public static class FolderQuery {
        private final String folderId;
        private final boolean temp;
        private final boolean special;

        /**
         * @param folderId 폴더 ID
         * @param temp 임시 폴더 여부
         */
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

    private void  insertCheckDownload(SQLiteDatabase db, String mSpPath) {
        ContentValues cv;
        Map<String, String> map = queryFileSpMap(null);
        for (String fileId : map.keySet()) {
            cv = new ContentValues();
            cv.put("ITEM_ID", fileId);
            cv.put("ITEM_TYPE", "SP_R");
            cv.put("ITEM_TEMP", false);
            // The folder id is everything before the last "/" of the file id, e.g. "12/34/56"
            // gives "12/34"; a file id without "/" makes substring throw.
            cv.put("ITEM_FOLDER_ID", fileId.substring(0, fileId.lastIndexOf("/")));
            cv.put("ITEM_FOLDER_TEMP", false);
            // The file on disk is named by PF_FL, or by the file id when PF_FL is empty (see
            // queryFileSpMap).
            cv.put("ITEM_EXIST", new File(mSpPath, map.get(fileId)).exists());
            // CONFLICT_REPLACE lets this run again over existing rows without failing on duplicate
            // keys.
            db.insertWithOnConflict("CHECK_DOWNLOAD", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private void applyAnnotationPhotos(Context context, String markupId, boolean linked) {
        String query2 = "SELECT PH_FN FROM ANNOTATION_PHOTO_ITEM WHERE PH_EMID = ?";
        Cursor cursor  = getWritableDatabase().rawQuery(query2, new String[] { String.valueOf(markupId) });
        if (cursor.getCount() <= 0) { cursor.close();  return; }
        if (cursor.getColumnCount() <= 0) { cursor.close();  return; }

        // All names are read and the cursor closed before any deletion runs, so no cursor stays
        // open while photo rows are removed.
        ArrayList<String> fileNames = new ArrayList<>();
        while (cursor.moveToNext()) {
            fileNames.add(cursor.getString(0));
        }
        cursor.close();

        for (String pFileName : fileNames) {
            deletePhotoItem(context, pFileName, linked);
        }
    }

    private void loadLinkPages(String folderId, boolean flagged, boolean locked, ArrayList<PdfPageItem> pagesOut, ResultCallback resultCallback) {
        SimpleDateFormat format = getDateFormat();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM LINK WHERE FD_ID = ? AND LN_CD = 'D'", new String[] { folderId });
        int linkIdIndex = cursor.getColumnIndex("LN_ID");
        int linkUdIndex = cursor.getColumnIndex("LN_UD");
        int documentIdIndex = cursor.getColumnIndex("DC_ID");
        int documentNoIndex = cursor.getColumnIndex("DC_NO");
        int documentNameIndex = cursor.getColumnIndex("DC_NM");
        int documentDlIndex = cursor.getColumnIndex("DC_DL");
        // Declared outside the loop: an offline row keeps the summary of the last non-offline row,
        // or "0.0Byte" if there was none yet.
        String summary = "0.0Byte";
        while (cursor.moveToNext()) {
            String linkId = cursor.getString(linkIdIndex);
            if (isLinkDeleted(linkId)) {
                continue;
            }
            String documentId = cursor.getString(documentIdIndex);
            String documentNo = cursor.getString(documentNoIndex);
            String image = getLatestRevisionImage(documentId);
            String updateTime = format.format(new Date(cursor.getLong(linkUdIndex)));
            String name = cursor.getString(documentNameIndex);
            // A DC_DL value of "*" marks the document as offline; such rows are listed only when
            // locked is true.
            boolean offline = (cursor.getString(documentDlIndex).compareTo("*") == 0);
            if (!locked && offline) {
                continue;
            }
            if (!offline) {
                summary = getRevisionType("D", documentId);
            }
            PdfPageItem pdfPageItem = new PdfPageItem(documentId, documentNo, folderId, image, name);
            pdfPageItem.setUrl(updateTime);
            pdfPageItem.setThumbnailPath(getDocumentDescription(documentId));
            pdfPageItem.setDescription(linkId);
            pdfPageItem.setFlagged(true);
            pdfPageItem.setStarred(flagged);
            pdfPageItem.setPinned(offline);
            pdfPageItem.setDeleted(isDocumentLinked(documentId));
            pdfPageItem.setSummary(summary);
            pagesOut.add(pdfPageItem);
            if (resultCallback != null) {
                // Called once per page, right after it is added, so a listener can track progress.
                resultCallback.onResult(null);
            }
        }
        cursor.close();
    }

    private void addDocumentNameColumn(SQLiteDatabase db) {
        addColumn(db, "DOCUMENT_REVISION", "DC_NM", "varchar(255)", "");
    }

    private void addAnnotationReadColumn(SQLiteDatabase db) {
        addColumn(db, "ANNOTATION", "EM_RD", "varchar(255)", "");
    }

    private String escapeQuotes(String name) {
        // Doubles single quotes for use inside an SQL string literal, e.g. O'Neil becomes O''Neil.
        return name.replace("'", "''");
    }

    /**
     * The cursor is closed in the finally block, so a failure while reading the JSON field or
     * querying still releases it.
     */
    private void deleteCadFile(Context context, com.google.gson.m json) {
        Cursor cursor = null;
        try {
            int dwgId = json.Y("RF_ID").s();
            SQLiteDatabase db = getReadableDatabase();
            String query = "SELECT * FROM FILE WHERE RF_ID = " + dwgId;
            cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() != 0) {
                int fnIndex = cursor.getColumnIndex("RF_FN");
                int fdIdIndex = cursor.getColumnIndex("FD_ID");
                cursor.moveToFirst();
                String fileName = cursor.getString(fnIndex);
                String folderId = cursor.getString(fdIdIndex);
                String ext = getFileExtension(fileName);
                if (kr.co.valnotro.ViewerHelper.isCadFile(ext)) {
                    String cadPath = "cad" + File.separator + buildFolderPath(folderId, null) + File.separator + fileName;
                    File cadFile = new File(kr.co.valnotro.ViewerHelper.getSharePointDir(context, false), cadPath);
                    cadFile.delete();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void addAnnotationUpdateColumn(SQLiteDatabase db) {
        addColumn(db, "ANNOTATION", "EM_UD", "varchar(255)", "");
    }

    private void addDocumentRevisionHlColumn(SQLiteDatabase db) {
        addColumn(db, "DOCUMENT_REVISION", "HL_ID", "integer", null);
    }

    private void loadAddLinkPages(String folderId, boolean flagged, ArrayList<PdfPageItem> pagesOut, ResultCallback resultCallback) {
        SimpleDateFormat format = getDateFormat();
        SQLiteDatabase database = getReadableDatabase();
        // The temp flag matches FD_FID_TEMP as 1 or 0, so temporary and regular folders sharing an
        // id are kept apart.
        Cursor cursor = database.rawQuery("SELECT * FROM ADD_LINK WHERE FD_ID = ? AND FD_FID_TEMP = " + (flagged ? 1 : 0) + " AND LN_CD = 'D'", new String[] { folderId });
        int linkIdIndex = cursor.getColumnIndex("LN_ID");
        int linkUdIndex = cursor.getColumnIndex("LN_UD");
        int documentIdIndex = cursor.getColumnIndex("DC_ID");
        int documentNoIndex = cursor.getColumnIndex("DC_NO");
        int documentNameIndex = cursor.getColumnIndex("DC_NM");
        int documentDlIndex = cursor.getColumnIndex("DC_DL");
        String summary = "0.0Byte";
        while (cursor.moveToNext()) {
            String documentId = cursor.getString(documentIdIndex);
            String documentNumber = getDocumentNumber(documentId);
            String documentNo = cursor.getString(documentNoIndex);
            String image = getLatestRevisionImage(documentId);
            String updateTime = format.format(new Date(cursor.getLong(linkUdIndex)));
            String name = cursor.getString(documentNameIndex);
            // Here DC_DL only decides whether the summary is refreshed; the pinned flag is set
            // from the document number below.
            boolean pinned = (cursor.getString(documentDlIndex).compareTo("*") == 0);
            if (!pinned) {
                summary = getRevisionType("D", documentId);
            }
            PdfPageItem pdfPageItem = new PdfPageItem(documentId, documentNo, folderId, image, name);
            pdfPageItem.setUrl(updateTime);
            pdfPageItem.setThumbnailPath(getDocumentDescription(documentId));
            pdfPageItem.setDescription(cursor.getString(linkIdIndex));
            pdfPageItem.setFlagged(true);
            pdfPageItem.setStarred(flagged);
            // Every page from this method is locked, so deleteFolderRecursive marks all of them
            // deleted.
            pdfPageItem.setLocked(true);
            pdfPageItem.setDeleted(isDocumentLinked(documentId));
            // Pinned when DOCUMENT has no number for this document.
            pdfPageItem.setPinned(documentNumber.isEmpty());
            pdfPageItem.setSummary(summary);
            pagesOut.add(pdfPageItem);
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
        }
        cursor.close();
    }

    private void addFileRevisionHlColumn(SQLiteDatabase db) {
        addColumn(db, "FILE_REVISION", "HL_ID", "integer", null);
    }

    private String getDocumentName(String documentId) {
        SQLiteDatabase database = getReadableDatabase();
        String query = "SELECT DC_NM FROM DOCUMENT WHERE DC_ID = ?";
        Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(documentId) });
        // An empty string is returned when DOCUMENT has no row for the id.
        String name = new String();
        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }
    private void addCheckDownloadEmptyColumn(SQLiteDatabase db) {
        addColumn(db, "CHECK_DOWNLOAD", "ITEM_EMPTY", "integer", "0");
    }

    private void addFileRefTypeColumn(SQLiteDatabase db) {
        addColumn(db, "FILE", "REF_TYPE", "varchar(255)", "etc");
    }

    // Removes the folder's links and added files, then its subfolders, then the folder row itself.
    private void deleteFolderRecursive(Context context, SQLiteDatabase database, String folderId, boolean temp) {
        // An empty id ends the recursion with nothing deleted.
        if (folderId.isEmpty()) {
            return;
        }

        ArrayList<FileItem> linkItems = new ArrayList<>();
        loadAddedLinks(folderId, temp, linkItems, null);
        for (FileItem linkItem : linkItems) {
            // Only locked links are marked deleted; the rows stay in ADD_LINK.
            if (!linkItem.isLocked()) {
                continue;
            }
            setLinkDeleted(linkItem.getDescription(), true);
        }

        ArrayList<PdfPageItem> linkPages = new ArrayList<>();
        loadAddLinkPages(folderId, temp, linkPages, null);
        for (PdfPageItem linkPage : linkPages) {
            if (!linkPage.isLocked()) {
                continue;
            }
            setLinkDeleted(linkPage.getDescription(), true);
        }
        ArrayList<FileItem> fileItems = new ArrayList<>();
        loadAddedFiles(folderId, temp, fileItems, null);
        for (FileItem addFileItem : fileItems) {
            // Only cached added files are deleted; the others are left as they are.
            if (!addFileItem.isCached()) {
                continue;
            }
            deleteAddFiles(context, addFileItem.getLabel(), false, true);
        }

        FolderQuery query = new FolderQuery(folderId, temp, false);
        ArrayList<FolderItem> folderItems = getFolders(query, false, null);
        // Children go first, each with its own temp flag taken from isExpanded, and the parent row
        // is removed only after them.
        for (FolderItem folderItem : folderItems ) {
            deleteFolderRecursive(context, database, folderItem.getLabel(), folderItem.isExpanded());
        }

        // Temporary folders live in ADD_FOLDER, all others in FOLDER.
        if (temp) {
            database.delete("ADD_FOLDER", "FD_ID = ?", new String[] { folderId });
        } else {
            database.delete("FOLDER", "FD_ID = ?", new String[] { folderId });
        }
    }

    private boolean applyRevisionGroup(String fileId, FileItem fileItem) {
        SQLiteDatabase database = getReadableDatabase();
        // Only the first returned row is used; its RF_GB is stored as the item's size.
        String query = "SELECT RF_GB FROM FILE_REVISION WHERE RF_ID = ? GROUP BY RF_ID HAVING MAX(RR_UD)";
        Cursor cursor = database.rawQuery(query, new String[] { fileId });
        int groupId = -1;
        boolean applied = false;

        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            int groupIdIndex = cursor.getColumnIndex("RF_GB");
            groupId = cursor.getInt(groupIdIndex);
            fileItem.setSize(groupId);
            applied = true;
        }
        cursor.close();
        // False when FILE_REVISION has no row for the file, in which case the item's size is left
        // unchanged.
        return applied;
    }

    private void addReadDocumentRevIdColumn(SQLiteDatabase db) {
        addColumn(db, "READ_DOCUMENT", "REV_ID", "integer", "");
    }

    private void addShareLogRevIdColumn(SQLiteDatabase db) {
        addColumn(db, "SHARE_LOG", "REV_ID", "integer", "");
    }

    private void addAddLinkRfDlColumn(SQLiteDatabase db) {
        addColumn(db, "ADD_LINK", "RF_DL", "varchar(1)", "");
    }

    private void addReadDocumentRlCdColumn(SQLiteDatabase db) {
        addColumn(db, "READ_DOCUMENT", "RL_CD", "integer", "1");
    }

    private void createAddFolderTable(SQLiteDatabase database) {
        try {
            database.execSQL("CREATE TABLE ADD_FOLDER (FD_ID integer PRIMARY KEY, FD_NM varchar(255), FD_FID integer, FD_FID_TEMP integer, FD_UD integer, FD_CD varchar(1))");
        } catch (SQLException exception) {
            AppLogger.logException(exception);
        }
    }

    private void deleteMarkupRevision(Context context, String markupId, boolean readable) {
        SQLiteDatabase database = getWritableDatabase();
        // When readable is false nothing is deleted and no transaction is opened.
        if (readable) {
            database.beginTransaction();
        }
        if (readable) {
            database.delete("MARKUP_REVISION", "MR_ID = ?", new String[] { markupId });
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    private void createAddLinkTable(SQLiteDatabase database) {
        try {
            database.execSQL("CREATE TABLE ADD_LINK (LN_ID integer PRIMARY KEY, FD_ID integer, FD_FID_TEMP integer, LN_UD integer, LN_CD varchar(1), DC_ID varchar(255), DC_NO varchar(255), DC_NM varchar(255), DC_DS varchar(5000), DC_DL varchar(1), RF_ID integer, RF_FN varchar(255), RF_EXT varchar(255), RF_DL varchar(1))");
        } catch (SQLException exception) {
            AppLogger.logException(exception);
        }
    }

    private void loadFileItems(String folderId, ArrayList<FileItem> fileItemsOut, ResultCallback resultCallback) {
        SimpleDateFormat format = getDateFormat();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM FILE WHERE FD_ID = ?", new String[] { folderId });
        int fileIdIndex = cursor.getColumnIndex("RF_ID");
        int fileNameIndex = cursor.getColumnIndex("RF_FN");
        int fileUpdatedIndex = cursor.getColumnIndex("RF_UD");
        int refTypeIndex = cursor.getColumnIndex("REF_TYPE");
        while (cursor.moveToNext()) {
            String fileId = cursor.getString(fileIdIndex);
            // Files marked deleted are left out of the list.
            if (isFileDeleted(fileId)) {
                continue;
            }

            String fileName = cursor.getString(fileNameIndex);
            String path = getLatestFileName(fileId);
            String updateTime = format.format(new Date(cursor.getLong(fileUpdatedIndex)));
            FileItem fileItem = new FileItem(fileId, fileName, folderId, path);
            fileItem.setUrl(updateTime);
            fileItem.setFlagged(isLinked(fileId, false));
            fileItem.setDeleted(isRemoved(fileId, false));
            // A REF_TYPE of "P" marks the file as offline.
            fileItem.setOffline(cursor.getString(refTypeIndex).compareTo("P") == 0);
            applyRevisionGroup(fileId, fileItem);
            fileItemsOut.add(fileItem);
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
        }
        cursor.close();
    }

    private void addReadDocumentRlFpColumn(SQLiteDatabase db) {
        addColumn(db, "READ_DOCUMENT", "RL_FP", "varchar(255)", "");
    }

    private void createAnnotationTable(SQLiteDatabase database) {
        try {
            database.execSQL("CREATE TABLE ANNOTATION (EM_ID varchar(255) PRIMARY KEY, EM_CD varchar(255), MU_ID varchar(255), EM_X float, EM_Y float, EM_DS varchar(255), EM_DL varchar(255), EM_TC varchar(255), EM_TS integer, EM_EX float, EM_EY float, EM_CRD varchar(5000), EM_RD varchar(255), EM_UD varchar(255))");
        } catch (SQLException exception) {
            AppLogger.logException(exception);
        }
    }

    /**
     * Returns the lower-cased text after the last dot, e.g. "plan.PDF" gives "pdf". Null, a name
     * without a dot, a leading dot such as ".pdf", or a trailing dot all give "".
     */
    public static String getFileExtension(String filePath) {
        if (filePath == null) {
            return "";
        }
        int slashIndex  = filePath.lastIndexOf(".");
        if (slashIndex > 0 && slashIndex < filePath.length() - 1) {
            return filePath.substring(slashIndex + 1).toLowerCase();
        }
        return "";
    }

    private void addShareLogShCdColumn(SQLiteDatabase db) {
        addColumn(db, "SHARE_LOG", "SH_CD", "integer", "1");
    }

    private void createAnnotationLinkItemTable(SQLiteDatabase database) {
        try {
            database.execSQL("CREATE TABLE ANNOTATION_LINK_ITEM (_id integer PRIMARY KEY AUTOINCREMENT, LM_ID varchar(255), LM_EMID varchar(255), LM_DL varchar(1), LM_USNM varchar(255), LM_RD varchar(255), LM_UD integer, LM_CD varchar(1), LM_DCID varchar(255), LM_RFID varchar(255), LM_VW varchar(1))");
        } catch (SQLException exception) {
            AppLogger.logException(exception);
        }
    }

    private Map<String, String> queryFileSpMap(String folderId) {
        Map<String, String> out = new HashMap<>();

        Cursor c;
        // A null or empty folder id reads every FILE_SP row instead of filtering by folder.
        if (TextUtils.isEmpty(folderId)) {
            c = getReadableDatabase().rawQuery("SELECT RF_ID, RF_FN, PF_FL FROM FILE_SP", null);
        } else {
            c = getReadableDatabase().rawQuery("SELECT RF_ID, RF_FN, PF_FL FROM FILE_SP WHERE FD_ID = ?", new String[]{folderId});
        }

        if (c != null) {
            while (c.moveToNext()) {
                String rfId = c.getString(0);
                // Rows without a file id are skipped, so every key in the map is non-empty.
                if (TextUtils.isEmpty(rfId)) {
                    continue;
                }
                String pffl = c.getString(2);
                // Falls back to the file id when PF_FL is empty; a repeated file id keeps the last
                // row's value.
                pffl = TextUtils.isEmpty(pffl) ? rfId : pffl;
                out.put(rfId, pffl);
            }
            c.close();
        }
        return out;
    }

    /**
     * Fills parallel lists, one entry per ANNOTATION row of the document; index i refers to the
     * same row in every list. When no row matches, the map is left untouched.
     */
    public void fillAnnotationMap(String documentId, Map<String, ArrayList<?>> map) {
        ArrayList<String> emId = new ArrayList<>();
        ArrayList<String> emCd = new ArrayList<>();
        ArrayList<Float> emX = new ArrayList<>();
        ArrayList<Float> emY = new ArrayList<>();
        ArrayList<String> emDs = new ArrayList<>();
        ArrayList<String> emDl = new ArrayList<>();
        ArrayList<String> emTc = new ArrayList<>();
        ArrayList<Integer> emTs = new ArrayList<>();
        ArrayList<Float> emEx = new ArrayList<>();
        ArrayList<Float> emEy = new ArrayList<>();
        ArrayList<String> emCrd = new ArrayList<>();
        ArrayList<String> emRd = new ArrayList<>();
        ArrayList<String> emUd = new ArrayList<>();

        String query = "SELECT * FROM ANNOTATION WHERE MU_ID = ?";
        SQLiteDatabase database = getReadableDatabase();
        Cursor c  = database.rawQuery(query, new String[] { String.valueOf(documentId) });

        if (c.getCount() <= 0) { c.close();  return; }
        if (c.getColumnCount() <= 0) { c.close();  return; }

        int emIdIndex = c.getColumnIndex("EM_ID");
        int emCdIndex = c.getColumnIndex("EM_CD");
        int emXIndex = c.getColumnIndex("EM_X");
        int emYIndex = c.getColumnIndex("EM_Y");
        int emDsIndex = c.getColumnIndex("EM_DS");
        int emDlIndex = c.getColumnIndex("EM_DL");
        int emTcIndex = c.getColumnIndex("EM_TC");
        int emTsIndex = c.getColumnIndex("EM_TS");
        int emExIndex = c.getColumnIndex("EM_EX");
        int emEyIndex = c.getColumnIndex("EM_EY");
        int emCrdIndex = c.getColumnIndex("EM_CRD");
        int emRdIndex = c.getColumnIndex("EM_RD");
        int emUdIndex = c.getColumnIndex("EM_UD");

        while (c.moveToNext()) {
            emCd.add(c.getString(emCdIndex));
            emId.add(c.getString(emIdIndex));
            emX.add(c.getFloat(emXIndex));
            emY.add(c.getFloat(emYIndex));
            emDs.add(c.getString(emDsIndex));
            emDl.add(c.getString(emDlIndex));
            emTc.add(c.getString(emTcIndex));
            emTs.add(c.getInt(emTsIndex));
            emEx.add(c.getFloat(emExIndex));
            emEy.add(c.getFloat(emEyIndex));
            emCrd.add(c.getString(emCrdIndex));
            emRd.add(c.getString(emRdIndex));
            emUd.add(c.getString(emUdIndex));
        }

        c.close();

        // These keys are what callers read; renaming one breaks them.
        map.put("emCd", emCd);
        map.put("emId", emId);
        map.put("emX", emX);
        map.put("emY", emY);
        map.put("emDl", emDl);
        map.put("emDs", emDs);
        map.put("emTc", emTc);
        map.put("emTs", emTs);
        map.put("emEx", emEx);
        map.put("emEy", emEy);
        map.put("emCrd", emCrd);
        map.put("emRd", emRd);
        map.put("emUd", emUd);

    }

    public void deleteSearchHistory(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("SEARCH_HISTORY", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 파일의 유저 ID
     * @param fileId 파일 id
     * @return 파일의 유저 ID
     */
    public String getFileUserId(String fileId) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT US_ID FROM FILE WHERE RF_ID = ?";

        String id = null;
        Cursor cursor = db.rawQuery(sql, new String[] { fileId });
        if (cursor != null) {
            cursor.moveToFirst();
            id = cursor.getString(0);
            cursor.close();
        }
        return id;
    }

    /**
     * Collects photo rows for every annotation of type "P" on the document into parallel lists.
     * Unlike fillAnnotationMap, the keys are always put, with empty lists when nothing matches.
     */
    public void fillPhotoItemMap(String documentId, Map<String, ArrayList<?>> map) {
        ArrayList<String> phId = new ArrayList<>();
        ArrayList<String> phEmId = new ArrayList<>();
        ArrayList<String> phFn = new ArrayList<>();
        ArrayList<String> phCn = new ArrayList<>();
        ArrayList<String> phCd = new ArrayList<>();
        ArrayList<String> phUd = new ArrayList<>();

        ArrayList<String> phDs = new ArrayList<>();
        ArrayList<String> phDl = new ArrayList<>();

        ArrayList<String> emIdArrayList = getAnnotationIds(documentId, "P");
        for(String id : emIdArrayList) {
            String query = "SELECT * FROM ANNOTATION_PHOTO_ITEM WHERE PH_EMID = ?";
            SQLiteDatabase database = getReadableDatabase();
            Cursor c  = database.rawQuery(query, new String[] { String.valueOf(id) });

            // An annotation without photos is skipped and the next one is read.
            if (c.getCount() <= 0) { c.close();  continue; }
            if (c.getColumnCount() <= 0) { c.close();  continue; }

            int phIdIndex = c.getColumnIndex("PH_ID");
            int phEmIdIndex = c.getColumnIndex("PH_EMID");
            int phFnIndex = c.getColumnIndex("PH_FN");
            int phCnIndex = c.getColumnIndex("PH_CN");
            int phCdIndex = c.getColumnIndex("PH_CD");
            int phUdIndex = c.getColumnIndex("PH_UD");
            int phDsIndex = c.getColumnIndex("PH_DS");
            int phDlIndex = c.getColumnIndex("PH_DL");

            while (c.moveToNext()) {
                String phfn = c.getString(phFnIndex);
                String phds = c.getString(phDsIndex);

                phId.add(c.getString(phIdIndex));
                phEmId.add(c.getString(phEmIdIndex));
                phFn.add(phfn);
                // An empty PH_DS falls back to the file name, so every entry has a display text.
                phDs.add(phds.compareTo("") != 0 ? phds : phfn);
                phCn.add(c.getString(phCnIndex));
                phCd.add(c.getString(phCdIndex));
                phUd.add(c.getString(phUdIndex));
                phDl.add(c.getString(phDlIndex));
            }
            c.close();
        }

        map.put("phId", phId);
        map.put("phEmId", phEmId);
        map.put("phFn", phFn);
        map.put("phDs", phDs);
        map.put("phDl", phDl);
        // PH_CD values are stored under the key "phRd".
        map.put("phRd", phCd);
        map.put("phUd", phUd);
    }
}
