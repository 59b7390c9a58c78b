package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PointF;
import android.util.Pair;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewCloud;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewEllipse;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewInk;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLine;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkCloud;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkEllipse;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkRectangle;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewRectangle;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewText;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.ShareMode;

/**
 * Single shared SQLite helper for the app. Besides creating tables, it writes and reads
 * annotations, photos, download-check rows and document lists.
 */
public class ValnotroDatabase extends SQLiteOpenHelper {

    private static ValnotroDatabase instance = null;

    private final String dbName;

    private final String cacheDir;

    /**
     * Each create method catches SQLException and only logs it, so one failing CREATE TABLE (for
     * example, a table that already exists) does not stop the steps that follow.
     */
    private void createUserTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE USER (US_ID varchar(255) PRIMARY KEY, US_NM varchar(255), US_PH varchar(255), US_IM varchar(255))";

            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    private void createProjectTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE PROJECT (JT_ID varchar(255) PRIMARY KEY, JT_NM varchar(255), JT_AD varchar(255), JT_SD varchar(255), JT_ED varchar(255), WM_FN varchar(255), " +
                                                 "WM_FL varchar(255), WM_USE varchar(1))";
            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    private void insertDocumentCheckRows(SQLiteDatabase db, String folderId) {

        // Gives one row per document, leaving out documents listed in DELETE_DOCUMENT. HAVING
        // MAX(a.DR_ID) drops a group whose highest DR_ID is 0 or null. The join is an outer join,
        // so DC_FID may be null.
        Cursor cursor = db.rawQuery("SELECT a.DC_ID, a.DC_IMG_FL, b.DC_FID FROM DOCUMENT_REVISION a LEFT OUTER JOIN DOCUMENT b ON a.DC_ID = b.DC_ID " +
                                    "WHERE a.DC_ID NOT IN (SELECT DC_ID FROM DELETE_DOCUMENT) GROUP BY a.DC_ID HAVING MAX(a.DR_ID)", null);

        int nDocId = cursor.getColumnIndex("DC_ID");
        int nDocImgFile = cursor.getColumnIndex("DC_IMG_FL");
        int nDocParentId = cursor.getColumnIndex("DC_FID");

        String fileName = null;

        while (cursor.moveToNext()) {

            ContentValues contentValues = new ContentValues();

            contentValues.put("ITEM_ID", cursor.getString(nDocId));
            contentValues.put("ITEM_TYPE", "D");
            // Boolean flags are stored as 0/1 integers. Every CHECK_DOWNLOAD query compares them
            // against "0" or "1".
            contentValues.put("ITEM_TEMP", false);
            contentValues.put("ITEM_FOLDER_ID", cursor.getInt(nDocParentId));
            contentValues.put("ITEM_FOLDER_TEMP", false);

            fileName = cursor.getString(nDocImgFile);

            // A document without an image file gets no CHECK_DOWNLOAD row at all. It is skipped
            // rather than recorded as missing.
            if (fileName == null) {

                continue;
            }

            // folderId is used here as the parent directory of the image file, not as a table key.
            File file = new File(folderId, fileName);

            // Records whether the file is on disk at the moment this runs. Deleting the file later
            // does not update the row.
            contentValues.put("ITEM_EXIST", file.exists());

            // CONFLICT_REPLACE lets a re-run overwrite the earlier row for the same item instead
            // of failing.
            db.insertWithOnConflict("CHECK_DOWNLOAD", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }

        cursor.close();
    }

    /**
     * A folder's flags are derived from the child rows already in CHECK_DOWNLOAD. Document rows
     * must be written first. A subfolder's row must be written before its parent's, or the parent
     * counts a stale or missing row.
     */
    private void insertFolderCheckRows(SQLiteDatabase db, String folderId) {

        ArrayList<ContentRef> folderList = new ArrayList<ContentRef>();

        collectFolders(db, folderId, false, false, folderList);

        for (ContentRef ref : folderList) {

            // The temp flag is passed as "1"/"0" to match how the boolean was stored.
            String[] folderArgs = new String[]{ref.getId(), String.valueOf((ref.getTemp()) ? 1 : 0)};

            Cursor nonEmptyCursor = db.rawQuery("SELECT COUNT(*) FROM CHECK_DOWNLOAD WHERE ITEM_FOLDER_ID = ? AND ITEM_FOLDER_TEMP = ? AND ITEM_EMPTY = 0", folderArgs);
            Cursor nonExistCursor = db.rawQuery("SELECT COUNT(*) FROM CHECK_DOWNLOAD WHERE ITEM_FOLDER_ID = ? AND ITEM_FOLDER_TEMP = ? AND ITEM_EXIST = 0", folderArgs);

            // COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no empty
            // check.
            nonEmptyCursor.moveToFirst();
            nonExistCursor.moveToFirst();

            ContentValues contentValues = new ContentValues();

            contentValues.put("ITEM_ID", ref.getId());
            contentValues.put("ITEM_TYPE", "F");
            contentValues.put("ITEM_TEMP", ref.getTemp());
            contentValues.put("ITEM_FOLDER_ID", ref.getParentId());
            contentValues.put("ITEM_FOLDER_TEMP", ref.getFolderTemp());
            // Example: a folder has 3 child rows and one has ITEM_EXIST = 0. nonExist is 1, so the
            // folder is stored with ITEM_EXIST false. It is true only when no child is missing.
            contentValues.put("ITEM_EXIST", nonExistCursor.getInt(0) == 0);
            // Likewise, a folder is empty only when none of its children has ITEM_EMPTY = 0.
            contentValues.put("ITEM_EMPTY", nonEmptyCursor.getInt(0) == 0);

            db.insertWithOnConflict("CHECK_DOWNLOAD", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            nonEmptyCursor.close();
            nonExistCursor.close();
        }
    }

    /**
     * True when at least one direct child is on disk and not empty.
     */
    private boolean hasDownloadedItems(SQLiteDatabase db, ContentRef ref) {

        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM CHECK_DOWNLOAD WHERE ITEM_FOLDER_ID = ? AND ITEM_FOLDER_TEMP = ? AND ITEM_EXIST = 1 AND ITEM_EMPTY = 0",
                new String[]{ref.getId(), String.valueOf(ref.getTemp() ? 1 : 0)});

        cursor.moveToFirst();

        boolean hasItems = cursor.getInt(0) > 0;

        cursor.close();

        return hasItems;
    }

    private void createScreenshotTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE SCREENSHOT (_id integer PRIMARY KEY AUTOINCREMENT, " +
                                                    "DC_ID varchar(255), " +
                                                    "TYPE varchar(1), " +
                                                    "SC_RD varchar(255), " +
                                                    "SC_NM varchar(255))";
            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    private void addPhotoUdColumn(SQLiteDatabase db) {
        addColumn(db, "ANNOTATION_PHOTO_ITEM", "PH_UD", "varchar(255)", "0");
    }

    private void createReadDocumentTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE READ_DOCUMENT (_id integer PRIMARY KEY AUTOINCREMENT, " +
                                                      "DC_ID varchar(255), " +
                                                      "RL_RD varchar(255), " +
                                                      "TYPE varchar(1), " +
                                                      "RL_CD integer, " +
                                                      "RL_FP varchar(255), " +
                                                      "UL_CD varchar(1), " +
                                                      "REV_ID integer)";
            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    private void addLinkUdColumn(SQLiteDatabase db) {
        addColumn(db, "ANNOTATION_LINK_ITEM", "LM_UD", "integer", "0");
    }

    /**
     * getTemp returns `added` and getFolderTemp returns `flag`. They feed ITEM_TEMP for the folder
     * itself and ITEM_FOLDER_TEMP for its parent.
     */
    private class ContentRef {

        private String id;
        private boolean added;
        private String parentId;
        private boolean flag;

        ContentRef(String id, boolean added, String parentId, boolean flag) {

            this.id = id;
            this.added = added;
            this.parentId = parentId;
            this.flag = flag;
        }

        public String getId() {
            return this.id;
        }

        public String getParentId() {
            return this.parentId;
        }

        public boolean getTemp() {
            return this.added;
        }

        public boolean getFolderTemp() {
            return this.flag;
        }
    }

    private void createCommentTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE COMMENT (DC_ID varchar(255) PRIMARY KEY, DC_DS varchar(5000))";
            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    private void createOfflineTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE OFFLINE (DC_ID varchar(255) PRIMARY KEY, " +
                                                 "EDIT_OFFLINE integer, " +
                                                 "EDIT_OFFLINE_PRI integer, " +
                                                 "MU_RD integer, MU_UD integer, " +
                                                 "MU_RD_PRI integer, MU_UD_PRI integer)";
            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    private void createShareLogTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE SHARE_LOG (_id integer PRIMARY KEY AUTOINCREMENT, " +
                    "DC_ID varchar(255), " +
                    "SH_RD varchar(255), " +
                    "SH_CD integer, " +
                    "SH_FP varchar(255), " +
                    "UL_CD varchar(1), " +
                    "REV_ID integer)";
            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    private void createSearchHistoryTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE SEARCH_HISTORY (_id integer PRIMARY KEY AUTOINCREMENT, " +
                    "SEARCH_QUERY varchar(255), " +
                    "SEARCH_DATE integer)";
            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * The helper is built on the application context, so the shared instance never holds on to an
     * Activity. The factory only takes effect on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static ValnotroDatabase getInstance(Context context, SQLiteDatabase.CursorFactory factory) {

        if (instance == null)
            instance = new ValnotroDatabase(context.getApplicationContext(), factory);

        return instance;
    }

    // MU_PB "*" marks a markup shared with members, anything else is private
    private boolean isMarkupOfflineEdit(JsonObject markup) {

        // The markup must carry MU_PB and MU_DID as string members. compareTo(...) == 0 is an
        // exact match on "*".
        ShareMode shareMode = markup.get("MU_PB").getAsString().compareTo("*") == 0 ? ShareMode.eMemeber
                : ShareMode.ePrivate;

        return isOfflineEdit(markup.get("MU_DID").getAsString(), shareMode);
    }

    private void updateRevisionNames(SQLiteDatabase db) {

        // Example: DC_NO "A-101" with DC_NM "Plan" gives "A-101_Plan". With a null or empty DC_NM
        // it gives just "A-101". A revision with no matching DOCUMENT row gets a null name.
        String query = "update DOCUMENT_REVISION set DC_NM = ( select D.DC_NO || case when  D.DC_NM is null or D.DC_NM = '' then ''" +
                "else '_' || D.dc_nm end " +
                "from DOCUMENT D where D.DC_ID = DOCUMENT_REVISION.DC_ID)";

        try {
            db.execSQL(query);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Point 0 is always stored as EM_X/EM_Y. Exceptions are logged per annotation, so one bad view
     * does not abort the caller.
     */
    private void insertAnnotation(SQLiteDatabase db, BaseDrawView drawView, String markupId, String annotationId,
            String createdDate, String updatedDate) {

        try {
            ContentValues contentValues = new ContentValues();

            contentValues.put("EM_ID", annotationId);
            contentValues.put("EM_CD", drawView.getTypeCode(true));
            contentValues.put("MU_ID", markupId);
            contentValues.put("EM_X", drawView.getPoint(0).x);
            contentValues.put("EM_Y", drawView.getPoint(0).y);
            contentValues.put("EM_TC", drawView.getColor());
            contentValues.put("EM_TS", drawView.getSize());
            contentValues.put("EM_RD", createdDate);
            contentValues.put("EM_UD", updatedDate);

            if (drawView instanceof DrawViewText)
                contentValues.put("EM_DS", ((DrawViewText) drawView).getDescription());

            // shapes defined by a start and an end point
            if (drawView instanceof DrawViewCloud || drawView instanceof DrawViewLine || drawView instanceof DrawViewRectangle
                    || drawView instanceof DrawViewEllipse || drawView instanceof DrawViewLinkCloud
                    || drawView instanceof DrawViewLinkRectangle || drawView instanceof DrawViewLinkEllipse) {
                // These shapes must hold at least two points; point 1 is the end point read back
                // as EM_EX/EM_EY.
                contentValues.put("EM_EX", drawView.getPoint(1).x);
                contentValues.put("EM_EY", drawView.getPoint(1).y);
            }

            // ink strokes are stored as "x,y;" pairs
            if (drawView instanceof DrawViewInk) {

                // Example: points (1,2) and (3,4) give "1.0,2.0;3.0,4.0;", with a trailing ';'
                // after every pair.
                String coordinates = "";

                for (int i = 0; i < drawView.getPointCount(); i++)
                    coordinates = coordinates + drawView.getPoint(i).x + "," + drawView.getPoint(i).y + ";";

                contentValues.put("EM_CRD", coordinates);
            }

            // An empty EM_DL marks a live annotation. The loader skips rows whose EM_DL is "*".
            contentValues.put("EM_DL", "");

            db.insertWithOnConflict("ANNOTATION", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void insertPhotoItem(SQLiteDatabase db, DrawViewPhoto.PhotoItem photoItem, String annotationId, String photoId,
            String fileName, String photoCn, String photoCd, String updatedDate) {

        try {
            // Any existing row with the same file name is removed first, so a file name maps to a
            // single photo row even when PH_ID differs.
            db.delete("ANNOTATION_PHOTO_ITEM", "PH_FN=?", new String[]{fileName});

            ContentValues contentValues = new ContentValues();

            contentValues.put("PH_ID", photoId);
            contentValues.put("PH_EMID", annotationId);
            contentValues.put("PH_FN", fileName);
            contentValues.put("PH_CN", photoCn);
            contentValues.put("PH_CD", photoCd);
            contentValues.put("PH_UD", updatedDate);
            contentValues.put("PH_DS", photoItem.getDescription());
            contentValues.put("PH_DL", "");
            contentValues.put("PH_FL", "");

            db.insertWithOnConflict("ANNOTATION_PHOTO_ITEM", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Reads every annotation of the markup and keeps only live rectangles. EM_DL and EM_CD must be
     * non-null, which holds for rows written by insertAnnotation.
     */
    private ArrayList<BaseDrawView> loadRectangleAnnotations(ImageDrawView imageDrawView, String markupId) {

        ArrayList<BaseDrawView> drawViews = new ArrayList<>();

        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM ANNOTATION WHERE MU_ID = ?", new String[]{markupId});

        // No rows, or no columns, returns an empty list rather than null.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return drawViews;
        }

        if (cursor.getColumnCount() <= 0) {
            cursor.close();
            return drawViews;
        }

        int nEmId = cursor.getColumnIndex("EM_ID");
        int nEmCd = cursor.getColumnIndex("EM_CD");
        int nEmX = cursor.getColumnIndex("EM_X");
        int nEmY = cursor.getColumnIndex("EM_Y");
        int nEmDl = cursor.getColumnIndex("EM_DL");
        int nEmTc = cursor.getColumnIndex("EM_TC");
        int nEmTs = cursor.getColumnIndex("EM_TS");
        int nEmEx = cursor.getColumnIndex("EM_EX");
        int nEmEy = cursor.getColumnIndex("EM_EY");
        int nEmRd = cursor.getColumnIndex("EM_RD");
        int nEmUd = cursor.getColumnIndex("EM_UD");

        while (cursor.moveToNext()) {

            // skip deleted rows and anything that is not a rectangle
            if (cursor.getString(nEmDl).compareTo("*") == 0 || cursor.getString(nEmCd).compareTo("R") != 0)
                continue;

            // The factory must return a DrawViewRectangle for RECTANGLE, otherwise this cast
            // throws.
            BaseDrawView drawView = (DrawViewRectangle) DrawViewFactory.getInstance().createDrawView(imageDrawView, BaseDrawView.ShapeType.RECTANGLE);

            drawView.setId(cursor.getString(nEmId));
            // Start point, then end point, in the same order insertAnnotation wrote them.
            drawView.addPoint(new PointF(cursor.getFloat(nEmX), cursor.getFloat(nEmY)));
            drawView.addPoint(new PointF(cursor.getFloat(nEmEx), cursor.getFloat(nEmEy)));
            drawView.setColor(cursor.getString(nEmTc));
            drawView.setSize(cursor.getInt(nEmTs));
            drawView.setCreatedDate(cursor.getString(nEmRd));
            drawView.setUpdatedDate(cursor.getString(nEmUd));

            drawViews.add(drawView);
        }

        cursor.close();

        return drawViews;
    }

    /**
     * Row-by-row variant: deleted documents, the revision image and the link and download states
     * are looked up separately for each document.
     */
    private void loadPages(String pdfPageId, ArrayList<PdfPageItem> documentItems, ItemLoadListener onComplete) {

        SimpleDateFormat sdf = this.getDateFormat();

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM DOCUMENT WHERE DC_FID = ?";

        Cursor cursor = db.rawQuery(query, new String[]{pdfPageId});

        int nDCID = cursor.getColumnIndex("DC_ID");
        int nDCNO = cursor.getColumnIndex("DC_NO");
        int nDCUD = cursor.getColumnIndex("DC_UD");
        int nDCFID = cursor.getColumnIndex("DC_FID");
        int nDCNM = cursor.getColumnIndex("DC_NM");

        while (cursor.moveToNext()) {

            String docId = cursor.getString(nDCID);

            if (isDocumentDeleted(docId))
                continue;

            String docNo = cursor.getString(nDCNO);
            String docImgFile = getLatestRevisionImage(docId);
            // DC_UD holds epoch milliseconds.
            String docUd = sdf.format(new Date(cursor.getLong(nDCUD)));
            String pdfPageFolderId = cursor.getString(nDCFID);
            String docNm = cursor.getString(nDCNM);

            PdfPageItem item = new PdfPageItem(docId, docNo, pdfPageFolderId, docImgFile, docNm);

            item.setUpdatedDate(docUd);
            item.setLinked(isLinked(docId, true));
            item.setDownloaded(isDocumentLinked(docId));

            loadLatestRevision(docId, item);

            documentItems.add(item);

            // The listener fires once per added item, always with a null argument.
            if (onComplete != null)
                onComplete.onItemLoaded(null);
        }

        cursor.close();
    }

    private void loadDocuments(String docId, ArrayList<PdfPageItem> documentItems, ItemLoadListener onComplete) {

            // Single-query variant. Deleted documents are excluded by the outer join with DD.DC_ID
            // null. The revisions, LINK and ADD_LINK are each grouped by DC_ID, so every document
            // appears once. DOWN is "Y" only for a non-temporary document row in CHECK_DOWNLOAD
            // with ITEM_EXIST = 1; no row means "N". LINK is "Y" when either link table has the
            // document.
            String query = "select DDR.*, C.*,\n" +
                "\tcase\n" +
                "\twhen C.ITEM_EXIST = 1 then \"Y\"\n" +
                "\telse \"N\"\n" +
                "\tend as DOWN,\n" +
                "\tcase\n" +
                "\twhen L.LN_ID is not null or AL.LN_ID is not null then \"Y\"\n" +
                "\telse \"N\"\n" +
                "\tend as LINK\n" +
                "from\n" +
                "\t(select D.*, DR.*\n" +
                "\tfrom\n" +
                "\t\t(select D.*\n" +
                "\t\tfrom DOCUMENT D left outer join DELETE_DOCUMENT DD\n" +
                "\t\ton D.DC_ID = DD.DC_ID\n" +
                "\t\twhere D.DC_FID = ? and DD.DC_ID is null) D\n" +
                "\tleft outer join DOCUMENT_REVISION DR\n" +
                "\ton D.DC_ID = DR.DC_ID\n" +
                "\tgroup by DR.DC_ID\n" +
                "\thaving MAX(DR_ID)) DDR\n" +
                "left outer join CHECK_DOWNLOAD C\n" +
                "on DDR.DC_ID = C.ITEM_ID and C.ITEM_TYPE = \"D\" and C.ITEM_TEMP = 0\n" +
                "left outer join\n" +
                "\t(select * from LINK group by DC_ID) L\n" +
                "on DDR.DC_ID = L.DC_ID\n" +
                "left outer join\n" +
                "\t(select * from ADD_LINK group by DC_ID) AL\n" +
                "on DDR.DC_ID = AL.DC_ID";

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{docId});

            int nDCID = cursor.getColumnIndex("DC_ID");
            int nDCNO = cursor.getColumnIndex("DC_NO");
            int nDCUD = cursor.getColumnIndex("DC_UD");
            int nDCFID = cursor.getColumnIndex("DC_FID");
            int nDCNM = cursor.getColumnIndex("DC_NM");
            int nDCImgFile = cursor.getColumnIndex("DC_IMG_FL");
            int nDocLink = cursor.getColumnIndex("LINK");
            int nDown = cursor.getColumnIndex("DOWN");
            int nDcIm = cursor.getColumnIndex("DC_IM");
            int nDcGb = cursor.getColumnIndex("DC_GB");
            int nDcImgGb = cursor.getColumnIndex("DC_IMG_GB");

            SimpleDateFormat sdf = this.getDateFormat();

            String docImgFile, docLink, docUd, docDown, docIm, pdfPageFolderId, docNm;
            int docGb, docImgGb;

            while (cursor.moveToNext()) {

                // The parameter was bound as the DC_FID filter above. From here it is reused for
                // each row's document id.
                docId = cursor.getString(nDCID);
                String docNo = cursor.getString(nDCNO);
                docImgFile = cursor.getString(nDCImgFile);
                docUd = sdf.format(new Date(cursor.getLong(nDCUD)));
                docLink = cursor.getString(nDocLink);
                docDown = cursor.getString(nDown);
                docIm = cursor.getString(nDcIm);
                docGb = cursor.getInt(nDcGb);
                docImgGb = cursor.getInt(nDcImgGb);
                pdfPageFolderId = cursor.getString(nDCFID);
                docNm = cursor.getString(nDCNM);

                PdfPageItem item = new PdfPageItem(docId, docNo, pdfPageFolderId, docImgFile, docNm);

                item.setUpdatedDate(docUd);
                item.setLinked("Y".equals(docLink));
                item.setDownloaded("Y".equals(docDown));
                item.setImage(docIm);
                item.setImageSize(docImgGb);
                // The size text is formatted from DC_IMG_GB, the same value passed to
                // setImageSize.
                item.setImageSizeText(DocumentItem.formatSize(docImgGb));

                documentItems.add(item);

                if (onComplete != null)
                    onComplete.onItemLoaded(null);
            }

            cursor.close();
        }

    /**
     * Columns whose bit flag intersects option are OR-ed within a word, and the words are AND-ed
     * together. Example: words {"a","b"}, columns {(1,"DC_NO"),(2,"DC_NM")}, option 3 gives
     * "(DC_NO LIKE '%a%' OR DC_NM LIKE '%a%') AND (DC_NO LIKE '%b%' OR DC_NM LIKE '%b%')". No
     * words gives "".
     */
    private String buildSearchClause(String[] vecWord, int option, ArrayList<Pair<Integer, String>> columns) {

        String where = "";

        for (String word : vecWord) {

            // Words are inlined into the SQL text rather than bound, hence the quote escaping.
            String escaped = escapeQuotes(word);
            String clause = "";

            for (Pair<Integer, String> column : columns) {

                if ((column.first & option) != 0) {

                    if (clause.isEmpty() == false)
                        clause += " OR ";

                    clause += column.second + " LIKE '%" + escaped + "%'";
                }
            }

            if (where.isEmpty() == false)
                where += " AND ";

            if (clause.isEmpty() == false)
                where += "(" + clause + ")";
        }

        return where;
    }

    /**
     * Only ASCII digits count. "007" passes, while "-1", "1.5", "" and null fail. Length is not
     * limited, so a passing string may still be too large for int or long.
     */
    private boolean isNumeric(String s) {

        if (s == null || s.isEmpty())
            return false;

        for (char ch : s.toCharArray()) {

            if (ch < '0' || ch > '9')
                return false;
        }

        return true;
    }

    private void createAddFileTable(SQLiteDatabase db) {

        try {
            String QUERY = "CREATE TABLE ADD_FILE (RF_ID integer PRIMARY KEY AUTOINCREMENT, " +
                    "RF_FN varchar(255), " +
                    "RF_FL varchar(255), " +
                    "FD_ID integer, " +
                    "FD_FID_TEMP integer, " +
                    "RF_UD integer, " +
                    "FD_CD varchar(1), " +
                    "REF_TYPE varchar(255), " +
                    "RF_DS varchar(5000), " +
                    "US_NM varchar(255))";

            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

    private boolean isTableEmpty(SQLiteDatabase db, String tableName) {

        boolean isEmpty = true;

        // tableName is concatenated into the SQL, so it must be a fixed table name.
        Cursor cursor =  db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);

        // A null cursor is reported as an empty table.
        if (cursor != null) {
            cursor.moveToFirst();

            if (cursor.getInt(0) != 0)
                isEmpty = false;

            cursor.close();
        }

        return isEmpty;
    }

    private void createMarkupRevisionTable(SQLiteDatabase db) {

        try {
            // MR_ID is a plain integer primary key with no AUTOINCREMENT, so an explicitly
            // supplied id is stored as given.
            String QUERY = "CREATE TABLE MARKUP_REVISION (MR_ID integer PRIMARY KEY, " +
                    "MU_ID varchar(255), MU_FL varchar(255), " +
                    "MR_RD integer, " +
                    "MR_UD integer, " +
                    "MR_CD varchar(1), " +
                    "MU_GB integer)";

            db.execSQL(QUERY);
        }
        catch (SQLException e) {
            ErrorLogger.logException(e);
        }
    }

}
