package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;

/**
 * Local store for viewer data. Lists handed in by callers are appended to, never cleared.
 */
public class ValnotroDatabase extends SQLiteOpenHelper {
    private final String configName;
    private final String configPath;
    private final String configScope;

    /**
     * Fills the seven lists in parallel, one entry per ADD_LINK row, so index i in every list
     * describes the same row. An empty table leaves the lists unchanged.
     */
    public void readAddLinks(ArrayList<Integer> lnId,
                             ArrayList<Integer> fdId, ArrayList<Boolean> fdFidTemp,
                             ArrayList<String> lnUd, ArrayList<String> lnCd,
                             ArrayList<String> dcId, ArrayList<String> rfId) {
        SQLiteDatabase db = getReadableDatabase();

        SimpleDateFormat sdf = ViewerHelper.createDateFormat(null);
        Cursor cursor = db.rawQuery("SELECT * FROM ADD_LINK", null);
        int lnIdIdx = cursor.getColumnIndex("LN_ID");
        int fdIdIdx = cursor.getColumnIndex("FD_ID");
        int fdFidTempIdx = cursor.getColumnIndex("FD_FID_TEMP");
        int lnUdIdx = cursor.getColumnIndex("LN_UD");
        int lnCdIdx = cursor.getColumnIndex("LN_CD");
        int rfIdIdx = cursor.getColumnIndex("RF_ID");
        int dcIdIdx = cursor.getColumnIndex("DC_ID");
        while (cursor.moveToNext()) {
            // LN_UD is stored as epoch milliseconds and returned as text in the helper's date
            // format.
            String lnUdString = sdf.format(new Date(cursor.getLong(lnUdIdx)));
            lnId.add(cursor.getInt(lnIdIdx));
            fdId.add(cursor.getInt(fdIdIdx));
            // FD_FID_TEMP is stored as an integer, and any nonzero value reads as true.
            fdFidTemp.add(cursor.getInt(fdFidTempIdx) != 0);
            lnUd.add(lnUdString);
            lnCd.add(cursor.getString(lnCdIdx));
            dcId.add(cursor.getString(dcIdIdx));
            rfId.add(cursor.getString(rfIdIdx));
        }
        cursor.close();
    }

