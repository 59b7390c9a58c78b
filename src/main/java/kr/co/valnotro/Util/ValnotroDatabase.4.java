package kr.co.valnotro.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.SearchItem;
import kr.co.valnotro.ViewerHelper;

/**
 * This is a SQLiteOpenHelper over the viewer's tables. CHECK_DOWNLOAD holds one row per item, of
 * type "R", "L" or "SP_F", recording whether its local copy exists.
 */
public class ValnotroDatabase extends SQLiteOpenHelper {
	private final String annotationLinkTable;
	private final String checkDownloadTable2;
	private final String dbPath;

	/**
	 * This holds the search target. Special folders are searched only in FILE_SP, and temp folders
	 * only in the added tables.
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
			return this.folderId;
		}

		public boolean isSpecial() {
			return this.special;
		}

		public boolean isTemp() {
			return this.temp;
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
			searchItem.setSelected2(isLinked);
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
				searchItem.setSelected2(isLinked);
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
							String revType = getRevisionType(cursor.getString(lnCdIndex), id);
							SearchItem searchItem = new SearchItem(true, id, folder, no, cursor.getString(dcNmIndex), cursor.getString(dcDsIndex), time, userName, image, revType);
							searchItem.setFolderName(cursor.getString(fdIdIndex));
							searchItem.setSelected2(true);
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
							String revType = getRevisionType(cursor.getString(lnCdIndex), id);
							FileItem file = getFileItem2(id);
							SearchItem searchItem = new SearchItem(false, id, folder, null, cursor.getString(rfFnIndex), cursor.getString(dcDsIndex), time, userName, rfFl, revType);
							searchItem.setFolderName(cursor.getString(fdIdIndex));
							searchItem.setSelected2(true);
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
					String revType = getRevisionType(cursor.getString(lnCdIndex), id);
					SearchItem searchItem = new SearchItem(true, id, folder, no, cursor.getString(dcNmIndex), cursor.getString(dcDsIndex), time, userName, image, revType);
					searchItem.setFolderName(cursor.getString(fdIdIndex));
					searchItem.setSelected2(true);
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
					String revType = this.getRevisionType(cursor.getString(lnCdIndex), id);
					SearchItem searchItem = new SearchItem(false, id, folder, null, cursor.getString(rfFnIndex), cursor.getString(dcDsIndex), time, userName, rfFl, revType);
					searchItem.setFolderName(cursor.getString(fdIdIndex));
					searchItem.setSelected2(true);
					searchItem.setVisible(false);
					searchItem.setFavorite(false);
					searchItem.setShared(isRemoved(id, false));
					cache.add(searchItem);
				}
			}
		}

		cursor.close();
	}
}
