package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;

public class ValnotroDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "AViewer.db";
    static final int DB_VERSION2 = 0;
    /**
     * Identifies one folder along with the flags that decide how it is looked up.
     */
    public static class FolderQuery
    {
        private final String folderId;
        private final boolean special;
        private final boolean temp;

        public FolderQuery(final String folderId, final boolean temp, final boolean special)
        {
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

    private final String annotationPhotoItemTable;
    private final String annotationLinkItemTable;
    private final String checkDownloadTable2;
    private final String dbPath;
    private static ValnotroDatabase instance;

    private static final String PRIVATE_TYPE = "P";
    private static final String MEMBER_TYPE = "M";
    private static final String ETC_TYPE = "etc";

    /**
     * Matches exactly and case-sensitively, and returns the first match in the order getFolders
     * gives. Returns null when nothing matches.
     */
    public FolderItem findFolderByTitle(String fdId, boolean temp, boolean special, String title) {
        final ArrayList<FolderItem> folders = getFolders(new FolderQuery(fdId, temp, special), false, null);
        for (final FolderItem folder : folders){
            if (folder.getTitle().compareTo(title) == 0)
                return folder;
        }

        return null;
    }

    public void deleteAllAnnotationPhotos()
    {
        final SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.execSQL("DELETE FROM ANNOTATION_PHOTO_ITEM");
        }
        catch (SQLException ex)
        {
            AppLogger.logException(ex);
        }
    }

    /**
     * Rows with RF_DL "*" are never inserted; their RF_ID is handed to markDownloaded with 6
     * instead.
     */
    public void insertFileList(JsonArray arr_value) {
        if (arr_value == null) return;

        SQLiteDatabase db = this.getWritableDatabase();
        // insertFile and markDownloaded get the same connection from the helper, so their writes
        // commit together with this transaction.
        db.beginTransaction();
        for (int i = 0; i < arr_value.size(); i++) {
            JsonObject obj_json = arr_value.get(i).getAsJsonObject();
            if (obj_json.get("RF_DL").getAsString().compareTo("*") == 0){
                markDownloaded(6, obj_json.get("RF_ID").getAsString());
                continue;
            }
            insertFile(obj_json);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public FolderItem getFolder(FolderQuery query)
    {
        if(query == null || TextUtils.isEmpty(query.getFolderId()))
        {
            return null;
        }

        // The special root "/" is answered with a built-in item and does not touch the database.
        if(query.isSpecial() && query.getFolderId().compareTo("/")== 0)
        {
            return new FolderItem("/", "공용문서함", "");
        }

        FolderItem folderItem = null;
        String table = getFolderTableName(query);
        SQLiteDatabase db = this.getReadableDatabase();

        String query_str = "SELECT * FROM ";
        query_str = query_str + table + " WHERE FD_ID = ?";
        final Cursor cursor = db.rawQuery(query_str, new String[]{query.getFolderId()});

        int colIndexFdId = cursor.getColumnIndex("FD_ID");
        int colIndexFdTitle = cursor.getColumnIndex("FD_NM");
        int colIndexParentFdId = cursor.getColumnIndex("FD_FID");
        int colIndexFdTime = cursor.getColumnIndex("FD_UD");
        // Temp folder tables are read without FD_FV, so the checked state is never set for them.
        int colIndexFdChecked = query.isTemp() ? -1 : cursor.getColumnIndex("FD_FV");

        // Only the first matching row is used. The result is null when the id is not found.
        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            String temp = getDateFormat().format(new Date(cursor.getLong(colIndexFdTime)));
            folderItem = new FolderItem(cursor.getString(colIndexFdId), cursor.getString(colIndexFdTitle), cursor.getString(colIndexParentFdId));
            folderItem.setExpanded(query.isTemp());
            folderItem.setParent(temp);
            folderItem.setHidden(isFolderHidden(query.getFolderId(), query.isTemp(), query.isSpecial()));

            if (colIndexFdChecked >= 0 && !query.isTemp() && !cursor.isNull(colIndexFdChecked)) {
                // "*" in FD_FV means checked; any other value means unchecked.
                folderItem.setChecked(cursor.getString(colIndexFdChecked).compareTo("*") == 0);
            }
        }

        cursor.close();
        return folderItem;
    }

    public void clearCheckDownload(){
        final SQLiteDatabase db = this.getWritableDatabase();
        db.delete("CHECK_DOWNLOAD", null, null);
    }

    public void insertFile(JsonObject obj_json){
        ContentValues values = new ContentValues();

        values.put("RF_ID", obj_json.get("RF_ID").getAsInt());
        values.put("US_ID", obj_json.get("US_ID").getAsString());
        if( !obj_json.get("FD_ID").isJsonNull() )
            values.put("FD_ID", obj_json.get("FD_ID").getAsInt());
        values.put("RF_FN", obj_json.get("RF_FN").getAsString());
        values.put("RF_EXT", obj_json.get("RF_EXT").getAsString());
        values.put("RF_RD", obj_json.get("RF_RD").getAsLong());
        values.put("RF_UD", obj_json.get("RF_UD").getAsLong());
        values.put("RF_DS", obj_json.get("RF_DS").getAsString());
        values.put("REF_TYPE", obj_json.get("REF_TYPE").getAsString());
        values.put("UL_CD", JsonUtil.getString(obj_json, "UL_CD"));
        SQLiteDatabase db = this.getWritableDatabase();

        // REPLACE rewrites the whole row, so an FD_ID that is null in the JSON is dropped rather
        // than kept from the earlier row.
        db.insertWithOnConflict("FILE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertScreenshot(String fid, String type, String filename) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("DC_ID", fid);
        values.put("SC_RD", ViewerHelper.formatCurrentDate(null));
        values.put("TYPE", type);
        values.put("SC_NM", filename);
        // REPLACE means a conflicting screenshot row is overwritten, not kept beside the new one.
        db.insertWithOnConflict("SCREENSHOT", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public Map<String, String> getFolderMap(String fdId, boolean bIncludeChild)
    {
        Map<String, String> folderMap = new LinkedHashMap<>();
        final Cursor cursor;
        // An empty fdId selects every FOLDER_SP row rather than only the top level.
        if(TextUtils.isEmpty(fdId)){
            cursor = this.getReadableDatabase().rawQuery("SELECT FD_ID, FD_NM FROM FOLDER_SP", null);
        }else  {
            cursor = this.getReadableDatabase().rawQuery("SELECT FD_ID, FD_NM FROM FOLDER_SP WHERE FD_FID = ?", new String[]{fdId});
        }

        // Descendants are added before the folder itself, so in the LinkedHashMap every child
        // comes ahead of its parent. FD_FID links must form a tree, because the recursion follows
        // them with no visited set.
        if (null != cursor) {
            while (cursor.moveToNext()) {
                if (TextUtils.isEmpty(cursor.getString(0))) {
                    continue;
                }
                if( bIncludeChild )
                    folderMap.putAll(getFolderMap(cursor.getString(0), bIncludeChild));

                folderMap.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return  folderMap;
    }

    /**
     * Only the first row is checked; "*" in EM_DL means deleted. A missing annotation counts as
     * not deleted.
     */
    public boolean isAnnotationDeleted(String annotationId) {
        boolean isDeleted = false;
        final Cursor cursor = this.getReadableDatabase().rawQuery("SELECT EM_DL FROM ANNOTATION WHERE EM_ID = ?", new String[]{String.valueOf(annotationId)});

        if(cursor.getCount() <= 0) {
            cursor.close();
            return isDeleted;
        }
        if(cursor.getColumnCount() <= 0) {
            cursor.close();
            return isDeleted;
        }

        cursor.moveToFirst();
        String deleted = cursor.getString(0);

        if(deleted.compareTo("*") == 0){
            isDeleted = true;
        }

        cursor.close();
        return isDeleted;
    }

    public void insertFileRevisions(Context context, JsonArray arr_value) {
        if (arr_value == null) return;

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < arr_value.size(); i++) {
            JsonObject obj_json = arr_value.get(i).getAsJsonObject();
            // Deleted revisions are skipped.
            if (obj_json.get("RR_DL").getAsString().compareTo("*") == 0){
                continue;
            }

            // The extension comes from RF_FL. For CAD files deleteCadFile runs before the new
            // revision row replaces the old one.
            if(ViewerHelper.isCadFile(getFileExtension(obj_json.get("RF_FL").getAsString()))) {
                deleteCadFile(context, obj_json);
            }

            insertFileRevision(obj_json);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void addSearchHistory(String searchQuery, Long searchDate) {
        // 1. get reference to writable DB
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("SEARCH_QUERY", searchQuery);
        contentValues.put("SEARCH_DATE", searchDate);

        db.insert("SEARCH_HISTORY", null, contentValues);

        final String sql_cnt_search = "SELECT _id FROM SEARCH_HISTORY ORDER BY SEARCH_DATE ASC";

        Cursor cursor = db.rawQuery(sql_cnt_search, null);
        // Only the single oldest row is removed per call. With 10 rows stored, the insert makes
        // 11, the oldest is deleted, and the count is back to 10.
        if(cursor.getCount() > 10) {
            cursor.moveToFirst();
            db.delete("SEARCH_HISTORY", "_id = ? ", new String[]{cursor.getString(0)});
        }
        cursor.close();
    }

    /**
     * An empty type returns every annotation id for the revision; any other value keeps only rows
     * whose EM_CD matches exactly.
     */
    public ArrayList<String> getAnnotationIds(String revId, String type) {
        ArrayList<String> ids = new ArrayList<>();

        final Cursor cursor = this.getReadableDatabase().rawQuery("SELECT EM_ID, EM_CD FROM ANNOTATION WHERE MU_ID = ?", new String[]{String.valueOf(revId)});

        if(cursor.getCount() <= 0) {
            cursor.close();
            return ids;
        }
        if(cursor.getColumnCount() <= 0) {
            cursor.close();
            return ids;
        }

        while(cursor.moveToNext()) {
            if(type.compareTo("") == 0) {
                ids.add(cursor.getString(0));
            }else if(cursor.getString(1).compareTo(type) == 0) {
                ids.add(cursor.getString(0));
            }
        }

        cursor.close();
        return ids;
    }

    /**
     * Returns an empty string when the document is not stored.
     */
    public String getDocumentFolderId(String documentId) {
        String folderId = "";
        final Cursor cursor = this.getReadableDatabase().rawQuery("SELECT DC_FID FROM DOCUMENT WHERE DC_ID = ?", new String[]{documentId});

        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            folderId = cursor.getString(0);
        }

        cursor.close();
        return folderId;
    }

    /**
     * Same rule as annotations: "*" in PH_DL means deleted, and a missing photo counts as not
     * deleted.
     */
    public boolean isAnnotationPhotoDeleted(String photoId)
    {
        boolean isDeleted = false;
        final Cursor cursor = this.getReadableDatabase().rawQuery("SELECT PH_DL FROM ANNOTATION_PHOTO_ITEM WHERE PH_FN = ?", new String[]{String.valueOf(photoId)});

        if(cursor.getCount() <= 0) {
            cursor.close();
            return isDeleted;
        }
        if(cursor.getColumnCount() <= 0) {
            cursor.close();
            return isDeleted;
        }

        cursor.moveToFirst();
        String deleted = cursor.getString(0);

        if(deleted.compareTo("*") == 0){
            isDeleted = true;
        }

        cursor.close();
        return isDeleted;
    }

    public void insertFileRevision(JsonObject obj_json) {
        ContentValues values = new ContentValues();
        values.put("RR_ID", obj_json.get("RR_ID").getAsInt());
        values.put("RF_ID", obj_json.get("RF_ID").getAsInt());
        values.put("RF_FL", obj_json.get("RF_FL").getAsString());

        values.put("RR_RD", obj_json.get("RR_RD").getAsLong());
        values.put("RR_UD", obj_json.get("RR_UD").getAsLong());
        values.put("UL_DS", JsonUtil.getString(obj_json,"UL_DS"));
        values.put("RF_GB", obj_json.get("RF_GB").getAsLong());
        values.put("US_NM", obj_json.get("US_NM").getAsString());

        // HL_ID is stored only when it is a JSON number; a missing, null, or text value leaves the
        // column unset.
        if( obj_json.get("HL_ID") != null &&  obj_json.get("HL_ID").isJsonPrimitive() && ((JsonPrimitive)obj_json.get("HL_ID")).isNumber())
            values.put("HL_ID", obj_json.get("HL_ID").getAsInt());

        SQLiteDatabase db = this.getWritableDatabase();
        db.insertWithOnConflict("FILE_REVISION", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertShareLog(String documentId, String tag, String userId, String username, String url, String revisionId) {
        ContentValues values = new ContentValues();
        values.put("DC_ID", documentId);
        values.put("SH_RD", tag);
        values.put("UL_CD", userId);
        values.put("SH_CD", username);
        values.put("SH_FP", url);
        values.put("REV_ID", revisionId);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insertWithOnConflict("SHARE_LOG", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertFileSnapshots(Context context, String foId,JsonArray arr_value) {
        if (arr_value == null) return;

        // Keyed by RF_ID as a string, matching the getAsString keys used below.
        Map<String, String> fileMap = queryFileSpMap(foId);


        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < arr_value.size(); i++) {
            JsonObject obj_json = arr_value.get(i).getAsJsonObject();

            // If a cached copy exists and the server copy is newer, remove the cached file.
            if( fileMap.containsKey(obj_json.get("RF_ID").getAsString())){
                DocumentItem fi_tray = getFileItem(obj_json.get("RF_ID").getAsString());
                String str_tray_update = fi_tray.getUrl();

                Date date = new Date(obj_json.get("RF_UD").getAsLong());
                String str_update = getDateFormat().format(date);


                // The cached value is a formatted date string, so this string comparison orders by
                // time only if getDateFormat writes fields from largest to smallest at fixed
                // width; the server's RF_UD goes through the same format so both sides match.
                if (str_tray_update.compareTo(str_update)<0) {
                    // No separator is added between the directory and RF_ID, so getSharePointDir
                    // must return a path that already ends with one.
                    File file_sp = new File(ViewerHelper.getSharePointDir(context, true) + obj_json.get("RF_ID").getAsString());
                    file_sp.delete();
                }
            }

            ContentValues values = new ContentValues();
            values.put("RF_ID", obj_json.get("RF_ID").getAsString());
            values.put("RF_FN", obj_json.get("RF_FN").getAsString());
            values.put("FD_ID", obj_json.get("FD_ID").getAsString());
            values.put("RF_UD", obj_json.get("RF_UD").getAsLong());
            values.put("US_NM", obj_json.get("US_NM").getAsString());
            values.put("PF_FL", JsonUtil.getString(obj_json, "pfFl"));
            db.insertWithOnConflict("FILE_SP", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            // Whatever is still in fileMap after the loop was cached for this folder but missing
            // from the response, and only those entries go to deleteFileEntries.
            fileMap.remove(values.getAsString("RF_ID"));
        }
        deleteFileEntries(ViewerHelper.getSharePointDir(context,true), fileMap, true);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Recurses up through parent references until a folder with no parent is reached. Example:
     * folder B whose parent is root A, with separator "/", gives "A/B".
     */
    public String buildFolderPath( String foId,String separator) {

        String FolderPath = "";

        // An empty or null separator falls back to the platform File.separator.
        if (TextUtils.isEmpty(separator))

            separator = File.separator;

        FolderQuery folderQuery = new FolderQuery(foId, false, false);

        FolderQuery parentFolderQuery = getParentRef(folderQuery);

        String parentFoId = parentFolderQuery.getFolderId();

        if(TextUtils.isEmpty(parentFoId))

            return getFolderName(folderQuery);

        else

            FolderPath = buildFolderPath(parentFoId, separator) + separator + getFolderName(folderQuery);

        return FolderPath;
    }

    public void insertFolders(JsonArray arr_value) {
        if (null == arr_value) return;

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < arr_value.size(); i++) {
            JsonObject obj_json = arr_value.get(i).getAsJsonObject();
            //삭제된 폴더는 사용자 폴더에 저장하지 않는다.
            if (obj_json.get("FD_DL").getAsString().compareTo("*") == 0){
                continue;
            }
            insertFolder(obj_json);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void insertComment(String documentId, String comment) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("DC_ID", documentId);
        values.put("DC_DS", comment);

        // REPLACE means a conflicting row for this document is overwritten by the new comment.
        db.insertWithOnConflict("COMMENT", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ArrayList<MarkupLinkItem> getMarkupLinks(String annotationId) {
        final ArrayList<MarkupLinkItem> markupLinks = new ArrayList<>();

        final Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM ANNOTATION_LINK_ITEM WHERE LM_EMID = ?", new String[]{String.valueOf(annotationId)});

        if(cursor.getCount() <= 0) {
            cursor.close();

            return markupLinks;
        }
        if(cursor.getColumnCount() <= 0) {
            cursor.close();

            return markupLinks;
        }

        int colIndexLmId = cursor.getColumnIndex("LM_ID");
        int colIndexLmUserName = cursor.getColumnIndex("LM_USNM");
        int colIndexLmType = cursor.getColumnIndex("LM_CD");
        int colIndexRegisterDate = cursor.getColumnIndex("LM_RD");
        int colIndexEditedDate = cursor.getColumnIndex("LM_UD");
        int colIndexDeleteFlag = cursor.getColumnIndex("LM_DL");
        int colIndexLmDocumentId = cursor.getColumnIndex("LM_DCID");
        int colIndexLmFileId = cursor.getColumnIndex("LM_RFID");
        int colIndexViewFlag = cursor.getColumnIndex("LM_VW");

        while(cursor.moveToNext()) {
            // Links flagged "*" in LM_DL are deleted and are left out of the list.
            if(cursor.getString(colIndexDeleteFlag).compareTo("*") == 0) continue;

            String markupLinkId = cursor.getString(colIndexLmId);
            String userName = cursor.getString(colIndexLmUserName);
            String registerDate = cursor.getString(colIndexRegisterDate);
            // Link type 5 points to a document, 6 to a file.
            int linkType;
            if(cursor.getString(colIndexLmType).compareTo("D") == 0) {
                linkType = 5;
            } else {
                linkType = 6;
            }
            String linkId;
            if(linkType == 5) {
                linkId = cursor.getString(colIndexLmDocumentId);
            } else {
                linkId = cursor.getString(colIndexLmFileId);
            }
            boolean canView;
            // Only "*" in LM_VW grants viewing; any other value denies it.
            if(cursor.getString(colIndexViewFlag).compareTo("*") == 0){
                canView = true;
            } else {
                canView = false;
            }

            MarkupLinkItem markupLinkItem = new MarkupLinkItem(markupLinkId,  linkType, linkId, userName, registerDate, canView);
            markupLinkItem.setEditedUrl(cursor.getString(colIndexEditedDate));
            markupLinks.add(markupLinkItem);
        }

        cursor.close();

        return markupLinks;
    }

    /**
     * A folder counts as deleted exactly when its id has a row in DELETE_FOLDER.
     */
    public boolean isFolderDeleted(String foId)
    {
        final Cursor cursor = this.getReadableDatabase().rawQuery("SELECT FD_ID FROM DELETE_FOLDER WHERE FD_ID = ?", new String[]{String.valueOf(foId)});
        boolean hasNext = cursor.moveToNext();

        cursor.close();

        return hasNext;
    }

    public void insertFolder(JsonObject obj_json){
        ContentValues values = new ContentValues();

        values.put("FD_NM", obj_json.get("FD_NM").getAsString());
        values.put("FD_ID", obj_json.get("FD_ID").getAsInt());

        if (!obj_json.get("FD_FID").isJsonNull()) {
            values.put("FD_FID", obj_json.get("FD_FID").getAsInt());
        }

        values.put("FD_UD", obj_json.get("FD_UD").getAsLong());
        values.put("FD_CD", obj_json.get("FD_CD").getAsString());
        values.put("FD_FV", obj_json.get("FD_FV").getAsString());

        SQLiteDatabase db = this.getWritableDatabase();

        // REPLACE removes the conflicting row and inserts a new one, so a column left out of
        // values, such as FD_FID when the JSON holds null, does not keep its old value.
        db.insertWithOnConflict("FOLDER", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the folder's label together with its temp flag. An existing folder with the same
     * title under fdId is reused, so copying into a folder that already holds that name merges
     * into it.
     */
    public Pair<String, Boolean> getOrCreateFolder(String fdId, boolean temp, String title) {
        boolean bHidden = isFolderChainFlagged(fdId, temp);

        FolderItem folderItem = findFolderByTitle(fdId, temp, false, title);
        if(folderItem != null){
            return Pair.create(folderItem.getLabel(), folderItem.isExpanded());
        }

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("FD_NM", title);
        values.put("FD_FID", fdId);
        values.put("FD_FID_TEMP", temp);
        values.put("FD_UD", System.currentTimeMillis());
        // FD_CD records whether the parent chain was flagged: 1 if it was, 2 if not.
        values.put("FD_CD", bHidden ? 1 : 2);

        long id = db.insert("ADD_FOLDER", null, values);

        db.setTransactionSuccessful();
        db.endTransaction();

        Cursor cursor = null;
        try {
            // FD_ID is read back by ROWID because the caller needs the id the table assigned, not
            // the row id returned by insert.
            cursor = db.rawQuery("SELECT FD_ID FROM ADD_FOLDER WHERE ROWID =" + id, null);
            cursor.moveToNext();
            // A newly created folder always lives in ADD_FOLDER, so its flag is always true.
            return Pair.create(String.valueOf(cursor.getInt(0)),true);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns the position, counting from the newest revision at 0, of the first revision that
     * carries an HL_ID, together with that library row's HL_FL. It returns null if no revision has
     * one. Example: revisions 30, 20 and 10 where only 20 has an HL_ID gives (1, its HL_FL).
     */
    public Pair<Integer, String> getHistoricalLibraryIndex(String id, boolean isDocument){
        Pair<Integer, String> ret = null;
        if(TextUtils.isEmpty(id)){
            return null;
        }

        String revisionTable = isDocument ? "DOCUMENT_REVISION" : "FILE_REVISION";
        String query_str = "";
        query_str = "SELECT ";
        // LEFT OUTER JOIN keeps revisions that have no library row, so the index counts every
        // revision and not just the linked ones.
        query_str = query_str + revisionTable +".HL_ID, HL_FL FROM " + revisionTable + " LEFT OUTER JOIN HISTORICAL_LIBRARY ON " +
                revisionTable + ".HL_ID = HISTORICAL_LIBRARY.HL_ID WHERE " +
                (isDocument ? "DC_ID" : "RF_ID") + " = ? ORDER BY " + (isDocument ? "DR_ID" : "RR_ID") + " DESC";
        SQLiteDatabase db = this.getReadableDatabase();

        final Cursor cursor = db.rawQuery(query_str, new String[] {id});

        int index = 0;
        while (cursor.moveToNext()) {
            if( !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("HL_ID")))) {
                ret = Pair.create(index, cursor.getString(cursor.getColumnIndex("HL_FL")));
                break;
            }
            ++index;
        }
        cursor.close();

        return ret;
    }

    public void insertFolderSnapshots(Context context,String foId,JsonArray arr_value) {
        if (null == arr_value) return;

        // Taken before the inserts, so it reflects the children stored before this response. With
        // an empty foId it already holds every FOLDER_SP row, which is why the subtree step below
        // is skipped.
        Map<String, String> fileMap = getFolderMap(foId, false);

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < arr_value.size(); i++) {
            JsonObject obj_json = arr_value.get(i).getAsJsonObject();
            ContentValues values = new ContentValues();
            values.put("FD_ID", obj_json.get("FD_ID").getAsString());
            values.put("FD_NM", obj_json.get("FD_NM").getAsString());
            values.put("FD_FID", obj_json.get("FD_FID").getAsString());
            values.put("FD_UD", obj_json.get("FD_UD").getAsLong());
            values.put("FD_FV", obj_json.get("FD_FV").getAsString());
            db.insertWithOnConflict("FOLDER_SP", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            fileMap.remove(values.getAsString("FD_ID"));
        }

        db.setTransactionSuccessful();
        db.endTransaction();


        //해당 폴더가 없어졌으면  삭제
        if(!TextUtils.isEmpty(foId)) {
            Map<String, String> fileMapAll = new HashMap<>();
            for (String key : fileMap.keySet()) {
                fileMapAll.putAll(getFolderMap(key, true));
            }
            fileMap.putAll(fileMapAll);
        }

        deleteFolderEntries(ViewerHelper.getSharePointDir(context,true), fileMap.keySet(), true, true);

    }

    /**
     * Depth first: the destination folder is found or created under foderId with the source's
     * name, each subfolder is copied into it, and then its pages and files are copied. The second
     * value of the pair is carried along as the temp flag for the destination.
     */
    public void copyFolder(String fileId, boolean isHeaderLeft, String foderId, boolean isHeaderRight) {
        Pair<String, Boolean> dstFolderRes = getOrCreateFolder(foderId, isHeaderRight, getFolderName(new FolderQuery(fileId, false, false)));

        // Copy sub folder.
        for(final FolderItem folderChild : getFolders(new FolderQuery(fileId, isHeaderLeft, false), false, null)) {
            copyFolder(folderChild.getLabel(), folderChild.isExpanded(), dstFolderRes.first, dstFolderRes.second);
        }

        // Copy page list.
        final ArrayList<PdfPageItem> pageList = new ArrayList<>();
        loadPageItems(fileId, isHeaderLeft, true, pageList, null);

        for (final PdfPageItem page : pageList) {
            insertDocumentLink(dstFolderRes.first, dstFolderRes.second, page);
        }

        final ArrayList<FileItem> fileList = new ArrayList<>();
        collectFiles(new FolderQuery(fileId, isHeaderLeft, false), true, false, fileList, null);

        for (final FileItem file : fileList) {
            applyRevisionGroup(dstFolderRes.first, dstFolderRes.second, file);
        }
    }

    /**
     * Returns an empty string for an empty id, without querying.
     */
    public String getHistoricalLibraryPath(String historyId){
        if(TextUtils.isEmpty(historyId)){
            return "";
        }

        String path = "";
        final Cursor cursor = this.getReadableDatabase().rawQuery("SELECT HL_FL FROM " + "HISTORICAL_LIBRARY WHERE HL_ID = ?", new String[] {historyId});
        cursor.moveToFirst();
        path = cursor.getString(0);
        cursor.close();
        return path;
    }

}
