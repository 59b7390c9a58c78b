package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.config.FeatureFlags;

/**
 * Local SQLite store for folders, links, markups, photos, projects and logs. A "*" in a *_DL
 * column marks a row as deleted: the import methods skip such rows and most readers ignore them.
 * Imports use CONFLICT_REPLACE, so re-importing a row that collides on a unique key replaces the
 * stored row instead of failing.
 */
public class ValnotroDatabase extends SQLiteOpenHelper {

    private static ValnotroDatabase instance;

    private final static String DEFAULT_NAME = "etc";

    private final String dbName, dbPath;

    /**
     * Value object pairing a folder id with its temp and special flags. The constructor takes temp
     * before special, while getParentRef builds it in that order too, so keep the argument order
     * when adding call sites.
     */
    public static class FolderQuery {
        private final String folderId;

        private final boolean special, temp;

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
     * Adds a locally created file link to ADD_LINK with code "R". An empty RF_DL means not
     * deleted, since deleted rows carry "*". LN_UD is the current epoch milliseconds.
     */
    public void insertFileLink(String folderId, boolean tempFolder, FileItem file) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("FD_ID", folderId);
        values.put("FD_FID_TEMP", tempFolder);
        values.put("LN_UD", System.currentTimeMillis());
        values.put("LN_CD", "R");
        values.put("RF_ID", file.getId());
        values.put("RF_FN", file.getTitle());
        values.put("RF_EXT", file.getDisplayName(false));
        values.put("RF_DL", "");

        database.insert("ADD_LINK", null, values);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * A null or empty id returns "" without a query. Only fixed table and column names are
     * concatenated; the id is bound as a parameter.
     */
    public String getRevisionHighlightId(String id, boolean document) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        String table = document ? "DOCUMENT_REVISION" : "FILE_REVISION";
        String col = document ? "DR_ID" : "RR_ID";

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT HL_ID FROM " + table + " WHERE " + col + " = ?", new String[]{id});
        cursor.moveToFirst();
        String result = cursor.getString(0);

        cursor.close();
        return result;
    }

    /**
     * Shared files are checked under the code "SP_R", others under "R".
     */
    public boolean isRemoved(String fileId, boolean sharedFile) {
        return isItemDownloaded(fileId, sharedFile ? "SP_R" : "R", false);
    }

    /**
     * Every element must be a JSON object. All of them are written in one transaction, which is
     * marked successful only after the loop completes.
     */
    public void importRevisionList(JsonArray jsonArray) {
        if (jsonArray == null)
            return;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.c0(i).getAsJsonObject();

            insertHistoricalLibrary(database, jsonObject);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Document counterpart of insertFileLink with code "D". The document name goes to DC_NO, the
     * title to DC_NM and the thumbnail path to DC_DS, the same columns getLinkItem reads back.
     */
    public void insertDocumentLink(String folderId, boolean tempFolder, PdfPageItem page) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("FD_ID", folderId);
        values.put("FD_FID_TEMP", tempFolder);
        values.put("LN_UD", System.currentTimeMillis());
        values.put("LN_CD", "D");
        values.put("DC_ID", page.getId());
        values.put("DC_NO", page.getDocumentName());
        values.put("DC_NM", page.getTitle());
        values.put("DC_DS", page.getThumbnailPath());
        values.put("DC_DL", "");

        database.insert("ADD_LINK", null, values);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * The default folder is the one with FD_FV set to "*". Returns null when none exists. If
     * several match, the first row SQLite returns is used, and that order is not specified.
     */
    public String getDefaultFolderId() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT FD_ID FROM FOLDER WHERE FD_FV = '*'", null);

        String result = null;

        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            result = cursor.getString(0);
        }

