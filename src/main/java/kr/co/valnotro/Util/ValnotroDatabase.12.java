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
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;

public class ValnotroDatabase extends SQLiteOpenHelper {

  private final String cacheDir;
  private final String dbPath;

  /**
   * Folder id plus flags that pick the tables searched: special reads the _SP tables, and temp
   * limits the search to locally added rows.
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

    public String getFolderId() { return this.folderId; }
    public boolean isSpecial()  { return this.special;  }
    public boolean isTemp()     { return this.temp;     }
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
      final JsonObject data = documents.c0(i).getAsJsonObject();

      // "*" in DC_DL marks a document deleted on the other side. It is removed locally instead of
      // being stored.
      if (data.Y("DC_DL").getAsString().compareTo("*") == 0) {
        deleteDocument(context, data.Y("DC_ID").getAsString(), true);
        markDownloaded(5, data.Y("DC_ID").getAsString());
      } else {
        ContentValues values = new ContentValues();

        values.put("DC_ID", data.Y("DC_ID").getAsString());
        values.put("DC_NO", data.Y("DC_NO").getAsString());
        values.put("DC_NM", data.Y("DC_NM").getAsString());

        if (!data.Y("DC_FID").I()) {
          values.put("DC_FID", data.Y("DC_FID").s());
        }
        values.put("DC_UD", data.Y("DC_UD").z());
        values.put("DC_DS", data.Y("DC_DS").getAsString());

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

  public void deleteFileEntries(@androidx.annotation.h0 final String sharePointDir, Map<String, String> fileMap, boolean deleteFileSp) {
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
      final JsonObject data = records.c0(i).getAsJsonObject();
      String[] elements = data.Y("rec").getAsString().split(sp, -1);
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
        refreshDocuments(context, hashMap.get("DC_ID"));
        deleteDocument(context, hashMap.get("DC_ID"), true);
        markDownloaded(5, hashMap.get("DC_ID"));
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
      final JsonObject data = ids.c0(i).getAsJsonObject();
      final String targetId = data.Y("tgtId").getAsString();
      final String targetCode = data.Y("tgtCd").getAsString();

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

  public void deleteFolderEntries(@androidx.annotation.h0 final String sharePointDir, Collection<String> folderIds, boolean deleteFiles, boolean deleteFolderSp) {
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
      final JsonObject data = revisions.c0(i).getAsJsonObject();
      if (data.Y("RR_DL").getAsString().compareTo("*") == 0) {
        deleteFileById(context, data.Y("RF_ID").getAsString(), true);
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
      final JsonObject data = fileChanges.c0(i).getAsJsonObject();
      if (data.Y("RF_DL").getAsString().compareTo("*") == 0) {
        deleteFileById(context, data.Y("RF_ID").getAsString(), true);
        markDownloaded(6, data.Y("RF_ID").getAsString());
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
      final JsonObject data = folderChanges.c0(i).getAsJsonObject();
      if (data.Y("FD_DL").getAsString().compareTo("*") == 0) {
        // The open transaction is passed along so that folder deletions commit together with the
        // inserts.
        deleteFolderRecursive(context, database, data.Y("FD_ID").getAsString(), false);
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
}
