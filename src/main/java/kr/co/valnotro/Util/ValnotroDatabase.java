package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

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
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkItem;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import kr.co.valnotro.ViewerHelper.ShareMode;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.ProjectItem;
import kr.co.valnotro.Util.ViewItem.RevisionItem;
import kr.co.valnotro.Util.ViewItem.SearchHistoryItem;
import kr.co.valnotro.Util.ViewItem.SearchItem;
import kr.co.valnotro.Util.ViewItem.UserItem;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.data.AnalyticsEvent;

/**
 * SQLite helper for the viewer's local database.
 * <p>
 * Folder lookups, annotation loaders and table creation over one SQLite file. Every loader opens
 * its own cursor on the readable database and closes it before returning.
 * <p>
 * Single shared SQLite helper for the app. Besides creating tables, it writes and reads
 * annotations, photos, download-check rows and document lists.
 * <p>
 * This is a SQLiteOpenHelper over the viewer's tables. CHECK_DOWNLOAD holds one row per item, of
 * type "R", "L" or "SP_F", recording whether its local copy exists.
 * <p>
 * Local SQLite store for documents, revisions, files, users, annotations and logs. Most writes use
 * CONFLICT_REPLACE, so SQLite deletes a row whose key collides and inserts the new one; any column
 * not put in the ContentValues falls back to its default instead of keeping the old value.
 * <p>
 * Local SQLite store for folders, links, markups, photos, projects and logs. A "*" in a *_DL
 * column marks a row as deleted: the import methods skip such rows and most readers ignore them.
 * Imports use CONFLICT_REPLACE, so re-importing a row that collides on a unique key replaces the
 * stored row instead of failing.
 * <p>
 * Local SQLite store for documents, folders, links, markups and offline edit state. Rows created
 * offline live in the ADD_* tables until a sync moves them into their permanent tables under
 * server-assigned ids.
 * <p>
 * Local store for viewer data. Lists handed in by callers are appended to, never cleared.
 */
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
    private static ValnotroDatabase instance;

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

    private void createAnnotationPhotoItemTable(final SQLiteDatabase sQLiteDatabase) {
        // A failing CREATE TABLE, for example when the table already exists, is logged and
        // swallowed so schema setup continues with the next step.
        try {
            sQLiteDatabase.execSQL("CREATE TABLE ANNOTATION_PHOTO_ITEM (_id integer PRIMARY KEY AUTOINCREMENT, PH_ID varchar(255), PH_EMID varchar(255), PH_FN varchar(255), PH_CN varchar(255), PH_CD varchar(255), PH_UD varchar(255), PH_DS varchar(255), PH_DL varchar(255), PH_FL varchar(255))");
        } catch (final SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private void clearOfflineMarkups(Context context, String documentId) {
        // Private and member share modes are handled independently. Each one is cleared only when
        // isOfflineEdit reports an offline edit for it.
        for (ShareMode shareMode : new ShareMode[]{ShareMode.ePrivate, ShareMode.eMemeber}) {
            if (isOfflineEdit(documentId, shareMode)) {
                String markupId = getLatestMarkupId(documentId, shareMode);
                // Annotations for the latest markup id are removed before the markup rows
                // themselves, with the same id and flag for both calls.
                deleteMarkupAnnotations(context, markupId, true);
                deleteMarkups(context, markupId, true);
            }
        }
    }

    private void loadLinkedFiles(String folderId, boolean temp, boolean includePinned, ArrayList<FileItem> arrayList, ResultCallback resultCallback) {
        boolean pinned;
        String summary = "0.0Byte";
        SimpleDateFormat dateFormat = getDateFormat();
        String fileType = "R";
        // String.valueOf turns a null id into the text "null", so the bound value is that string
        // rather than SQL NULL.
        Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + linkTable + " WHERE FD_ID = ? AND LN_CD = 'R'", new String[]{String.valueOf(folderId)});
        int columnIndex = rawQuery.getColumnIndex("LN_ID");
        int columnIndex2 = rawQuery.getColumnIndex("LN_UD");
        int columnIndex3 = rawQuery.getColumnIndex("RF_ID");
        int columnIndex4 = rawQuery.getColumnIndex("RF_FN");
        int columnIndex5 = rawQuery.getColumnIndex("RF_DL");
        while (rawQuery.moveToNext()) {
            String linkId = rawQuery.getString(columnIndex);
            // Links for which isLinkDeleted reports true are skipped before any file lookup or
            // callback.
            if (!isLinkDeleted(linkId)) {
                String fileId = rawQuery.getString(columnIndex3);
                FileItem localFile = this.getFileItem2(fileId);
                String latestFileName = this.getLatestFileName(fileId);
                // LN_UD is taken as epoch milliseconds and formatted with the shared date format.
                String format = dateFormat.format(new Date(rawQuery.getLong(columnIndex2)));
                String fileName = rawQuery.getString(columnIndex4);
                // The link counts as pinned when RF_DL is "*" or when no local file item exists
                // for RF_ID. This flag decides both whether the row is listed and whether a size
                // is looked up.
                if (rawQuery.getString(columnIndex5).compareTo("*") != 0 && localFile != null) {
                    pinned = false;
                } else {
                    pinned = true;
                }
                // Pinned links are listed only when includePinned is true; unpinned ones always are.
                if (includePinned || !pinned) {
                    if (!pinned) {
                        // Type "R" is not "D" in getRevisionSize, so the size comes from
                        // FILE_REVISION by RF_ID.
                        summary = this.getRevisionSize(fileType, fileId);
                    }
                    FileItem fileItem = new FileItem(fileId, fileName, folderId, latestFileName);
                    // The url field carries the formatted LN_UD date, and the description carries
                    // the link id.
                    fileItem.setUrl(format);
                    fileItem.setDescription(linkId);
                    fileItem.setFlagged(true);
                    fileItem.setStarred(temp);
                    fileItem.setPinned(pinned);
                    fileItem.setDeleted(this.isRemoved(fileId, false));
                    if (localFile != null) {
                        fileItem.setOffline(localFile.isOffline());
                    }
                    fileItem.setSummary(summary);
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

    private boolean loadLatestRevision(String documentId, PdfPageItem pdfPageItem) {
        boolean found;
        // GROUP BY on a single bound DC_ID yields at most one row. HAVING MAX(DR_ID) keeps that
        // group only when its largest revision id is nonzero and non-NULL.
        Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT DC_IM, DC_GB FROM " + documentRevisionTable + " WHERE DC_ID = ? GROUP BY DC_ID HAVING MAX(DR_ID)", new String[]{String.valueOf(documentId)});
        // With no row, pdfPageItem is left untouched and false is returned, so callers can tell
        // "no revision" from a loaded one.
        if (rawQuery.getCount() <= 0 || rawQuery.getColumnCount() <= 0) {
            found = false;
        } else {
            rawQuery.moveToNext();
            int columnIndex = rawQuery.getColumnIndex("DC_IM");
            int columnIndex2 = rawQuery.getColumnIndex("DC_GB");
            pdfPageItem.setLocalPath(rawQuery.getString(columnIndex));
            pdfPageItem.setSize(rawQuery.getInt(columnIndex2));
            found = true;
        }
        rawQuery.close();
        return found;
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
            String fileId = rawQuery.getString(columnIndex);
            String alias = rawQuery.getString(columnIndex4);
            String format = dateFormat.format(new Date(rawQuery.getLong(columnIndex3)));
            String fileName = rawQuery.getString(columnIndex2);
            // The RF_ID is passed both as the id and in the slot the other loaders fill with a
            // file name or RF_FL.
            FileItem fileItem = new FileItem(fileId, fileName, folderQuery.getFolderId(), fileId);
            fileItem.setUrl(format);
            fileItem.setDeleted(this.isRemoved(fileId, true));
            fileItem.setAlias(alias);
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
    private String getRevisionSize(String type, String id) {
        String idColumn = "RF_ID";
        String sizeColumn = "RF_GB";
        String table = "FILE_REVISION";
        // The match ignores case, so "d" also selects the document revision table. Any other value
        // falls back to FILE_REVISION with RF_ID and RF_GB.
        if (type.compareToIgnoreCase("D") == 0) {
            table = documentRevisionTable;
            idColumn = "DC_ID";
            sizeColumn = "DC_IMG_GB";
        }
        Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + table + " WHERE " + idColumn + " = ?", new String[]{String.valueOf(id)});
        int columnIndex = rawQuery.getColumnIndex(sizeColumn);
        rawQuery.moveToNext();
        // Only the first matching row is read, because the query has no ORDER BY. The size column
        // is read as text and parsed, so a NULL or non-numeric value makes Integer.parseInt throw
        // NumberFormatException. No rows gives a size of 0.
        int size = rawQuery.getCount() != 0 ? Integer.parseInt(rawQuery.getString(columnIndex)) : 0;
        rawQuery.close();
        return DocumentItem.formatSize(size);
    }

    private void loadAddedFiles(String folderId, boolean temp, ArrayList<FileItem> arrayList, ResultCallback resultCallback) {
        SimpleDateFormat dateFormat = getDateFormat();
        // The temp flag goes into the SQL as a literal 1 or 0; only the folder id is bound as a
        // parameter.
        String sql = "SELECT * FROM " + addFileTable + " WHERE FD_ID = ? AND FD_FID_TEMP = " + (temp ? 1 : 0);
        Cursor rawQuery = this.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(folderId)});
        int columnIndex = rawQuery.getColumnIndex("RF_ID");
        int columnIndex2 = rawQuery.getColumnIndex("RF_FN");
        int columnIndex3 = rawQuery.getColumnIndex("RF_FL");
        int columnIndex4 = rawQuery.getColumnIndex("RF_UD");
        while (rawQuery.moveToNext()) {
            String fileId = rawQuery.getString(columnIndex);
            String filePath = rawQuery.getString(columnIndex3);
            String format = dateFormat.format(new Date(rawQuery.getLong(columnIndex4)));
            String fileName = rawQuery.getString(columnIndex2);
            // RF_FL is passed where the other loaders pass the latest file name.
            FileItem fileItem = new FileItem(fileId, fileName, folderId, filePath);
            fileItem.setUrl(format);
            fileItem.setStarred(temp);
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

    private void loadAddedLinks(String folderId, boolean temp, ArrayList<FileItem> arrayList, ResultCallback resultCallback) {
        boolean skipSize;
        String summary = "0.0Byte";
        SimpleDateFormat dateFormat = getDateFormat();
        String fileType = "R";
        Cursor rawQuery = this.getReadableDatabase().rawQuery("SELECT * FROM " + addLinkTable + " WHERE FD_ID = ? AND FD_FID_TEMP = " + (temp ? 1 : 0) + " AND LN_CD = '" + fileType + "'", new String[]{String.valueOf(folderId)});
        int columnIndex = rawQuery.getColumnIndex("LN_ID");
        int columnIndex2 = rawQuery.getColumnIndex("LN_UD");
        int columnIndex3 = rawQuery.getColumnIndex("RF_ID");
        int columnIndex4 = rawQuery.getColumnIndex("RF_FN");
        int columnIndex5 = rawQuery.getColumnIndex("RF_DL");
        while (rawQuery.moveToNext()) {
            String fileId = rawQuery.getString(columnIndex3);
            String latestFileName = this.getLatestFileName(fileId);
            String format = dateFormat.format(new Date(rawQuery.getLong(columnIndex2)));
            String fileName = rawQuery.getString(columnIndex4);
            FileItem localFile = this.getFileItem2(fileId);
            String deletedMark = rawQuery.getString(columnIndex5);
            if (deletedMark.compareTo("*") != 0 && localFile != null) {
                skipSize = false;
            } else {
                skipSize = true;
            }
            if (!skipSize) {
                summary = this.getRevisionSize(fileType, fileId);
            }
            FileItem fileItem = new FileItem(fileId, fileName, folderId, latestFileName);
            fileItem.setUrl(format);
            fileItem.setDescription(rawQuery.getString(columnIndex));
            fileItem.setFlagged(true);
            fileItem.setStarred(temp);
            // Every row from ADD_LINK is listed and always marked locked. No deleted-link check is
            // applied, unlike loadLinkedFiles.
            fileItem.setLocked(true);
            fileItem.setDeleted(this.isRemoved(fileId, false));
            // Unlike loadLinkedFiles, pinned here depends only on whether a local file item
            // exists. RF_DL "*" only suppresses the size lookup.
            fileItem.setPinned(localFile == null);
            if (localFile != null) {
                fileItem.setOffline(localFile.isOffline());
            }
            fileItem.setSummary(summary);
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
                    BaseDrawView drawView = (DrawViewEllipse) DrawViewFactory.getInstance().createDrawView(imageDrawView, BaseDrawView.ShapeType.ELLIPSE);
                    drawView.setAuthor(rawQuery.getString(columnIndex));
                    float x = rawQuery.getFloat(columnIndex3);
                    float y = rawQuery.getFloat(columnIndex4);
                    pointF = new PointF(x, y);
                    drawView.addPoint(pointF);
                    // The EM_X/EM_Y point is passed before the EM_EX/EM_EY point; this order is
                    // kept in all two-point loaders.
                    pointF2 = new PointF(rawQuery.getFloat(columnIndex8), rawQuery.getFloat(columnIndex9));
                    drawView.addPoint(pointF2);
                    drawView.setColor(rawQuery.getString(columnIndex6));
                    drawView.setStrokeWidth(rawQuery.getInt(columnIndex7));
                    drawView.setCreatedAt(rawQuery.getString(columnIndex10));
                    drawView.setUpdatedAt(rawQuery.getString(columnIndex11));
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
                    BaseDrawView drawView = (DrawViewCloud) DrawViewFactory.getInstance().createDrawView(imageDrawView, BaseDrawView.ShapeType.CLOUD);
                    drawView.setAuthor(rawQuery.getString(columnIndex));
                    float x = rawQuery.getFloat(columnIndex3);
                    float y = rawQuery.getFloat(columnIndex4);
                    pointF = new PointF(x, y);
                    drawView.addPoint(pointF);
                    pointF2 = new PointF(rawQuery.getFloat(columnIndex8), rawQuery.getFloat(columnIndex9));
                    drawView.addPoint(pointF2);
                    drawView.setColor(rawQuery.getString(columnIndex6));
                    drawView.setStrokeWidth(rawQuery.getInt(columnIndex7));
                    drawView.setCreatedAt(rawQuery.getString(columnIndex10));
                    drawView.setUpdatedAt(rawQuery.getString(columnIndex11));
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
                    final DrawViewText drawViewText = (DrawViewText) DrawViewFactory.getInstance().createDrawView(imageDrawView, BaseDrawView.ShapeType.TEXT);
                    drawViewText.setAuthor(rawQuery.getString(columnIndex));
                    final float x = rawQuery.getFloat(columnIndex3);
                    final float y = rawQuery.getFloat(columnIndex4);
                    final PointF pointF = new PointF(x, y);
                    // Text rows use only the EM_X/EM_Y point; EM_EX/EM_EY are not read.
                    drawViewText.addPoint(pointF);
                    drawViewText.setText(rawQuery.getString(columnIndex5));
                    drawViewText.setColor(rawQuery.getString(columnIndex7));
                    drawViewText.setStrokeWidth(rawQuery.getInt(columnIndex8));
                    drawViewText.setCreatedAt(rawQuery.getString(columnIndex9));
                    drawViewText.setUpdatedAt(rawQuery.getString(columnIndex10));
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
    private class ContentRef {
        private String id;
        private boolean added;
        private String parentId;
        private boolean flag;

        /**
         *
         * @param id        folder id
         * @param added     true if the folder comes from ADD_FOLDER
         * @param parentId  parent folder id
         * @param flag      temp flag of the query that found the folder
         */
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
        /**
         * This returns the added flag, not the query flag. The query flag is read through
         * getFolderTemp.
         */
        public boolean getTemp() {
            return this.added;
        }
        public boolean getFolderTemp() { return this.flag; }

    }
    private void createFileTable(SQLiteDatabase db) {
        // RF_ID is an integer primary key, so SQLite uses it as the rowid. An insert without it
        // gets the next free id.
        String query = "CREATE TABLE FILE (RF_ID integer PRIMARY KEY, US_ID varchar(255), FD_ID integer, RF_FN varchar(255), RF_EXT varchar(255), RF_RD integer, RF_UD integer, RF_DS varchar(5000), REF_TYPE varchar(255), UL_CD varchar(1))";

        // The SQLException is logged and swallowed, so a failed CREATE, such as on a table that
        // already exists, does not stop the remaining tables from being created.
        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private ArrayList<BaseDrawView> loadInkAnnotations(ImageDrawView drawView, String ulId) {

        ArrayList<BaseDrawView> retval = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        // Each loader reads every ANNOTATION row of the markup and keeps one type code. Loading
        // all shape types therefore scans the same rows once per type.
        Cursor cursor = database.rawQuery("SELECT * FROM ANNOTATION WHERE MU_ID = ?", new String[]{String.valueOf(ulId)});
        // Both guards only avoid reading column indexes on an empty result. A column missing from
        // the table would make getColumnIndex return -1.
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                int EM_ID_index = cursor.getColumnIndex("EM_ID");
                int EM_CD_index = cursor.getColumnIndex("EM_CD");
                int EM_DL_index = cursor.getColumnIndex("EM_DL");
                int EM_TC_index = cursor.getColumnIndex("EM_TC");
                int EM_TS_index = cursor.getColumnIndex("EM_TS");
                int EM_CRD_index = cursor.getColumnIndex("EM_CRD");
                int EM_RD_index = cursor.getColumnIndex("EM_RD");
                int EM_UD_index = cursor.getColumnIndex("EM_UD");

                while (cursor.moveToNext()) {
                    String dRowData = cursor.getString(EM_DL_index);
                    // Rows whose EM_DL is "*" are skipped by every loader.
                    if (dRowData.compareTo("*") == 0) {
                        continue;
                    }
                    String type = cursor.getString(EM_CD_index);
                    if (type.compareTo("I") == 0) {
                        String data = cursor.getString(EM_CRD_index);
                        // An ink row without coordinate data produces no shape at all.
                        if (data == null) {
                            continue;
                        }

                        DrawViewFactory factory = DrawViewFactory.getInstance();
                        BaseDrawView inkShape = (DrawViewInk) factory.createDrawView(drawView, BaseDrawView.ShapeType.INK);
                        inkShape.setAuthor(cursor.getString(EM_ID_index));
                        // points are stored as "x,y;x,y;..."
                        StringTokenizer st = new StringTokenizer(data, ";");
                        while (st.hasMoreTokens()) {
                            String pt = st.nextToken();
                            String[] point = pt.split(",");
                            try {
                                inkShape.addPoint(new PointF(Float.valueOf(point[0]), Float.valueOf(point[1])));
                            } catch (Exception ex) {
                                inkShape.addPoint(new PointF(0, 0));
                            }
                        }

                        String strColor = cursor.getString(EM_TC_index);
                        inkShape.setColor(strColor);
                        inkShape.setStrokeWidth(cursor.getInt(EM_TS_index));
                        inkShape.setCreatedAt(cursor.getString(EM_RD_index));
                        inkShape.setUpdatedAt(cursor.getString(EM_UD_index));

                        retval.add(inkShape);
                    }
                }
            }

        }
        cursor.close();
        return retval;
    }

    /**
     * parentId 하위 폴더 목록을 재귀로 수집한다.
     * @param db 데이터베이스
     * @param parentId 부모폴더ID
     * @param temptOnly false 원본+추가/True 추가/
     * @param specialFolder true 이면 특수 폴더 맵에서 가져온다
     * @param result 수집 결과
     */
    private void collectFolders(SQLiteDatabase db, String parentId, boolean temptOnly, boolean specialFolder, ArrayList<ContentRef> result) {

        // A null database or result list, or an empty parent id, adds nothing and returns without
        // error.
        if ((db == null) || (TextUtils.isEmpty(parentId)) || result == null)
            return;

        if(specialFolder) {
            // Special folders come from the folder map with no recursion here. The parent id is
            // left empty and both flags are false.
            Map<String, String> mapResult = getFolderMap(parentId, true);
            Set<String> keySet = mapResult.keySet();
            for(String folderId : keySet) {
                ContentRef item = new ContentRef(folderId, false, "", false);
                result.add(item);
            }
        } else {
            StringBuilder builder = new StringBuilder();
            ArrayList<String> args = new ArrayList<>();

            // With temptOnly set, only the ADD_FOLDER half runs. FOLDER rows are never children of
            // an added folder here.
            if (temptOnly == false) {
                builder.append("SELECT 'A' as CODE, FD_ID FROM ");
                builder.append("FOLDER");
                builder.append(" WHERE ");
                builder.append("FD_FID");
                builder.append(" = ?");
                args.add(parentId);
                builder.append(" AND ");
                builder.append("FD_ID");
                builder.append(" NOT IN (SELECT FD_ID FROM ");
                builder.append("DELETE_FOLDER");
                // UNION drops duplicates only on the (CODE, FD_ID) pair. An id present in both
                // tables comes back twice, once as 'A' and once as 'B'.
                builder.append(") UNION ");
            }
            builder.append("SELECT 'B' as CODE, FD_ID FROM ");
            builder.append("ADD_FOLDER");
            builder.append(" WHERE ");
            builder.append("FD_FID");
            builder.append(" = ?");
            // Arguments are appended in the order their '?' markers occur: the FOLDER parent
            // first, then the ADD_FOLDER parent.
            args.add(parentId);
            builder.append(" AND ");
            builder.append("FD_FID_TEMP");
            builder.append(" = ");
            // The flag is written as a 1/0 literal rather than bound, because it can only take
            // these two values.
            builder.append(temptOnly ? "1" : "0");

            Cursor cursor = db.rawQuery(builder.toString(), args.toArray(new String[0]));
            int colCode = cursor.getColumnIndex("CODE");
            int colId = cursor.getColumnIndex("FD_ID");
            while (cursor.moveToNext()) {
                String code = cursor.getString(colCode);
                if (code.compareTo("A") == 0) {
                    String folderId = cursor.getString(colId);
                    // The recursion runs before the parent is added, so each child folder lands in
                    // the result ahead of its parent. For example, with A → B → C the list ends up
                    // C, B, A.
                    collectFolders(db, folderId, false, false, result);

                    ContentRef item = new ContentRef(cursor.getString(colId), false, parentId, false);
                    result.add(item);
                } else {
                    String folderId = cursor.getString(colId);
                    // Folders added under an added folder are stored with FD_FID_TEMP = 1, so the
                    // descent below a 'B' row always asks for temp children only.
                    collectFolders(db, folderId, true, false, result);

                    // The flag records which query found the folder: false when the parent is an
                    // original folder, true when the parent is itself an added folder.
                    ContentRef item = new ContentRef(cursor.getString(colId), true, parentId, temptOnly);
                    result.add(item);
                }
            }
            cursor.close();
        }
    }

    private boolean isDocumentDeleted(String accessCode) {
        boolean exist = false;
        String query = "SELECT DC_ID FROM DELETE_DOCUMENT WHERE DC_ID = ?";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(accessCode)});
        // True as soon as one DELETE_DOCUMENT row carries this id. Duplicates change nothing.
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                exist = true;
            }

        }
        cursor.close();
        return exist;
    }
    private void createFileRevisionTable(SQLiteDatabase db) {
        String query = "CREATE TABLE FILE_REVISION (RR_ID integer PRIMARY KEY, RF_ID integer, RF_FL varchar(255), RR_RD integer, RR_UD integer, UL_DS varchar(5000), RF_GB integer, US_NM varchar(255), HL_ID integer)";

        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }
    private ArrayList<BaseDrawView> loadLineAnnotations(ImageDrawView drawView, String ulId) {
        ArrayList<BaseDrawView> retval = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM ANNOTATION WHERE MU_ID = ?", new String[]{String.valueOf(ulId)});
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                int EM_ID_index = cursor.getColumnIndex("EM_ID");
                int EM_CD_index = cursor.getColumnIndex("EM_CD");
                int EM_X_index = cursor.getColumnIndex("EM_X");
                int EM_Y_index = cursor.getColumnIndex("EM_Y");
                int EM_DL_index = cursor.getColumnIndex("EM_DL");
                int EM_TC_index = cursor.getColumnIndex("EM_TC");
                int EM_TS_index = cursor.getColumnIndex("EM_TS");
                int EM_EX_index = cursor.getColumnIndex("EM_EX");
                int EM_EY_index = cursor.getColumnIndex("EM_EY");
                int EM_RD_index = cursor.getColumnIndex("EM_RD");
                int EM_UD_index = cursor.getColumnIndex("EM_UD");

                while (cursor.moveToNext()) {
                    String dRowData = cursor.getString(EM_DL_index);
                    if (dRowData.compareTo("*") == 0) {
                        continue;
                    }
                    String type = cursor.getString(EM_CD_index);
                    if (type.compareTo("L") == 0) {
                        DrawViewFactory factory = DrawViewFactory.getInstance();
                        BaseDrawView lineShape = (DrawViewLine) factory.createDrawView(drawView, BaseDrawView.ShapeType.LINE);
                        lineShape.setAuthor(cursor.getString(EM_ID_index));
                        // The start point (EM_X, EM_Y) is added before the end point (EM_EX,
                        // EM_EY). Shapes built from two points take them in that order.
                        lineShape.addPoint(new PointF(cursor.getFloat(EM_X_index), cursor.getFloat(EM_Y_index)));
                        lineShape.addPoint(new PointF(cursor.getFloat(EM_EX_index), cursor.getFloat(EM_EY_index)));

                        String strColor = cursor.getString(EM_TC_index);
                        lineShape.setColor(strColor);
                        lineShape.setStrokeWidth(cursor.getInt(EM_TS_index));
                        lineShape.setCreatedAt(cursor.getString(EM_RD_index));
                        lineShape.setUpdatedAt(cursor.getString(EM_UD_index));

                        retval.add(lineShape);
                    }
                }
            }

        }
        cursor.close();
        return retval;
    }

    private boolean isFileDeleted(String fileId) {
        boolean exist = false;
        String query = "SELECT RF_ID FROM DELETE_FILE WHERE RF_ID = ?";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(fileId)});
        // True when at least one DELETE_FILE row has this id.
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                exist = true;
            }

        }
        cursor.close();
        return exist;
    }

    private void createFileSpTable(SQLiteDatabase db) {
        // Ids here are varchar, unlike the integer ids of FILE and FOLDER. Values are compared as
        // text, so "7" and "07" are different keys.
        String query = "CREATE TABLE FILE_SP (RF_ID varchar(255) PRIMARY KEY, RF_FN varchar(255), FD_ID varchar(255), RF_UD integer, US_NM varchar(255), RF_DS varchar(5000), PF_FL varchar(255))";

        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            ErrorLogger.logException(ex);
        }

    }

    @androidx.annotation.NonNull
    private String getFolderTableName(FolderQuery query) {
        // A special query reads FOLDER_SP even when it is also temp. The special check must stay
        // ahead of the temp check.
        if(query.isSpecial()) return "FOLDER_SP";

        if (query.isTemp()) return "ADD_FOLDER";

        return "FOLDER";
    }

    private void createFolderTable(SQLiteDatabase db) {
        // FD_FID holds the parent folder id that collectFolders walks through.
        String query = "CREATE TABLE FOLDER (FD_ID integer PRIMARY KEY, FD_NM varchar(255), FD_FID integer, FD_UD integer, FD_CD varchar(1), FD_FV varchar(1))";

        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private Collection<? extends BaseDrawView> loadEllipseLinks(ImageDrawView drawView, String ulId) {
        ArrayList<BaseDrawView> retval = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM ANNOTATION WHERE MU_ID = ?", new String[]{String.valueOf(ulId)});
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                int EM_ID_index = cursor.getColumnIndex("EM_ID");
                int EM_CD_index = cursor.getColumnIndex("EM_CD");
                int EM_X_index = cursor.getColumnIndex("EM_X");
                int EM_Y_index = cursor.getColumnIndex("EM_Y");
                int EM_DL_index = cursor.getColumnIndex("EM_DL");
                int EM_TC_index = cursor.getColumnIndex("EM_TC");
                int EM_TS_index = cursor.getColumnIndex("EM_TS");
                int EM_EX_index = cursor.getColumnIndex("EM_EX");
                int EM_EY_index = cursor.getColumnIndex("EM_EY");
                int EM_RD_index = cursor.getColumnIndex("EM_RD");
                int EM_UD_index = cursor.getColumnIndex("EM_UD");

                while (cursor.moveToNext()) {
                    String dRowData = cursor.getString(EM_DL_index);
                    if (dRowData.compareTo("*") == 0) {
                        continue;
                    }
                    String type = cursor.getString(EM_CD_index);
                    if (type.compareTo("LE") == 0) {
                        //get item
                        String dmId = cursor.getString(EM_ID_index);
                        ArrayList<MarkupLinkItem> items = getMarkupLinks(dmId);
                        // A link ellipse with no link items is not built, so it never reaches the
                        // view.
                        if (items.isEmpty()) continue;

                        DrawViewFactory factory = DrawViewFactory.getInstance();
                        DrawViewLinkEllipse ellipse = (DrawViewLinkEllipse)factory.createDrawView(drawView, BaseDrawView.ShapeType.LINK_ELLIPSE);
                        ellipse.setAuthor(cursor.getString(EM_ID_index));
                        ellipse.addPoint(new PointF(cursor.getFloat(EM_X_index), cursor.getFloat(EM_Y_index)));
                        ellipse.addPoint(new PointF(cursor.getFloat(EM_EX_index), cursor.getFloat(EM_EY_index)));

                        String strColor = cursor.getString(EM_TC_index);

                        ellipse.setColor(strColor);
                        ellipse.setStrokeWidth(cursor.getInt(EM_TS_index));
                        ellipse.setItems(items);
                        ellipse.setCreatedAt(cursor.getString(EM_RD_index));
                        ellipse.setUpdatedAt(cursor.getString(EM_UD_index));

                        retval.add(ellipse);
                    }
                }
            }

        }
        cursor.close();

        return retval;
    }

    private boolean isLinkDeleted(String linkId) {
        boolean exist = false;
        String query = "SELECT LN_ID FROM DELETE_LINK WHERE LN_ID = ?";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(linkId)});
        // True when at least one DELETE_LINK row has this id.
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                exist = true;
            }

        }
        cursor.close();
        return exist;
    }

    private void createFolderSpTable(SQLiteDatabase db) {
        // Ids are text in this table too, including the parent id FD_FID.
        String query = "CREATE TABLE FOLDER_SP (FD_ID varchar(255) PRIMARY KEY, FD_NM varchar(255), FD_FID varchar(255), FD_UD integer, FD_FV varchar(1))";

        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private Collection<? extends BaseDrawView> loadCloudLinks(ImageDrawView drawView, String ulId) {
        ArrayList<BaseDrawView> retval = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM ANNOTATION WHERE MU_ID = ?", new String[]{String.valueOf(ulId)});
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                int EM_ID_index = cursor.getColumnIndex("EM_ID");
                int EM_CD_index = cursor.getColumnIndex("EM_CD");
                int EM_X_index = cursor.getColumnIndex("EM_X");
                int EM_Y_index = cursor.getColumnIndex("EM_Y");
                int EM_DL_index = cursor.getColumnIndex("EM_DL");
                int EM_TC_index = cursor.getColumnIndex("EM_TC");
                int EM_TS_index = cursor.getColumnIndex("EM_TS");
                int EM_EX_index = cursor.getColumnIndex("EM_EX");
                int EM_EY_index = cursor.getColumnIndex("EM_EY");
                int EM_RD_index = cursor.getColumnIndex("EM_RD");
                int EM_UD_index = cursor.getColumnIndex("EM_UD");

                while (cursor.moveToNext()) {
                    String dRowData = cursor.getString(EM_DL_index);
                    if (dRowData.compareTo("*") == 0) {
                        continue;
                    }
                    String type = cursor.getString(EM_CD_index);
                    if (type.compareTo("LC") == 0) {
                        //get item
                        String dmId = cursor.getString(EM_ID_index);
                        ArrayList<MarkupLinkItem> items = getMarkupLinks(dmId);
                        // Same rule as the ellipse: a cloud with no link items is dropped.
                        if (items.isEmpty()) continue;
                        DrawViewFactory factory = DrawViewFactory.getInstance();
                        DrawViewLinkCloud cloud = (DrawViewLinkCloud)factory.createDrawView(drawView, BaseDrawView.ShapeType.LINK_CLOUD);
                        cloud.setAuthor(cursor.getString(EM_ID_index));
                        cloud.addPoint(new PointF(cursor.getFloat(EM_X_index), cursor.getFloat(EM_Y_index)));
                        cloud.addPoint(new PointF(cursor.getFloat(EM_EX_index), cursor.getFloat(EM_EY_index)));

                        String strColor = cursor.getString(EM_TC_index);

                        cloud.setColor(strColor);
                        cloud.setStrokeWidth(cursor.getInt(EM_TS_index));
                        cloud.setItems(items);
                        cloud.setCreatedAt(cursor.getString(EM_RD_index));
                        cloud.setUpdatedAt(cursor.getString(EM_UD_index));

                        retval.add(cloud);
                    }
                }
            }

        }
        cursor.close();

        return retval;
    }

    private boolean isItemDownloaded(String itemId, String itemType, boolean bTemp) {
        boolean bExisted = false;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // A row counts only if it matches id, type and temp flag and has ITEM_EXIST = 1. A row
        // with ITEM_EXIST = 0 reads as not downloaded.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT COUNT(*) FROM CHECK_DOWNLOAD WHERE ITEM_ID = ? AND ITEM_TYPE = ? AND ITEM_TEMP = " + (bTemp ? 1 : 0) + " AND ITEM_EXIST = 1", new String[]{String.valueOf(itemId), String.valueOf(itemType)});
        // COUNT(*) always returns exactly one row, so reading column 0 after moveToFirst does not
        // depend on any match.
        cursor.moveToFirst();
        if (cursor.getInt(0) > 0)
            bExisted = true;
        cursor.close();
        return bExisted;
    }
    private void insertHistoricalLibrary(SQLiteDatabase sqLiteDatabase, JsonObject jsonLib) {
        ContentValues values = new ContentValues();
        values.put("HL_ID", jsonLib.get("HL_ID").getAsInt());
        values.put("HL_FL", jsonLib.get("HL_FL").getAsString());
        values.put("US_ID", JsonUtil.getString(jsonLib, "US_ID"));
        values.put("HL_RD", jsonLib.get("HL_RD").getAsLong());
        values.put("HL_UD", jsonLib.get("HL_UD").getAsLong());
        // CONFLICT_REPLACE means a second insert with the same HL_ID overwrites the row. Repeating
        // the same sync leaves one row per library.
        sqLiteDatabase.insertWithOnConflict("HISTORICAL_LIBRARY", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void createHistoricalLibraryTable(SQLiteDatabase db) {
        String query= "CREATE TABLE HISTORICAL_LIBRARY (HL_ID integer PRIMARY KEY, HL_FL varchar(255), US_ID varchar(255), HL_RD integer, HL_UD integer)";

        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private Collection<? extends BaseDrawView> loadRectangleLinks(ImageDrawView drawView, String ulId) {
        ArrayList<BaseDrawView> retval = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM ANNOTATION WHERE MU_ID = ?", new String[]{String.valueOf(ulId)});
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                int EM_ID_index = cursor.getColumnIndex("EM_ID");
                int EM_CD_index = cursor.getColumnIndex("EM_CD");
                int EM_X_index = cursor.getColumnIndex("EM_X");
                int EM_Y_index = cursor.getColumnIndex("EM_Y");
                int EM_DL_index = cursor.getColumnIndex("EM_DL");
                int EM_TC_index = cursor.getColumnIndex("EM_TC");
                int EM_TS_index = cursor.getColumnIndex("EM_TS");
                int EM_EX_index = cursor.getColumnIndex("EM_EX");
                int EM_EY_index = cursor.getColumnIndex("EM_EY");
                int EM_RD_index = cursor.getColumnIndex("EM_RD");
                int EM_UD_index = cursor.getColumnIndex("EM_UD");

                while (cursor.moveToNext()) {
                    String dRowData = cursor.getString(EM_DL_index);
                    if (dRowData.compareTo("*") == 0) {
                        continue;
                    }
                    String type = cursor.getString(EM_CD_index);
                    if (type.compareTo("LR") == 0) {
                        //get item
                        String dmId = cursor.getString(EM_ID_index);
                        ArrayList<MarkupLinkItem> items = getMarkupLinks(dmId);
                        // A rectangle with no link items is dropped as well.
                        if (items.isEmpty()) continue;

                        DrawViewFactory factory = DrawViewFactory.getInstance();
                        DrawViewLinkRectangle rectangle = (DrawViewLinkRectangle)factory.createDrawView(drawView, BaseDrawView.ShapeType.LINK_RECTANGLE);
                        rectangle.setAuthor(cursor.getString(EM_ID_index));
                        rectangle.addPoint(new PointF(cursor.getFloat(EM_X_index), cursor.getFloat(EM_Y_index)));
                        rectangle.addPoint(new PointF(cursor.getFloat(EM_EX_index), cursor.getFloat(EM_EY_index)));

                        String strColor = cursor.getString(EM_TC_index);

                        rectangle.setColor(strColor);
                        rectangle.setStrokeWidth(cursor.getInt(EM_TS_index));
                        rectangle.setItems(items);
                        rectangle.setCreatedAt(cursor.getString(EM_RD_index));
                        rectangle.setUpdatedAt(cursor.getString(EM_UD_index));

                        retval.add(rectangle);
                    }
                }
            }

        }
        cursor.close();

        return retval;
    }
    private void createLinkTable(SQLiteDatabase db) {

        String query= "CREATE TABLE LINK (LN_ID integer PRIMARY KEY, FD_ID integer, LN_UD integer, LN_CD varchar(255), " +
                "LN_DS varchar(255), DC_ID varchar(255), DC_NO varchar(255), DC_NM varchar(255), DC_DS varchar(5000), " +
                "DC_DL varchar(1), RF_ID integer, RF_FN varchar(255), RF_EXT varchar(255), RF_DL varchar(1))";
        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    private ArrayList<BaseDrawView> loadPhotos(ImageDrawView drawView, String ulId) {
        ArrayList<BaseDrawView> retval = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM ANNOTATION WHERE MU_ID = ?", new String[]{String.valueOf(ulId)});
        if (cursor.getCount() > 0) {
            if (cursor.getColumnCount() > 0) {
                int EM_ID_index = cursor.getColumnIndex("EM_ID");
                int EM_CD_index = cursor.getColumnIndex("EM_CD");
                int EM_X_index = cursor.getColumnIndex("EM_X");
                int EM_Y_index = cursor.getColumnIndex("EM_Y");
                int EM_DL_index = cursor.getColumnIndex("EM_DL");
                int EM_TC_index = cursor.getColumnIndex("EM_TC");
                int EM_RD_index = cursor.getColumnIndex("EM_RD");
                int EM_UD_index = cursor.getColumnIndex("EM_UD");

                while (cursor.moveToNext()) {
                    String dRowData = cursor.getString(EM_DL_index);
                    if (dRowData.compareTo("*") == 0) {
                        continue;
                    }
                    String type = cursor.getString(EM_CD_index);
                    if (type.compareTo("P") == 0) {
                        //get item
                        String dmId = cursor.getString(EM_ID_index);
                        ArrayList<DrawViewPhoto.PhotoItem> items = getPhotoItems(dmId);
                        // A photo marker is built only when it has at least one photo item. It
                        // takes a single anchor point and, unlike the other shapes, no stroke
                        // width.
                        if (items.size() > 0) {
                            DrawViewFactory factory = DrawViewFactory.getInstance();
                            DrawViewPhoto photo = (DrawViewPhoto) factory.createDrawView(drawView, BaseDrawView.ShapeType.PHOTO);
                            photo.setAuthor(cursor.getString(EM_ID_index));
                            photo.addPoint(new PointF(cursor.getFloat(EM_X_index), cursor.getFloat(EM_Y_index)));

                            String strColor = cursor.getString(EM_TC_index);

                            photo.setColor(strColor);
                            photo.setPhotoItems(items);
                            photo.setCreatedAt(cursor.getString(EM_RD_index));
                            photo.setUpdatedAt(cursor.getString(EM_UD_index));

                            retval.add(photo);
                        }
                    }
                }
            }

        }
        cursor.close();

        return retval;
    }
    private void createMarkupTable(SQLiteDatabase db) {
        // MU_ID is the text key that the annotation loaders pass as MU_ID when reading ANNOTATION
        // rows.
        String query= "CREATE TABLE MARKUP (MU_ID varchar(255) PRIMARY KEY, MU_NM varchar(255), MU_DID integer, MU_UID varchar(255), MU_PB varchar(1), MU_RD integer, MU_UD integer, MU_FL varchar(255))";

        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Immutable description of which folder table to read. Special wins over temp when both are
     * set.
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
            contentValues.put("EM_CD", drawView.getLabel(true));
            contentValues.put("MU_ID", markupId);
            contentValues.put("EM_X", drawView.getPoint(0).x);
            contentValues.put("EM_Y", drawView.getPoint(0).y);
            contentValues.put("EM_TC", drawView.getColor());
            contentValues.put("EM_TS", drawView.getStrokeWidth());
            contentValues.put("EM_RD", createdDate);
            contentValues.put("EM_UD", updatedDate);

            if (drawView instanceof DrawViewText)
                contentValues.put("EM_DS", ((DrawViewText) drawView).getText());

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
            contentValues.put("PH_DS", photoItem.getId());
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

        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM ANNOTATION WHERE MU_ID = ?", new String[]{String.valueOf(markupId)});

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

            drawView.setAuthor(cursor.getString(nEmId));
            // Start point, then end point, in the same order insertAnnotation wrote them.
            drawView.addPoint(new PointF(cursor.getFloat(nEmX), cursor.getFloat(nEmY)));
            drawView.addPoint(new PointF(cursor.getFloat(nEmEx), cursor.getFloat(nEmEy)));
            drawView.setColor(cursor.getString(nEmTc));
            drawView.setStrokeWidth(cursor.getInt(nEmTs));
            drawView.setCreatedAt(cursor.getString(nEmRd));
            drawView.setUpdatedAt(cursor.getString(nEmUd));

            drawViews.add(drawView);
        }

        cursor.close();

        return drawViews;
    }

    /**
     * Row-by-row variant: deleted documents, the revision image and the link and download states
     * are looked up separately for each document.
     */
    private void loadPages(String pdfPageId, ArrayList<PdfPageItem> documentItems, ResultCallback onComplete) {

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

            item.setUrl(docUd);
            item.setFlagged(isLinked(docId, true));
            item.setDeleted(isDocumentLinked(docId));

            loadLatestRevision(docId, item);

            documentItems.add(item);

            // The listener fires once per added item, always with a null argument.
            if (onComplete != null)
                onComplete.onResult(null);
        }

        cursor.close();
    }

    private void loadDocuments(String docId, ArrayList<PdfPageItem> documentItems, ResultCallback onComplete) {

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

                item.setUrl(docUd);
                item.setFlagged("Y".equals(docLink));
                item.setDeleted("Y".equals(docDown));
                item.setLocalPath(docIm);
                item.setSize(docImgGb);
                // The size text is formatted from DC_IMG_GB, the same value passed to
                // setSize.
                item.setSummary(DocumentItem.formatSize(docImgGb));

                documentItems.add(item);

                if (onComplete != null)
                    onComplete.onResult(null);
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

	/**
	 * This writes one "SP_F" row into CHECK_DOWNLOAD for each folder from getFolderMap. Existence
	 * and emptiness are derived from the rows already filed under the folder.
	 */
	private void insertFolderCheckItems(SQLiteDatabase database) {
		Map<String, String> folderMap = getFolderMap(getRootFolderId(true, true), true);
		for (String folderId : folderMap.keySet()) {
			// These counts read CHECK_DOWNLOAD as it stands, so file and link rows must be
			// inserted first. A subfolder's own row counts toward its parent only if it was
			// written before the parent is counted.
			Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM CHECK_DOWNLOAD WHERE ITEM_FOLDER_ID = ? AND ITEM_FOLDER_TEMP = 0 AND ITEM_EMPTY = 0", new String[] { folderId });
			Cursor cursor2 = database.rawQuery("SELECT COUNT(*) FROM CHECK_DOWNLOAD WHERE ITEM_FOLDER_ID = ? AND ITEM_FOLDER_TEMP = 0 AND ITEM_EXIST = 0", new String[] { folderId });
			cursor.moveToFirst();
			cursor2.moveToFirst();
			ContentValues values = new ContentValues();
			values.put("ITEM_ID", folderId);
			values.put("ITEM_TYPE", "SP_F");
			values.put("ITEM_TEMP", Boolean.FALSE);
			// The parent is everything before the last slash, e.g. "1/20/35" gives "1/20". An id
			// without a slash makes lastIndexOf return -1, and substring then throws.
			values.put("ITEM_FOLDER_ID", folderId.substring(0, folderId.lastIndexOf("/")));
			values.put("ITEM_FOLDER_TEMP", Boolean.FALSE);
			// A folder counts as existing when none of its non-temp children is missing. It counts
			// as empty when none of them is non-empty. A folder with no children gets true for
			// both.
			values.put("ITEM_EXIST", Boolean.valueOf(cursor2.getInt(0) == 0));
			values.put("ITEM_EMPTY", Boolean.valueOf(cursor.getInt(0) == 0));
			// Conflict code 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that clashes on a
			// unique key replaces the old one, and rebuilding the check list does not fail on
			// existing entries.
			database.insertWithOnConflict("CHECK_DOWNLOAD", null, values, 5);
			cursor.close();
			cursor2.close();
		}
	}

	private void searchDocuments(String[] keywords, String folderId, boolean tempFolder, int filterType, ArrayList<SearchItem> cache) {
		// Temp folders yield no document results.
		if (tempFolder)
			return;
		ArrayList columns = new ArrayList();
		columns.add(Pair.create(1, "DOCUMENT.DC_NM"));
		columns.add(Pair.create(1, "DOCUMENT.DC_NO"));
		columns.add(Pair.create(4, "DOCUMENT_REVISION.US_NM"));
		String clause = buildSearchClause(keywords, filterType, columns);
		// With an empty clause nothing is queried and the cache is left unchanged.
		if (clause.isEmpty())
			return;

		SimpleDateFormat dateFormat = getDateFormat();
		// Grouping by DC_ID gives one row per document. HAVING MAX(DR_ID) also drops documents
		// whose largest revision id is 0 or null, and the search clause is tested per group.
		String queryString = "SELECT * FROM DOCUMENT, DOCUMENT_REVISION WHERE DOCUMENT.DC_ID = DOCUMENT_REVISION.DC_ID AND DC_FID = ? GROUP BY DOCUMENT_REVISION.DC_ID HAVING MAX(DR_ID) AND " + clause;

		// String.valueOf on a null id binds the text "null".
		Cursor cursor = getReadableDatabase().rawQuery(queryString, new String[] { String.valueOf(folderId) });
		int dcIdIndex = cursor.getColumnIndex("DC_ID");
		int dcNoIndex = cursor.getColumnIndex("DC_NO");
		int dcNmIndex = cursor.getColumnIndex("DC_NM");
		int dcDsIndex = cursor.getColumnIndex("DC_DS");
		int dcUdIndex = cursor.getColumnIndex("DC_UD");
		int dcImgGbIndex = cursor.getColumnIndex("DC_IMG_GB");

		while (cursor.moveToNext()) {
			String dcId = cursor.getString(dcIdIndex);
			String dcNo = cursor.getString(dcNoIndex);
			String latestRevisionImage = getLatestRevisionImage(dcId);
			String time = dateFormat.format(new Date(cursor.getLong(dcUdIndex)));
			String lastRevisionUser = getLastRevisionUser(dcId);
			boolean isLinked = isLinked(dcId, true);
			int imgGb = 0;
			if (cursor.getString(dcImgGbIndex) != null) {
				imgGb = Integer.parseInt(cursor.getString(dcImgGbIndex));
			}

			SearchItem searchItem = new SearchItem(true, dcId, folderId, dcNo, cursor.getString(dcNmIndex), cursor.getString(dcDsIndex), time, lastRevisionUser, latestRevisionImage, DocumentItem.formatSize(imgGb));
			searchItem.setLinked(isLinked);
			searchItem.setVisible(isFolderChainFlagged(folderId, tempFolder));
			searchItem.setShared(isDocumentLinked(dcId));
			cache.add(searchItem);
		}
		cursor.close();
	}

	private void addColumn(SQLiteDatabase db, String table, String column, String type, String defaultValue) {
		String queryString = "ALTER TABLE " + table + " ADD COLUMN " + column + " " + type;
		if (defaultValue != null)
			queryString += " DEFAULT '" + defaultValue + "'";
		try {
			// A failure, such as a column that already exists, is logged and swallowed, so upgrade
			// steps can run again without aborting. Table, column and type are concatenated into
			// the SQL, so they must be fixed identifiers.
			db.execSQL(queryString);
		} catch (SQLException e) {
			ErrorLogger.logException(e);
		}
	}

	/**
	 * This writes one "L" row per link, from LINK and then ADD_LINK. ITEM_EXIST reflects whether
	 * the linked document image or file is present locally.
	 */
	private void insertLinkCheckItems(SQLiteDatabase database, String documentDir, String fileDir) {
		// A link is left out when its document or file deletion flag is "*" or its id is in
		// DELETE_LINK. IFNULL makes a null flag count as not deleted.
		Cursor cursor1 = database.rawQuery("SELECT LN_ID, FD_ID, LN_CD, DC_ID, RF_ID FROM LINK WHERE IFNULL(DC_DL, '') != '*' AND IFNULL(RF_DL, '') != '*' AND LN_ID NOT IN (SELECT LN_ID FROM DELETE_LINK)", null);
		int lnIdIndex = cursor1.getColumnIndex("LN_ID");
		int lnCdIndex = cursor1.getColumnIndex("LN_CD");
		int fdIdIndex = cursor1.getColumnIndex("FD_ID");
		int dcIdIndex = cursor1.getColumnIndex("DC_ID");
		int rfIdIndex = cursor1.getColumnIndex("RF_ID");

		while (cursor1.moveToNext()) {
			ContentValues values = new ContentValues();
			values.put("ITEM_ID", cursor1.getString(lnIdIndex));
			values.put("ITEM_TYPE", "L");
			values.put("ITEM_TEMP", Boolean.FALSE);
			values.put("ITEM_FOLDER_ID", Integer.valueOf(cursor1.getInt(fdIdIndex)));
			values.put("ITEM_FOLDER_TEMP", Boolean.FALSE);
			// Only LN_CD "D" is checked against the document image. Any other code is checked as a
			// file, and a null LN_CD throws.
			if (cursor1.getString(lnCdIndex).compareTo("D") == 0) {
				values.put("ITEM_EXIST", Boolean.valueOf(new File(documentDir, getLatestRevisionImage(cursor1.getString(dcIdIndex))).exists()));
			} else {
				values.put("ITEM_EXIST", Boolean.valueOf(new File(fileDir, getLatestFileName(cursor1.getString(rfIdIndex))).exists()));
			}
			database.insertWithOnConflict("CHECK_DOWNLOAD", null, values, 5);
		}
		cursor1.close();

		// Added links get no deletion filter. They are marked ITEM_TEMP and keep their folder's
		// temp flag.
		Cursor cursor2 = database.rawQuery("SELECT LN_ID, FD_ID, FD_FID_TEMP, LN_CD, DC_ID, RF_ID FROM ADD_LINK", null);
		lnIdIndex = cursor2.getColumnIndex("LN_ID");
		lnCdIndex = cursor2.getColumnIndex("LN_CD");
		fdIdIndex = cursor2.getColumnIndex("FD_ID");
		dcIdIndex = cursor2.getColumnIndex("DC_ID");
		rfIdIndex = cursor2.getColumnIndex("RF_ID");
		int fdFidTempIndex = cursor2.getColumnIndex("FD_FID_TEMP");

		while (cursor2.moveToNext()) {
			ContentValues values = new ContentValues();
			values.put("ITEM_ID", cursor2.getString(lnIdIndex));
			values.put("ITEM_TYPE", "L");
			values.put("ITEM_TEMP", Boolean.TRUE);
			values.put("ITEM_FOLDER_ID", Integer.valueOf(cursor2.getInt(fdIdIndex)));
			values.put("ITEM_FOLDER_TEMP", Boolean.valueOf(cursor2.getInt(fdFidTempIndex) != 0));
			if (cursor2.getString(lnCdIndex).compareTo("D") == 0) {
				values.put("ITEM_EXIST", Boolean.valueOf(new File(documentDir, getLatestRevisionImage(cursor2.getString(dcIdIndex))).exists()));
			} else {
				values.put("ITEM_EXIST", Boolean.valueOf(new File(fileDir, getLatestFileName(cursor2.getString(rfIdIndex))).exists()));
			}
			database.insertWithOnConflict("CHECK_DOWNLOAD", null, values, 5);
		}
		cursor2.close();
	}

	private void refreshAnnotationLinks(String emId, boolean updateFlag) {
		String queryString = "SELECT LM_CD, LM_DCID, LM_RFID FROM ANNOTATION_LINK_ITEM WHERE LM_EMID = ?";

		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery(queryString, new String[] { String.valueOf(emId) });
		// Every link of this annotation is removed through deleteLinkItem. When there are no link
		// rows, the cursor is only closed.
		if (cursor.getCount() > 0) {
			if (cursor.getColumnCount() > 0) {
				int lmCdIndex = cursor.getColumnIndex("LM_CD");
				int lmDcIdIndex = cursor.getColumnIndex("LM_DCID");
				int lmRfIdIndex = cursor.getColumnIndex("LM_RFID");

				while (cursor.moveToNext()) {
					// 5 = document link, 6 = file link
					int type;
					// Any LM_CD other than "D" is handled as a file link.
					if (cursor.getString(lmCdIndex).compareTo("D") == 0) {
						type = 5;
					} else {
						type = 6;
					}

					String id = "";
					if (type == 5) {
						id = cursor.getString(lmDcIdIndex);
					} else {
						id = cursor.getString(lmRfIdIndex);
					}

					deleteLinkItem(emId, type, id, updateFlag);
				}

				cursor.close();
				return;
			} else {
				cursor.close();
				return;
			}
		} else {
			cursor.close();
			return;
		}
	}

	/**
	 * This appends matching files of one folder to cache.
	 */
	private void searchFiles(String[] keywords, FolderQuery folderQuery, int filterType, ArrayList<SearchItem> cache) {
		ArrayList columns = new ArrayList();
		columns.add(Pair.create(1, "RF_FN"));
		columns.add(Pair.create(4, "US_NM"));
		String clause = buildSearchClause(keywords, filterType, columns);

		if (clause.isEmpty())
			return;

		SimpleDateFormat dateFormat = getDateFormat();

		// A special folder is searched only in FILE_SP and returns here. FILE and ADD_FILE are not
		// consulted for it.
		if (folderQuery.isSpecial()) {
			String queryString = "SELECT * FROM FILE_SP WHERE (" + clause + ") AND FD_ID = ?";
			Cursor cursor = getReadableDatabase().rawQuery(queryString, new String[] { String.valueOf(folderQuery.getFolderId()) });
			if (cursor == null) {
				return;
			}
			int rfIdIndex = cursor.getColumnIndex("RF_ID");
			int rfFnIndex = cursor.getColumnIndex("RF_FN");
			int rfDsIndex = cursor.getColumnIndex("RF_DS");
			int rfUdIndex = cursor.getColumnIndex("RF_UD");
			int usNmIndex = cursor.getColumnIndex("US_NM");
			int plIndex = cursor.getColumnIndex("PF_FL");

			while (cursor.moveToNext()) {
				String rfId = cursor.getString(rfIdIndex);
				String time = dateFormat.format(new Date(cursor.getLong(rfUdIndex)));
				SearchItem searchItem = new SearchItem(false, rfId, folderQuery.getFolderId(), null, cursor.getString(rfFnIndex), cursor.getString(rfDsIndex), time, cursor.getString(usNmIndex), rfId, "");
				// FILE_SP items are always starred, and PF_FL supplies their download URL.
				searchItem.setShared(isRemoved(rfId, folderQuery.isSpecial()));
				searchItem.setStarred(folderQuery.isSpecial());
				searchItem.setDownloadUrl(cursor.getString(plIndex));
				cache.add(searchItem);
			}
			cursor.close();
			return;
		}

		// Temp folders skip FILE and FILE_REVISION, so only ADD_FILE is queried for them.
		if (!folderQuery.isTemp()) {
			String queryString = "SELECT * FROM FILE, FILE_REVISION WHERE FILE.RF_ID = FILE_REVISION.RF_ID AND FD_ID = ? GROUP BY FILE_REVISION.RF_ID HAVING MAX(RR_UD) AND " + clause;
			Cursor cursor = getReadableDatabase().rawQuery(queryString, new String[] { String.valueOf(folderQuery.getFolderId()) });
			int rfIdIndex = cursor.getColumnIndex("RF_ID");
			int rfFnIndex = cursor.getColumnIndex("RF_FN");
			int rfDsIndex = cursor.getColumnIndex("RF_DS");
			int rfUdIndex = cursor.getColumnIndex("RF_UD");
			int usNmIndex = cursor.getColumnIndex("US_NM");
			int refTypeIndex = cursor.getColumnIndex("REF_TYPE");
			int rfGbIndex = cursor.getColumnIndex("RF_GB");

			while (cursor.moveToNext()) {
				String rfId = cursor.getString(rfIdIndex);
				String rfFl = getLatestFileName(rfId);
				String time = dateFormat.format(new Date(cursor.getLong(rfUdIndex)));
				boolean isLinked = isLinked(rfId, false);
				// RF_GB must hold a number, since null or non-numeric text makes parseInt throw.
				// Document search instead treats a null DC_IMG_GB as 0.
				String typeName = DocumentItem.formatSize(Integer.parseInt(cursor.getString(rfGbIndex)));

				SearchItem searchItem = new SearchItem(false, rfId, folderQuery.getFolderId(), null, cursor.getString(rfFnIndex), cursor.getString(rfDsIndex), time, cursor.getString(usNmIndex), rfFl, typeName);
				searchItem.setLinked(isLinked);
				searchItem.setVisible(isFolderChainFlagged(folderQuery.getFolderId(), folderQuery.isTemp()));
				searchItem.setShared(isRemoved(rfId, folderQuery.isSpecial()));
				searchItem.setDownloaded(cursor.getString(refTypeIndex).compareTo("P") == 0);
				cache.add(searchItem);
			}
			cursor.close();
		}

		// This runs for every non-special folder. Matching FD_FID_TEMP to the folder's temp flag
		// keeps a temp folder and a regular folder with the same id apart.
		String queryString = "SELECT * FROM ADD_FILE WHERE (" + clause + ") AND FD_ID = ? AND FD_FID_TEMP = " + (folderQuery.isTemp() ? 1 : 0);
		Cursor cursor = getReadableDatabase().rawQuery(queryString, new String[] { String.valueOf(folderQuery.getFolderId()) });
		int rfIdIndex = cursor.getColumnIndex("RF_ID");
		int rfFnIndex = cursor.getColumnIndex("RF_FN");
		int rfFlIndex = cursor.getColumnIndex("RF_FL");
		int rfDsIndex = cursor.getColumnIndex("RF_DS");
		int usNmIndex = cursor.getColumnIndex("US_NM");
		int refTypeIndex = cursor.getColumnIndex("REF_TYPE");
		int fdCdIndex = cursor.getColumnIndex("FD_CD");
		int rfUdIndex = cursor.getColumnIndex("RF_UD");

		while (cursor.moveToNext()) {
			String rfId = cursor.getString(rfIdIndex);
			String rfFl = cursor.getString(rfFlIndex);
			String time = dateFormat.format(new Date(cursor.getLong(rfUdIndex)));

			SearchItem searchItem = new SearchItem(false, rfId, folderQuery.getFolderId(), null, cursor.getString(rfFnIndex), cursor.getString(rfDsIndex), time, cursor.getString(usNmIndex), rfFl, "");
			searchItem.setVisible(cursor.getString(fdCdIndex).compareTo("1") == 0);
			// Added files are always flagged shared and locked. Visibility comes from FD_CD being
			// "1".
			searchItem.setShared(true);
			searchItem.setDownloaded(cursor.getString(refTypeIndex).compareTo("P") == 0);
			searchItem.setLocked(true);
			cache.add(searchItem);
		}
		cursor.close();
	}

	private void addLinkDocumentDeleteColumn(SQLiteDatabase db) {
		// The empty default keeps the IFNULL(DC_DL, '') != '*' checks treating these rows as not
		// deleted. Only the marker "*" hides a row.
		addColumn(db, "ADD_LINK", "DC_DL", "varchar(1)", "");
	}

	private void insertFileCheckItems(SQLiteDatabase database, String fileDir) {
		// This yields one row per file, skipping files listed in DELETE_FILE. HAVING MAX(a.RR_UD)
		// also drops files whose newest timestamp is 0 or null.
		String queryString = "" + "SELECT a.RF_ID, a.RF_FL, b.FD_ID , b.RF_FN " + "FROM FILE_REVISION a LEFT OUTER JOIN FILE b ON a.RF_ID = b.RF_ID " + " WHERE a.RF_ID NOT IN (SELECT RF_ID FROM DELETE_FILE) GROUP BY a.RF_ID HAVING MAX(a.RR_UD)";

		Cursor cursor = database.rawQuery(queryString, null);
		int rfIdIndex = cursor.getColumnIndex("RF_ID");
		int rfFlIndex = cursor.getColumnIndex("RF_FL");
		int fdIdIndex = cursor.getColumnIndex("FD_ID");
		int rfFnIndex = cursor.getColumnIndex("RF_FN");

		while (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			values.put("ITEM_ID", cursor.getString(rfIdIndex));
			values.put("ITEM_TYPE", "R");
			values.put("ITEM_TEMP", Boolean.FALSE);
			values.put("ITEM_FOLDER_ID", Integer.valueOf(cursor.getInt(fdIdIndex)));
			values.put("ITEM_FOLDER_TEMP", Boolean.FALSE);
			// CAD files are looked up under fileDir/cad/<folder path>/<RF_FN> rather than by
			// RF_FL. For example, folder path "A/B" and name "x.dwg" give "cad/A/B/x.dwg".
			if (ViewerHelper.isCadFile(getFileExtension(cursor.getString(rfFlIndex)))) {
				String rfFolderId = String.valueOf(cursor.getInt(fdIdIndex));
				String rfRealPath = "cad" + File.separator + buildFolderPath(rfFolderId, null) + File.separator + cursor.getString(rfFnIndex);
				values.put("ITEM_EXIST", Boolean.valueOf(new File(fileDir, rfRealPath).exists()));
			} else {
				values.put("ITEM_EXIST", Boolean.valueOf(new File(fileDir, cursor.getString(rfFlIndex)).exists()));
			}
			database.insertWithOnConflict("CHECK_DOWNLOAD", null, values, 5);
		}
		cursor.close();
	}

	/**
	 * 링크 검색
	 * 
	 * @param type
	 *            검색할 링크 종류 (비트 플래그)
	 *            <p>
	 *            1 = Document, 2 = File, 3 = Document + File
	 */
	private void searchLinks(Context context, String[] keywords, String folder, boolean isTemp, int criteria, int type, ArrayList<SearchItem> cache) {
		String clause = "";

		// Criteria 4 yields no link results.
		if (criteria == 4)
			return;

		ArrayList columns = new ArrayList();
		columns.add(Pair.create(1, "DC_NM"));
		columns.add(Pair.create(1, "DC_NO"));
		columns.add(Pair.create(1, "RF_FN"));
		clause = this.buildSearchClause(keywords, criteria, columns);

		if (clause.isEmpty())
			return;

		clause = "(" + clause + ") AND FD_ID = ?";
		String[] folderArgs = new String[] { String.valueOf(folder) };

		ArrayList<SearchItem> newCache = new ArrayList<SearchItem>();
		newCache.addAll(cache);

		SimpleDateFormat dataFormating = getDateFormat();
		String query = "";
		// Link results show the current user's name, not a value from the row.
		String userName = ViewerHelper.getUserName(context, "");
		Cursor cursor;

		if (!isTemp) {
			query = "SELECT * FROM LINK WHERE " + clause;
			cursor = getReadableDatabase().rawQuery(query, folderArgs);

			int fdIdIndex = cursor.getColumnIndex("LN_ID");
			int lnUdIndex = cursor.getColumnIndex("LN_UD");
			int lnCdIndex = cursor.getColumnIndex("LN_CD");
			int dcIdIndex = cursor.getColumnIndex("DC_ID");
			int dcNoIndex = cursor.getColumnIndex("DC_NO");
			int dcNmIndex = cursor.getColumnIndex("DC_NM");
			int dcDsIndex = cursor.getColumnIndex("DC_DS");
			int dcDlIndex = cursor.getColumnIndex("DC_DL");
			int rfIdIndex = cursor.getColumnIndex("RF_ID");
			int rfFnIndex = cursor.getColumnIndex("RF_FN");
			int rfDlIndex = cursor.getColumnIndex("RF_DL");

			while (cursor.moveToNext()) {
				// LN_CD is compared ignoring case. "D" rows need bit 1 of type, "R" rows need bit
				// 2, and other codes are skipped. Rows whose DC_DL or RF_DL is "*" are left out.
				if (cursor.getString(lnCdIndex).compareToIgnoreCase("D") == 0) {
					if ((type & 1) != 0) {
						String id = cursor.getString(dcIdIndex);
						String no = cursor.getString(dcNoIndex);
						String time = dataFormating.format(new Date(cursor.getLong(lnUdIndex)));
						String image = getLatestRevisionImage(id);
						boolean isDl = "*".equals(cursor.getString(dcDlIndex));
						if (!isDl) {
							String revType = getRevisionSize(cursor.getString(lnCdIndex), id);
							SearchItem searchItem = new SearchItem(true, id, folder, no, cursor.getString(dcNmIndex), cursor.getString(dcDsIndex), time, userName, image, revType);
							searchItem.setFolderName(cursor.getString(fdIdIndex));
							searchItem.setLinked(true);
							searchItem.setVisible(false);
							searchItem.setFavorite(false);
							searchItem.setShared(isDocumentLinked(id));
							cache.add(searchItem);
						}
					}
				} else if (cursor.getString(lnCdIndex).compareToIgnoreCase("R") == 0) {
					if ((type & 2) != 0) {
						String id = cursor.getString(rfIdIndex);
						String rfFl = getLatestFileName(id);
						String time = dataFormating.format(new Date(cursor.getLong(lnUdIndex)));
						boolean isDl = "*".equals(cursor.getString(rfDlIndex));
						if (!isDl) {
							String revType = getRevisionSize(cursor.getString(lnCdIndex), id);
							FileItem file = getFileItem2(id);
							SearchItem searchItem = new SearchItem(false, id, folder, null, cursor.getString(rfFnIndex), cursor.getString(dcDsIndex), time, userName, rfFl, revType);
							searchItem.setFolderName(cursor.getString(fdIdIndex));
							searchItem.setLinked(true);
							searchItem.setVisible(false);
							searchItem.setFavorite(false);
							searchItem.setShared(isRemoved(id, false));
							if (file != null) {
								searchItem.setDownloaded(file.isOffline());
							}
							cache.add(searchItem);
						}
					}
				}
			}

			cursor.close();
		}

		// This is appended only after the LINK query has run, so the temp filter applies to
		// ADD_LINK alone. A temp folder skips LINK entirely.
		clause += " AND FD_FID_TEMP = " + (isTemp ? 1 : 0);

		query = "SELECT * FROM ADD_LINK WHERE " + clause;
		cursor = getReadableDatabase().rawQuery(query, folderArgs);

		int fdIdIndex = cursor.getColumnIndex("LN_ID");
		int lnUdIndex = cursor.getColumnIndex("LN_UD");
		int lnCdIndex = cursor.getColumnIndex("LN_CD");
		int dcIdIndex = cursor.getColumnIndex("DC_ID");
		int dcNoIndex = cursor.getColumnIndex("DC_NO");
		int dcNmIndex = cursor.getColumnIndex("DC_NM");
		int dcDsIndex = cursor.getColumnIndex("DC_DS");
		int rfIdIndex = cursor.getColumnIndex("RF_ID");
		int rfFnIndex = cursor.getColumnIndex("RF_FN");

		// Unlike LINK, ADD_LINK rows are not checked for the "*" deletion flag.
		while (cursor.moveToNext()) {
			if (cursor.getString(lnCdIndex).compareToIgnoreCase("D") == 0) {
				if ((type & 1) != 0) {
					String id = cursor.getString(dcIdIndex);
					String no = cursor.getString(dcNoIndex);
					String time = dataFormating.format(new Date(cursor.getLong(lnUdIndex)));
					String image = getLatestRevisionImage(id);
					String revType = getRevisionSize(cursor.getString(lnCdIndex), id);
					SearchItem searchItem = new SearchItem(true, id, folder, no, cursor.getString(dcNmIndex), cursor.getString(dcDsIndex), time, userName, image, revType);
					searchItem.setFolderName(cursor.getString(fdIdIndex));
					searchItem.setLinked(true);
					searchItem.setVisible(false);
					searchItem.setFavorite(false);
					searchItem.setShared(isDocumentLinked(id));
					cache.add(searchItem);
				}
			} else if ((type & 2) != 0) {
				if (cursor.getString(lnCdIndex).compareToIgnoreCase("R") == 0) {
					String id = cursor.getString(rfIdIndex);
					String rfFl = this.getLatestFileName(id);
					String time = dataFormating.format(new Date(cursor.getLong(lnUdIndex)));
					String revType = this.getRevisionSize(cursor.getString(lnCdIndex), id);
					SearchItem searchItem = new SearchItem(false, id, folder, null, cursor.getString(rfFnIndex), cursor.getString(dcDsIndex), time, userName, rfFl, revType);
					searchItem.setFolderName(cursor.getString(fdIdIndex));
					searchItem.setLinked(true);
					searchItem.setVisible(false);
					searchItem.setFavorite(false);
					searchItem.setShared(isRemoved(id, false));
					cache.add(searchItem);
				}
			}
		}

		cursor.close();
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
                summary = getRevisionSize("D", documentId);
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
    private void deleteCadFile(Context context, JsonObject json) {
        Cursor cursor = null;
        try {
            int dwgId = json.get("RF_ID").getAsInt();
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
                summary = getRevisionSize("D", documentId);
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
            ErrorLogger.logException(exception);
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
            ErrorLogger.logException(exception);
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
            ErrorLogger.logException(exception);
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
            ErrorLogger.logException(exception);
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
            if (cursor.moveToFirst()) {
                id = cursor.getString(0);
            }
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

    public void saveCheckDownload(String fileId, String folderId, boolean isPartnerDownload, boolean exists) {
        // A partner download is stored as type "SP_R", any other as "R".
        String type = isPartnerDownload ? "SP_R" : "R";
        ContentValues values = new ContentValues();
        values.put("ITEM_ID", fileId);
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

    @androidx.annotation.NonNull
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
        String sql = "SELECT * FROM DOCUMENT, DOCUMENT_REVISION WHERE DOCUMENT.DC_ID = DOCUMENT_REVISION.DC_ID AND DOCUMENT_REVISION.DC_ID = ?";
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
            pageItem.setUrl(fileUpdate);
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
        cv.put("actionName", event.getField("actionName"));
        cv.put("actionType", event.getField("actionType"));
        cv.put("logDate", event.getLogDate());
        cv.put("os", event.getField("os"));
        cv.put("model", event.getField("model"));
        cv.put("osVersion", event.getField("osVersion"));
        cv.put("deviceKey", event.getField("deviceKey"));
        cv.put("coCd", event.getField("coCd"));
        cv.put("usId", event.getField("usId"));
        cv.put("userName", event.getField("userName"));
        cv.put("userComp", event.getField("userComp"));
        cv.put("tgId", event.getTargetId());
        cv.put("tgFr", event.getTargetFrom());
        cv.put("fileType", event.getField("fileType"));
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
            fileNode.setUrl(update);
            fileNode.setOffline(isRemoved(fileId, true));
            fileNode.setAlias(cursor.getString(fileAliasIndex));
        }
        cursor.close();
        return fileNode;
    }

    /**
     * Rows are appended; the list is not cleared first.
     */
    public void loadUsers(@androidx.annotation.NonNull ArrayList<UserItem> userNodes) {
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
        if (ViewerHelper.isMemberAccount(context) || ViewerHelper.isPartnerUser(context, "")) return "sk_watermark.png";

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
            ErrorLogger.logException(e);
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
        if (TextUtils.isEmpty(getUploadCode(item.getLabel(), item.getTypeCode()))) return;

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
        cv.put("UL_CD", getUploadCode(item.getLabel(), item.getTypeCode()));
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
            ErrorLogger.logException(ex);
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
            folderItem.setHidden(isFileInUse(query.getFolderId(), query.isTemp(), query.isSpecial()));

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
        Pair<String, Boolean> dstFolderRes = getOrCreateFolder(foderId, isHeaderRight, getFolderName(new FolderQuery(fileId, isHeaderLeft, false)));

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
            insertFileLink(dstFolderRes.first, dstFolderRes.second, file);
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

    private final static String DEFAULT_NAME = "etc";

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
        values.put("RF_ID", file.getLabel());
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
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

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
        values.put("DC_ID", page.getLabel());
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
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

            if (jsonObject.get("LN_DL").getAsString().compareTo("*") != 0) {
                String ln_cd = jsonObject.get("LN_CD").getAsString();

                ContentValues values = new ContentValues();
                values.put("LN_ID", jsonObject.get("LN_ID").getAsInt());
                values.put("FD_ID", jsonObject.get("FD_ID").getAsInt());
                values.put("LN_UD", jsonObject.get("LN_UD").getAsLong());
                values.put("LN_CD", ln_cd);
                values.put("LN_DS", jsonObject.get("LN_DS").getAsString());

                if (ln_cd.compareToIgnoreCase("D") == 0) {
                    values.put("DC_ID", jsonObject.get("DC_ID").getAsString());
                    values.put("DC_NO", jsonObject.get("DC_NO").getAsString());
                    values.put("DC_NM", jsonObject.get("DC_NM").getAsString());
                    values.put("DC_DS", jsonObject.get("DC_DS").getAsString());
                    values.put("DC_DL", jsonObject.get("DC_DL").getAsString());
                } else if (ln_cd.compareToIgnoreCase("R") == 0) {
                    values.put("RF_ID", jsonObject.get("RF_ID").getAsInt());
                    values.put("RF_FN", jsonObject.get("RF_FN").getAsString());
                    values.put("RF_EXT", jsonObject.get("RF_EXT").getAsString());
                    values.put("RF_DL", jsonObject.get("RF_DL").getAsString());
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
            DrawViewPhoto.PhotoItem.ItemType type = photoName.substring(photoName.lastIndexOf(".") + 1).compareToIgnoreCase("mp4") == 0
                    ? DrawViewPhoto.PhotoItem.ItemType.eTypeVideo : DrawViewPhoto.PhotoItem.ItemType.eTypeImage;
            DrawViewPhoto.PhotoItem item = new DrawViewPhoto.PhotoItem(ph_ds, ph_cn, ph_cd, photoName, type);
            item.setTag(cursor.getString(nPH_IDIndex));
            item.setSubtitle(ph_ud);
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
     * With isCreate set, rows for which isMarkupOfflineEdit holds are skipped. Without it, every row
     * not marked deleted in MU_DL is written.
     */
    public void importMarkups(JsonArray jsonArray, boolean isCreate) {
        if (jsonArray == null)
            return;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

            if (jsonObject.get("MU_DL").getAsString().compareTo("*") != 0 && (!isCreate || !isMarkupOfflineEdit(jsonObject))) {
                ContentValues values = new ContentValues();
                values.put("MU_ID", jsonObject.get("MU_ID").getAsString());
                values.put("MU_NM", JsonUtil.getString(jsonObject, "MU_NM"));
                values.put("MU_DID", jsonObject.get("MU_DID").getAsString());
                values.put("MU_UID", jsonObject.get("MU_UID").getAsString());
                values.put("MU_PB", jsonObject.get("MU_PB").getAsString());
                values.put("MU_RD", jsonObject.get("MU_RD").getAsLong());
                values.put("MU_UD", jsonObject.get("MU_UD").getAsLong());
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
    public ArrayList<String> getAnnotationPhotoFileNames(String em_id) {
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
        if (u.get("MU_DL").getAsString().compareTo("*") == 0)
            return;

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("MU_ID", u.get("MU_ID").getAsString());
        values.put("MU_NM", JsonUtil.getString(u, "MU_NM"));
        values.put("MU_DID", u.get("MU_DID").getAsString());
        values.put("MU_UID", u.get("MU_UID").getAsString());
        values.put("MU_PB", u.get("MU_PB").getAsString());
        values.put("MU_RD", u.get("MU_RD").getAsLong());
        values.put("MU_UD", u.get("MU_UD").getAsLong());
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
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

            if (jsonObject.get("MR_DL").getAsString().compareTo("*") != 0) {
                ContentValues values = new ContentValues();
                values.put("MR_ID", jsonObject.get("MR_ID").getAsString());
                values.put("MU_ID", jsonObject.get("MU_ID").getAsString());
                values.put("MU_FL", JsonUtil.getString(jsonObject, "MU_FL"));
                values.put("MR_RD", jsonObject.get("MR_RD").getAsLong());
                values.put("MR_UD", jsonObject.get("MR_UD").getAsLong());
                values.put("MR_CD", jsonObject.get("MR_CD").getAsString());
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
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

            String pjId = jsonObject.get("jtId").isJsonNull() ? "" : jsonObject.get("jtId").getAsString();
            String pjNm = jsonObject.get("jtNm").isJsonNull() ? "" : jsonObject.get("jtNm").getAsString();
            String pjAd = jsonObject.get("jtAd").isJsonNull() ? "" : jsonObject.get("jtAd").getAsString();
            String pjSd = jsonObject.get("jtSd").isJsonNull() ? "" : jsonObject.get("jtSd").getAsString();
            String pjEd = jsonObject.get("jtEd").isJsonNull() ? "" : jsonObject.get("jtEd").getAsString();
            long pjUd = jsonObject.get("jtUd").getAsLong();
            long pjGb = jsonObject.get("jtGb").getAsLong();
            String wmFn = jsonObject.get("wmFn").isJsonNull() ? "" : jsonObject.get("wmFn").getAsString();
            String wmFl = jsonObject.get("wmFl").isJsonNull() ? "" : jsonObject.get("wmFl").getAsString();
            String wmUSE = jsonObject.get("wmUse").isJsonNull() ? "" : jsonObject.get("wmUse").getAsString();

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
        boolean result = hasDownloadedItems(database, vb);
        if (result) {
            return true;
        }

        ArrayList<ContentRef> folders = new ArrayList<>();
        collectFolders(database, id, flag, collaboration, folders);
        for (ContentRef folder : folders) {
            if (hasDownloadedItems(database, folder)) {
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
            ErrorLogger.logException(e);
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
            item.setUrl(formatted);
            item.setFlagged(isLinked(label, true));
            item.setThumbnailPath(getDocumentDescription(label));
            item.setDeleted(isDocumentLinked(label));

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
        saveMarkupItems(view, label, view.getAuthor(), view.getCreatedAt(), view.getUpdatedAt());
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
            ErrorLogger.logException(e);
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
            saveDocumentCheckDownload(item.getLabel(), item.getPath(), isFolder, isCollab);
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
        saveMarkupLink(linkItem, str, linkItem.getTitle(), linkItem.getSubtitle(), linkItem.getUrl(), linkItem.getEditedUrl());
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

    public void saveMarkupLink(MarkupLinkItem item, String annotationId, String markupId, String userName,
                               String regDate, String updDate) {
        SQLiteDatabase db = getWritableDatabase();
        // The old row for this annotation, type and id is removed first, and the insert then
        // replaces any key conflict, so repeated saves leave at most the newest row from this
        // call.
        db.delete("ANNOTATION_LINK_ITEM", buildMarkupWhere(annotationId, item.getPage(), item.getKey()),
                new String[0]);
        // type 5 links a document ("D"), anything else a file ("R")
        int delCode = item.getPage()==5?1:0;
        ContentValues cv = new ContentValues();
        cv.put("LM_ID", markupId);
        cv.put("LM_EMID", annotationId);
        // An empty LM_DL marks the link as live; deleteLinkItem writes "*" here to hide it without
        // removing the row.
        cv.put("LM_DL", "");
        cv.put("LM_USNM", userName);
        cv.put("LM_RD", regDate);
        cv.put("LM_UD", updDate);
        cv.put("LM_CD", delCode!=0? "D" : "R");
        // Only one of LM_DCID and LM_RFID is filled, matching LM_CD: "D" rows carry the document
        // id, "R" rows the file id, and the other column is empty.
        cv.put("LM_DCID", delCode!=0? item.getKey() : "");
        cv.put("LM_RFID", delCode!=0? "" : item.getKey());
        cv.put("LM_VW", item.isActive()? "*" : "");
        db.insertWithOnConflict("ANNOTATION_LINK_ITEM", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The callback runs on the new worker thread, not the caller's thread, and always receives
     * null; a null callback is allowed.
     */
    public void runInBackground(final Context context, @WorkerThread final ResultCallback resultCallback)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                resetOfflineData(context);
                if (resultCallback!=null) resultCallback.onResult(null);
            }
        }).start();
    }

    public void deleteViewAnnotations(Context context, BaseDrawView drawView, boolean deleteMode)
    {
        deleteAnnotation(context, drawView.getAuthor(), deleteMode);
    }

    public void applyComment(PdfPageItem item, String docId)
    {
        String descr = getDocumentDescription(docId);
        item.setThumbnailPath(descr);
    }

    public void loadProjects(@androidx.annotation.NonNull ArrayList<ProjectItem> list)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM PROJECT", null);
        int JT_IDIdx = cursor.getColumnIndex("JT_ID");
        int JT_NMIdx = cursor.getColumnIndex("JT_NM");
        int JT_ADIdx = cursor.getColumnIndex("JT_AD");
        int JT_SDIdx = cursor.getColumnIndex("JT_SD");
        int JT_EDIdx = cursor.getColumnIndex("JT_ED");
        // Each PROJECT row becomes one ProjectItem appended to the caller's list; existing entries
        // are kept.
        while(cursor.moveToNext()) {
            ProjectItem i = new ProjectItem(cursor.getString(JT_IDIdx), cursor.getString(JT_NMIdx));
            i.setRootPath(cursor.getString(JT_ADIdx));
            i.setAuthor(cursor.getString(JT_SDIdx));
            i.setRevision(cursor.getString(JT_EDIdx));
            list.add(i);
        }
        cursor.close();
    }

    public void purgeDeletedDocuments(Context context)
    {
        SQLiteDatabase db = getWritableDatabase();
        // The per-document deletes and the clearing of the queue table commit together, so the
        // queue is emptied only after every listed id has been processed.
        db.beginTransaction();
        Cursor cursor = db.rawQuery("SELECT DC_ID FROM DELETE_DOCUMENT", null);
        int idx = cursor.getColumnIndex("DC_ID");
        while(cursor.moveToNext())
            deleteDocument(context, cursor.getString(idx), true);
        cursor.close();
        db.delete("DELETE_DOCUMENT", null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Photos and link items are handled before the annotation row. Only the row change inside the
     * try is caught and logged; failures in the two earlier steps reach the caller.
     */
    public void deleteAnnotation(Context context0, String annotationId, boolean deleteMode)
    {
        applyAnnotationPhotos(context0, annotationId, deleteMode);
        refreshAnnotationLinks(annotationId, deleteMode);
        try{
            // true removes the row, false keeps it and sets EM_DL to "*" as a deleted marker.
            if ( deleteMode ) {
                getWritableDatabase().delete("ANNOTATION", "EM_ID=?", new String[]{annotationId});
            }
            else {
                ContentValues cv = new ContentValues();
                cv.put("EM_DL", "*");
                getWritableDatabase().update("ANNOTATION", cv, "EM_ID=?", new String[]{annotationId});
            }
        }
        catch(Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * COMMENT takes priority over DOCUMENT; the DOCUMENT table is read only when COMMENT has no
     * value. Returns null when neither has a row.
     */
    public String getDocumentDescription(String docId)
    {
        String descr = null;
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DC_DS FROM COMMENT WHERE DC_ID = ?",
                new String[]{String.valueOf(docId)});
        if ( cursor.moveToNext() ) {
            descr = cursor.getString(0);
        }
        cursor.close();
        if ( descr==null ) {
            cursor = getReadableDatabase().rawQuery("SELECT DC_DS FROM DOCUMENT WHERE DC_ID = ?",
                    new String[]{String.valueOf(docId)});
            if ( cursor.moveToNext() ) {
                descr = cursor.getString(0);
            }
            cursor.close();
        }
        return descr;
    }

    public void loadReadDocuments(ArrayList<String> types, ArrayList<String> idList, ArrayList<String> rlRdList,
                                  ArrayList<String> ulCdList, ArrayList<String> rlCdList, ArrayList<String> rlFpList,
                                  ArrayList<String> revList)
    {
        // One entry is appended to every list per row, so equal indexes across the lists describe
        // the same row.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM READ_DOCUMENT", null);
        int typeIdx = cursor.getColumnIndex("TYPE");
        int dcIdIdx = cursor.getColumnIndex("DC_ID");
        int rlRdIdx = cursor.getColumnIndex("RL_RD");
        int ulCdIdx = cursor.getColumnIndex("UL_CD");
        int rlCdIdx = cursor.getColumnIndex("RL_CD");
        int rlFpIdx = cursor.getColumnIndex("RL_FP");
        int revIdx = cursor.getColumnIndex("REV_ID");
        while(cursor.moveToNext()) {
            types.add(cursor.getString(typeIdx));
            idList.add(cursor.getString(dcIdIdx));
            rlRdList.add(cursor.getString(rlRdIdx));
            ulCdList.add(cursor.getString(ulCdIdx));
            rlCdList.add(cursor.getString(rlCdIdx));
            rlFpList.add(cursor.getString(rlFpIdx));
            revList.add(cursor.getString(revIdx));
        }
        cursor.close();
    }

    public void purgeDeletedFiles(Context context)
    {
        SQLiteDatabase db = getWritableDatabase();
        // The per-file deletes and the clearing of DELETE_FILE commit together in one transaction.
        db.beginTransaction();
        Cursor cursor = db.rawQuery("SELECT RF_ID FROM DELETE_FILE", null);
        int idx = cursor.getColumnIndex("RF_ID");
        while(cursor.moveToNext())
            deleteFileById(context, cursor.getString(idx), true);
        cursor.close();
        db.delete("DELETE_FILE", null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void savePhotoAnnotation(DrawViewPhoto.PhotoItem item, String emId)
    {
        savePhotoItem(item,emId, item.getTag(), item.getLabel(), item.getPath(), item.getThumbPath(),
                item.getSubtitle());
    }

    public void deleteMarkupAnnotations(Context context, String markupId, boolean withFile) {
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().rawQuery("SELECT EM_ID FROM ANNOTATION WHERE MU_ID = ?",
                    new String[]{String.valueOf(markupId)});
            if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
                while (cursor.moveToNext())
                    deleteAnnotation(context, cursor.getString(0), withFile);
            }
        }
        finally {
            if ( cursor!=null ) cursor.close();
        }
    }

    /**
     * Each pair is (image file name, document id); the subfolder branch takes them from the page
     * items' category and label instead.
     */
    public ArrayList<Pair<String, String>> collectDocuments(String fdId, boolean subfolder) {
        ArrayList<Pair<String,String>> nameList = new ArrayList<>();
        if ( subfolder ) {
            ArrayList<PdfPageItem> docList = new ArrayList<>();
            loadPageItems(fdId, true, false, docList, null);
            for ( PdfPageItem item : docList )
                nameList.add(Pair.create(item.getCategory(), item.getLabel()));
        }
        else {
            String condition = String.format(
                    "SELECT DC_IMG_FL, DOCUMENT_REVISION.DC_ID FROM DOCUMENT_REVISION, DOCUMENT" +
                            " WHERE DC_FID = ?" +
                            " AND DOCUMENT_REVISION.DC_ID = DOCUMENT.DC_ID" +
                            " GROUP BY DOCUMENT_REVISION.DC_ID HAVING MAX(DR_ID)");
            Cursor cursor = getReadableDatabase().rawQuery(condition, new String[]{String.valueOf(fdId)});
            while (cursor.moveToNext()) {
                nameList.add(Pair.create(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
            // The `!=` test also drops rows whose DC_DL is NULL, since a comparison with NULL is
            // never true in SQL.
            cursor = getReadableDatabase().rawQuery("SELECT DC_ID FROM LINK WHERE FD_ID = ? AND LN_CD = 'D' AND DC_DL != '*'",
                    new String[]{String.valueOf(fdId)});
            while(cursor.moveToNext()) {
                nameList.add(Pair.create(getLatestRevisionImage(cursor.getString(0)), cursor.getString(0)));
            }
            cursor.close();
        }
        // Each child carries its own subfolder flag, which is passed on unchanged to the recursive
        // call, so the walk continues even when this level was read without the subfolder branch.
        ArrayList<Pair<String,Boolean>> childList = getChildFolderIds(fdId, subfolder, false);
        for ( Pair<String,Boolean> item : childList )
            nameList.addAll(collectDocuments(item.first, item.second));
        return nameList;
    }

    public ArrayList<Pair<String, String>> collectFiles(String fdId, boolean subfolder, boolean isSP)
    {
        ArrayList<Pair<String,String>> nameList = new ArrayList<>();
        if ( isSP ) {
            // The map is keyed by id with the name as value, so pairs come out as (name, id) like
            // the other branches.
            Map<String,String> spMap = queryFileSpMap(fdId);
            for ( String key : spMap.keySet() )
                nameList.add(Pair.create(spMap.get(key), key));
        }
        else {
            if (subfolder) {
                ArrayList<FileItem> fileList = new ArrayList<>();
                ValnotroDatabase.FolderQuery fdq = new ValnotroDatabase.FolderQuery(fdId, subfolder, false);
                collectFiles(fdq, false, false, fileList, null);
                for (FileItem item : fileList)
                    nameList.add(Pair.create(item.getCategory(), item.getLabel()));
            } else {
                String condition = String.format(
                        "SELECT RF_FL, FILE_REVISION.RF_ID FROM FILE_REVISION, FILE" +
                                " WHERE FD_ID = ?" +
                                " AND FILE_REVISION.RF_ID = FILE.RF_ID" +
                                " GROUP BY FILE_REVISION.RF_ID HAVING MAX(RR_UD)");
                Cursor cursor = getReadableDatabase().rawQuery(condition, new String[]{String.valueOf(fdId)});
                while (cursor.moveToNext()) {
                    nameList.add(Pair.create(cursor.getString(0), cursor.getString(1)));
                }
                cursor.close();
                // As with documents, RF_DL `!=` '*' excludes both soft-deleted and NULL-flagged
                // links.
                cursor = getReadableDatabase().rawQuery("SELECT RF_ID FROM LINK WHERE FD_ID = ? AND LN_CD = 'R' AND RF_DL != '*'",
                        new String[]{String.valueOf(fdId)});
                while(cursor.moveToNext()) {
                    nameList.add(Pair.create(getLatestFileName(cursor.getString(0)), cursor.getString(0)));
                }
                cursor.close();
            }
        }
        ArrayList<Pair<String,Boolean>> childList = getChildFolderIds(fdId, subfolder, isSP);
        for ( Pair<String,Boolean> item : childList )
            nameList.addAll(collectFiles(item.first, item.second, isSP));
        return nameList;
    }

    public ArrayList<SearchItem> searchItems(Context context, String[] keywords, FolderQuery folderQuery,
                                             int sortType, int itemMask, boolean subfolder)
    {
        ArrayList<SearchItem> itemList = new ArrayList<>();
        // An empty keyword array returns an empty list at once and does no recursion into
        // subfolders.
        if ( keywords.length==0 ) return itemList;
        // bit 1 searches documents, bit 2 searches files
        if ( (itemMask&1)!=0 && !folderQuery.isSpecial() )
            searchDocuments(keywords, folderQuery.getFolderId(), folderQuery.isTemp(), sortType, itemList);
        if ( (itemMask&2)!=0 )
            searchFiles(keywords, folderQuery, sortType, itemList);
        // Special folders skip document and link searches; only the file search runs for them.
        if ( !folderQuery.isSpecial() )
            searchLinks(context, keywords, folderQuery.getFolderId(), folderQuery.isTemp(), sortType,
                    itemMask, itemList);
        if ( subfolder ) {
            ArrayList<FolderItem> folderList = getFolders(new FolderQuery(
                    folderQuery.getFolderId(), folderQuery.isTemp(), folderQuery.isSpecial()), false, null);
            for ( FolderItem folderItem : folderList ) {
                ArrayList<SearchItem> childList = searchItems(context, keywords, new FolderQuery(folderItem.getLabel(),
                        folderItem.isExpanded(), folderQuery.isSpecial()), sortType, itemMask, subfolder);
                itemList.addAll(childList);
            }
        }
        return itemList;
    }

    public void savePhotoItem(DrawViewPhoto.PhotoItem item, String emId, String tag, String label, String path,
                              String thumbPath, String descr)
    {
        SQLiteDatabase db = getWritableDatabase();
        // The insert runs in its own transaction, so it commits as one unit.
        db.beginTransaction();
        insertPhotoItem(db, item, emId, tag, label, path, thumbPath, descr);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deleteLinkItem(String emId, int page, String uniqueId, boolean deleteMode)
    {
        // false soft-deletes by setting LM_DL to "*", true removes the row. No selection arguments
        // are passed, so the where clause from buildMarkupWhere must carry its values inline.
        if ( !deleteMode ) {
            ContentValues cv = new ContentValues();
            cv.put("LM_DL", "*");
            getWritableDatabase().update("ANNOTATION_LINK_ITEM", cv, buildMarkupWhere(emId, page, uniqueId), new String[0]);
        }
        else {
            getWritableDatabase().delete("ANNOTATION_LINK_ITEM",
                    buildMarkupWhere(emId, page, uniqueId), new String[0]);
        }
    }

    public String getMarkupDocumentId(String mid) {
        String did = null;
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MU_DID FROM MARKUP WHERE MU_ID = ?",
                new String[]{String.valueOf(mid)});
        // If several rows match, the last one read wins; null when none match.
        while(cursor.moveToNext())
            did = cursor.getString(0);
        cursor.close();
        return did;
    }

    public void loadScreenshots(String cacheDir, List<String> snList, ArrayList<String> idList,
                                ArrayList<String> tpList, ArrayList<String> rdList)
    {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM SCREENSHOT", null);
        int DC_IDIdx = cursor.getColumnIndex("DC_ID");
        int TPIdx = cursor.getColumnIndex("TYPE");
        int SC_RDIdx = cursor.getColumnIndex("SC_RD");
        int SC_NMIdx = cursor.getColumnIndex("SC_NM");
        while(cursor.moveToNext()) {
            // cacheDir is joined by plain concatenation, so it must already end with a path
            // separator.
            File f = new File( cacheDir + cursor.getString(SC_NMIdx));
            // A row whose file is missing is skipped whole, so the four output lists stay
            // index-aligned.
            if ( !f.exists() ) continue;
            idList.add(cursor.getString(DC_IDIdx));
            tpList.add(cursor.getString(TPIdx));
            rdList.add(cursor.getString(SC_RDIdx));
            snList.add(f.getAbsolutePath());
        }
        cursor.close();
    }

    public String getRevisionImagePath(String revisionId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DC_IMG_FL FROM DOCUMENT_REVISION WHERE DR_ID = ?",
                new String[]{String.valueOf(revisionId)});
        int idx = cursor.getColumnIndex("DC_IMG_FL");
        String imgPath = "";
        // The last matching row wins; an unknown revision yields "", not null.
        while(cursor.moveToNext())
            imgPath = cursor.getString(idx);
        cursor.close();
        return imgPath;
    }

    public ArrayList<SearchHistoryItem> getSearchHistory() {
        ArrayList<SearchHistoryItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM SEARCH_HISTORY ORDER BY SEARCH_DATE DESC", null);
        int idIdx = cursor.getColumnIndex("_id");
        int queryIdx = cursor.getColumnIndex("SEARCH_QUERY");
        int dateIdx = cursor.getColumnIndex("SEARCH_DATE");
        while(cursor.moveToNext()) {
            list.add(new SearchHistoryItem(cursor.getString(idIdx), cursor.getString(queryIdx),
                    cursor.getLong(dateIdx)));
        }
        cursor.close();
        return list;
    }

    public void deletePhotoItem(Context context, String photoName, boolean deleteFile)
    {
        if ( deleteFile ) {
            Cursor cursor = getWritableDatabase().rawQuery("SELECT PH_FN FROM " +
                    "ANNOTATION_PHOTO_ITEM WHERE PH_FN = ?", new String[]{String.valueOf(photoName)});
            // With no matching row the method returns before touching files or the table.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return;
            }
            if (cursor.getColumnCount() <= 0) {
                cursor.close();
                return;
            }
            while(cursor.moveToNext()) {
                // Files live in the markup photo directory under their stored names; a missing
                // file is ignored.
                String path = ViewerHelper.getMarkupPhotoDir(context) + cursor.getString(0);
                File file = new File(path);
                if ( file.exists() ) file.delete();
            }
            cursor.close();
            getWritableDatabase().delete("ANNOTATION_PHOTO_ITEM", "PH_FN=?", new String[]{photoName});
        }
        else {
            // Without deleteFile the row is kept and only PH_DL is set to "*".
            ContentValues cv = new ContentValues();
            cv.put("PH_DL", "*");
            getWritableDatabase().update("ANNOTATION_PHOTO_ITEM", cv, "PH_FN=?", new String[]{photoName});
        }
    }

    public DocumentItem getDocumentItem(int type, String docId)
    {
        // type 5 is a PDF document, type 6 a file
        if ( type==5 ) return getDocumentItem(docId);
        if ( type==6 ) {
            FileItem fileItem = getFileItem2(docId);
            return fileItem != null ? fileItem : getFileItem(docId);
        }
        return null;
    }

    public void loadShareLog(ArrayList<String> dcList, ArrayList<String> rdList, ArrayList<String> cdList,
                             ArrayList<String> scList, ArrayList<String> spList, ArrayList<String> rvList)
    {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM SHARE_LOG", null);
        int DC_IDIdx = cursor.getColumnIndex("DC_ID");
        int SH_RDIdx = cursor.getColumnIndex("SH_RD");
        int UL_CDIdx = cursor.getColumnIndex("UL_CD");
        int SH_CDIdx = cursor.getColumnIndex("SH_CD");
        int SH_FPIdx = cursor.getColumnIndex("SH_FP");
        int REV_IDIdx = cursor.getColumnIndex("REV_ID");
        // The six lists grow in step, one entry per SHARE_LOG row.
        while(cursor.moveToNext()) {
            dcList.add(cursor.getString(DC_IDIdx));
            rdList.add(cursor.getString(SH_RDIdx));
            cdList.add(cursor.getString(UL_CDIdx));
            scList.add(cursor.getString(SH_CDIdx));
            spList.add(cursor.getString(SH_FPIdx));
            rvList.add(cursor.getString(REV_IDIdx));
        }
        cursor.close();
    }

    public ViewerHelper.ShareMode getMarkupPrivacy(String mid) {
        // With no MARKUP row the result stays ePrivate; only a MU_PB of exactly "*" gives
        // eMemeber.
        ViewerHelper.ShareMode sm = ViewerHelper.ShareMode.ePrivate;
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MU_PB FROM MARKUP WHERE MU_ID = ?",
                new String[]{String.valueOf(mid)});
        while(cursor.moveToNext()) {
            sm = (cursor.getString(0).compareTo("*")==0)?
                    ViewerHelper.ShareMode.eMemeber:ViewerHelper.ShareMode.ePrivate;
        }
        cursor.close();
        return sm;
    }

    public void importAnnotations(JsonArray arrayAnnotations)
    {
        if ( arrayAnnotations==null ) return;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // All entries commit in a single transaction.
        for ( int i=0; i<arrayAnnotations.size(); i++ ) {
            JsonObject entry = arrayAnnotations.get(i).getAsJsonObject();
            ContentValues cv = new ContentValues();
            cv.put("EM_ID", entry.get("emId").getAsString());
            cv.put("EM_CD", entry.get("emCd").getAsString());
            cv.put("MU_ID", entry.get("muId").getAsString());
            cv.put("EM_X", entry.get("emX").getAsString());
            cv.put("EM_Y", entry.get("emY").getAsString());
            cv.put("EM_DS", entry.get("emDs").getAsString());
            cv.put("EM_DL", entry.get("emDl").getAsString());
            cv.put("EM_TC", entry.get("emTc").getAsString());
            cv.put("EM_TS", entry.get("emTs").getAsInt());
            cv.put("EM_EX", entry.get("emEx").getAsString());
            cv.put("EM_EY", entry.get("emEy").getAsString());
            cv.put("EM_CRD", entry.get("emCrd").getAsString());
            // emRd and emUd arrive as epoch milliseconds and are stored as text in the default
            // date format.
            cv.put("EM_RD", getDateFormat().format(new Date(entry.get("emRd").getAsLong())));
            cv.put("EM_UD", getDateFormat().format(new Date(entry.get("emUd").getAsLong())));
            // An entry with an existing key replaces the stored row, so re-importing the same
            // array is idempotent.
            db.insertWithOnConflict("ANNOTATION", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public boolean hasPendingChanges(boolean flag)
    {
        SQLiteDatabase rDB = getReadableDatabase();
        // When flag is set, a pending offline edit counts as a change before the queue tables are
        // checked.
        if ( flag ) {
            Cursor cursor = rDB.rawQuery("SELECT DC_ID FROM OFFLINE WHERE EDIT_OFFLINE_PRI = 1 OR EDIT_OFFLINE = 1", null);
            if ( cursor.moveToNext() ) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        ArrayList<String> asList = new ArrayList<>();
        asList.add("ADD_FOLDER");
        asList.add("ADD_LINK");
        asList.add("ADD_FILE");
        asList.add("DELETE_FOLDER");
        asList.add("DELETE_LINK");
        asList.add("COMMENT");
        asList.add("DELETE_DOCUMENT");
        asList.add("DELETE_FILE");
        asList.add("SCREENSHOT");
        asList.add("SHARE_LOG");
        // Any non-empty queue table means there are unsent changes.
        for ( String item : asList ) {
            if ( !isTableEmpty(rDB, item) )
                return true;
        }
        return false;
    }

    public void deleteDocument(Context context, String documentId, boolean whole)
    {
        PdfPageItem pageItem = getDocumentItem(documentId);
        if ( pageItem!=null )
            deleteDocument(context, pageItem, whole);
    }

    public String getDocumentNumber(String documentId)
    {
        // An unknown document yields an empty string rather than null.
        String str = new String();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DC_NO FROM DOCUMENT WHERE DC_ID = ?",
                new String[]{String.valueOf(documentId)});
        if ( cursor.getCount() > 0 && cursor.getColumnCount() > 0 ) {
            cursor.moveToNext();
            str = cursor.getString(0);
        }
        cursor.close();
        return str;
    }

    @androidx.annotation.NonNull
    public SimpleDateFormat getDateFormat()
    {
        return ViewerHelper.getDefaultDateFormat();
    }

    public void saveAnnotationLinks(JsonArray array) {
        if (array == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        for ( int i = 0; i < array.size(); i++) {
            JsonObject jsonObject = array.get(i).getAsJsonObject();

            db.delete("ANNOTATION_LINK_ITEM", "LM_ID=?", new String[]{jsonObject.get("emlnId").getAsString()});

            ContentValues values = new ContentValues();
            values.put("LM_ID", jsonObject.get("emlnId").getAsString());
            values.put("LM_EMID", jsonObject.get("emId").getAsString());
            values.put("LM_DL", jsonObject.get("emlnDl").getAsString());
            values.put("LM_USNM", jsonObject.get("usNm").getAsString());
            values.put("LM_RD", getDateFormat().format(new Date(jsonObject.get("emlnRd").getAsLong())));
            values.put("LM_UD", getDateFormat().format(new Date(jsonObject.get("emlnUd").getAsLong())));
            values.put("LM_CD", jsonObject.get("emlnCd").getAsString());
            values.put("LM_DCID", JsonUtil.getString(jsonObject, "dcId"));
            values.put("LM_RFID", JsonUtil.getString(jsonObject, "rfId"));
            values.put("LM_VW", jsonObject.get("vwYn").getAsString());

            db.insertWithOnConflict("ANNOTATION_LINK_ITEM", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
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

    @androidx.annotation.NonNull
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
            JsonObject jsonObject = array.get(i).getAsJsonObject();

            db.delete("ANNOTATION_PHOTO_ITEM", "PH_FN=?", new String[]{jsonObject.get("phFn").getAsString()});

            ContentValues values = new ContentValues();
            values.put("PH_ID", jsonObject.get("phId").getAsString());
            values.put("PH_EMID", jsonObject.get("emId").getAsString());
            values.put("PH_FN", jsonObject.get("phFn").getAsString());
            values.put("PH_CN", jsonObject.get("usNm").getAsString());
            values.put("PH_CD", getDateFormat().format(new Date(jsonObject.get("phRd").getAsLong())));
            values.put("PH_UD", getDateFormat().format(new Date(jsonObject.get("phUd").getAsLong())));
            values.put("PH_DS", jsonObject.get("phDs").getAsString());
            values.put("PH_DL", jsonObject.get("phDl").getAsString());
            values.put("PH_FL", jsonObject.get("phFl").getAsString());

            db.insertWithOnConflict("ANNOTATION_PHOTO_ITEM", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void removeDocumentsOf(Context context, String id) {
        ArrayList<String> imageNames = getAnnotationPhotoFileNames(id);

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
                ArrayList<FolderItem> subSubFolders = getFolders(new FolderQuery(subFolderItem.getLabel(), subFolderItem.isExpanded(), folderQuery.isSpecial()), recursive, null);
                folderItems.addAll(subSubFolders);
            }
        }

        return folderItems;
    }

    public void saveDocumentCheckDownload(String id, String fId, boolean isSharedPointFile, boolean exists) {
        String type = "";

        if (isSharedPointFile) {
            type = "SP_D";
        } else {
            type = "D";
        }

        ContentValues values = new ContentValues();
        values.put("ITEM_ID", id);
        values.put("ITEM_TYPE", type);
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

    public String getLatestDocumentRevisionId(String id) {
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
            Map<String, String> map = getFolderMap(folderId, false);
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
            JsonObject jsonObject = array.get(i).getAsJsonObject();
            if (jsonObject.get("DR_DL").getAsString().compareTo("*") == 0) {
                deleteDocument(context, jsonObject.get("DC_ID").getAsString(), true);
            } else {
                ContentValues values = new ContentValues();

                values.put("DR_ID", jsonObject.get("DR_ID").getAsInt());
                values.put("DC_ID", jsonObject.get("DC_ID").getAsString());
                values.put("DC_NM", jsonObject.get("DC_NM").getAsString());
                values.put("DR_CD", jsonObject.get("DR_CD").getAsString());
                values.put("DC_IM", jsonObject.get("DC_IM").getAsString());
                values.put("DC_GB", jsonObject.get("DC_GB").getAsInt());
                values.put("DR_UD", jsonObject.get("DR_UD").getAsLong());
                values.put("US_NM", jsonObject.get("US_NM").getAsString());
                values.put("UL_DS", JsonUtil.getString(jsonObject, "UL_DS"));
                values.put("DC_IMG_FL", jsonObject.get("DC_IMG_FL").getAsString());
                values.put("DC_IMG_GB", jsonObject.get("DC_IMG_GB").getAsInt());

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
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ViewerHelper.logEvent("AViewerDB", "oldVersion" + oldVersion + ", newVersion" + newVersion);
        if (oldVersion < 2) {
            addProjectWmUseColumn(db);
        }
        if (oldVersion < 3) {
            createAnnotationLinkItemTable(db);
        }
        if (oldVersion < 4) {
            addDocumentNameColumn(db);
        }
        if (oldVersion < 5) {
            addAnnotationReadColumn(db);
            addAnnotationUpdateColumn(db);
            addPhotoUdColumn(db);
            addLinkUdColumn(db);
        }
        if (oldVersion < 6) {
            addLinkDocumentDeleteColumn(db);
            addAddLinkRfDlColumn(db);
        }
        if (oldVersion < 7) {
            createReadDocumentTable(db);
        }
        if (oldVersion < 8) {
            addFileRefTypeColumn(db);
            createAddFileTable(db);
            createScreenshotTable(db);
            createShareLogTable(db);
            createFolderSpTable(db);
            createFileSpTable(db);
        }
        if (oldVersion < 9) {
            updateRevisionNames(db);
        }
        if (oldVersion < 10) {
            createHistoricalLibraryTable(db);
            addDocumentRevisionHlColumn(db);
            addFileRevisionHlColumn(db);
        }
        if (oldVersion < 11) {
            addCheckDownloadEmptyColumn(db);
        }
        if (oldVersion < 12) {
            addShareLogShCdColumn(db);
            addShareLogPathColumn(db);
            addReadDocumentTypeColumn(db);
            addReadDocumentRlCdColumn(db);
            addReadDocumentRlFpColumn(db);
        }
        if (oldVersion < 13) {
            addDocumentUlCdColumn(db);
            addFileUlCdColumn(db);
            addReadDocumentUlCdColumn(db);
            addShareLogUlCdColumn(db);
            createCreateLogTable(db);
        }
        if (oldVersion < 14) {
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
            JsonObject jsonObject = array.get(i).getAsJsonObject();

            try {
                // each record is a delimited row whose columns follow the header order
                String[] values = jsonObject.get("rec").getAsString().split(delimiter, -1);
                HashMap<String, String> results = new HashMap<>();

                if (headers.length == values.length) {

                    for (int j = 0; j < values.length; j++) {
                        results.put(headers[j], values[j]);
                    }

                    if (results.get("DR_DL").compareTo("*") == 0) {
                        deleteDocument(context, results.get("DC_ID"), true);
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

  public void removeFolder(Context context, FolderItem folder) {
    ArrayList<PdfPageItem> pages = new ArrayList<>();
    loadPageItems(folder.getLabel(), folder.isExpanded(), true, pages, null);

    for (PdfPageItem page : pages) {
      deleteDocument(context, page.getLabel(), false);
    }

    ArrayList<FileItem> files = new ArrayList<>();
    FolderQuery folderQuery = new FolderQuery(folder.getLabel(), folder.isExpanded(), false);
    collectFiles(folderQuery, true, false, files, null);
    for (FileItem file : files) {
      deleteFileById(context, file.getLabel(), false);
    }

    // Markup ids come from the pages list built above, so the pages must be collected before this
    // step. Both the private and the member share modes are cleared.
    for (String id : getMarkupIds(pages, ViewerHelper.ShareMode.ePrivate)) {
      deleteMarkups(context, id, false);
    }
    for (String id : getMarkupIds(pages, ViewerHelper.ShareMode.eMemeber)) {
      deleteMarkups(context, id, false);
    }

    // Subfolders are handled last and recursively, each one repeating the same page, file and
    // markup cleanup.
    ArrayList<FolderItem> folders = getFolders(folderQuery, false, null);
    for (FolderItem subFolder : folders) {
      removeFolder(context, subFolder);
    }
  }

  /**
   * Fills ids and dates in step, so index i of both lists describes the same tombstone. DC_UD is
   * read as epoch milliseconds and formatted with the viewer date format.
   */
  public void collectDeletedDocuments(ArrayList<Integer> ids, ArrayList<String> dates) {
    SimpleDateFormat dateFormat = ViewerHelper.createDateFormat(null);

    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT * FROM " + "DELETE_DOCUMENT";
    Cursor cursor = database.rawQuery(query, null);
    int idIndex = cursor.getColumnIndex("DC_ID");
    int dateIndex = cursor.getColumnIndex("DC_UD");
    while (cursor.moveToNext()) {
      String date = dateFormat.format(new Date(cursor.getLong(dateIndex)));
      ids.add(cursor.getInt(idIndex));
      dates.add(date);
    }
    cursor.close();
  }

  public void importDocuments(Context context, JsonArray documents) {

    if (documents == null) return;

    SQLiteDatabase database = getWritableDatabase();
    database.beginTransaction();

    for (int i = 0; i < documents.size(); i++) {
      final JsonObject data = documents.get(i).getAsJsonObject();

      // "*" in DC_DL marks a document deleted on the other side. It is removed locally instead of
      // being stored.
      if (data.get("DC_DL").getAsString().compareTo("*") == 0) {
        deleteDocument(context, data.get("DC_ID").getAsString(), true);
        markDownloaded(5, data.get("DC_ID").getAsString());
      } else {
        ContentValues values = new ContentValues();

        values.put("DC_ID", data.get("DC_ID").getAsString());
        values.put("DC_NO", data.get("DC_NO").getAsString());
        values.put("DC_NM", data.get("DC_NM").getAsString());

        if (!data.get("DC_FID").isJsonNull()) {
          values.put("DC_FID", data.get("DC_FID").getAsInt());
        }
        values.put("DC_UD", data.get("DC_UD").getAsLong());
        values.put("DC_DS", data.get("DC_DS").getAsString());

        // CONFLICT_REPLACE overwrites any row with the same key, so importing the same document
        // again updates it in place.
        database.insertWithOnConflict("DOCUMENT", null, values, SQLiteDatabase.CONFLICT_REPLACE);
      }
    }

    database.setTransactionSuccessful();
    database.endTransaction();
  }

  public void clearShareLog() {
    SQLiteDatabase database = getWritableDatabase();
    database.delete("SHARE_LOG", null, null);
  }

  public void deleteFileEntries(@androidx.annotation.NonNull final String sharePointDir, Map<String, String> fileMap, boolean deleteFileSp) {
    SQLiteDatabase database = getWritableDatabase();
    database.beginTransaction();
    for (String id : fileMap.keySet()) {
      // Map values are paths relative to sharePointDir. The result of delete is not checked, so a
      // missing file does not stop the loop.
      File file = new File(sharePointDir, fileMap.get(id));
      file.delete();
      // Each key must contain a "/", and the part before the last one is passed as the folder, so
      // "12/34" gives "12". A key without "/" makes substring(0, -1) throw.
      saveCheckDownload(id, id.substring(0, id.lastIndexOf("/")), true, false);

      if (deleteFileSp) {
        database.delete("FILE_SP", "RF_ID = ?", new String[]{id});
      }
    }
    database.setTransactionSuccessful();
    database.endTransaction();
  }

  public String getLastRevisionUser(String documentId) {
    String userName = null;

    SQLiteDatabase database = getReadableDatabase();
    // Grouping on the one bound DC_ID gives at most one row. Only its first column, US_NM, is
    // read, and null is returned when there is no revision.
    String query = "SELECT US_NM FROM " + "DOCUMENT_REVISION" + " WHERE DC_ID = ?" + " GROUP BY DC_ID HAVING MAX(DR_ID)";
    Cursor cursor = database.rawQuery(query, new String[]{documentId});
    if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
      cursor.moveToNext();
      userName = cursor.getString(0);
    }
    cursor.close();

    return userName;
  }

  /**
   * Same layout as collectDeletedDocuments, read from DELETE_FILE.
   */
  public void collectDeletedFiles(ArrayList<Integer> ids, ArrayList<String> dates) {
    SimpleDateFormat dateFormat = ViewerHelper.createDateFormat(null);

    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT * FROM " + "DELETE_FILE";
    Cursor cursor = database.rawQuery(query, null);
    int idIndex = cursor.getColumnIndex("RF_ID");
    int dateIndex = cursor.getColumnIndex("RF_UD");
    while (cursor.moveToNext()) {
      String date = dateFormat.format(new Date(cursor.getLong(dateIndex)));
      ids.add(cursor.getInt(idIndex));
      dates.add(date);
    }
    cursor.close();
  }

  public void importDocumentRecords(Context context, String sp, String fields, JsonArray records) {
    if (records == null) return;

    // The -1 limit keeps trailing empty fields, so a record like "7||" split on "\\|" gives
    // ["7","",""] and still matches a three-name field list; without it the record would come out
    // shorter and be skipped. The separator is a regular expression, so metacharacters must arrive
    // escaped.
    String[] fieldNames = fields.split(sp, -1);

    SQLiteDatabase database = getWritableDatabase();
    database.beginTransaction();

    for (int i = 0; i < records.size(); i++) {
      final JsonObject data = records.get(i).getAsJsonObject();
      String[] elements = data.get("rec").getAsString().split(sp, -1);
      HashMap<String, String> hashMap = new HashMap<>();

      // A record whose field count differs from the header is skipped silently instead of being
      // mapped to the wrong columns.
      if (fieldNames.length != elements.length) {
        continue;
      }

      for (int j = 0; j < elements.length; j++) {
        hashMap.put(fieldNames[j], elements[j]);
      }

      // Every record must carry DC_DL, DC_ID and DC_UD. A missing name makes get return null,
      // which throws here or in Long.valueOf, and an empty DC_UD throws NumberFormatException.
      if (hashMap.get("DC_DL").compareTo("*") == 0) {
        clearOfflineMarkups(context, hashMap.get("DC_ID"));
        deleteDocument(context, hashMap.get("DC_ID"), true);
        markDownloaded(5, hashMap.get("DC_ID"));
        continue;
      }

      ContentValues values = new ContentValues();
      values.put("DC_ID", hashMap.get("DC_ID"));
      values.put("DC_NO", hashMap.get("DC_NO"));
      values.put("DC_NM", hashMap.get("DC_NM"));

      // An empty DC_FID leaves the column out of the row, so the replaced row takes the column
      // default instead of a parsed folder id.
      if (!TextUtils.isEmpty(hashMap.get("DC_FID"))) {
        values.put("DC_FID", Integer.valueOf(hashMap.get("DC_FID")));
      }
      values.put("DC_UD", Long.valueOf(hashMap.get("DC_UD")));
      values.put("DC_DS", hashMap.get("DC_DS"));

      if (!TextUtils.isEmpty(hashMap.get("UL_CD"))) {
        values.put("UL_CD", hashMap.get("UL_CD"));
      }

      database.insertWithOnConflict("DOCUMENT", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    database.setTransactionSuccessful();
    database.endTransaction();
  }

  public void clearAddFiles() {
    SQLiteDatabase database = getWritableDatabase();
    database.delete("ADD_FILE", null, null);
  }

  /**
   * Walks child folders recursively and includes documents linked into each folder, except links
   * whose DC_DL is "*". Each child carries its own temp flag into the next call.
   */
  public ArrayList<String> getDocumentIds(String folderId, boolean isTemp) {
    final ArrayList<String> ids = new ArrayList<>();

    String query = "SELECT DC_ID FROM DOCUMENT WHERE DC_FID = ?";
    SQLiteDatabase database = getReadableDatabase();
    Cursor cursor = database.rawQuery(query, new String[]{folderId});
    while (cursor.moveToNext()) {
      String id = cursor.getString(0);
      ids.add(id);
    }
    cursor.close();

    String linkQuery = "SELECT DC_ID FROM LINK WHERE FD_ID = ? AND LN_CD = 'D' AND DC_DL != '*'";
    Cursor linkCursor = getReadableDatabase().rawQuery(linkQuery, new String[]{folderId});
    while (linkCursor.moveToNext()) {
      String id = linkCursor.getString(0);
      ids.add(id);
    }
    linkCursor.close();

    ArrayList<Pair<String, Boolean>> childFolderIds = getChildFolderIds(folderId, isTemp, false);
    for (Pair<String, Boolean> pair : childFolderIds) {
      ArrayList<String> subFolderIds = getDocumentIds(pair.first, pair.second);
      ids.addAll(subFolderIds);
    }

    return ids;
  }

  /**
   * Same layout as collectDeletedDocuments, read from DELETE_FOLDER.
   */
  public void collectDeletedFolders(ArrayList<Integer> ids, ArrayList<String> dates) {
    SimpleDateFormat dateFormat = ViewerHelper.createDateFormat(null);

    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT * FROM " + "DELETE_FOLDER";
    Cursor cursor = database.rawQuery(query, null);
    int idIndex = cursor.getColumnIndex("FD_ID");
    int dateIndex = cursor.getColumnIndex("FD_UD");
    while (cursor.moveToNext()) {
      String date = dateFormat.format(new Date(cursor.getLong(dateIndex)));
      ids.add(cursor.getInt(idIndex));
      dates.add(date);
    }
    cursor.close();
  }

  public void applyDeletions(Context context, JsonArray ids) {
    if (ids == null) return;

    for (int i = 0; i < ids.size(); i++) {
      final JsonObject data = ids.get(i).getAsJsonObject();
      final String targetId = data.get("tgtId").getAsString();
      final String targetCode = data.get("tgtCd").getAsString();

      // Target codes: F folder, D document, R file, L link. Other codes are ignored. These
      // deletions run without a surrounding transaction.
      if (targetCode.compareTo("F") == 0) {
        deleteFolderRecursive(context, getWritableDatabase(), targetId, false);
      } else if (targetCode.compareTo("D") == 0) {
        deleteDocument(context, targetId, true);
      } else if (targetCode.compareTo("R") == 0) {
        deleteFileById(context, targetId, true);
      } else if (targetCode.compareTo("L") == 0) {
        getWritableDatabase().delete("LINK", "LN_ID = ?", new String[] { targetId });
      }
    }
  }

  public void deleteFolderEntries(@androidx.annotation.NonNull final String sharePointDir, Collection<String> folderIds, boolean deleteFiles, boolean deleteFolderSp) {
    SQLiteDatabase database = getWritableDatabase();
    database.beginTransaction();
    for (String id : folderIds) {
      if (deleteFolderSp) {
        database.delete("FOLDER_SP", "FD_ID = ?", new String[] { id });
      }
      if (deleteFiles) {
        Map<String, String> map = queryFileSpMap(id);
        // This opens a transaction inside the one already open here. The inner work becomes
        // permanent only when this outer transaction is marked successful. FILE_SP rows are
        // removed only when FOLDER_SP rows are.
        deleteFileEntries(sharePointDir, map, deleteFolderSp);
      }
    }
    database.setTransactionSuccessful();
    database.endTransaction();
  }

  public ArrayList<String> getOfflineDocumentIds(ViewerHelper.ShareMode shareMode) {
    ArrayList<String> ids = new ArrayList<>();

    // Any mode other than ePrivate reads the shared EDIT_OFFLINE flag.
    String columnName = shareMode == ViewerHelper.ShareMode.ePrivate ? "EDIT_OFFLINE_PRI" : "EDIT_OFFLINE";
    String query = "SELECT DC_ID FROM OFFLINE WHERE " + columnName + " = 1";
    Cursor cursor = getReadableDatabase().rawQuery(query, null);
    while (cursor.moveToNext()) {
      String id = cursor.getString(0);
      ids.add(id);
    }
    cursor.close();

    return ids;
  }

  /**
   * Same layout as collectDeletedDocuments, read from DELETE_LINK.
   */
  public void collectDeletedLinks(ArrayList<Integer> ids, ArrayList<String> dates) {
    SimpleDateFormat dateFormat = ViewerHelper.createDateFormat(null);

    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT * FROM " + "DELETE_LINK";
    Cursor cursor = database.rawQuery(query, null);
    int idIndex = cursor.getColumnIndex("LN_ID");
    int dateIndex = cursor.getColumnIndex("LN_UD");
    while (cursor.moveToNext()) {
      String date = dateFormat.format(new Date(cursor.getLong(dateIndex)));
      ids.add(cursor.getInt(idIndex));
      dates.add(date);
    }
    cursor.close();
  }

  public void applyRevisions(Context context, JsonArray revisions) {
    if (revisions == null) return;

    SQLiteDatabase database = getWritableDatabase();
    database.beginTransaction();

    for (int i = 0; i < revisions.size(); i++) {
      final JsonObject data = revisions.get(i).getAsJsonObject();
      if (data.get("RR_DL").getAsString().compareTo("*") == 0) {
        deleteFileById(context, data.get("RF_ID").getAsString(), true);
      } else {
        insertFileRevision(data);
      }
    }

    database.setTransactionSuccessful();
    database.endTransaction();
  }

  public int countItems(FolderQuery folderQuery) {
    int result = 0;
    SQLiteDatabase database = getReadableDatabase();
    // Special folders count only FOLDER_SP and FILE_SP children. The other branch adds stored
    // items, minus tombstones, to locally added ones.
    if (folderQuery.isSpecial()) {
      Cursor cursor1 = database.rawQuery("SELECT COUNT(*) FROM " + "FOLDER_SP WHERE " + "FD_FID = ?", new String[]{folderQuery.getFolderId()});
      if (cursor1 != null) {
        cursor1.moveToFirst();
        result += cursor1.getInt(0);
        cursor1.close();
      }

      Cursor cursor2 = database.rawQuery("SELECT COUNT(*) FROM " + "FILE_SP WHERE " + "FD_ID = ?", new String[]{folderQuery.getFolderId()});
      if (cursor2 != null) {
        cursor2.moveToFirst();
        result += cursor2.getInt(0);
        cursor2.close();
      }
    } else {
      if (!folderQuery.isTemp()) {
        // A non-temp query with an empty folder id returns 0 here, before the ADD_ tables below
        // are counted.
        if (TextUtils.isEmpty(folderQuery.folderId)) return 0;

        // The left join with "IS NULL" drops rows that already have a tombstone in the matching
        // DELETE_ table, so locally deleted items are not counted.
        Cursor cursor11 = database.rawQuery("SELECT COUNT(*) FROM " + "FOLDER a" + " LEFT OUTER JOIN DELETE_FOLDER b ON a.FD_ID = b.FD_ID WHERE a.FD_FID = ?" + " AND b.FD_ID IS NULL", new String[]{folderQuery.getFolderId()});
        if (cursor11 != null) {
          cursor11.moveToFirst();
          result += cursor11.getInt(0);
          cursor11.close();
        }

        Cursor cursor12 = database.rawQuery("SELECT COUNT(*) FROM " + "DOCUMENT a" + " LEFT OUTER JOIN DELETE_DOCUMENT b ON a.DC_ID = b.DC_ID WHERE a.DC_FID = ?" + " AND b.DC_ID IS NULL", new String[]{folderQuery.getFolderId()});
        if (cursor12 != null) {
          cursor12.moveToFirst();
          result += cursor12.getInt(0);
          cursor12.close();
        }

        Cursor cursor13 = database.rawQuery("SELECT COUNT(*) FROM " + "FILE a" + " LEFT OUTER JOIN DELETE_FILE b ON a.RF_ID = b.RF_ID WHERE a.FD_ID = ?" + " AND b.RF_ID IS NULL", new String[]{folderQuery.getFolderId()});
        if (cursor13 != null) {
          cursor13.moveToFirst();
          result += cursor13.getInt(0);
          cursor13.close();
        }

        Cursor cursor14 = database.rawQuery("SELECT COUNT(*) FROM " + "LINK a" + " LEFT OUTER JOIN DELETE_LINK b ON a.LN_ID = b.LN_ID WHERE a.FD_ID = ?" + " AND b.LN_ID IS NULL", new String[]{folderQuery.getFolderId()});
        if (cursor14 != null) {
          cursor14.moveToFirst();
          result += cursor14.getInt(0);
          cursor14.close();
        }
      }

      // Items added locally but not yet synchronized
      Cursor cursor3 = database.rawQuery("SELECT COUNT(*) FROM " + "ADD_FOLDER WHERE " + "FD_FID = ?" + " AND FD_FID_TEMP = " + (folderQuery.isTemp() ? 1 : 0), new String[]{folderQuery.getFolderId()});
      if (cursor3 != null) {
        cursor3.moveToFirst();
        result += cursor3.getInt(0);
        cursor3.close();
      }

      int result6 = 0;
      Cursor cursor5 = database.rawQuery("SELECT COUNT(*) FROM " + "ADD_LINK WHERE " + "FD_ID = ?" + " AND FD_FID_TEMP = " + (folderQuery.isTemp() ? 1 : 0), new String[]{folderQuery.getFolderId()});
      if (cursor5 != null) {
        cursor5.moveToFirst();
        result6 += cursor5.getInt(0);
        cursor5.close();
      }
      result += result6;
    }

    return result;
  }

  public void setLinkDeleted(String linkId, boolean isTemp) {
    // A temp link exists only in ADD_LINK, so its row is dropped outright. A stored link instead
    // gets a DELETE_LINK tombstone stamped in epoch milliseconds, and countItems then leaves it
    // out.
    if (isTemp) {
      getWritableDatabase().delete("ADD_LINK", "LN_ID = ?", new String[] { linkId });
    } else {
      SQLiteDatabase database = getWritableDatabase();
      database.beginTransaction();

      ContentValues values = new ContentValues();
      values.put("LN_ID", linkId);
      values.put("LN_UD", System.currentTimeMillis());
      database.insert("DELETE_LINK", null, values);

      database.setTransactionSuccessful();
      database.endTransaction();
    }
  }

  public FileItem getFileItem2(String fileId) {
    return loadFileItem(fileId, false);
  }

  public String getAddFileId(String fileName) {
    SQLiteDatabase database = getReadableDatabase();
    Cursor cursor1 = database.rawQuery("SELECT " + "RF_ID" + " FROM ADD_FILE"  + " WHERE " + "RF_FL" + " = ?", new String[]{fileName});
    // Returns "" rather than null when no added file has this name. With several matches, the
    // first row wins.
    String fileId = "";
    if (cursor1.getCount() > 0 && cursor1.getColumnCount() > 0) {
      cursor1.moveToNext();
      fileId = cursor1.getString(0);
    }
    cursor1.close();

    return fileId;
  }

  public void applyFileChanges(Context context, JsonArray fileChanges) {
    if (fileChanges == null) return;

    SQLiteDatabase database = getWritableDatabase();
    database.beginTransaction();

    for (int i = 0; i < fileChanges.size(); i++) {
      final JsonObject data = fileChanges.get(i).getAsJsonObject();
      if (data.get("RF_DL").getAsString().compareTo("*") == 0) {
        deleteFileById(context, data.get("RF_ID").getAsString(), true);
        markDownloaded(6, data.get("RF_ID").getAsString());
      } else {
        insertFile(data);
      }
    }

    database.setTransactionSuccessful();
    database.endTransaction();
  }

  public void deleteMarkups(Context context, String documentId, boolean inTransaction) {
    SQLiteDatabase database = getWritableDatabase();
    String selection = "MU_ID" + " = ?";
    Cursor cursor = database.rawQuery("SELECT " + "MU_FL" + " FROM " + "MARKUP" + " WHERE " + selection, new String[]{documentId});

    int pathIndex = cursor.getColumnIndex("MU_FL");
    // With inTransaction false, only the markup files are removed and the MARKUP rows stay.
    // Callers passing false, such as removeFolder, get file cleanup only.
    if (inTransaction) database.beginTransaction();
    while (cursor.moveToNext()) {
      File file = new File(ViewerHelper.getSharePointDir(context, false), cursor.getString(pathIndex));
      file.delete();
    }
    cursor.close();
    if (inTransaction) {
      database.delete("MARKUP", "MU_ID = ?", new String[]{documentId});
      database.setTransactionSuccessful();
      database.endTransaction();
    }
  }

  public FileItem loadFileItem(String fileId, boolean forceLoad) {
    // Returns null for a deleted file unless forceLoad is set, and also when no FILE row matches.
    if (!forceLoad && isFileDeleted(fileId)) return null;

    SimpleDateFormat dateFormat = getDateFormat();

    FileItem fileItem = null;
    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT * FROM FILE WHERE RF_ID = ?";
    Cursor cursor = database.rawQuery(query, new String[]{fileId});
    int fileNameIndex    = cursor.getColumnIndex("RF_FN");
    int dateIndex        = cursor.getColumnIndex("RF_UD");
    int folderIndex      = cursor.getColumnIndex("FD_ID");
    int docTypeIndex     = cursor.getColumnIndex("REF_TYPE");

    while (cursor.moveToNext()) {
      String usName  = getLatestFileName(fileId);
      // The url field holds the formatted RF_UD date, not an address.
      String url     = dateFormat.format(new Date(cursor.getLong(dateIndex)));

      fileItem = new FileItem(fileId, cursor.getString(fileNameIndex), cursor.getString(folderIndex), usName);
      fileItem.setUrl(url);
      fileItem.setFlagged(isLinked(fileId, false));
      fileItem.setDeleted(isRemoved(fileId, false));
      // A REF_TYPE of "P" marks the item offline. A null REF_TYPE would throw here.
      fileItem.setOffline(cursor.getString(docTypeIndex).compareTo("P") == 0);

      applyRevisionGroup(fileId, fileItem);
    }
    cursor.close();

    return fileItem;
  }

  /**
   * The six lists grow in step, one entry per ADD_FOLDER row. A nonzero FD_FID_TEMP becomes true.
   */
  public void collectAddedFolders(ArrayList<Integer> ids, ArrayList<String> names, ArrayList<Integer> parentIds, ArrayList<Boolean> temps, ArrayList<String> dates, ArrayList<String> codes) {
    SimpleDateFormat dateFormat = ViewerHelper.createDateFormat(null);

    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT * FROM ADD_FOLDER";
    Cursor cursor = database.rawQuery(query, null);
    int idIndex = cursor.getColumnIndex("FD_ID");
    int nameIndex = cursor.getColumnIndex("FD_NM");
    int parentIndex = cursor.getColumnIndex("FD_FID");
    int tempIndex = cursor.getColumnIndex("FD_FID_TEMP");
    int dateIndex = cursor.getColumnIndex("FD_UD");
    int codeIndex = cursor.getColumnIndex("FD_CD");

    while (cursor.moveToNext()) {
      String date = dateFormat.format(new Date(cursor.getLong(dateIndex)));
      ids.add(cursor.getInt(idIndex));
      names.add(cursor.getString(nameIndex));
      parentIds.add(cursor.getInt(parentIndex));
      temps.add(cursor.getInt(tempIndex) != 0);
      dates.add(date);
      codes.add(cursor.getString(codeIndex));
    }
    cursor.close();
  }

  public void applyFolderChanges(Context context, JsonArray folderChanges) {
    if (folderChanges == null) return;

    SQLiteDatabase database = getWritableDatabase();
    database.beginTransaction();

    for (int i = 0; i < folderChanges.size(); i++) {
      final JsonObject data = folderChanges.get(i).getAsJsonObject();
      if (data.get("FD_DL").getAsString().compareTo("*") == 0) {
        // The open transaction is passed along so that folder deletions commit together with the
        // inserts.
        deleteFolderRecursive(context, database, data.get("FD_ID").getAsString(), false);
      } else {
        insertFolder(data);
      }
    }

    database.setTransactionSuccessful();
    database.endTransaction();
  }

  public void collectFiles(FolderQuery query, boolean includeLinks, boolean includeLinkedFiles, ArrayList<FileItem> files, ResultCallback callback) {
    // A null or empty folder id returns before files is cleared, so the caller's list keeps
    // whatever it held.
    if (query.getFolderId() == null || query.getFolderId().isEmpty()) return;

    files.clear();

    if (query.isSpecial()) {
      loadFolderSpFiles(query, files, callback);
    } else {
      // Temp folders have no FILE rows, so only linked and added entries are loaded for them.
      if (!query.isTemp()) {
        loadFileItems(query.getFolderId(), files, callback);
      }
      loadLinkedFiles(query.getFolderId(), query.isTemp(), includeLinks, files, callback);
      loadAddedLinks(query.getFolderId(), query.isTemp(), files, callback);
      if (includeLinkedFiles) {
        loadAddedFiles(query.getFolderId(), query.isTemp(), files, callback);
      }
    }
  }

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
            } else if (!isMarkupOfflineEdit(jsonObj)) {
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
            deleteDocument(context, item, true);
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
     * Depth-first. Every child is removed, each with its own temp flag, before this folder's
     * record and contents.
     */
    public void deleteFolder(Context context, String folderId, boolean isTemp) {
        // Sub folders are removed first
        FolderQuery query = new FolderQuery(folderId, isTemp, false);
        ArrayList<FolderItem> results = getFolders(query, false, null);
        for (FolderItem item : results) {
            deleteFolder(context, item.getLabel(), item.isExpanded());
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
            String path = item.getDescription();
            // An entry with no link id is an owned document and is deleted. An entry with a link id
            // is a link and is only marked deleted.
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
            String path = item.getDescription();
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
}