        cursor.close();
        return result;
    }

    /**
     * While the HDEC feature is enabled this is always false and the database is not read.
     * type_1_2 selects the shared code "SP_F" over "F".
     */
    public boolean isFileInUse(String param, boolean type_0_1, boolean type_1_2) {
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            return false;
        }

        return isItemDownloaded(param, type_1_2 ? "SP_F" : "F", type_0_1);
    }

    /**
     * Rows with LN_DL "*" are skipped. LN_CD "D" or "R", compared case-insensitively, adds the
     * document or file columns. Any other code stores only the common columns.
     */
    public void importLinks(JsonArray jsonArray) {
        if (jsonArray == null)
            return;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.c0(i).getAsJsonObject();

            if (jsonObject.Y("LN_DL").getAsString().compareTo("*") != 0) {
                String ln_cd = jsonObject.Y("LN_CD").getAsString();

                ContentValues values = new ContentValues();
                values.put("LN_ID", jsonObject.Y("LN_ID").s());
                values.put("FD_ID", jsonObject.Y("FD_ID").s());
                values.put("LN_UD", jsonObject.Y("LN_UD").z());
                values.put("LN_CD", ln_cd);
                values.put("LN_DS", jsonObject.Y("LN_DS").getAsString());

                if (ln_cd.compareToIgnoreCase("D") == 0) {
                    values.put("DC_ID", jsonObject.Y("DC_ID").getAsString());
                    values.put("DC_NO", jsonObject.Y("DC_NO").getAsString());
                    values.put("DC_NM", jsonObject.Y("DC_NM").getAsString());
                    values.put("DC_DS", jsonObject.Y("DC_DS").getAsString());
                    values.put("DC_DL", jsonObject.Y("DC_DL").getAsString());
                } else if (ln_cd.compareToIgnoreCase("R") == 0) {
                    values.put("RF_ID", jsonObject.Y("RF_ID").s());
                    values.put("RF_FN", jsonObject.Y("RF_FN").getAsString());
                    values.put("RF_EXT", jsonObject.Y("RF_EXT").getAsString());
                    values.put("RF_DL", jsonObject.Y("RF_DL").getAsString());
                }

                database.insertWithOnConflict("LINK", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Returns an empty list, never null, when the annotation has no photo rows.
     */
    public ArrayList<DrawViewPhoto.PhotoItem> getPhotoItems(String em_id) {
        ArrayList<DrawViewPhoto.PhotoItem> items = new ArrayList<>();

        SQLiteDatabase database = getReadableDatabase();
        String query = "SELECT * FROM ANNOTATION_PHOTO_ITEM WHERE PH_EMID = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(em_id)});

        if (cursor.getCount() <= 0) {
            cursor.close();
            return items;
        }

        if (cursor.getColumnCount() <= 0) {
            cursor.close();
            return items;
        }

        int nPH_IDIndex = cursor.getColumnIndex("PH_ID");
        int nPH_FNIndex = cursor.getColumnIndex("PH_FN");
        int nPH_CNIndex = cursor.getColumnIndex("PH_CN");
        int nPH_CDIndex = cursor.getColumnIndex("PH_CD");
        int nPH_UDIndex = cursor.getColumnIndex("PH_UD");
        int nPH_DSIndex = cursor.getColumnIndex("PH_DS");
        int nPH_DLIndex = cursor.getColumnIndex("PH_DL");

        while (cursor.moveToNext()) {
            // Rows marked "*" in PH_DL are left out of the result.
            if (cursor.getString(nPH_DLIndex).compareTo("*") == 0)
                continue;

            // A name without a dot is compared whole, because lastIndexOf gives -1 and substring
            // starts at 0. "clip.MP4" matches case-insensitively and becomes a video.
            String photoName = cursor.getString(nPH_FNIndex);
            String ph_cn = cursor.getString(nPH_CNIndex);
            String ph_cd = cursor.getString(nPH_CDIndex);
            String ph_ud = cursor.getString(nPH_UDIndex);
            String ph_ds = cursor.getString(nPH_DSIndex);

            // files with an mp4 extension are videos, everything else is an image
            DrawViewPhoto.PhotoItem.b_2 type = photoName.substring(photoName.lastIndexOf(".") + 1).compareToIgnoreCase("mp4") == 0
                    ? DrawViewPhoto.PhotoItem.b_2.eTypeVideo : DrawViewPhoto.PhotoItem.b_2.eTypeImage;
            DrawViewPhoto.PhotoItem item = new DrawViewPhoto.PhotoItem(ph_ds, ph_cn, ph_cd, photoName, type);
            item.p(cursor.getString(nPH_IDIndex));
            item.q(ph_ud);
            items.add(item);
        }

        cursor.close();

        return items;
    }

    /**
     * Temp folders find their parent in ADD_FOLDER, which also records whether that parent is
     * temp. Non-temp folders use getFolderTableName, and their parent is always reported as
     * non-temp. The special flag is copied unchanged. When no row matches, the parent id is "".
     */
    public FolderQuery getParentRef(FolderQuery folder) {
        String query;
        if (folder.isTemp()) {
            query = "SELECT FD_FID, FD_FID_TEMP FROM ADD_FOLDER WHERE FD_ID = ?";
        } else {
            query = "SELECT FD_FID FROM " + getFolderTableName(folder) + " WHERE FD_ID = ?";
        }

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{folder.getFolderId()});

        String parentId = "";
        boolean parentTemp = false;

        if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
            cursor.moveToNext();
            parentId = cursor.getString(0);
            if (folder.isTemp()) {
                parentTemp = cursor.getInt(1) != 0;
            }
        }

        cursor.close();

        return new FolderQuery(parentId, parentTemp, folder.isSpecial());
    }

    public boolean isDocumentLinked(String docId) {
        return isItemDownloaded(docId, "D", false);
    }

    /**
     * With isCreate set, rows for which checkVisibility holds are skipped. Without it, every row
     * not marked deleted in MU_DL is written.
     */
    public void importMarkups(JsonArray jsonArray, boolean isCreate) {
        if (jsonArray == null)
            return;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.c0(i).getAsJsonObject();

            if (jsonObject.Y("MU_DL").getAsString().compareTo("*") != 0 && (!isCreate || !checkVisibility(jsonObject))) {
                ContentValues values = new ContentValues();
                values.put("MU_ID", jsonObject.Y("MU_ID").getAsString());
                values.put("MU_NM", JsonUtil.getString(jsonObject, "MU_NM"));
                values.put("MU_DID", jsonObject.Y("MU_DID").getAsString());
                values.put("MU_UID", jsonObject.Y("MU_UID").getAsString());
                values.put("MU_PB", jsonObject.Y("MU_PB").getAsString());
                values.put("MU_RD", jsonObject.Y("MU_RD").z());
                values.put("MU_UD", jsonObject.Y("MU_UD").z());
                values.put("MU_FL", JsonUtil.getString(jsonObject, "MU_FL"));

                database.insertWithOnConflict("MARKUP", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Unlike getPhotoItems, this lists names for every row, including those marked deleted in
     * PH_DL.
     */
    public ArrayList<String> getPhotoFileNames2(String em_id) {
        ArrayList<String> photoNames = new ArrayList<>();

        SQLiteDatabase database = getReadableDatabase();
        String query = "SELECT PH_FN FROM ANNOTATION_PHOTO_ITEM WHERE PH_EMID = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(em_id)});

        if (cursor.getCount() <= 0) {
            cursor.close();
            return photoNames;
        }

        if (cursor.getColumnCount() <= 0) {
            cursor.close();
            return photoNames;
        }

        while (cursor.moveToNext()) {
            photoNames.add(cursor.getString(0));
        }

        cursor.close();

        return photoNames;
    }

    /**
     * The special case returns "/" without touching the database. Otherwise the root is the folder
     * with no parent whose FD_CD is "1" for addon and "2" otherwise. Returns null when there is no
     * such row.
     */
    public String getRootFolderId(boolean isAddon, boolean specialCase_0_1) {
        String folderId = null;
        if (specialCase_0_1) {
            folderId = "/";
        } else {
            String code = isAddon ? "1" : "2";

            SQLiteDatabase database = getReadableDatabase();
            // code is always one of the two literals above, so only "1" or "2" is ever
            // concatenated into the query.
            Cursor cursor = database.rawQuery("SELECT FD_ID FROM FOLDER WHERE FD_FID ISNULL AND FD_CD = '" + code + "'", null);

            if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
                cursor.moveToNext();
                folderId = cursor.getString(0);
            }

            cursor.close();
        }

        return folderId;
    }

    /**
     * Writes nothing when MU_DL is "*". Fills the same columns as importMarkups, so change both
     * together.
     */
    public void insertMarkup(JsonObject u) {
        if (u.Y("MU_DL").getAsString().compareTo("*") == 0)
            return;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("MU_ID", u.Y("MU_ID").getAsString());
        values.put("MU_NM", JsonUtil.getString(u, "MU_NM"));
        values.put("MU_DID", u.Y("MU_DID").getAsString());
        values.put("MU_UID", u.Y("MU_UID").getAsString());
        values.put("MU_PB", u.Y("MU_PB").getAsString());
        values.put("MU_RD", u.Y("MU_RD").z());
        values.put("MU_UD", u.Y("MU_UD").z());
        values.put("MU_FL", JsonUtil.getString(u, "MU_FL"));

        database.insertWithOnConflict("MARKUP", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Paths and names are paired by index, so names must hold at least paths.size() entries. Each
     * row gets its own timestamp, so rows in one call may differ by a few milliseconds.
     */
    public void insertAddFiles(String folderId, boolean tempFolder, boolean addon, boolean special, String username, List<String> paths, List<String> names) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < paths.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("RF_FN", names.get(i));
            // Only the last path segment is stored: "/sdcard/a/b.pdf" becomes "b.pdf".
            values.put("RF_FL", new File(paths.get(i)).getName());
            values.put("FD_ID", folderId);
            values.put("FD_FID_TEMP", tempFolder);
            values.put("RF_UD", System.currentTimeMillis());
            // Same codes as the root lookup: "1" for special, "2" otherwise.
            values.put("FD_CD", (special ? "1" : "2"));
            values.put("REF_TYPE", "P");
            values.put("US_NM", username);

            database.insertWithOnConflict("ADD_FILE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * True if the id appears in either LINK or ADD_LINK. DC_ID is matched for documents and RF_ID
     * for files. Rows are not filtered by their delete marker.
     */
    public boolean isLinked(String id, boolean document) {
        String col = document ? "DC_ID" : "RF_ID";

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT LN_ID FROM LINK WHERE " + col + " = ?", new String[]{String.valueOf(id)});
        boolean result = (cursor.getCount() > 0 && cursor.getColumnCount() > 0);
        cursor.close();

        cursor = database.rawQuery("SELECT LN_ID FROM ADD_LINK WHERE " + col + " = ?", new String[]{String.valueOf(id)});
        result = result || (cursor.getCount() > 0 && cursor.getColumnCount() > 0);
        cursor.close();

        return result;
    }

    /**
     * Rows with MR_DL "*" are skipped; the others replace any stored revision that collides on a
     * key.
     */
    public void importMarkupRevisions(JsonArray jsonArray) {
        if (jsonArray == null)
            return;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.c0(i).getAsJsonObject();

            if (jsonObject.Y("MR_DL").getAsString().compareTo("*") != 0) {
                ContentValues values = new ContentValues();
                values.put("MR_ID", jsonObject.Y("MR_ID").getAsString());
                values.put("MU_ID", jsonObject.Y("MU_ID").getAsString());
                values.put("MU_FL", JsonUtil.getString(jsonObject, "MU_FL"));
                values.put("MR_RD", jsonObject.Y("MR_RD").z());
                values.put("MR_UD", jsonObject.Y("MR_UD").z());
                values.put("MR_CD", jsonObject.Y("MR_CD").getAsString());
                values.put("MU_GB", JsonUtil.getString(jsonObject, "MU_GB"));

                database.insertWithOnConflict("MARKUP_REVISION", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Returns 0 when the document has no revisions. The cursor is closed in finally even when the
     * query throws.
     */
    public int getDocumentRevisionCount(String id) {
        int count = 0;

        Cursor cursor = null;
        try {
            SQLiteDatabase database = getReadableDatabase();
            cursor = database.rawQuery("SELECT DR_ID FROM DOCUMENT_REVISION WHERE DC_ID = ?", new String[]{String.valueOf(id)});

            count = cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return count;
    }

    /**
     * Returns null when isLinkDeleted reports the link, or when LINK has no row for it. Only an
     * LN_CD of exactly "D" (case-sensitive) builds a PdfPageItem; any other code builds a
     * FileItem. If several rows match, the last one read wins.
     */
    public DocumentItem getLinkItem(String linkId) {
        if (isLinkDeleted(linkId))
            return null;

        SimpleDateFormat dateFormat = getDateFormat();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM LINK WHERE LN_ID = ?", new String[]{String.valueOf(linkId)});

        int ldIndex = cursor.getColumnIndex("LN_UD");
        int lcIndex = cursor.getColumnIndex("LN_CD");
        int fdIndex = cursor.getColumnIndex("FD_ID");

        DocumentItem item = null;
        while (cursor.moveToNext()) {
            if (cursor.getString(lcIndex).compareTo("D") == 0) {
                String id = cursor.getString(cursor.getColumnIndex("DC_ID"));
                String docName = cursor.getString(cursor.getColumnIndex("DC_NO"));

                String imageName = getLatestRevisionImage(id);
                long nTime = cursor.getLong(ldIndex);
                Date date = new Date(nTime);

                String title = cursor.getString(cursor.getColumnIndex("DC_NM"));
                String folderId = cursor.getString(fdIndex);
                boolean isDeleted = cursor.getString(cursor.getColumnIndex("DC_DL")).compareTo("*") == 0;

                PdfPageItem page = new PdfPageItem(id, docName, folderId, imageName, title);
                // LN_UD holds epoch milliseconds; the formatted date goes into the url field and
                // the link id into the description.
                page.setUrl(dateFormat.format(date));
                page.setThumbnailPath(getDocumentDescription(id));
                page.setDescription(linkId);
                page.setFlagged(true);
                page.setStarred(false);
                // The pinned flag carries this row's DC_DL delete marker, and the deleted flag
                // carries isDocumentLinked; callers read them with these meanings.
                page.setPinned(isDeleted);
                page.setDeleted(isDocumentLinked(id));
                item = page;
            } else {
                String id = cursor.getString(cursor.getColumnIndex("RF_ID"));

                String imageName = getLatestFileName(id);
                long nTime = cursor.getLong(ldIndex);
                Date date = new Date(nTime);

                String title = cursor.getString(cursor.getColumnIndex("RF_FN"));
                String folderId = cursor.getString(fdIndex);
                boolean isDeleted = cursor.getString(cursor.getColumnIndex("RF_DL")).compareTo("*") == 0;

                item = new FileItem(id, title, folderId, imageName);
                item.setUrl(dateFormat.format(date));

                item.setDescription(linkId);
                item.setFlagged(true);
                item.setStarred(false);
                // Same mapping for files: pinned holds the RF_DL marker, deleted holds isRemoved
                // for a non-shared file.
                item.setPinned(isDeleted);
                item.setDeleted(isRemoved(id, false));
            }
        }

        cursor.close();

        return item;
    }

    /**
     * Each string field falls back to "" when the I() check on it holds. Rows that collide on a
     * key replace the stored project.
     */
    public void importProjects(JsonArray jsonArray) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.c0(i).getAsJsonObject();

            String pjId = jsonObject.Y("jtId").I() ? "" : jsonObject.Y("jtId").getAsString();
            String pjNm = jsonObject.Y("jtNm").I() ? "" : jsonObject.Y("jtNm").getAsString();
            String pjAd = jsonObject.Y("jtAd").I() ? "" : jsonObject.Y("jtAd").getAsString();
            String pjSd = jsonObject.Y("jtSd").I() ? "" : jsonObject.Y("jtSd").getAsString();
            String pjEd = jsonObject.Y("jtEd").I() ? "" : jsonObject.Y("jtEd").getAsString();
            long pjUd = jsonObject.Y("jtUd").z();
            long pjGb = jsonObject.Y("jtGb").z();
            String wmFn = jsonObject.Y("wmFn").I() ? "" : jsonObject.Y("wmFn").getAsString();
            String wmFl = jsonObject.Y("wmFl").I() ? "" : jsonObject.Y("wmFl").getAsString();
            String wmUSE = jsonObject.Y("wmUse").I() ? "" : jsonObject.Y("wmUse").getAsString();

            ContentValues values = new ContentValues();
            values.put("JT_ID", pjId);
            values.put("JT_NM", pjNm);
            values.put("JT_AD", pjAd);
            values.put("JT_SD", pjSd);
            values.put("JT_ED", pjEd);
            values.put("WM_FN", wmFn);
            values.put("WM_FL", wmFl);
            values.put("WM_USE", wmUSE);

            database.insertWithOnConflict("PROJECT", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Appends one entry per CREATE_LOG row to every list, so index i refers to the same row across
     * all lists. The lists are not cleared first, so they must start equally long, or the indexes
     * drift apart.
     */
    public void readCreateLogs(ArrayList<String> siteCode,
                               ArrayList<String> actionName, ArrayList<String> actionType,
                               ArrayList<String> logDate, ArrayList<String> os,
                               ArrayList<String> model, ArrayList<String> osVersion,
                               ArrayList<String> deviceKey, ArrayList<String> coCd,
                               ArrayList<String> usId, ArrayList<String> userName,
                               ArrayList<String> userComp, ArrayList<String> tgId,
                               ArrayList<String> tgFr,
                               ArrayList<String> fileType, ArrayList<String> pathRoot,
                               ArrayList<String> pathFull) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM CREATE_LOG", null);

        int scIndex = cursor.getColumnIndex("siteCode");
        int anIndex = cursor.getColumnIndex("actionName");
        int atIndex = cursor.getColumnIndex("actionType");
        int ldIndex = cursor.getColumnIndex("logDate");

        int osIndex = cursor.getColumnIndex("os");
        int mdIndex = cursor.getColumnIndex("model");
        int ovIndex = cursor.getColumnIndex("osVersion");
        int dkIndex = cursor.getColumnIndex("deviceKey");

        int coIndex = cursor.getColumnIndex("coCd");
        int usIndex = cursor.getColumnIndex("usId");
        int unIndex = cursor.getColumnIndex("userName");
        int ucIndex = cursor.getColumnIndex("userComp");

        int tiIndex = cursor.getColumnIndex("tgId");
        int tfIndex = cursor.getColumnIndex("tgFr");

        int ftIndex = cursor.getColumnIndex("fileType");
        int prIndex = cursor.getColumnIndex("pathRoot");
        int pfIndex = cursor.getColumnIndex("pathFull");

        while (cursor.moveToNext()) {
            siteCode.add(cursor.getString(scIndex));
            actionName.add(cursor.getString(anIndex));
            actionType.add(cursor.getString(atIndex));
            logDate.add(cursor.getString(ldIndex));

            os.add(cursor.getString(osIndex));
            model.add(cursor.getString(mdIndex));
            osVersion.add(cursor.getString(ovIndex));
            deviceKey.add(cursor.getString(dkIndex));

            coCd.add(cursor.getString(coIndex));
            usId.add(cursor.getString(usIndex));
            userName.add(cursor.getString(unIndex));
            userComp.add(cursor.getString(ucIndex));

            tgId.add(cursor.getString(tiIndex));
            tgFr.add(cursor.getString(tfIndex));

            fileType.add(cursor.getString(ftIndex));
            pathRoot.add(cursor.getString(prIndex));
            pathFull.add(cursor.getString(pfIndex));
        }

        cursor.close();
    }
}
