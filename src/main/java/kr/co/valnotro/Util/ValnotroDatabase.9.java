package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.feature.FeatureFlags;

/**
 * Local SQLite store for documents, folders, links, markups and offline edit state. Rows created
 * offline live in the ADD_* tables until a sync moves them into their permanent tables under
 * server-assigned ids.
 */
public class ValnotroDatabase extends SQLiteOpenHelper {
    private final String dbPath;
    private final String cacheDir;

    /**
     * Item reference used by the permission walk. The temp flag selects whether the id belongs to
     * an ADD_* table or to its permanent table.
     */
    private class ContentRef {
        private String id;
        private boolean temp;
        private String label;
        private boolean checked;

        ContentRef(String id, boolean temp, String label, boolean checked) {
            this.id = id;
            this.temp = temp;
            this.label = label;
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean getTemp() {
            return temp;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public static class FolderQuery {
        private final String folderId;
        private final boolean special;
        private final boolean temp;

        /**
         * The constructor takes temp before special, which is the reverse of the field order;
         * check the order at call sites.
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
    /**
     * A matching OFFLINE row wins and is returned as is, even when it holds 0. Only the markup
     * path below turns a missing or 0 read time into the current time.
     */
    public Long getMarkupReadTime(String label, ViewerHelper.ShareMode mode) {
        Long res = getOfflineTime(label, true, mode);
        if (res != null) {
            return res;
        }
        String annotationId = getLatestMarkupId(label, mode);

        if (annotationId != null) {
            Cursor c = getReadableDatabase().rawQuery(
                    "SELECT MU_RD FROM MARKUP " +
                            "WHERE MU_ID = ?"
                    , new String[] { annotationId });

            if (c.getCount()>0 && c.getColumnCount() > 0) {
                c.moveToNext();

                res = c.getLong(0);
            }
            c.close();
        }

        // No markup, or a stored 0, yields the current time. This way callers never get null from
        // this path.
        return res == null || res == 0 ? (System.currentTimeMillis()) : res;
    }
    /**
     * Private mode reads EDIT_OFFLINE_PRI, other modes read EDIT_OFFLINE. Only the first row
     * counts, and no row means false.
     */
    public boolean isOfflineEdit(String label, ViewerHelper.ShareMode mode) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM OFFLINE WHERE DC_ID = ?", new String[] { label });

        int pri = cursor.getColumnIndex("EDIT_OFFLINE_PRI");
        int pub = cursor.getColumnIndex("EDIT_OFFLINE");

        boolean editOffline = false;
        if (cursor.moveToNext()) {
            editOffline = mode == ViewerHelper.ShareMode.ePrivate ?
                    cursor.getInt(pri) != 0 :
                    cursor.getInt(pub) != 0;
        }

        cursor.close();

        return editOffline;
    }
    /**
     * Every key (usId, usNm, usTl, usIm) must be present: Gson returns null for a missing member,
     * so the isJsonNull call would throw. A JSON null is stored as an empty string.
     */
    public void insertUser(JsonObject responseUser) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();

        String columnUserId = responseUser.get("usId").isJsonNull() ? "" : responseUser.get("usId").getAsString();
        String columnUserName = responseUser.get("usNm").isJsonNull() ? "" : responseUser.get("usNm").getAsString();
        String columnUserPhone = responseUser.get("usTl").isJsonNull() ? "" : responseUser.get("usTl").getAsString();
        String columnUserImage = responseUser.get("usIm").isJsonNull() ? "" : responseUser.get("usIm").getAsString();

        ContentValues values = new ContentValues();
        values.put("US_ID", columnUserId);
        values.put("US_NM", columnUserName);
        values.put("US_PH", columnUserPhone);
        values.put("US_IM", columnUserImage);

        // CONFLICT_REPLACE overwrites any existing row that clashes on a unique column, so
        // inserting the same user twice acts as an update.
        database.insertWithOnConflict(
                "USER",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
        );

        database.setTransactionSuccessful();
        database.endTransaction();
    }
    /**
     * Stored names are relative, so each is prefixed with the directory its kind lives in. Shared
     * files use the shared SharePoint directory, while revision files use the non-shared one.
     */
    @NonNull
    public List<String> getAllFilePaths(Context c) {
        List<String> filePaths = new ArrayList<>();
        
        // Document files
        String dir = ViewerHelper.getSharePointDir(c, false);
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT RF_FL FROM FILE_REVISION"
                , null);
        while (cursor.moveToNext()) {
            filePaths.add(dir + cursor.getString(0));
        }
        cursor.close();
        
        // Document images
        dir = ViewerHelper.getImageDir(c);
        cursor = getReadableDatabase().rawQuery(
                "SELECT DC_IMG_FL FROM DOCUMENT_REVISION"
                , null);
        while (cursor.moveToNext()) {
            filePaths.add(dir + cursor.getString(0));
        }
        cursor.close();

        // Markup photo items
        dir = ViewerHelper.getMarkupPhotoDir(c);
        // Photo rows with an empty PH_ID are left out of the list.
        cursor = getReadableDatabase().rawQuery(
                "SELECT PH_FN FROM ANNOTATION_PHOTO_ITEM WHERE PH_ID!=''"
                , null);
        while (cursor.moveToNext()) {
            filePaths.add(dir + cursor.getString(0));
        }
        cursor.close();

        // Shared document files
        dir = ViewerHelper.getSharePointDir(c, true);
        for (Object sp : queryFileSpMap(null).values()) {
            filePaths.add(dir + (String) sp);
        }
        
        return filePaths;
    }
    /**
     * Private markups are stored with MU_PB '' and shared ones with '*'. HAVING MAX(MU_UD) drops
     * the group when the largest MU_UD is 0 or NULL. Otherwise SQLite takes the bare MU_ID from
     * the row holding that maximum. The result is null when nothing matches.
     */
    public String getLatestMarkupId(String label, ViewerHelper.ShareMode mode) {
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT MU_ID FROM MARKUP " +
                        "WHERE MU_DID = ? " +
                        "AND MU_PB = " + (mode == ViewerHelper.ShareMode.ePrivate ? "''" : "'*'") + " " +
                        "GROUP BY MU_DID " +
                        "HAVING MAX(MU_UD)"
                , new String[] { label });

