package kr.co.valnotro.Util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PointF;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewCloud;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewEllipse;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewText;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.a_2;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.valnotro.ShareMode;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;

// SQLite helper for the viewer's local database.
public class ValnotroDatabase extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * version.
     */
    private static final int DB_VERSION = 14;
    static final int DEFAULT_VALUE = 0;
    /**
     * Changing the name opens a different file, leaving existing data in the old one.
     */
    public static final String DB_NAME = "AViewer.db";

    private static final String PRIVATE_TYPE = "P";
    private static final String MEMBER_TYPE = "M";
    private static final String ETC_TYPE = "etc";
    private static ValnotroDatabase INSTANCE;

    private final String projectTable;
    private final String userTable;
    private final String folderTable;
    private final String documentTable;
    private final String documentRevisionTable;
    private final String markupTable;
    private final String markupRevisionTable;
    private final String linkTable;
    private final String fileTable;
    private final String fileRevisionTable;
    private final String folderSpTable;
    private final String fileSpTable;
    private final String historicalLibraryTable;
    private final String createLogTable;
    private final String addFolderTable;
    private final String addLinkTable;
    private final String addFileTable;
    private final String deleteFolderTable;
    private final String deleteLinkTable;
    private final String deleteDocumentTable;
    private final String deleteFileTable;
    private final String commentTable;
    private final String offlineTable;
    private final String readDocumentTable;
    private final String screenshotTable;
    private final String shareLogTable;
    private final String searchHistoryTable;
    private final String checkDownloadTable;
    private final String annotationTable;
    private final String annotationPhotoItemTable;
    private final String annotationLinkItemTable;

    /**
     * The constructor is private, and table names are fixed here so SQL strings and schema stay in
     * step.
     */
    private ValnotroDatabase(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, DB_VERSION);

        projectTable = "PROJECT";
        userTable = "USER";
        folderTable = "FOLDER";
        documentTable = "DOCUMENT";
        documentRevisionTable = "DOCUMENT_REVISION";
        markupTable = "MARKUP";
        markupRevisionTable = "MARKUP_REVISION";
        linkTable = "LINK";
        fileTable = "FILE";
        fileRevisionTable = "FILE_REVISION";
        folderSpTable = "FOLDER_SP";
        fileSpTable = "FILE_SP";
        historicalLibraryTable = "HISTORICAL_LIBRARY";
        createLogTable = "CREATE_LOG";
        addFolderTable = "ADD_FOLDER";
        addLinkTable = "ADD_LINK";
        addFileTable = "ADD_FILE";
        deleteFolderTable = "DELETE_FOLDER";
        deleteLinkTable = "DELETE_LINK";

        deleteDocumentTable = "DELETE_DOCUMENT";
        deleteFileTable = "DELETE_FILE";
        commentTable = "COMMENT";
        offlineTable = "OFFLINE";
        readDocumentTable = "READ_DOCUMENT";
        screenshotTable = "SCREENSHOT";
        shareLogTable = "SHARE_LOG";
        searchHistoryTable = "SEARCH_HISTORY";

        checkDownloadTable = "CHECK_DOWNLOAD";
        annotationTable = "ANNOTATION";
        annotationPhotoItemTable = "ANNOTATION_PHOTO_ITEM";
        annotationLinkItemTable = "ANNOTATION_LINK_ITEM";
    }

    /**
     * An immutable holder for a folder id with its special and temp flags.
     */
    public static class FolderQuery {
        private final String folderId;
        private final boolean special;
        private final boolean temp;

        public FolderQuery(String folderId, boolean special, boolean temp) {
            this.folderId = folderId;
            this.special = special;
            this.temp = temp;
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

    private void createAnnotationPhotoItemTable(final SQLiteDatabase sQLiteDatabase) {
        // A failing CREATE TABLE, for example when the table already exists, is logged and
        // swallowed so schema setup continues with the next step.
        try {
            sQLiteDatabase.execSQL("CREATE TABLE ANNOTATION_PHOTO_ITEM (_id integer PRIMARY KEY AUTOINCREMENT, PH_ID varchar(255), PH_EMID varchar(255), PH_FN varchar(255), PH_CN varchar(255), PH_CD varchar(255), PH_UD varchar(255), PH_DS varchar(255), PH_DL varchar(255), PH_FL varchar(255))");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private void clearOfflineMarkups(Context context, String str) {
        // Private and member share modes are handled independently. Each one is cleared only when
        // isOfflineEdit reports an offline edit for it.
        for (ShareMode shareMode : new ShareMode[]{ShareMode.ePrivate, ShareMode.eMemeber}) {
            if (isOfflineEdit(str, shareMode)) {
                String str2 = getLatestMarkupId(str, shareMode);
                // Annotations for the latest markup id are removed before the markup rows
                // themselves, with the same id and flag for both calls.
                deleteMarkupAnnotations(context, str2, true);
                deleteMarkups(context, str2, true);
            }
        }
    }

    private void loadLinkedFiles(String str, boolean z, boolean z2, ArrayList<FileItem> arrayList, ResultCallback resultCallback) {
        boolean z3;
        String str2 = "0.0Byte";
        SimpleDateFormat dateFormat = getDateFormat();
        String str3 = "R";
        // String.valueOf turns a null id into the text "null", so the bound value is that string
        // rather than SQL NULL.
        Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + linkTable + " WHERE FD_ID = ? AND LN_CD = 'R'", new String[]{String.valueOf(str)});
        int columnIndex = rawQuery.getColumnIndex("LN_ID");
        int columnIndex2 = rawQuery.getColumnIndex("LN_UD");
        int columnIndex3 = rawQuery.getColumnIndex("RF_ID");
        int columnIndex4 = rawQuery.getColumnIndex("RF_FN");
        int columnIndex5 = rawQuery.getColumnIndex("RF_DL");
        while (rawQuery.moveToNext()) {
            String string = rawQuery.getString(columnIndex);
            // Links for which isLinkDeleted reports true are skipped before any file lookup or
            // callback.
            if (!isLinkDeleted(string)) {
                String string2 = rawQuery.getString(columnIndex3);
                FileItem fileItem2 = this.getFileItem2(string2);
                String latestFileName = this.getLatestFileName(string2);
                // LN_UD is taken as epoch milliseconds and formatted with the shared date format.
                String format = dateFormat.format(new Date(rawQuery.getLong(columnIndex2)));
                String string3 = rawQuery.getString(columnIndex4);
                // The link counts as pinned when RF_DL is "*" or when no local file item exists
                // for RF_ID. This flag decides both whether the row is listed and whether a size
                // is looked up.
                if (rawQuery.getString(columnIndex5).compareTo("*") != 0 && fileItem2 != null) {
                    z3 = false;
                } else {
                    z3 = true;
                }
                // Pinned links are listed only when z2 is true; unpinned links are always listed.
                if (z2 || !z3) {
                    if (!z3) {
                        // Type "R" is not "D" in getRevisionSize, so the size comes from
                        // FILE_REVISION by RF_ID.
                        str2 = this.getRevisionSize(str3, string2);
                    }
                    FileItem fileItem = new FileItem(string2, string3, str, latestFileName);
                    // The url field carries the formatted LN_UD date, and the description carries
                    // the link id.
                    fileItem.setUrl(format);
                    fileItem.setDescription(string);
                    fileItem.setFlagged(true);
                    fileItem.setStarred(z);
                    fileItem.setPinned(z3);
                    fileItem.setDeleted(this.isRemoved(string2, false));
                    if (fileItem2 != null) {
                        fileItem.setOffline(fileItem2.isOffline());
                    }
                    fileItem.setSummary(str2);
                    arrayList.add(fileItem);
                    // The callback fires once per listed item with a null result, so its call
                    // count equals the number of items added.
                    if (resultCallback != null) {
                        resultCallback.onResult(null);
                    }
                }
            }
        }
        rawQuery.close();
    }

    private boolean loadLatestRevision(String str, PdfPageItem pdfPageItem) {
        boolean z;
        // GROUP BY on a single bound DC_ID yields at most one row. HAVING MAX(DR_ID) keeps that
        // group only when its largest revision id is nonzero and non-NULL.
        Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT DC_IM, DC_GB FROM " + documentRevisionTable + " WHERE DC_ID = ? GROUP BY DC_ID HAVING MAX(DR_ID)", new String[]{String.valueOf(str)});
        // With no row, pdfPageItem is left untouched and false is returned, so callers can tell
        // "no revision" from a loaded one.
        if (rawQuery.getCount() <= 0 || rawQuery.getColumnCount() <= 0) {
            z = false;
        } else {
            rawQuery.moveToNext();
            int columnIndex = rawQuery.getColumnIndex("DC_IM");
            int columnIndex2 = rawQuery.getColumnIndex("DC_GB");
            pdfPageItem.setLocalPath(rawQuery.getString(columnIndex));
            pdfPageItem.setSize(rawQuery.getInt(columnIndex2));
            z = true;
        }
        rawQuery.close();
        return z;
    }

    private void addShareLogPathColumn(SQLiteDatabase sQLiteDatabase) {
        addColumn(sQLiteDatabase, shareLogTable, "SH_FP", "varchar(255)", "");
    }

    private void createCheckDownloadTable(final SQLiteDatabase sQLiteDatabase) {
        try {
            // The composite key allows one row per id, type and temp combination. ITEM_EMPTY
            // defaults to 0 when not given.
            sQLiteDatabase.execSQL("CREATE TABLE CHECK_DOWNLOAD (ITEM_ID varchar(255), ITEM_TYPE varchar(1), ITEM_TEMP integer, ITEM_FOLDER_ID varchar(255), ITEM_FOLDER_TEMP integer, ITEM_EXIST integer, ITEM_EMPTY integer DEFAULT 0, PRIMARY KEY (ITEM_ID, ITEM_TYPE, ITEM_TEMP))");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private void addReadDocumentTypeColumn(SQLiteDatabase sQLiteDatabase) {
        addColumn(sQLiteDatabase, readDocumentTable, "TYPE", "varchar(1)", "D");
    }

    private void createCreateLogTable(final SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("CREATE TABLE CREATE_LOG (_id integer PRIMARY KEY AUTOINCREMENT, siteCode varchar(255), actionName varchar(255), actionType varchar(255), logDate varchar(255), os varchar(1), model varchar(255), osVersion varchar(255), deviceKey varchar(255), coCd varchar(1), usId varchar(255), userName varchar(255), userComp varchar(255), tgId varchar(255), tgFr varchar(255), fileType varchar(1), pathRoot varchar(1), pathFull varchar(255))");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private void addDocumentUlCdColumn(SQLiteDatabase sQLiteDatabase) {
        addColumn(sQLiteDatabase, documentTable, "UL_CD", "varchar(1)", "");
    }

    private void addFileUlCdColumn(SQLiteDatabase sQLiteDatabase) {
        addColumn(sQLiteDatabase, fileTable, "UL_CD", "varchar(1)", "");
    }

    private void addReadDocumentUlCdColumn(SQLiteDatabase sQLiteDatabase) {
        addColumn(sQLiteDatabase, readDocumentTable, "UL_CD", "varchar(1)", "");
    }

    private void createDeleteDocumentTable(final SQLiteDatabase sQLiteDatabase) {
        try {
            // DC_ID is text here to match the DOCUMENT key. The other delete tables use integer
            // ids.
            sQLiteDatabase.execSQL("CREATE TABLE " + deleteDocumentTable + " (DC_ID varchar(255) PRIMARY KEY, DC_UD integer)");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private void loadFolderSpFiles(FolderQuery folderQuery, ArrayList<FileItem> arrayList, ResultCallback resultCallback) {
        SimpleDateFormat dateFormat = getDateFormat();
        // Only the folder id is used here; the special and temp flags of the query do not filter
        // FILE_SP rows.
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT * FROM " + fileSpTable + " WHERE FD_ID = ?", new String[]{folderQuery.getFolderId()});
        int columnIndex = rawQuery.getColumnIndex("RF_ID");
        int columnIndex2 = rawQuery.getColumnIndex("RF_FN");
        int columnIndex3 = rawQuery.getColumnIndex("RF_UD");
        int columnIndex4 = rawQuery.getColumnIndex("PF_FL");
        while (rawQuery.moveToNext()) {
            String string = rawQuery.getString(columnIndex);
            String string2 = rawQuery.getString(columnIndex4);
            String format = dateFormat.format(new Date(rawQuery.getLong(columnIndex3)));
            String string3 = rawQuery.getString(columnIndex2);
            // The RF_ID is passed both as the id and in the slot the other loaders fill with a
            // file name or RF_FL.
            FileItem fileItem = new FileItem(string, string3, folderQuery.getFolderId(), string);
            fileItem.setUrl(format);
            fileItem.setDeleted(this.isRemoved(string, true));
            fileItem.setAlias(string2);
            arrayList.add(fileItem);
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
        }
        rawQuery.close();
    }

    private void addShareLogUlCdColumn(SQLiteDatabase sQLiteDatabase) {
        addColumn(sQLiteDatabase, shareLogTable, "UL_CD", "varchar(1)", "");
    }

    private void createDeleteFileTable(final SQLiteDatabase sQLiteDatabase) {
        try {
            // RF_ID is the primary key, so each file id appears at most once.
            sQLiteDatabase.execSQL("CREATE TABLE " + deleteFileTable + " (RF_ID integer PRIMARY KEY, RF_UD integer)");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    // Returns the formatted size of the latest revision of a document ("D") or file.
    private String getRevisionSize(String str, String str2) {
        String str5 = "RF_ID";
        String str6 = "RF_GB";
        String str7 = "FILE_REVISION";
        // The match ignores case, so "d" also selects the document revision table. Any other value
        // falls back to FILE_REVISION with RF_ID and RF_GB.
        if (str.compareToIgnoreCase("D") == 0) {
            str7 = documentRevisionTable;
            str5 = "DC_ID";
            str6 = "DC_IMG_GB";
        }
        Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + str7 + " WHERE " + str5 + " = ?", new String[]{String.valueOf(str2)});
        int columnIndex = rawQuery.getColumnIndex(str6);
        rawQuery.moveToNext();
        // Only the first matching row is read, because the query has no ORDER BY. The size column
        // is read as text and parsed, so a NULL or non-numeric value makes Integer.parseInt throw
        // NumberFormatException. No rows gives a size of 0.
        int size = rawQuery.getCount() != 0 ? Integer.parseInt(rawQuery.getString(columnIndex)) : 0;
        rawQuery.close();
        return DocumentItem.formatSize(size);
    }

    private void loadAddedFiles(String str, boolean z, ArrayList<FileItem> arrayList, ResultCallback resultCallback) {
        SimpleDateFormat dateFormat = getDateFormat();
        // The temp flag goes into the SQL as a literal 1 or 0; only the folder id is bound as a
        // parameter.
        String str2 = "SELECT * FROM " + addFileTable + " WHERE FD_ID = ? AND FD_FID_TEMP = " + (z ? 1 : 0);
        Cursor rawQuery = this.getReadableDatabase().rawQuery(str2, new String[]{String.valueOf(str)});
        int columnIndex = rawQuery.getColumnIndex("RF_ID");
        int columnIndex2 = rawQuery.getColumnIndex("RF_FN");
        int columnIndex3 = rawQuery.getColumnIndex("RF_FL");
        int columnIndex4 = rawQuery.getColumnIndex("RF_UD");
        while (rawQuery.moveToNext()) {
            String string = rawQuery.getString(columnIndex);
            String string2 = rawQuery.getString(columnIndex3);
            String format = dateFormat.format(new Date(rawQuery.getLong(columnIndex4)));
            String string3 = rawQuery.getString(columnIndex2);
            // RF_FL is passed where the other loaders pass the latest file name.
            FileItem fileItem = new FileItem(string, string3, str, string2);
            fileItem.setUrl(format);
            fileItem.setStarred(z);
            // Rows from ADD_FILE are always flagged deleted, offline and cached, whatever their
            // column values.
            fileItem.setDeleted(true);
            fileItem.setOffline(true);
            fileItem.setCached(true);
            arrayList.add(fileItem);
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
        }
        rawQuery.close();
    }

    private String buildMarkupWhere(String str, int i, String str2) {
        // i == 5 selects document markups matched on LM_DCID. Any other value selects file markups
        // matched on LM_RFID. str2 is inserted without quotes, unlike str.
        if (i == 5) {
            return String.format("LM_EMID='%s' and LM_CD='D' and LM_DCID=%s", new Object[]{str, str2});
        }
        return String.format("LM_EMID='%s' and LM_CD='R' and LM_RFID=%s", new Object[]{str, str2});
    }

    private void addProjectWmUseColumn(SQLiteDatabase sQLiteDatabase) {
        addColumn(sQLiteDatabase, projectTable, "WM_USE", "varchar(1)", "*");
    }

    private void loadAddedLinks(String str, boolean z, ArrayList<FileItem> arrayList, ResultCallback resultCallback) {
        boolean z2;
        String str2 = "0.0Byte";
        SimpleDateFormat dateFormat = getDateFormat();
        String str3 = "R";
        Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + addLinkTable + " WHERE FD_ID = ? AND FD_FID_TEMP = " + (z ? 1 : 0) + " AND LN_CD = '" + str3 + "'", new String[]{String.valueOf(str)});
        int columnIndex = rawQuery.getColumnIndex("LN_ID");
        int columnIndex2 = rawQuery.getColumnIndex("LN_UD");
        int columnIndex3 = rawQuery.getColumnIndex("RF_ID");
        int columnIndex4 = rawQuery.getColumnIndex("RF_FN");
        int columnIndex5 = rawQuery.getColumnIndex("RF_DL");
        while (rawQuery.moveToNext()) {
            String string = rawQuery.getString(columnIndex3);
            String latestFileName = this.getLatestFileName(string);
            String format = dateFormat.format(new Date(rawQuery.getLong(columnIndex2)));
            String string2 = rawQuery.getString(columnIndex4);
            FileItem fileItem2 = this.getFileItem2(string);
            String string3 = rawQuery.getString(columnIndex5);
            if (string3.compareTo("*") != 0 && fileItem2 != null) {
                z2 = false;
            } else {
                z2 = true;
            }
            if (!z2) {
                str2 = this.getRevisionSize(str3, string);
            }
            FileItem fileItem = new FileItem(string, string2, str, latestFileName);
            fileItem.setUrl(format);
            fileItem.setDescription(rawQuery.getString(columnIndex));
            fileItem.setFlagged(true);
            fileItem.setStarred(z);
            // Every row from ADD_LINK is listed and always marked locked. No deleted-link check is
            // applied, unlike loadLinkedFiles.
            fileItem.setLocked(true);
            fileItem.setDeleted(this.isRemoved(string, false));
            // Unlike loadLinkedFiles, pinned here depends only on whether a local file item
            // exists. RF_DL "*" only suppresses the size lookup.
            fileItem.setPinned(fileItem2 == null);
            if (fileItem2 != null) {
                fileItem.setOffline(fileItem2.isOffline());
            }
            fileItem.setSummary(str2);
            arrayList.add(fileItem);
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
        }
        rawQuery.close();
    }

    private void createDeleteFolderTable(final SQLiteDatabase sQLiteDatabase) {
        try {
            // FD_ID is the primary key, so each folder id appears at most once.
            sQLiteDatabase.execSQL("CREATE TABLE " + deleteFolderTable + " (FD_ID integer PRIMARY KEY, FD_UD integer)");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private ArrayList<BaseDrawView> loadEllipseAnnotations(final ImageDrawView imageDrawView, final String str) {
        PointF pointF;
        PointF pointF2;
        final ArrayList<BaseDrawView> list = new ArrayList<BaseDrawView>();
        final Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + annotationTable + " WHERE MU_ID = ?", new String[]{String.valueOf(str)});
        // An empty result still returns an empty list, never null, so callers can merge lists
        // without checks.
        if (rawQuery.getCount() > 0) {
            if (rawQuery.getColumnCount() > 0) {
                final int columnIndex = rawQuery.getColumnIndex("EM_ID");
                final int columnIndex2 = rawQuery.getColumnIndex("EM_CD");
                final int columnIndex3 = rawQuery.getColumnIndex("EM_X");
                final int columnIndex4 = rawQuery.getColumnIndex("EM_Y");
                final int columnIndex5 = rawQuery.getColumnIndex("EM_DL");
                final int columnIndex6 = rawQuery.getColumnIndex("EM_TC");
                final int columnIndex7 = rawQuery.getColumnIndex("EM_TS");
                final int columnIndex8 = rawQuery.getColumnIndex("EM_EX");
                final int columnIndex9 = rawQuery.getColumnIndex("EM_EY");
                final int columnIndex10 = rawQuery.getColumnIndex("EM_RD");
                final int columnIndex11 = rawQuery.getColumnIndex("EM_UD");
                while (rawQuery.moveToNext()) {
                    // Rows whose EM_DL is "*" are skipped. Rows of other kinds are skipped too,
                    // because all annotation kinds share one table under MU_ID.
                    if (rawQuery.getString(columnIndex5).compareTo("*") == 0) {
                        continue;
                    }
                    if (rawQuery.getString(columnIndex2).compareTo("E") != 0) {
                        continue;
                    }
                    BaseDrawView drawView = (DrawViewEllipse) a_2.f().b(imageDrawView, BaseDrawView.i.ELLIPSE);
                    drawView.l0(rawQuery.getString(columnIndex));
                    float x = rawQuery.getFloat(columnIndex3);
                    float y = rawQuery.getFloat(columnIndex4);
                    pointF = new PointF(x, y);
                    drawView.c(pointF);
                    // The EM_X/EM_Y point is passed before the EM_EX/EM_EY point; this order is
                    // kept in all two-point loaders.
                    pointF2 = new PointF(rawQuery.getFloat(columnIndex8), rawQuery.getFloat(columnIndex9));
                    drawView.c(pointF2);
                    drawView.V(rawQuery.getString(columnIndex6));
                    drawView.i0(rawQuery.getInt(columnIndex7));
                    drawView.W(rawQuery.getString(columnIndex10));
                    drawView.m0(rawQuery.getString(columnIndex11));
                    list.add(drawView);
                }
            }
        }
        rawQuery.close();
        return list;
    }

    private void createDeleteLinkTable(final SQLiteDatabase sQLiteDatabase) {
        try {
            // LN_ID is the primary key, so each link id appears at most once.
            sQLiteDatabase.execSQL("CREATE TABLE " + deleteLinkTable + " (LN_ID integer PRIMARY KEY, LN_UD integer)");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private ArrayList<BaseDrawView> loadCloudAnnotations(final ImageDrawView imageDrawView, final String str) {
        PointF pointF;
        PointF pointF2;
        final ArrayList<BaseDrawView> list = new ArrayList<BaseDrawView>();
        final Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + annotationTable + " WHERE MU_ID = ?", new String[]{String.valueOf(str)});
        if (rawQuery.getCount() > 0) {
            if (rawQuery.getColumnCount() > 0) {
                final int columnIndex = rawQuery.getColumnIndex("EM_ID");
                final int columnIndex2 = rawQuery.getColumnIndex("EM_CD");
                final int columnIndex3 = rawQuery.getColumnIndex("EM_X");
                final int columnIndex4 = rawQuery.getColumnIndex("EM_Y");
                final int columnIndex5 = rawQuery.getColumnIndex("EM_DL");
                final int columnIndex6 = rawQuery.getColumnIndex("EM_TC");
                final int columnIndex7 = rawQuery.getColumnIndex("EM_TS");
                final int columnIndex8 = rawQuery.getColumnIndex("EM_EX");
                final int columnIndex9 = rawQuery.getColumnIndex("EM_EY");
                final int columnIndex10 = rawQuery.getColumnIndex("EM_RD");
                final int columnIndex11 = rawQuery.getColumnIndex("EM_UD");
                while (rawQuery.moveToNext()) {
                    // Same filtering as the ellipse loader, but only "C" rows are kept.
                    if (rawQuery.getString(columnIndex5).compareTo("*") == 0) {
                        continue;
                    }
                    if (rawQuery.getString(columnIndex2).compareTo("C") != 0) {
                        continue;
                    }
                    BaseDrawView drawView = (DrawViewCloud) a_2.f().b(imageDrawView, BaseDrawView.i.CLOUD);
                    drawView.l0(rawQuery.getString(columnIndex));
                    float x = rawQuery.getFloat(columnIndex3);
                    float y = rawQuery.getFloat(columnIndex4);
                    pointF = new PointF(x, y);
                    drawView.c(pointF);
                    pointF2 = new PointF(rawQuery.getFloat(columnIndex8), rawQuery.getFloat(columnIndex9));
                    drawView.c(pointF2);
                    drawView.V(rawQuery.getString(columnIndex6));
                    drawView.i0(rawQuery.getInt(columnIndex7));
                    drawView.W(rawQuery.getString(columnIndex10));
                    drawView.m0(rawQuery.getString(columnIndex11));
                    list.add(drawView);
                }
            }
        }
        rawQuery.close();
        return list;
    }

    private void createDocumentTable(final SQLiteDatabase sQLiteDatabase) {
        try {
            // DC_DS allows up to 5000 characters, unlike the 255 used for the other text columns.
            sQLiteDatabase.execSQL("CREATE TABLE " + documentTable + " (DC_ID varchar(255) PRIMARY KEY, DC_NO varchar(255), DC_NM varchar(255), DC_FID integer, DC_UD integer, DC_DS varchar(5000), UL_CD varchar(1))");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private ArrayList<BaseDrawView> loadTextAnnotations(final ImageDrawView imageDrawView, final String str) {
        final ArrayList<BaseDrawView> list = new ArrayList<BaseDrawView>();
        final Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + annotationTable + " WHERE MU_ID = ?", new String[]{String.valueOf(str)});
        if (rawQuery.getCount() > 0) {
            if (rawQuery.getColumnCount() > 0) {
                final int columnIndex = rawQuery.getColumnIndex("EM_ID");
                final int columnIndex2 = rawQuery.getColumnIndex("EM_CD");
                final int columnIndex3 = rawQuery.getColumnIndex("EM_X");
                final int columnIndex4 = rawQuery.getColumnIndex("EM_Y");
                final int columnIndex5 = rawQuery.getColumnIndex("EM_DS");
                final int columnIndex6 = rawQuery.getColumnIndex("EM_DL");
                final int columnIndex7 = rawQuery.getColumnIndex("EM_TC");
                final int columnIndex8 = rawQuery.getColumnIndex("EM_TS");
                final int columnIndex9 = rawQuery.getColumnIndex("EM_RD");
                final int columnIndex10 = rawQuery.getColumnIndex("EM_UD");
                while (rawQuery.moveToNext()) {
                    // EM_DL is read from a different column index here than in the shape loaders,
                    // because EM_DS sits before it in this index list.
                    if (rawQuery.getString(columnIndex6).compareTo("*") == 0) {
                        continue;
                    }
                    if (rawQuery.getString(columnIndex2).compareTo("T") != 0) {
                        continue;
                    }
                    final DrawViewText drawViewText = (DrawViewText) a_2.f().b(imageDrawView, BaseDrawView.i.TEXT);
                    drawViewText.l0(rawQuery.getString(columnIndex));
                    final float x = rawQuery.getFloat(columnIndex3);
                    final float y = rawQuery.getFloat(columnIndex4);
                    final PointF pointF = new PointF(x, y);
                    // Text rows use only the EM_X/EM_Y point; EM_EX/EM_EY are not read.
                    drawViewText.c(pointF);
                    drawViewText.P0(rawQuery.getString(columnIndex5));
                    drawViewText.V(rawQuery.getString(columnIndex7));
                    drawViewText.i0(rawQuery.getInt(columnIndex8));
                    drawViewText.W(rawQuery.getString(columnIndex9));
                    drawViewText.m0(rawQuery.getString(columnIndex10));
                    list.add(drawViewText);
                }
            }
        }
        rawQuery.close();
        return list;
    }

    private void createDocumentRevisionTable(final SQLiteDatabase sQLiteDatabase) {
        try {
            // DC_GB and DC_IMG_GB are integer columns. getRevisionSize reads them as strings and
            // parses them back.
            sQLiteDatabase.execSQL("CREATE TABLE " + documentRevisionTable + " (DR_ID integer PRIMARY KEY, DC_ID varchar(255), DC_NM varchar(255), DR_CD varchar(255), DC_FL varchar(255), DC_IM varchar(255), DC_GB integer, DR_UD integer, US_NM varchar(255), UL_DS varchar(255), DC_IMG_FL varchar(255), DC_IMG_GB integer, HL_ID integer)");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

}