    /**
     * Writes a DELETE_FILE record stamped with the current time, then removes the local item and
     * its shared copy. The database steps share one transaction.
     */
    public void deleteFile(Context context, String rfId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("RF_ID", rfId);
        values.put("RF_UD", System.currentTimeMillis());
        db.insert("DELETE_FILE", null, values);

        FileItem item = loadFileItem(rfId, true);
        if (item != null) {
            deleteFileItem(context, item, true);
        }

        String fileName = getLatestFileName(rfId);
        // The on-disk copy is named by the stored file name, so the name must be read before the
        // entry that holds it is gone.
        new File(ViewerHelper.getSharePointDir(context, false), fileName).delete();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns UL_CD of the first matching row, or "" when nothing matches. kind is compared
     * case-insensitively.
     */
    public String getUploadCode(String id, String kind) {
        String code = "";

        // "D" looks up documents, anything else looks up files
        String table = "FILE";
        String column = "RF_ID";
        if (kind.equalsIgnoreCase("D")) {
            table = "DOCUMENT";
            column = "DC_ID";
        }

        // Table and column can only be one of the two fixed pairs chosen above. The id itself is
        // bound as a parameter.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT UL_CD FROM " + table + " WHERE " + column + " = ?", new String[]{id});
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0 ) {
                cursor.moveToNext();
                code = cursor.getString(0);
            }
        }
        cursor.close();
        return code;
    }

    /**
     * A null array is a no-op. All entries are applied in one transaction.
     */
    public void saveMarkups(Context context, JsonArray json) {
        if (json == null) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        for (int i = 0; i < json.size(); i++) {
            // A missing key read through get() fails on the null result. Only MU_NM and MU_FL go
            // through JsonUtil.getString.
            JsonObject jsonObj = json.get(i).getAsJsonObject();

            // Entries flagged with "*" are removed locally
            if (jsonObj.get("MU_DL").getAsString().compareTo("*") == 0) {
                // Annotations are removed before the markup they belong to.
                deleteMarkupAnnotations(context, jsonObj.get("MU_ID").getAsString(), true);
                deleteMarkups(context, jsonObj.get("MU_ID").getAsString(), true);
            } else if (!checkVisibility(jsonObj)) {
                ContentValues values = new ContentValues();
                values.put("MU_ID", jsonObj.get("MU_ID").getAsString());
                values.put("MU_NM", JsonUtil.getString(jsonObj, "MU_NM"));
                values.put("MU_DID", jsonObj.get("MU_DID").getAsString());
                values.put("MU_UID", jsonObj.get("MU_UID").getAsString());
                values.put("MU_PB", jsonObj.get("MU_PB").getAsString());
                values.put("MU_RD", jsonObj.get("MU_RD").getAsLong());
                values.put("MU_UD", jsonObj.get("MU_UD").getAsLong());
                values.put("MU_FL", JsonUtil.getString(jsonObj, "MU_FL"));
                // REPLACE overwrites an existing row that clashes on a unique key instead of
                // failing.
                db.insertWithOnConflict("MARKUP", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Same pattern as saveMarkups, but no entry is filtered out.
     */
    public void saveMarkupRevisions(Context context, JsonArray json) {
        if (json == null) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        for (int i = 0; i < json.size(); i++) {
            JsonObject jsonObj = json.get(i).getAsJsonObject();

            if (jsonObj.get("MR_DL").getAsString().compareTo("*") == 0) {
                deleteMarkupRevision(context, jsonObj.get("MR_ID").getAsString(), true);
            } else {
                ContentValues values = new ContentValues();
                values.put("MR_ID", jsonObj.get("MR_ID").getAsString());
                values.put("MU_ID", jsonObj.get("MU_ID").getAsString());
                values.put("MU_FL", JsonUtil.getString(jsonObj, "MU_FL"));
                values.put("MR_RD", jsonObj.get("MR_RD").getAsLong());
                values.put("MR_UD", jsonObj.get("MR_UD").getAsLong());
                values.put("MR_CD", jsonObj.get("MR_CD").getAsString());
                values.put("MU_GB", JsonUtil.getString(jsonObj, "MU_GB"));
                db.insertWithOnConflict("MARKUP_REVISION", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Document counterpart of deleteFile. It records DELETE_DOCUMENT, then removes the local item
     * and its latest revision image.
     */
    public void deleteDocument(Context context, String dcId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("DC_ID", dcId);
        values.put("DC_UD", System.currentTimeMillis());
        db.insert("DELETE_DOCUMENT", null, values);

        PdfPageItem item = loadDocument(dcId, true);
        if (item != null) {
            deleteDocumentItem(context, item, true);
        }

        String docImage = getLatestRevisionImage(dcId);
        new File(ViewerHelper.getImageDir(context), docImage).delete();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ArrayList<String> getLatestDocumentImages() {
        ArrayList<String> result = new ArrayList<>();
        // Returns one DC_IM per DC_ID group.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DC_IM FROM DOCUMENT_REVISION GROUP BY DC_ID HAVING MAX(DR_ID)", null);

        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }

    /**
     * The constructor takes (id, added, parentId, flag), which is not field order. getTemp returns
     * added and getFolderTemp returns flag.
     */
    private class ContentRef
    {
        private String id;
        private String parentId;
        private boolean added;
        private boolean flag;

        ContentRef(String id, boolean added, String parentId, boolean flag) {
            this.id = id;
            this.added = added;
            this.parentId = parentId;
            this.flag = flag;
        }

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public boolean getTemp() {
            return added;
        }

        public boolean getFolderTemp() {
            return flag;
        }
    }

    /**
     * Depth-first. Every child is removed, each with its own temp flag, before this folder's
     * record and contents.
     */
    public void deleteFolder(Context context, String folderId, boolean isTemp) {
        // Sub folders are removed first
        FolderQuery query = new FolderQuery(folderId, isTemp, false);
        ArrayList<FolderItem> results = getFolders(query, false, null);
        for (FolderItem item : results) {
            deleteFolder(context, item.getLabel(), item.isTemp());
        }

        // A temp folder exists only locally, so its row is simply dropped. Any other folder gets a
        // timestamped DELETE_FOLDER record instead.
        if (isTemp) {
            getWritableDatabase().delete("ADD_FOLDER", "FD_ID = ?", new String[]{folderId});
        } else {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("FD_ID", folderId);
            values.put("FD_UD", System.currentTimeMillis());
            db.insert("DELETE_FOLDER", null, values);

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        ArrayList<PdfPageItem> pageItems = new ArrayList<>();
        loadPageItems(folderId, isTemp, true, pageItems, null);
        for (PdfPageItem item : pageItems) {
            String path = item.getPath();
            // An entry with no path is an owned document and is deleted. An entry with a path is a
            // link and is only marked deleted.
            if (path == null || path.isEmpty()) {
                deleteDocument(context, item.getLabel());
            } else {
                setLinkDeleted(path, item.isLocked());
            }
        }

        ArrayList<FileItem> fileItems = new ArrayList<>();
        FolderQuery fileQuery = new FolderQuery(folderId, isTemp, false);
        collectFiles(fileQuery, true, false, fileItems, null);
        for (FileItem item : fileItems) {
            String path = item.getPath();
            if (path == null || path.isEmpty()) {
                deleteFile(context, item.getLabel());
            } else {
                setLinkDeleted(path, item.isLocked());
            }
        }
    }

    /**
     * Gathers link rows for every LR, LE and LC annotation of the markup, in that order. It stores
     * the results as parallel lists under the "emln*" keys.
     */
    public void loadAnnotationLinks(String muId, Map<String, ArrayList<?>> map) {
        ArrayList<String> emId = new ArrayList<>();
        ArrayList<String> lmId = new ArrayList<>();
        ArrayList<String> lmCd = new ArrayList<>();
        ArrayList<String> lmDcId = new ArrayList<>();
        ArrayList<String> lmRfId = new ArrayList<>();
        ArrayList<String> lmUsNm = new ArrayList<>();
        ArrayList<String> lmRd = new ArrayList<>();
        ArrayList<String> lmUd = new ArrayList<>();
        ArrayList<String> lmDl = new ArrayList<>();

        ArrayList<String> annotations = getAnnotationIds(muId, "LR");
        annotations.addAll(getAnnotationIds(muId, "LE"));
        annotations.addAll(getAnnotationIds(muId, "LC"));

        for (String annotation : annotations) {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM ANNOTATION_LINK_ITEM WHERE LM_EMID = ?", new String[]{annotation});
            // Annotations with no link rows add nothing.
            if (cursor.getCount() <= 0) {
                cursor.close();
                continue;
            }

            if (cursor.getColumnCount() <= 0) {
                cursor.close();
                continue;
            }

            int lmIdIdx = cursor.getColumnIndex("LM_ID");
            int lmUsNmIdx = cursor.getColumnIndex("LM_USNM");
            int lmRdIdx = cursor.getColumnIndex("LM_RD");
            int lmUdIdx = cursor.getColumnIndex("LM_UD");
            int lmCdIdx = cursor.getColumnIndex("LM_CD");
            int lmDcIdIdx = cursor.getColumnIndex("LM_DCID");
            int lmRfIdIdx = cursor.getColumnIndex("LM_RFID");
            int lmDlIdx = cursor.getColumnIndex("LM_DL");

            while (cursor.moveToNext()) {
                lmId.add(cursor.getString(lmIdIdx));

                // The annotation id is repeated for each row so that emId stays index-aligned with
                // the other lists.
                emId.add(annotation);

                lmCd.add(cursor.getString(lmCdIdx));
                // Null document or file ids become "", so consumers never see null here.
                lmDcId.add(cursor.isNull(lmDcIdIdx) ? "" : cursor.getString(lmDcIdIdx));
                lmRfId.add(cursor.isNull(lmRfIdIdx) ? "" : cursor.getString(lmRfIdIdx));

                lmUsNm.add(cursor.getString(lmUsNmIdx));
                lmRd.add(cursor.getString(lmRdIdx));
                lmUd.add(cursor.getString(lmUdIdx));
                lmDl.add(cursor.getString(lmDlIdx));
            }

            cursor.close();
        }
        map.put("emlnId", lmId);
        map.put("emlnEmId", emId);
        map.put("emlnCd", lmCd);
        map.put("emlnDcId", lmDcId);
        map.put("emlnRfId", lmRfId);
        map.put("emlnRd", lmRd);
        map.put("emlnUd", lmUd);
        map.put("emlnDl", lmDl);
    }

    /**
     * Entries flagged "*" are deleted by LN_ID. All others are upserted, and everything runs in
     * one transaction.
     */
    public void saveLinks(JsonArray json) {
        if (json == null) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        for (int i = 0; i < json.size(); i++) {
            JsonObject jsonObj = json.get(i).getAsJsonObject();
            if (jsonObj.get("LN_DL").getAsString().compareTo("*") == 0) {
                db.delete("LINK", "LN_ID = ?", new String[]{jsonObj.get("LN_ID").getAsString()});
            } else {
                // "D" links point to a document, "R" links to a file
                String cd = jsonObj.get("LN_CD").getAsString();
                ContentValues values = new ContentValues();
                // LN_ID, FD_ID and RF_ID are stored as integers, so non-numeric JSON values throw
                // here.
                values.put("LN_ID", jsonObj.get("LN_ID").getAsInt());
                values.put("FD_ID", jsonObj.get("FD_ID").getAsInt());
                values.put("LN_UD", jsonObj.get("LN_UD").getAsLong());
                values.put("LN_CD", cd);
                values.put("LN_DS", jsonObj.get("LN_DS").getAsString());
                if (cd.compareToIgnoreCase("D") == 0) {
                    values.put("DC_ID", jsonObj.get("DC_ID").getAsString());
                    values.put("DC_NO", jsonObj.get("DC_NO").getAsString());
                    values.put("DC_NM", jsonObj.get("DC_NM").getAsString());
                    values.put("DC_DS", jsonObj.get("DC_DS").getAsString());
                    values.put("DC_DL", jsonObj.get("DC_DL").getAsString());
                } else if (cd.compareToIgnoreCase("R") == 0) {
                    values.put("RF_ID", jsonObj.get("RF_ID").getAsInt());
                    values.put("RF_FN", jsonObj.get("RF_FN").getAsString());
                    values.put("RF_EXT", jsonObj.get("RF_EXT").getAsString());
                    values.put("RF_DL", jsonObj.get("RF_DL").getAsString());
                }
                db.insertWithOnConflict("LINK", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * OFFLINE keeps one row per id, with separate private and member columns. An empty id is a
     * no-op.
     */
    public void saveOffline(String muId, boolean isOffline, ViewerHelper.ShareMode mode) {
        if (TextUtils.isEmpty(muId)) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("DC_ID", muId);

        // Only the given mode's values are updated; the other mode's values are carried over
        if (mode == ViewerHelper.ShareMode.ePrivate) {
            values.put("EDIT_OFFLINE_PRI", isOffline);
            values.put("EDIT_OFFLINE", isOfflineEdit(muId, ViewerHelper.ShareMode.eMemeber));
            values.put("MU_UD_PRI", System.currentTimeMillis());
            Long revisionTime = getOfflineTime(muId, true, ViewerHelper.ShareMode.ePrivate);
            // On the first save the revision time equals the update time. After that a non-null
            // stored value is kept. For example, a save at 1000 gives UD=1000 and RD=1000; a later
            // save at 2000 gives UD=2000 and RD=1000.
            if (revisionTime == null) {
                values.put("MU_RD_PRI", values.getAsLong("MU_UD_PRI"));
            } else {
                values.put("MU_RD_PRI", revisionTime);
            }
            values.put("MU_RD", getOfflineTime(muId, true, ViewerHelper.ShareMode.eMemeber));
            values.put("MU_UD", getOfflineTime(muId, false, ViewerHelper.ShareMode.eMemeber));
        } else {
            values.put("EDIT_OFFLINE_PRI", isOfflineEdit(muId, ViewerHelper.ShareMode.ePrivate));
            values.put("EDIT_OFFLINE", isOffline);
            values.put("MU_UD", System.currentTimeMillis());
            Long revisionTime = getOfflineTime(muId, true, ViewerHelper.ShareMode.eMemeber);
            if (revisionTime == null) {
                values.put("MU_RD", values.getAsLong("MU_UD"));
            } else {
                values.put("MU_RD", revisionTime);
            }
            values.put("MU_RD_PRI", getOfflineTime(muId, true, ViewerHelper.ShareMode.ePrivate));
            values.put("MU_UD_PRI", getOfflineTime(muId, false, ViewerHelper.ShareMode.ePrivate));
        }

        db.insertWithOnConflict("OFFLINE", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Immutable criteria for folder lookups. deleteFolder builds them with special set to false.
     */
    public static class FolderQuery {

        private final String folderId;
        private final boolean temp;
        private final boolean special;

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
}
