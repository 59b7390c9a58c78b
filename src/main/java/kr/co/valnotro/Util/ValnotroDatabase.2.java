package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PointF;
import android.text.TextUtils;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewInk;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLine;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkCloud;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkEllipse;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewLinkRectangle;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkItem;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Folder lookups, annotation loaders and table creation over one SQLite file. Every loader opens
 * its own cursor on the readable database and closes it before returning.
 */
public class ValnotroDatabase extends SQLiteOpenHelper {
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
            AppLogger.logException(ex);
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
            AppLogger.logException(ex);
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
            AppLogger.logException(ex);
        }

    }

    @androidx.annotation.h0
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
            AppLogger.logException(ex);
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
            AppLogger.logException(ex);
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
    private void insertHistoricalLibrary(SQLiteDatabase sqLiteDatabase, com.google.gson.m jsonLib) {
        ContentValues values = new ContentValues();
        values.put("HL_ID", jsonLib.Y("HL_ID").s());
        values.put("HL_FL", jsonLib.Y("HL_FL").F());
        values.put("US_ID", JsonUtil.getString(jsonLib, "US_ID"));
        values.put("HL_RD", jsonLib.Y("HL_RD").z());
        values.put("HL_UD", jsonLib.Y("HL_UD").z());
        // CONFLICT_REPLACE means a second insert with the same HL_ID overwrites the row. Repeating
        // the same sync leaves one row per library.
        sqLiteDatabase.insertWithOnConflict("HISTORICAL_LIBRARY", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void createHistoricalLibraryTable(SQLiteDatabase db) {
        String query= "CREATE TABLE HISTORICAL_LIBRARY (HL_ID integer PRIMARY KEY, HL_FL varchar(255), US_ID varchar(255), HL_RD integer, HL_UD integer)";

        try {
            db.execSQL(query);
        }catch (SQLException ex) {
            AppLogger.logException(ex);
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
            AppLogger.logException(ex);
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
            AppLogger.logException(ex);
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
}
