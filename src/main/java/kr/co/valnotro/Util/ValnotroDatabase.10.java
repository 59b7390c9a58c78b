package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import androidx.annotation.y0;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.ProjectItem;
import kr.co.valnotro.Util.ViewItem.SearchHistoryItem;
import kr.co.valnotro.Util.ViewItem.SearchItem;

public class ValnotroDatabase extends SQLiteOpenHelper
{
    private final String dbPath;
    private final String cacheDir;
    private final String projectTable;

    public void saveMarkupLink(MarkupLinkItem item, String annotationId, String markupId, String userName,
                               String regDate, String updDate) {
        SQLiteDatabase db = getWritableDatabase();
        // The old row for this annotation, type and id is removed first, and the insert then
        // replaces any key conflict, so repeated saves leave at most the newest row from this
        // call.
        db.delete("ANNOTATION_LINK_ITEM", buildMarkupWhere(annotationId, item.e(), item.c()),
                new String[0]);
        // type 5 links a document ("D"), anything else a file ("R")
        int delCode = item.e()==5?1:0;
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
        cv.put("LM_DCID", delCode!=0? item.c() : "");
        cv.put("LM_RFID", delCode!=0? "" : item.c());
        cv.put("LM_VW", item.i()? "*" : "");
        db.insertWithOnConflict("ANNOTATION_LINK_ITEM", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The callback runs on the new worker thread, not the caller's thread, and always receives
     * null; a null callback is allowed.
     */
    public void runInBackground(final Context context, @y0 final ResultCallback resultCallback)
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
        deleteAnnotation(context, drawView.G(), deleteMode);
    }

    public void applyComment(PdfPageItem item, String docId)
    {
        String descr = getDocumentDescription(docId);
        item.setThumbnailPath(descr);
    }

    public void loadProjects(@androidx.annotation.h0 ArrayList<ProjectItem> list)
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
        savePhotoItem(item,emId, item.g(), item.c(), item.b(), item.a(),
                item.i());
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
                loadFileItems(fdq, false, false, fileList, null);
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
        if ( type==5 ) return getPdfPageItem(docId);
        if ( type==6 ) return getFileItem(docId);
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
        PdfPageItem pageItem = getPdfPageItem(documentId);
        if ( pageItem!=null )
            deletePageItem(context, pageItem, whole);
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

    @androidx.annotation.h0
    public SimpleDateFormat getDateFormat()
    {
        return ViewerHelper.getDefaultDateFormat();
    }


    /**
     * Immutable holder for a folder id with its temp and special flags, which select the query
     * paths in search and collection.
     */
    public static class FolderQuery {
        private final String folderId;
        private final boolean temp;
        private final boolean special;

        public FolderQuery(String fdId, boolean tmp, boolean spc) {
            folderId = fdId;
            temp = tmp;
            special = spc;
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