        String annotationId = null;

        if (c.moveToNext()) {
            annotationId = c.getString(0);
        }

        c.close();
        return annotationId;
    }
    public boolean isDocumentFolderMarked(String label) {
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT FD_CD " +
                        "FROM DOCUMENT, FOLDER " +
                        "WHERE DOCUMENT.DC_FID = FOLDER.FD_ID " +
                        "AND DC_ID = ?"
                , new String[] { label });

        // No matching row counts as marked
        boolean res = true;

        if (c.getCount()>0 && c.getColumnCount() > 0) {
            c.moveToNext();

            res = c.getString(0).compareTo("1") == 0;
        }

        c.close();
        return res;
    }
    /**
     * Type 5 sets DC_DL by DC_ID, and type 6 sets RF_DL by RF_ID, both in ADD_LINK. Any other type
     * returns without writing.
     */
    public void markDownloaded(int type, String id) {
        SQLiteDatabase database = getWritableDatabase();
        String where;

        ContentValues values = new ContentValues();
        switch (type) {
            case 5:
                values.put("DC_DL", "*");
                where = "DC_ID = ?";
                break;
            case 6:
                values.put("RF_DL", "*");
                where = "RF_ID = ?";
                break;
            default:
                return;
        }
        database.update(
                "ADD_LINK",
                values,
                where,
                new String[] { id }
        );
    }
    /**
     * With the HDEC feature enabled every id is allowed. Otherwise the item itself is checked
     * first, then each folder collected for it. The recursion on a folder passes that folder's own
     * temp flag, so offline folders are looked up in the ADD_* tables.
     */
    public boolean hasPermission(String id, boolean flag, boolean collaboration) {
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
            return true;

        SQLiteDatabase database = this.getReadableDatabase();

        ContentRef vb = new ContentRef(id, flag, "", false);
        boolean result = hasExistingItem(database, vb);
        if (result) {
            return true;
        }

        ArrayList<ContentRef> folders = new ArrayList<>();
        collectFolders(database, id, flag, collaboration, folders);
        for (ContentRef folder : folders) {
            if (hasExistingItem(database, folder)) {
                return true;
            }
            else if (hasPermission(folder.getId(), folder.getTemp(), collaboration)) {
                return true;
            }
        }

        return false;
    }
    public PdfPageItem getDocumentItem(String label) {
        return loadDocument(label, false);
    }
    /**
     * Pages with no latest markup, or an empty id, add nothing. The result can therefore be
     * shorter than pageItems.
     */
    public ArrayList<String> getMarkupIds(ArrayList<PdfPageItem> pageItems, ViewerHelper.ShareMode mode) {
        ArrayList<String> annotationIds = new ArrayList<>();

        for (PdfPageItem pageItem : pageItems) {
            String annotationId = getLatestMarkupId(pageItem.getLabel(), mode);

            if (annotationId != null && !annotationId.isEmpty()) {
                annotationIds.add(annotationId);
            }
        }

        return annotationIds;
    }
    public boolean isFolderChainFlagged(String id, boolean temp) {
        // Folders created offline are looked up in ADD_FOLDER, all others in FOLDER.
        String tableName = temp ? "ADD_FOLDER" : "FOLDER";
        Cursor cursor = getReadableDatabase().rawQuery("SELECT FD_CD FROM " + tableName + " WHERE FD_ID = ?", new String[] { id });

        // The last row decides; no rows counts as flagged
        boolean res = true;

        int checkIndex = cursor.getColumnIndex("FD_CD");
        while (cursor.moveToNext()) {
            res = cursor.getString(checkIndex).compareTo("1") == 0;
        }
        cursor.close();

        return res;
    }
    /**
     * Failures are logged and not rethrown, so a caller cannot tell whether any row was renamed.
     */
    public void updateAnnotationId(String before, String after) {
        try {
            ContentValues values = new ContentValues();
            values.put("MU_ID", after);

            getWritableDatabase().update(
                    "ANNOTATION",
                    values,
                    "MU_ID=?",
                    new String[] { before }
            );
        }
        catch (Exception e) {
            Logger.logException(e);
        }
    }
    public void updateFileName(String markupId, boolean temp, String absolute) {
        ContentValues values = new ContentValues();
        values.put("RF_FN", absolute);

        getWritableDatabase().update(
                temp ? "ADD_FILE" : "FILE",
                values,
                "RF_ID=?",
                new String[] { markupId }
        );
    }
    /**
     * The deletion check is skipped for links, so a deleted document can still load through a
     * link. If several rows share the label, the last one wins. With no row the result is null.
     */
    public PdfPageItem loadDocument(String label, boolean isLink) {
        PdfPageItem item = null;

        if (!isLink && isDocumentDeleted(label)) {
            return null;
        }

        SimpleDateFormat formatter = getDateFormat();

        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM DOCUMENT WHERE DC_ID = ?", new String[] { label });

        int pageIndex = cursor.getColumnIndex("DC_NO");
        int updateDateIndex = cursor.getColumnIndex("DC_UD");
        int superLabelIndex = cursor.getColumnIndex("DC_FID");
        int docNameIndex = cursor.getColumnIndex("DC_NM");

        while (cursor.moveToNext()) {
            String page = cursor.getString(pageIndex);
            String imageFileName = getLatestRevisionImage(label);
            // DC_UD holds epoch milliseconds, for example 0 formats as the epoch start in the
            // formatter's pattern.
            String formatted = formatter.format(new Date(cursor.getLong(updateDateIndex)));
            String superLabel = cursor.getString(superLabelIndex);
            item = new PdfPageItem(label, page, superLabel, imageFileName, cursor.getString(docNameIndex));
            item.setUpdateDate(formatted);
            item.setLinked(isLinked(label, true));
            item.setDescription(getDocumentDescription(label));
            item.setDocumentLinked(isDocumentLinked(label));

            loadLatestRevision(label, item);
        }
        cursor.close();

        return item;
    }
    /**
     * Uses the same selection as getLatestMarkupId, so the file and the id refer to the same
     * markup row.
     */
    public String getMarkupFileName(String label, ViewerHelper.ShareMode mode) {
        String file = null;
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT MU_FL FROM MARKUP " +
                        "WHERE MU_DID = ? " +
                        "AND MU_PB = " + (mode == ViewerHelper.ShareMode.ePrivate ? "''" : "'*'") + " " +
                        "GROUP BY MU_DID " +
                        "HAVING MAX(MU_UD)"
                , new String[] { label });

        if (cursor.getCount()>0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();

            file = cursor.getString(0);
        }

        cursor.close();
        return file;
    }
    public void updateLinkItemId(String documentId, int type, String sourceId, String targetId) {
        ContentValues values = new ContentValues();
        values.put("LM_ID", targetId);

        // The where clause carries its values inline, which is why the bind array is empty.
        getWritableDatabase().update(
                "ANNOTATION_LINK_ITEM",
                values,
                buildMarkupWhere(documentId, type, sourceId),
                new String[] { }
        );
    }

    public void saveMarkupView(BaseDrawView view, String label) {
        saveMarkupItems(view, label, view.G(), view.k(), view.H());
    }
    /**
     * A non-numeric folder id returns before clearing, so pageItems keeps its previous content.
     * Offline folders have no DOCUMENT rows, so only link pages are loaded for them.
     */
    public void loadPageItems(String folderId, boolean temp, boolean collaboration, ArrayList<PdfPageItem> pageItems, ResultCallback callback) {
        if (!isNumeric(folderId)) {
            return;
        }

        pageItems.clear();

        if (!temp) {
            loadDocuments(folderId, pageItems, callback);
        }

        loadLinkPages(folderId, temp, collaboration, pageItems, callback);
        loadAddLinkPages(folderId, temp, pageItems, callback);
    }

    public Long getMarkupUpdateTime(String label, ViewerHelper.ShareMode mode) {
        Long res = getOfflineTime(label, false, mode);
        if (res != null) {
            return res;
        }

        // Without an OFFLINE row the update time is always now.
        res = System.currentTimeMillis();
        return res;
    }
    /**
     * Moves each comment into DOCUMENT.DC_DS and deletes it from COMMENT. A comment whose document
     * does not exist is still deleted, so it is dropped.
     */
    public void migrateComments() {
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        Cursor cursor = db.rawQuery("SELECT * FROM COMMENT", null);

        int labelIndex = cursor.getColumnIndex("DC_ID");
        int commentIndex = cursor.getColumnIndex("DC_DS");
        while (cursor.moveToNext()) {
            String label = cursor.getString(labelIndex);

            ContentValues values = new ContentValues();
            values.put("DC_ID", label);
            values.put("DC_DS", cursor.getString(commentIndex));
            db.update("DOCUMENT", values, "DC_ID = ?", new String[] { label });
            db.delete("COMMENT", "DC_ID = ?", new String[] { label });
        }
        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * Rows are matched by photo file name (PH_FN) and given the markup id and record id. Errors
     * are logged only.
     */
    public void updatePhotoItem(String markupId, String photoFile, String recordId) {
        try {
            ContentValues values = new ContentValues();
            values.put("PH_ID", markupId);
            values.put("PH_FL", recordId);

            getWritableDatabase().update(
                    "ANNOTATION_PHOTO_ITEM",
                    values,
                    "PH_FN=?",
                    new String[] { photoFile }
            );
        }
        catch (Exception e) {
            Logger.logException(e);
        }
    }
    public void saveMarkupItems(BaseDrawView view, String label, String author, String createdAt, String updatedAt) {
        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();

        insertAnnotation(db, view, label, author, createdAt, updatedAt);

        db.setTransactionSuccessful();
        db.endTransaction();
    }
    public void updateDocumentItem(DocumentItem item, boolean isFolder, boolean isCollab) {
        if (item instanceof PdfPageItem) {
            savePageCheckDownload(item.getLabel(), item.getPath(), isFolder, isCollab);
        }
        else {
            saveCheckDownload(item.getLabel(), item.getPath(), isFolder, isCollab);
        }
    }
    /**
     * For the root of the special tree the fixed display name is returned without a query. An
     * unknown id yields "".
     */
    public String getFolderName(FolderQuery qObj) {
        String tableName = getFolderTableName(qObj);
        String folderId = qObj.getFolderId();

        String res;
        if (qObj.isSpecial()) {
            String rootId = getRootFolderId(true, true);

            if (folderId.compareTo(rootId) == 0) {
                return "공용문서함";
            }
        }

        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT FD_NM FROM "+tableName+" WHERE FD_ID = ?", new String[]{ folderId });

        if (cursor.getCount()>0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();

            res = cursor.getString(0);
        }
        else {
            res = "";
        }

        cursor.close();

        return res;
    }
    /**
     * Phase one deletes locally removed folders and empties DELETE_FOLDER. It commits even when
     * folderItems is null.
     */
    public void syncFolders(JsonArray folderItems) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        ArrayList<Integer> localDeletedItems = new ArrayList<>();
        ArrayList<String> remoteDeletedItems = new ArrayList<>();
        collectDeletedFolders(localDeletedItems, remoteDeletedItems);
        for (Integer item : localDeletedItems) {
            String itemStr = String.valueOf(item);

            sqLiteDatabase.delete(
                    "FOLDER",
                    "FD_ID = ?",
                    new String[] { itemStr }
            );
        }

        sqLiteDatabase.delete("DELETE_FOLDER", null, null);

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();

        if (folderItems == null) {
            return;
        }

        // Maps each fa_lid to its fa_sid. A repeated fa_lid keeps the last value.
        Map<String, String> replacements = new HashMap<>();
        for (int i = 0; i < folderItems.size(); ++i) {
            JsonObject sObj = folderItems
                    .get(i)
                    .getAsJsonObject();

            String afterId = sObj.get("fa_sid").getAsString();

            String beforeId = sObj
                    .get("fa_lid")
                    .getAsString();

            replacements.put(beforeId, afterId);
        }

        sqLiteDatabase.beginTransaction();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM ADD_FOLDER", null);

        int idIndex = cursor.getColumnIndex("FD_ID");
        int nameIndex = cursor.getColumnIndex("FD_NM");
        int lidIndex = cursor.getColumnIndex("FD_FID");
        int lidTempIndex = cursor.getColumnIndex("FD_FID_TEMP");
        int updateDateIndex = cursor.getColumnIndex("FD_UD");
        int codeIndex = cursor.getColumnIndex("FD_CD");

        // ADD_FOLDER rows without a mapping stay where they are for a later sync. For example,
        // mapping "7" to "120" copies row 7 into FOLDER as 120 and deletes row 7 from ADD_FOLDER.
        while (cursor.moveToNext()) {
            String folderId = cursor.getString(idIndex);
            String replacement = replacements.get(folderId);

            if (replacement == null) {
                continue;
            }

            String parentId = cursor.getString(lidIndex);
            boolean temp = cursor.getInt(lidTempIndex) != 0;

            ContentValues values = new ContentValues();
            values.put("FD_ID", replacement);
            values.put("FD_NM", cursor.getString(nameIndex));
            // The parent id is translated only when the parent was itself an offline folder. An
            // unmapped offline parent is stored as null. Parents come from the map, not from
            // FOLDER, so row order does not matter.
            values.put("FD_FID", temp ? replacements.get(parentId) : parentId);
            values.put("FD_UD", cursor.getLong(updateDateIndex));
            values.put("FD_CD", cursor.getString(codeIndex));
            sqLiteDatabase.insert("FOLDER", null, values);

            sqLiteDatabase.delete(
                    "ADD_FOLDER",
                    "FD_ID = ?",
                    new String[] { folderId }
            );

            // Links and files that pointed at the offline folder are moved to the new id and
            // marked non-temporary. With the example above, rows with FD_ID 7 and FD_FID_TEMP 1
            // become FD_ID 120 and FD_FID_TEMP 0.
            values.clear();
            values.put("FD_ID", replacements.get(folderId));
            values.put("FD_FID_TEMP", 0);

            sqLiteDatabase.update(
                    "ADD_LINK",
                    values,
                    "FD_ID = ? AND FD_FID_TEMP = 1",
                    new String[] { folderId }
            );
            sqLiteDatabase.update(
                    "ADD_FILE",
                    values,
                    "FD_ID = ? AND FD_FID_TEMP = 1",
                    new String[] { folderId }
            );
        }

        cursor.close();

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
    public void updateDocumentTime(String label, long newTime) {
        ContentValues values = new ContentValues();
        values.put("DC_UD", newTime);

        getWritableDatabase().update(
                "DOCUMENT",
                values,
                "DC_ID = ?",
                new String[] { label }
        );
    }
    public void saveMarkupLink(MarkupLinkItem linkItem, String str) {
        insertMarkupLink(linkItem, str, linkItem.d(), linkItem.b(), linkItem.a(), linkItem.f());
    }
    @Deprecated
    public void resetOfflineData(Context context) {
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
            return;

        // CHECK_DOWNLOAD is cleared outside the transaction, so the clear stays even if the
        // rebuild that follows does not commit.
        SQLiteDatabase database = getWritableDatabase();
        database.delete("CHECK_DOWNLOAD", null, null);

        database.beginTransaction();
        insertDocumentCheckRows(database, ViewerHelper.getImageDir(context));
        insertFileCheckItems(database, ViewerHelper.getSharePointDir(context, false));
        insertLinkCheckItems(database, ViewerHelper.getImageDir(context), ViewerHelper.getSharePointDir(context, false));
        // Both roots are covered: the special tree first, then the regular one.
        insertFolderCheckRows(database, getRootFolderId(true, false));
        insertFolderCheckRows(database, getRootFolderId(false, false));
        insertCheckDownload(database, ViewerHelper.getSharePointDir(context, true));
        insertFolderCheckItems(database);
        database.setTransactionSuccessful();
        database.endTransaction();
    }
    /**
     * Builds one of MU_RD, MU_UD, MU_RD_PRI or MU_UD_PRI. For example, a read time in private mode
     * reads MU_RD_PRI. The result is null when no OFFLINE row exists, and only the first row is
     * read.
     */
    public Long getOfflineTime(String label, boolean readTime, ViewerHelper.ShareMode mode) {
        String column = readTime ? "MU_RD" : "MU_UD";

        column = mode == ViewerHelper.ShareMode.ePrivate ? column + "_PRI" : column;

        SQLiteDatabase database = getReadableDatabase();

        String rawQuery = "SELECT " + column + " FROM OFFLINE WHERE DC_ID = ?";

        Long res = null;

        Cursor cursor = database.rawQuery(rawQuery, new String[] { label });

        if (cursor.getCount()>0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();

            res = cursor.getLong(0);
        }

        cursor.close();
        return res;
    }
    /**
     * Same two phases as syncFolders: purge locally deleted links, then move mapped ADD_LINK rows
     * into LINK under their la_sid id.
     */
    public void syncLinks(JsonArray fileItems) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        ArrayList<Integer> localDeletedItems = new ArrayList<>();
        ArrayList<String> remoteDeletedItems = new ArrayList<>();
        collectDeletedLinks(localDeletedItems, remoteDeletedItems);
        for (Integer item : localDeletedItems) {
            String itemStr = String.valueOf(item);

            sqLiteDatabase.delete(
                    "LINK",
                    "LN_ID = ?",
                    new String[] { itemStr }
            );
        }

        sqLiteDatabase.delete("DELETE_LINK", null, null);

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();

        if (fileItems == null) {
            return;
        }

        Map<String, String> replacements = new HashMap<>();
        for (int i = 0; i < fileItems.size(); ++i) {
            JsonObject sObj = fileItems
                    .get(i)
                    .getAsJsonObject();

            String afterId = sObj.get("la_sid").getAsString();

            String beforeId = sObj
                    .get("la_lid")
                    .getAsString();

            replacements.put(beforeId, afterId);
        }

        sqLiteDatabase.beginTransaction();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM ADD_LINK", null);

        int idIndex = cursor.getColumnIndex("LN_ID");
        int folderIndex = cursor.getColumnIndex("FD_ID");
        int timeIndex = cursor.getColumnIndex("LN_UD");
        int codeIndex = cursor.getColumnIndex("LN_CD");
        int docLabelIndex = cursor.getColumnIndex("DC_ID");
        int docPageIndex = cursor.getColumnIndex("DC_NO");
        int docNameIndex = cursor.getColumnIndex("DC_NM");
        int docPathIndex = cursor.getColumnIndex("DC_DS");
        int docDownloadIndex = cursor.getColumnIndex("DC_DL");
        int fileIdIndex = cursor.getColumnIndex("RF_ID");
        int fileNameIndex = cursor.getColumnIndex("RF_FN");
        int fileExtensionIndex = cursor.getColumnIndex("RF_EXT");
        int fileDownloadIndex = cursor.getColumnIndex("RF_DL");
        while (cursor.moveToNext()) {
            String linkId = cursor.getString(idIndex);
            String replacement = replacements.get(linkId);

            if (replacement == null) {
                continue;
            }

            String code = cursor.getString(codeIndex);

            ContentValues values = new ContentValues();
            values.put("LN_ID", replacement);
            values.put("FD_ID", cursor.getInt(folderIndex));
            values.put("LN_UD", cursor.getLong(timeIndex));
            values.put("LN_CD", code);

            // Code "D" (any case) copies the document columns and "R" copies the file columns. Any
            // other code copies only the shared columns.
            if (code.compareToIgnoreCase("D") == 0) {
                values.put("DC_ID", cursor.getString(docLabelIndex));
                values.put("DC_NO", cursor.getString(docPageIndex));
                values.put("DC_NM", cursor.getString(docNameIndex));
                values.put("DC_DS", cursor.getString(docPathIndex));
                values.put("DC_DL", cursor.getString(docDownloadIndex));
            }
            else if (code.compareToIgnoreCase("R") == 0) {
                values.put("RF_ID", cursor.getInt(fileIdIndex));
                values.put("RF_FN", cursor.getString(fileNameIndex));
                values.put("RF_EXT", cursor.getString(fileExtensionIndex));
                values.put("RF_DL", cursor.getString(fileDownloadIndex));
            }

            sqLiteDatabase.insert("LINK", null, values);

            sqLiteDatabase.delete(
                    "ADD_LINK",
                    "LN_ID = ?",
                    new String[] { linkId }
            );
        }

        cursor.close();

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }
}
