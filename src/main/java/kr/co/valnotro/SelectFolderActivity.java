/*
 * Lets the user browse a folder tree, pick a destination or items, and then carry out the
 * requested ActionType. Copy and move go through server calls, local links through database
 * writes, and photo upload through a file upload; markup-link selection and revision choice for
 * drawing compare are also handled here. onCreate reads the company category and the storage
 * permission. Only once permission is held does initFromIntent read the extras and wire the
 * toolbar, buttons and storage radio group. onResume then calls loadFolder, which fills the list
 * through buildItems and showItems, or through showRevisions. The fields currentFolderId,
 * tempRootFolder, sharePointMode, homeFolderId, selectedItems and the two compare flags are read
 * by FolderAdapter on every bind, so navigation must update them before reloading. finish always
 * clears the saved login values and restores the wifi preference if this screen changed it.
 */
package kr.co.valnotro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkItem;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkStore;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.CenterRadioButton;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.DeviceInfo;
import kr.co.valnotro.Util.HttpFileTransfer;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.InputDialogHelper;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.ProjectIconProvider;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.BaseItem;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.RevisionItem;
import kr.co.valnotro.Util.ViewItem.SearchItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;
import kr.co.valnotro.Util.adapter.FileListAdapter;
import kr.co.valnotro.data.AnalyticsEvent;
import kr.co.valnotro.data.LoginInfo;
import kr.co.valnotro.config.FeatureFlags;

public class SelectFolderActivity extends AppCompatActivity {

    /**
     * Keys for the intent extras read in initFromIntent and elsewhere. EXTRA_ACTION holds a
     * serialized ActionType that decides the behaviour of the whole screen.
     */
    public static final String EXTRA_ACTION = "ACTION";
    public static final String EXTRA_FOLDER = "FOLDER";
    public static final String EXTRA_DOCUMENT = "DOCUMENT";
    public static final String EXTRA_FILE = "FILE";
    public static final String EXTRA_LINK = "LINK";
    public static final String EXTRA_ROOT_FOLDER = "ROOT_FOLDER";
    public static final String EXTRA_TEMP_ROOT_FOLDER = "TEMP_ROOT_FOLDER";
    public static final String EXTRA_SHARE_POINT = "SHARE_POINT";
    public static final String EXTRA_ORIGIN_DOCUMENT = "ORIGIN_DOCUMENT";
    public static final String EXTRA_MARKUP_LINK = "MARKUP_LINK";
    public static final String EXTRA_SELECTED_ITEMS = "SELECTED_ITEMS";

    /**
     * Keys for the photo URI list and the photo type that uploadPhotos reads from the launching
     * intent.
     */
    public static final String EXTRA_PHOTO_URI = "PHOTO_URI";
    public static final String EXTRA_PHOTO_TYPE = "PHOTO_TYPE";
    public static final String RESULT_DOCUMENT_ID = "RESULT_DOCUMENT_ID";
    public static final String RESULT_FOLDER_ID = "RESULT_FOLDER_ID";
    public static final String RESULT_TEMP_FOLDER = "RESULT_TEMP_FOLDER";
    public static final String RESULT_REVISION_ID = "RESULT_REVISION_ID";
    public static final String RESULT_EDIT = "RESULT_EDIT";
    public static final String RESULT_ITEM = "RESULT_ITEM";
    /**
     * Fixed strings that DuplicateChecker hands to its callback; an empty string means no clash
     * was found.
     */
    private static final String DUPLICATE_FOLDER_RESULT = "DUPLICATE_FOLDER";
    private static final String DUPLICATE_FILE_RESULT = "DUPLICATE_FILE";
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private MenuItem documentMenuItem;
    /**
     * Ids of the items being acted on, taken from the intent. Each list may be null when the
     * caller sent no such extra, so every loop over them tests for null first.
     */
    private ArrayList<String> folderIds;
    private ArrayList<String> documentIds;
    private ArrayList<String> fileIds;
    private ArrayList<String> linkIds;
    /**
     * Mode of the screen; most branches in loading, binding, menu setup and back handling test it.
     */
    ActionType actionType;

    /**
     * Root of the storage tree in use; isCurrentRootFolder compares against it. The storage radio
     * buttons, the document menu item and the sync callback in onResume all replace it.
     */
    String homeFolderId;
    /**
     * Folder being shown. It is also the target of copy, move, link, upload and folder creation.
     */
    String currentFolderId;
    /**
     * Revision picked in the revision list; showItems and showRevisions clear it whenever a list
     * is rebuilt.
     */
    String selectedRevisionId;
    /**
     * Document whose revisions are listed. loadFolder falls back to it when revision mode is
     * reloaded without a selectedPdf.
     */
    PdfPageItem originDocument;
    /**
     * True when currentFolderId names a temporary root. It travels with the id into every
     * FolderQuery and makes isCurrentRootFolder return false.
     */
    boolean tempRootFolder = false;
    boolean sharePointMode = false;
    /**
     * Chosen documents or files, each paired with the sharePointMode value at selection time. In
     * link or select mode the list grows; otherwise selectItem keeps at most one entry.
     */
    ArrayList<Pair<DocumentItem, Boolean>> selectedItems = new ArrayList<>();

    /**
     * In compare mode this is true while only the origin document's revisions are offered. The
     * sub-title click clears it to browse other drawings, and back at the root sets it again.
     */
    private boolean compareCurrentOnly = true;
    /**
     * In compare mode this is true while the revisions of a document picked from the folder list
     * are shown. Back and the document menu item clear it.
     */
    private boolean compareRevisionMode = false;
    /**
     * Set while a logout request is in flight, so that the next onResume skips the getUser call
     * and the update check.
     */
    private boolean logoutPending = false;
    private boolean permissionsGranted = false;
    /**
     * Set only in onCreate. onBackPressed ignores presses within 1000 ms of it, so a back press
     * right after launch is dropped.
     */
    private long lastBackPressTime = 0;
    private TextView titleView;
    private PhotoUploader photoUploader = new PhotoUploader();
    /**
     * Sent as fdCd and pathRoot for flagged targets in uploadReferences; unflagged targets send 2.
     */
    private int defaultInt = 1;
    /**
     * Replaced in onCreate by ViewerHelper.getCompanyCategory. The new-folder button refuses
     * creation at the home folder only when this equals 2 and the feature flag is on.
     */
    int maxFolderDepth = 2;

    /**
     * The two modes in which several items can be picked and the selection count is shown.
     */
    private boolean isLinkOrSelectMode() {
        return actionType == ActionType.eLinkMarkup || actionType == ActionType.eSelectFile;
    }

    /**
     * Applies only in eLinkMarkup. It compares the id with the label of the EXTRA_ORIGIN_DOCUMENT
     * item, so the document being marked up cannot pick itself: its row hides the check mark and
     * ignores clicks.
     */
    private boolean isOriginDocument(String documentId) {
        if (actionType != ActionType.eLinkMarkup)
            return false;

        Intent intent = getIntent();
        PdfPageItem originDocument = intent.getParcelableExtra(EXTRA_ORIGIN_DOCUMENT);

        return originDocument.getLabel().compareTo(documentId) == 0;
    }

    /**
     * A temporary root never counts as home. With no home id every folder counts as root, so back
     * then leaves the screen.
     */
    final boolean isCurrentRootFolder(String folderId, boolean tempRoot) {
        if (tempRoot) return false;
        if (homeFolderId == null) return true;

        return (homeFolderId.compareTo(folderId) == 0);
    }

    /**
     * Stores the given values as the saved secondary and primary values, then asks the server to
     * log out. When offline it shows a notice and finishes instead. An OK reply opens
     * LoginActivity; any other reply shows a network error dialog and the screen stays.
     */
    private void logout(String loginCode, String userId) {
        ViewerHelper.setSavedSecondary(loginCode);
        ViewerHelper.setSavedPrimary(userId);

        if (!ViewerHelper.isNetworkAvailable(getApplicationContext(), false)) {
            ActionDialog actionDialog = new ActionDialog();
            actionDialog.show(SelectFolderActivity.this,
                    getResources().getString(R.string.notification), getResources().getString(R.string.msg_only_online),
                    null, getResources().getString(R.string.confirm), null);
            finish();
            return;
        }

        // The request carries the device id stored under "adid" in the Login preferences and the
        // saved user id.
        logoutPending = true;
        Map<String, Object> httpMap2 = new HashMap<>();
        httpMap2.put("url", "logout");
        httpMap2.put("uuid", getSharedPreferences("Login", MODE_PRIVATE).getString("adid", ""));
        httpMap2.put("usId", ViewerHelper.getUserId(getApplicationContext(), ""));
        HttpReconnector httpReconnector2 = new HttpReconnector(getApplicationContext(), httpMap2, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> data = getMap();
                JsonElement msgElement = (JsonElement) data.get("msg");
                // Success means msg is present and equals OK in any letter case; a missing msg
                // counts as failure.
                if (msgElement != null && msgElement.getAsString().compareToIgnoreCase("OK") == 0) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    ActionDialog actionDialog = new ActionDialog();
                    actionDialog.show(SelectFolderActivity.this,
                            getResources().getString(R.string.notification), getResources().getString(R.string.network_error2),
                            "", getResources().getString(R.string.confirm), null);
                }
            }
        });
        httpReconnector2.execute();
    }

    /**
     * Sends the copy or move after checkAndTransfer found no name clash. Despite the parameter
     * names, the caller passes ids: deleteIds, deleteDcIds, deleteRfIds and deleteLnIds. In
     * sharePointMode the endpoint name gains the SP suffix, and each id list is sent only when it
     * is non-empty.
     */
    private void executeTransfer(ActionType action, ArrayList<String> folderNames, ArrayList<String> documentNames,
                                 ArrayList<String> fileNames, ArrayList<String> linkNames, ProgressDialog progressDialog) {
        Map<String, Object> httpMap = new HashMap<>();
        if (action == ActionType.eCopy)
            httpMap.put("url", sharePointMode ? "copyFileSP" : "copyFile");
        else
            httpMap.put("url", sharePointMode ? "moveFileSP" : "moveFile");
        httpMap.put("tgtFdId", currentFolderId);
        if (!folderNames.isEmpty())
            httpMap.put("fdId", folderNames);
        if (!documentNames.isEmpty())
            httpMap.put("dcId", documentNames);
        if (!fileNames.isEmpty())
            httpMap.put("rfId", fileNames);
        if (!linkNames.isEmpty())
            httpMap.put("lnId", linkNames);
        HttpReconnector httpReconnector = new HttpReconnector(getApplicationContext(), httpMap, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                Map<String, Object> data = getMap();
                JsonElement msgElement = (JsonElement) data.get("msg");
                if (msgElement != null && msgElement.getAsString().compareToIgnoreCase("OK") == 0) {
                    // On success, table data is fetched again, including private data when
                    // sharePointMode is on or the home folder chain is flagged.
                    boolean includePrivate = sharePointMode || ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(homeFolderId, false);
                    SyncUtil.fetchTableData(getApplicationContext(), includePrivate, null, null, new ResultCallback() {
                        @Override
                        public void onResult(@NonNull Intent intent) {
                            // Offline data is reset only after the fetch returns, and finish runs
                            // last, so the progress dialog stays up for the whole round trip.
                            ValnotroDatabase.getInstance(getApplicationContext(), null).resetOfflineData(getApplicationContext());
                            progressDialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    progressDialog.dismiss();
                    final ActionDialog actionDialog = new ActionDialog();
                    actionDialog.show(SelectFolderActivity.this, getResources().getString(R.string.notification),
                            getResources().getString(R.string.msg_server_no_match2), "", getResources().getString(R.string.confirm), null);
                    // Its confirm button only closes the dialog; the activity stays open so the
                    // user can pick another target.
                    actionDialog.setButtonListener(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actionDialog.dismissDialog();
                        }
                    });
                }
            }
        });
        httpReconnector.execute();
    }

    /**
     * Searches under folderId. Favorite hits are skipped. Enabled hits become PdfPageItem rows;
     * disabled hits become FileItem rows, but only in link or select mode. Folder matches are
     * listed first, each group sorted on its own.
     */
    private void searchItems(String keywords, String folderId, boolean tempRoot) {
        ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
        // eLinkMarkup asks the database for sort type -1 and every other mode for 1.
        int sortType = actionType == ActionType.eLinkMarkup ? -1 : 1;
        // The database gets the query split on single spaces, while folders must contain the whole
        // query as a case-insensitive substring. For example, "a b" searches the words a and b but
        // lists only folders whose title contains "a b".
        ArrayList<SearchItem> searchItems = database.searchItems(getApplicationContext(), keywords.split(" "),
                new ValnotroDatabase.FolderQuery(folderId, tempRoot, false), 1, sortType, true);
        ArrayList<FolderItem> folderItems = database.getFolders(new ValnotroDatabase.FolderQuery(folderId, tempRoot, false), true, null);
        ArrayList<FolderItem> searchFolders = new ArrayList<>();
        for (FolderItem folderItem : folderItems) {
            if (folderItem.getTitle().toLowerCase().contains(keywords.toLowerCase()))
                searchFolders.add(folderItem);
        }
        ArrayList<DocumentItem> documentItems = new ArrayList<>();
        for (SearchItem searchItem : searchItems) {
            if (searchItem.isFavorite())
                continue;

            if (searchItem.isEnabled()) {
                // The search row's fields are moved around: description becomes the url shown on
                // the date line, url becomes the thumbnail path, and the folder name becomes the
                // description.
                PdfPageItem pageItem = new PdfPageItem(searchItem.getLabel(), searchItem.getWriter(), searchItem.getKey(),
                        searchItem.getDownloadUrl(), searchItem.getTitle());
                pageItem.setUrl(searchItem.getDescription());
                pageItem.setThumbnailPath(searchItem.getUrl());
                pageItem.setDescription(searchItem.getFolderName());
                pageItem.setFlagged(searchItem.isLinked());
                documentItems.add(pageItem);
            } else if (actionType == ActionType.eLinkMarkup || actionType == ActionType.eSelectFile) {
                FileItem fileItem = new FileItem(searchItem.getLabel(), searchItem.getTitle(), searchItem.getKey(), searchItem.getDownloadUrl());
                fileItem.setUrl(searchItem.getDescription());
                fileItem.setDescription(searchItem.getFolderName());
                fileItem.setFlagged(searchItem.isLinked());
                documentItems.add(fileItem);
            }
        }
        ArrayList<TitledItem> items = new ArrayList<>();
        sortFolders(searchFolders);
        sortDocuments(documentItems);
        items.addAll(searchFolders);
        items.addAll(documentItems);
        showItems(items);
    }

    /**
     * Removes every selected entry that is an instance of the item's class and has an equal label.
     * A PdfPageItem and a FileItem that share a label are therefore tracked separately.
     */
    private void removeSelected(DocumentItem documentItem) {
        Iterator<Pair<DocumentItem, Boolean>> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            DocumentItem aDocumentItem = iterator.next().first;
            if (!documentItem.getClass().isInstance(aDocumentItem))
                continue;

            if (documentItem.getLabel().compareTo(aDocumentItem.getLabel()) == 0)
                iterator.remove();
        }
    }

    /**
     * Copies titles from the stored markup links of drawingId onto the matching entries of
     * allMarkupLinks, changing that list in place, so kept and new links both carry the stored
     * titles.
     */
    private void updateMarkupLinks(String drawingId, ArrayList<MarkupLinkItem> allMarkupLinks) {
        ArrayList<MarkupLinkItem> markupLinks = ValnotroDatabase.getInstance(getApplicationContext(), null).getMarkupLinks(drawingId);
        for (MarkupLinkItem markupLinkItem : allMarkupLinks) {
            for (MarkupLinkItem markupLink : markupLinks) {
                if (markupLinkItem.matchesItem(markupLink))
                    markupLinkItem.setTitle(markupLink.getTitle());
            }
        }
    }

    /**
     * First stage of copy and move. It gathers names and ids, refuses a target inside a moved
     * folder, then asks the server whether any of the names already exist in the target. A clash
     * shows a toast; otherwise executeTransfer runs with the same progress dialog and must dismiss
     * it.
     */
    final void checkAndTransfer(final ActionType action) {
        ArrayList<String> deleteNames = new ArrayList<>();
        final ArrayList<String> deleteIds = new ArrayList<>();
        collectFolderNames(deleteNames, deleteIds);
        // Checked before any network call, so a folder cannot be copied or moved into itself or
        // into one of the folders listed under it.
        if (!isValidTarget(currentFolderId, deleteIds)) {
            Snackbar.make(findViewById(R.id.btn_ok), getResources().getString(R.string.msg_error_subfolder), Snackbar.LENGTH_LONG).show();
            return;
        }

        final ProgressDialog progressDialog = ProgressDialog.show(this, null,
                (action == ActionType.eCopy ? getResources().getString(R.string.copy) : getResources().getString(R.string.move)) + getResources().getString(R.string.ing), false, false);
        Map<String, Object> httpMap = new HashMap<>();
        httpMap.put("url", sharePointMode ? "getFileExistListSP" : "getFileExistList");
        httpMap.put("chkType", 1);
        httpMap.put("tgtFdId", currentFolderId);
        if (!deleteNames.isEmpty())
            httpMap.put("fdNm", deleteNames);

        // Link ids are sent unchanged, both for the existence check and for the transfer.
        final ArrayList<String> deleteLnIds = new ArrayList<>();
        if (linkIds != null)
            deleteLnIds.addAll(linkIds);

        final ArrayList<String> checkDcIds = new ArrayList<>();
        final ArrayList<String> deleteDcIds = new ArrayList<>();
        collectDocumentNames(checkDcIds, deleteDcIds);
        if (!checkDcIds.isEmpty())
            httpMap.put("dcNo", checkDcIds);

        final ArrayList<String> checkRfIds = new ArrayList<>();
        final ArrayList<String> deleteRfIds = new ArrayList<>();
        collectFileNames(checkRfIds, deleteRfIds);
        // In sharePointMode a file is checked by the id it would have in the target: the part of
        // each source id from its last slash is appended to currentFolderId. For example, source
        // "x/a.pdf" with target "t" gives "t/a.pdf". Otherwise plain titles go under rfFn.
        if (sharePointMode) {
            ArrayList<String> checkRfIds2 = new ArrayList<>();
            for (String folder : deleteRfIds) {
                int index = folder.lastIndexOf("/");
                String folder2 = currentFolderId + folder.substring(index);
                checkRfIds2.add(folder2);
            }
            if (!checkRfIds2.isEmpty())
                httpMap.put("rfId", checkRfIds2);
        } else {
            if (!checkRfIds.isEmpty())
                httpMap.put("rfFn", checkRfIds);
        }

        if (!deleteLnIds.isEmpty())
            httpMap.put("lnId", deleteLnIds);
        HttpReconnector httpReconnector = new HttpReconnector(getApplicationContext(), httpMap, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                Map<String, Object> data = getMap();
                // The list keys are tested only for presence, not content. Because && binds
                // tighter than ||, refExist is read only when none of the four lists is present,
                // and it must then be true.
                if ((data.containsKey("fdExistList") || data.containsKey("lnExistList") ||
                        data.containsKey("docExistList") || data.containsKey("refExistList")) ||
                        data.containsKey("refExist") && (boolean) data.get("refExist")) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_duplicate), Toast.LENGTH_LONG).show();
                } else
                    executeTransfer(action, deleteIds, deleteDcIds, deleteRfIds, deleteLnIds, progressDialog);
            }
        });
        httpReconnector.execute();
    }

    /**
     * Link without a server call. The background step copies each listed folder into the current
     * folder and inserts a link row for each listed document and file. Afterwards offline data is
     * reset, RESULT_OK is set and the screen finishes.
     */
    final void linkSelectedItems() {
        new AsyncTask() {
            ProgressDialog progressDialog;

            @Override
            protected Object doInBackground(Object[] objects) {
                ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
                if (folderIds != null) {
                    for (String folderId : folderIds) {
                        database.copyFolder(folderId, false, currentFolderId, tempRootFolder);
                    }
                }
                if (documentIds != null) {
                    for (String documentId : documentIds) {
                        PdfPageItem pageItem = database.getDocumentItem(documentId);
                        database.insertDocumentLink(currentFolderId, tempRootFolder, pageItem);
                    }
                }
                if (fileIds != null) {
                    for (String fileId : fileIds) {
                        FileItem fileItem = database.getFileItem2(fileId);
                        database.insertFileLink(currentFolderId, tempRootFolder, fileItem);
                    }
                }
                publishProgress();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                ValnotroDatabase.getInstance(getApplicationContext(), null).resetOfflineData(getApplicationContext());
                progressDialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before doInBackground, so progressDialog is
                // set by the time onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(SelectFolderActivity.this, null, getResources().getString(R.string.msg_link_mybox), false, false);
            }
        }.execute();
    }

    /**
     * Uploads the photos in EXTRA_PHOTO_URI and returns at once for an empty list. For type 101,
     * also the default, only the first photo is copied and the user names it. Any other type sends
     * every photo through photoUploader with generated unique names.
     */
    final void uploadPhotos() {
        Intent intent = getIntent();
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra(EXTRA_PHOTO_URI);
        if (uris.isEmpty()) {
            return;
        }

        int photoType = intent.getIntExtra(EXTRA_PHOTO_TYPE, 101);
        if (photoType == 101) {
            String baseDir = ViewerHelper.getExternalAppDir(getApplicationContext());
            String targetDir;
            // In sharePointMode the target directory gains the current folder id, so the copy
            // lands in a per-folder subdirectory.
            if(sharePointMode)
                 targetDir = ViewerHelper.getSharePointDir(getApplicationContext(), sharePointMode) + currentFolderId;
            else
                targetDir = ViewerHelper.getSharePointDir(getApplicationContext(), sharePointMode);

            Uri uri = uris.get(0);
            final String targetPath = ViewerHelper.copyImageToDir(getApplicationContext(), baseDir, uri, targetDir, true, true);
            File file = new File(targetPath);
            final String fileName = file.getName();
            final kr.co.valnotro.Util.InputDialogHelper inputDialog = new kr.co.valnotro.Util.InputDialogHelper();
            inputDialog.showInputDialog(this, getResources().getString(R.string.name_settings),
                    ViewerHelper.removeExtension(fileName), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
            inputDialog.setButtonListener(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fileName2 = inputDialog.getInputText();
                    // The helper returns true when it rejected the name and has already told the
                    // user, so the dialog stays open for another try.
                    if (ViewerHelper.validateNameStrictAndShow(fileName2, SelectFolderActivity.this))
                        return;
                    // The typed name, after normalizeSpaces, gets the extension of the copied
                    // file's name appended.
                    final String fileName3 = ViewerHelper.normalizeSpaces(fileName2) + ViewerHelper.getFileExtension(fileName, true);
                    // A name already present in the target stops here with a toast, and the dialog
                    // stays open.
                    if (existsInFolder(currentFolderId, sharePointMode, fileName3)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_same_filename), Toast.LENGTH_LONG).show();
                        return;
                    }

                    final ProgressDialog progressDialog = new ProgressDialog(SelectFolderActivity.this);
                    progressDialog.setMessage(getResources().getString(R.string.sending));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    List<String> paths = new ArrayList<>();
                    // In sharePointMode the copy on disk is renamed to the chosen name before the
                    // upload. Otherwise the file keeps its generated name and only the name sent
                    // to the server changes.
                    if (sharePointMode) {
                        File file2 = new File(targetDir, fileName3);
                        File targetFile = new File(targetPath);
                        targetFile.renameTo(file2);
                        paths.add(file2.getAbsolutePath());
                    } else
                        paths.add(targetPath);
                    List<String> names = new ArrayList<>();
                    names.add(fileName3);
                    uploadReferences(paths, names, new ResultCallback() {
                        @Override
                        public void onResult(@NonNull Intent intent) {
                            progressDialog.dismiss();
                        }
                    });
                    // The name dialog closes at once; the progress dialog stays until
                    // uploadReferences calls back.
                    inputDialog.dismiss();
                }
            });
            // Cancel deletes the copied image, so no unnamed copy is left in the target directory.
            inputDialog.setButtonListener(false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file2 = new File(targetPath);
                    file2.delete();
                    inputDialog.dismiss();
                }
            });
        } else {
            photoUploader.upload(uris);
        }
    }

    /**
     * Shows the selection size followed by the count suffix resource; three picked items show "3"
     * and then that text.
     */
    private void updateSelectedCount() {
        TextView textView = findViewById(R.id.text_count);
        textView.setText(selectedItems.size() + getResources().getString(R.string.cnt_select));
    }

    /**
     * Builds a fresh adapter over items. Outside link or select mode the selection is cleared, so
     * each listing starts with nothing picked; the chosen revision is always cleared. Folder
     * clicks navigate into the folder. Document clicks toggle or set the selection, or in compare
     * mode open the revision list.
     */
    private void showItems(final ArrayList<TitledItem> items) {
        if (!isLinkOrSelectMode())
            selectedItems.clear();
        selectedRevisionId = null;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerFolder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        final FolderAdapter folderAdapter = new FolderAdapter();
        folderAdapter.itemClickListener = new ItemLongClickListener() {
            @Override
            public void onItemClick(View view, int position, int layoutIndex) {
                TitledItem titledItem = items.get(position);
                // The folder's isExpanded value becomes the new tempRootFolder. The folder is
                // loaded, then any open search is closed; in the modes with search, resetSearch
                // loads the folder again.
                if (titledItem instanceof FolderItem) {
                    FolderItem folderItem = (FolderItem) titledItem;
                    currentFolderId = folderItem.getLabel();
                    tempRootFolder = folderItem.isExpanded();
                    loadFolder(currentFolderId, tempRootFolder, false, null);
                    resetSearch();
                } else if (titledItem instanceof PdfPageItem) {
                    if (isLinkOrSelectMode()) {
                        DocumentItem documentItem = (DocumentItem) titledItem;
                        // Clicks on the origin document are ignored.
                        if (!isOriginDocument(documentItem.getLabel())) {
                            if (isSelected(documentItem))
                                removeSelected(documentItem);
                            else
                                selectItem(documentItem);
                            updateSelectedCount();
                            folderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
                        PdfPageItem pageItem = (PdfPageItem) titledItem;
                        int revisionCount = database.getDocumentRevisionCount(pageItem.getLabel());
                        // In compare mode a document with more than one revision opens its
                        // revision list instead of being selected. loadFolder receives the
                        // document as selectedPdf for the title and the list.
                        if (actionType == ActionType.eCompare && revisionCount > 1) {
                            compareRevisionMode = true;
                            loadFolder(currentFolderId, tempRootFolder, false, pageItem);
                        } else {
                            selectItem((DocumentItem) titledItem);
                            folderAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (titledItem instanceof FileItem) {
                    // File rows toggle in every mode; buildItems and searchItems add files only in
                    // link or select mode.
                    DocumentItem documentItem = (DocumentItem) titledItem;
                    if (isSelected(documentItem))
                        removeSelected(documentItem);
                    else
                        selectItem(documentItem);
                    updateSelectedCount();
                    folderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position, int layoutIndex) {
                // Long presses are not consumed.
                return false;
            }
        };
        folderAdapter.setItems(items);
        recyclerView.setAdapter(folderAdapter);
    }

    private boolean isCompareCurrentOnly() {
        if (actionType != ActionType.eCompare) return false;
        return compareCurrentOnly;
    }

    private boolean isCompareRevisionMode() {
        if (actionType != ActionType.eCompare) return false;
        return compareRevisionMode;
    }

    /**
     * Lists the revisions of pageItem and records it as originDocument. The selection is cleared.
     * A click on a revision sets selectedRevisionId and redraws the list, except that in
     * current-only compare the first row cannot be picked.
     */
    private void showRevisions(PdfPageItem pageItem) {
        originDocument = pageItem;

        selectedItems.clear();
        selectedRevisionId = null;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerFolder);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);

        final ArrayList<TitledItem> revisions = new ArrayList<TitledItem>();
        revisions.addAll(database.getRevisions(pageItem.getLabel()));

        final FolderAdapter folderAdapter = new FolderAdapter();
        folderAdapter.itemClickListener = new ItemLongClickListener() {
            @Override
            public void onItemClick(View view, int position, int layoutIndex) {
                TitledItem titledItem = revisions.get(position);
                if (titledItem instanceof FolderItem) {
                    FolderItem folderItem = (FolderItem) titledItem;
                    currentFolderId = folderItem.getLabel();
                    tempRootFolder = folderItem.isExpanded();
                    loadFolder(currentFolderId, tempRootFolder, false, null);
                    resetSearch();
                } else if (titledItem instanceof PdfPageItem) {
                    selectItem((DocumentItem) titledItem);
                    folderAdapter.notifyDataSetChanged();
                } else if (titledItem instanceof RevisionItem) {
                    // Position 0 is the row that the adapter marks as the current revision with a
                    // fixed red check.
                    if (isCompareCurrentOnly() && position == 0)
                        return;
                    selectedRevisionId = ((RevisionItem) titledItem).getLabel();
                    folderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position, int layoutIndex) {
                return false;
            }
        };
        folderAdapter.setItems(revisions);
        recyclerView.setAdapter(folderAdapter);
    }

    /**
     * Sorts by getName using String.compareTo, so the order is case-sensitive and capitals come
     * first; "Zeta" sorts before "alpha".
     */
    private <T extends DocumentItem> void sortDocuments(ArrayList<T> treeItems) {
        Collections.sort(treeItems, new Comparator<T>() {
            @Override
            public int compare(T item1, T item2) {
                return item1.getName().compareTo(item2.getName());
            }
        });
    }

    /**
     * Checked folders come before unchecked ones. Otherwise both titles pass through
     * FileListAdapter.padNumbers and are compared ignoring case.
     */
    private void sortFolders(ArrayList<FolderItem> treeItems) {
        Collections.sort(treeItems, new Comparator<FolderItem>() {
            @Override
            public int compare(FolderItem fileItem1, FolderItem fileItem2) {
                if (fileItem1.isChecked())
                    return -1;
                else if (fileItem2.isChecked())
                    return 1;

                return FileListAdapter.padNumbers(fileItem1.getTitle()).compareToIgnoreCase(FileListAdapter.padNumbers(fileItem2.getTitle()));
            }
        });
    }

    /**
     * Sends all files in one createRefFile upload with encrypted fields. Every list field holds
     * one entry per path: the same folder id, date, full folder path and flag code. An analytics
     * upload action is recorded first, and UploadResultHandler receives the caller's callback.
     */
    private void uploadReferences(List<String> filePaths, List<String> fileNames, @NonNull final ResultCallback resultCallback) {
        ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
        final boolean flagged = sharePointMode || database.isFolderChainFlagged(currentFolderId, tempRootFolder);
        // The full folder path is built with ">" passed as the separator argument.
        String fullPath = database.buildFolderPath(currentFolderId, ">");
        HashMap<String, Object> map = new HashMap<>();
        map.put("dcNo", fileNames);
        // Collections.nCopies repeats one value per file. Two paths into a flagged folder give
        // fdCd [1, 1] (defaultInt is 1); an unflagged folder gives [2, 2].
        map.put("fdCd", Collections.nCopies(filePaths.size(), flagged ? defaultInt : 2));
        map.put("dcFid", Collections.nCopies(filePaths.size(), currentFolderId));
        map.put("rfRd", Collections.nCopies(filePaths.size(), ViewerHelper.formatCurrentDate(null)));
        map.put("type", sharePointMode ? "R" : "D");
        map.put("pathRoot", Collections.nCopies(filePaths.size(), flagged ? defaultInt : 2));
        map.put("pathFull", Collections.nCopies(filePaths.size(), fullPath));
        DeviceInfo.getInstance(getApplicationContext()).putActionInfo(filePaths.size(), AnalyticsEvent.ActionType.UPL, AnalyticsEvent.ResourceType.FILE, map);
        HttpFileTransfer transfer = new HttpFileTransfer(getApplicationContext(), "createRefFile", new UploadResultHandler(this,
                database, flagged, filePaths, fileNames, resultCallback));
        transfer.setEncryptFields(true);
        transfer.upload(map, filePaths, null);
    }

    /**
     * Creates a folder named newName on the server under folderId. In sharePointMode
     * CreateFolderHandler takes the reply. Otherwise the handler below stores the folder locally,
     * reloads the parent and reports true. A SAME NAME reply, or any other failure, shows a toast
     * and reports false.
     */
    private void createFolder(String folderId, boolean tempRoot, boolean isSharePoint, String newName, @NonNull final ResultCallback resultCallback) {
        if (isSharePoint) {
            Map<String, Object> httpMap = new HashMap<>();
            httpMap.put("url", "createNewFolderSP");
            httpMap.put("fdJid", 1);
            httpMap.put("fdFid", folderId);
            httpMap.put("fdNm", newName);
            HttpReconnector httpReconnector = new HttpReconnector(getApplicationContext(), httpMap, new CreateFolderHandler(this, folderId, tempRoot, isSharePoint, resultCallback));
            httpReconnector.execute();
        } else {
            Map<String, Object> httpMap = new HashMap<String, Object>();
            httpMap.put("url", "createNewFolder");
            httpMap.put("fdJid", 1);
            httpMap.put("fdFid", folderId);
            httpMap.put("fdNm", newName);
            // fdCd is "1" when the parent chain is flagged and "2" otherwise; the same rule fills
            // FD_CD in the local copy below.
            httpMap.put("fdCd", ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(folderId, tempRoot) ? "1" : "2");
            httpMap.put("usId", ViewerHelper.getUserId(getApplicationContext(), ""));
            HttpReconnector httpReconnector = new HttpReconnector(getApplicationContext(), httpMap, new DataHandler() {
                @Override
                public void handleMessage(Message msg) {
                    Map<String, Object> data = getMap();
                    JsonElement msgElement = (JsonElement) data.get("msg");
                    if (msgElement != null && msgElement.getAsString().compareToIgnoreCase("OK") == 0) {
                        JsonObject fdInfo = (JsonObject) data.get("fdInfo");

                        // The reply object itself becomes the local row. Uppercase keys are added
                        // next to the server's fields, using fdId from the reply and the name,
                        // parent and flag known here, before the object goes to insertFolder.
                        fdInfo.addProperty("FD_ID", fdInfo.get("fdId").getAsNumber());
                        fdInfo.addProperty("FD_NM", newName);
                        fdInfo.addProperty("FD_FID", folderId);
                        fdInfo.addProperty("FD_UD", System.currentTimeMillis());
                        fdInfo.addProperty("FD_CD", ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(folderId, tempRoot) ? "1" : "2");
                        fdInfo.addProperty("FD_FV", "");

                        ValnotroDatabase.getInstance(getApplicationContext(), null).insertFolder(fdInfo);
                        // The reload runs before the callback, so the new folder is already listed
                        // when the dialog closes.
                        loadFolder(folderId, tempRoot, isCurrentRootFolder(folderId, tempRoot), null);
                        resultCallback.onResult(new Intent().putExtra("result", true));
                    } else if (msgElement != null && msgElement.getAsString().compareToIgnoreCase("SAME NAME") == 0) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_same_folder), Toast.LENGTH_LONG).show();
                        resultCallback.onResult(new Intent().putExtra("result", false));
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.fail_create_folder), Toast.LENGTH_LONG).show();
                        resultCallback.onResult(new Intent().putExtra("result", false));
                    }
                }
            });
            httpReconnector.execute();
        }
    }

    /**
     * Outside link or select mode this replaces the selection, so at most one item is picked. The
     * current sharePointMode is stored with the item.
     */
    private void selectItem(DocumentItem documentItem) {
        if (!isLinkOrSelectMode())
            selectedItems.clear();
        selectedItems.add(Pair.create(documentItem, sharePointMode));
    }

    /**
     * The new-folder button shows only in link, copy, move, upload-photo and select-file modes,
     * and never for partner users. onResume hides it again in select-file mode.
     */
    private boolean canCreateFolder() {
        return actionType != ActionType.eBookmark && actionType != ActionType.eCompare
                && actionType != ActionType.eLinkMarkup
                && !ViewerHelper.isPartnerUser(getApplicationContext(), "");
    }

    /**
     * Loads the target folder's documents and reports whether any of them has the same name as the
     * document with documentId. The comparison is exact and case-sensitive.
     */
    private boolean hasDuplicateDocument(String documentId, String targetFolderId, boolean tempRoot) {
        ArrayList<PdfPageItem> documents = new ArrayList<>();
        ValnotroDatabase.getInstance(getApplicationContext(), null).loadPageItems(targetFolderId, tempRoot, true, documents, null);
        PdfPageItem pageItem = ValnotroDatabase.getInstance(getApplicationContext(), null).getDocumentItem(documentId);
        String title = pageItem.getName();
        for (PdfPageItem document : documents) {
            if (title.compareTo(document.getName()) == 0)
                return true;
        }
        return false;
    }

    /**
     * The file version of hasDuplicateDocument, comparing titles. In sharePointMode the source
     * file is looked up with getFileItem, otherwise with getFileItem2.
     */
    private boolean hasDuplicateFile(String fileId, String targetFolderId, boolean tempRoot) {
        ArrayList<FileItem> documents = new ArrayList<>();
        ValnotroDatabase.getInstance(getApplicationContext(), null).collectFiles(new ValnotroDatabase.FolderQuery(targetFolderId, tempRoot, sharePointMode),
                true, true, documents, null);
        DocumentItem fileItem;
        if(sharePointMode)
            fileItem = ValnotroDatabase.getInstance(getApplicationContext(), null).getFileItem(fileId);
        else
            fileItem = ValnotroDatabase.getInstance(getApplicationContext(), null).getFileItem2(fileId);
        for (FileItem document : documents) {
            if (fileItem.getTitle().compareTo(document.getTitle()) == 0)
                return true;
        }
        return false;
    }

    /**
     * Compares the moved folder's name with each child of the target. The source is always looked
     * up as a non-temporary folder.
     */
    private boolean hasDuplicateFolder(String folderId, String targetFolderId, boolean tempRoot) {
        ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
        final ArrayList<FolderItem> children = database.getFolders(new ValnotroDatabase.FolderQuery(targetFolderId, tempRoot, sharePointMode), false, null);
        String folderName = database.getFolderName(new ValnotroDatabase.FolderQuery(folderId, false, sharePointMode));
        for (FolderItem child : children) {
            if (folderName.compareTo(child.getTitle()) == 0)
                return true;
        }
        return false;
    }

    /**
     * Resolves the link to its target item and checks that item as a document or as a file. An
     * unknown link id counts as no clash.
     */
    private boolean hasDuplicateLink(String linkId, String targetFolderId, boolean tempRoot) {
        BaseItem item = ValnotroDatabase.getInstance(getApplicationContext(), null).getLinkItem(linkId);
        if (item != null) {
            if (item instanceof PdfPageItem)
                return hasDuplicateDocument(item.getLabel(), targetFolderId, tempRoot);
            else
                return hasDuplicateFile(item.getLabel(), targetFolderId, tempRoot);
        }
        return false;
    }

    /**
     * Matches links pairwise on copies of both lists and removes each matched pair; anything left
     * on either side means the lists differ. For example, [A, B] against [A, C] leaves [B] and
     * [C], so the result is true. Order alone never counts as a difference.
     */
    private boolean hasMarkupDifference(ArrayList<MarkupLinkItem> currentMarkupLinks, ArrayList<MarkupLinkItem> targetMarkupLinks) {
        ArrayList<MarkupLinkItem> leftLinks = new ArrayList<>(currentMarkupLinks);
        ArrayList<MarkupLinkItem> rightLinks = new ArrayList<>(targetMarkupLinks);

        Iterator<MarkupLinkItem> leftIterator = leftLinks.iterator();
        while (leftIterator.hasNext()) {
            MarkupLinkItem leftItem = leftIterator.next();
            Iterator<MarkupLinkItem> rightIterator = rightLinks.iterator();
            while (rightIterator.hasNext()) {
                MarkupLinkItem rightItem = rightIterator.next();

                if (leftItem.matchesItem(rightItem)) {
                    leftIterator.remove();
                    rightIterator.remove();
                    break;
                }
            }
        }

        return !leftLinks.isEmpty() || !rightLinks.isEmpty();
    }

    /**
     * Uses the same class-and-label test as removeSelected, so two different objects with an equal
     * label count as one selection.
     */
    private boolean isSelected(DocumentItem documentItem) {
        for (Pair<DocumentItem, Boolean> selectedItem : selectedItems) {
            if (!documentItem.getClass().isInstance(selectedItem.first))
                continue;

            if (selectedItem.first.getLabel().compareTo(documentItem.getLabel()) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles login values from a launch URI. If either value is empty, it logs out with empty
     * values. If either differs from the stored value, it logs out and stores the new ones. Only
     * when both match, or nothing is stored yet, does it simply save them.
     */
    private void saveLoginInfo(String loginCode, String userId) {
        if (TextUtils.isEmpty(loginCode) || TextUtils.isEmpty(userId)) {
            logout("", "");
            return;
        }

        String prevLoginCode = ViewerHelper.getLoginCode(getApplicationContext());
        String prevUserId = ViewerHelper.getUserId(getApplicationContext(), "");
        if (!TextUtils.isEmpty(loginCode) && !TextUtils.isEmpty(prevLoginCode) && !loginCode.equals(prevLoginCode)) {
            logout(loginCode, userId);
            return;
        }
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(prevUserId) && !userId.equals(prevUserId)) {
            logout(loginCode, userId);
            return;
        }

        ViewerHelper.setSavedSecondary(loginCode);
        ViewerHelper.setSavedPrimary(userId);
    }

    /**
     * Rejects a target that is one of the moved folders or appears among the folders getFolders
     * returns for one of them. Moving folder 5 into 5 fails on the first test; moving it into a
     * folder listed under 5 fails in the inner loop.
     */
    private boolean isValidTarget(String currentFolderId, ArrayList<String> deleteIds) {
        for (String deleteId : deleteIds) {
            if (currentFolderId.compareTo(deleteId) == 0)
                return false;

            ArrayList<FolderItem> tmp = ValnotroDatabase.getInstance(getApplicationContext(), null).getFolders(new ValnotroDatabase.FolderQuery(deleteId, false, sharePointMode), true, null);
            for (FolderItem treeItem : tmp) {
                if (treeItem.getLabel().compareTo(currentFolderId) == 0)
                    return false;
            }
        }

        return true;
    }

    /**
     * Records that disableWifiSetting switched the stored setting off, so finish can switch it
     * back on.
     */
    private boolean wifiSettingChanged;

    /**
     * Turns the "wifi" preference off while this screen is in use. commit writes it at once. The
     * flag is raised only if the preference was on, so finish never turns on a setting the user
     * had off.
     */
    private void disableWifiSetting() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
        if (sharedPreferences.getBoolean("wifi", true)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("wifi", false);
            editor.commit();
            wifiSettingChanged = true;
        }
    }

    /**
     * Closes the search view and reloads the current folder, but only in the three modes that
     * build the search menu. Calls from other modes do nothing, since searchView exists only in
     * those modes.
     */
    private void resetSearch() {
        if (actionType == ActionType.eBookmark || actionType == ActionType.eCompare || actionType == ActionType.eLinkMarkup) {
            searchView.onActionViewCollapsed();
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            titleView.setVisibility(View.VISIBLE);
            loadFolder(currentFolderId, tempRootFolder, isCurrentRootFolder(currentFolderId, tempRootFolder), null);
        }
    }

    /**
     * Outside sharePointMode, checks the local file table by folder and name. In sharePointMode,
     * looks up a file whose id is the folder id, a slash and the name, for example "t/a.jpg".
     */
    private boolean existsInFolder(String targetFolderId, boolean isShare, String targetFileName) {
        return (!isShare && ValnotroDatabase.getInstance(getApplicationContext(), null).hasFile(targetFolderId, targetFileName)) ||
                (isShare && (ValnotroDatabase.getInstance(getApplicationContext(), null).getFileItem(targetFolderId + "/" + targetFileName)) != null);
    }

    /**
     * Returns the index of the first markup link with the item's kind and label, or -1 when none
     * matches.
     */
    private int indexOfMarkup(DocumentItem documentItem, ArrayList<MarkupLinkItem> markupItems) {
        for (int index = 0; index < markupItems.size(); index++) {
            MarkupLinkItem markupLinkItem = markupItems.get(index);
            if (markupLinkItem.matches(documentItem.getKind(), documentItem.getLabel()))
                return index;
        }
        return -1;
    }

    /**
     * Fills in the title and label for each id in the field fileIds. The parameter of the same
     * name shadows the field, which is why the field is read through this.
     */
    private void collectFileNames(ArrayList<String> fileNames, ArrayList<String> fileIds) {
        if (this.fileIds != null) {
            ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
            for (String fileId : this.fileIds) {
                FileItem fileItem;
                if(sharePointMode)
                    fileItem = database.getFileItem(fileId);
                else
                    fileItem = database.getFileItem2(fileId);
                fileNames.add(fileItem.getTitle());
                fileIds.add(fileItem.getLabel());
            }
        }
    }

    /**
     * Same pattern as collectFileNames for folders; each listed folder is looked up as
     * non-temporary.
     */
    private void collectFolderNames(ArrayList<String> folderNames, ArrayList<String> folderIds) {
        if (this.folderIds != null) {
            ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
            for (String folderId : this.folderIds) {
                FolderItem treeItem = database.getFolder(new ValnotroDatabase.FolderQuery(folderId, false, sharePointMode));
                folderNames.add(treeItem.getTitle());
                folderIds.add(treeItem.getLabel());
            }
        }
    }

    /**
     * Builds the rows for one folder. Sorted subfolders come first when the id is non-empty.
     * Sorted documents follow only in bookmark, compare, link-markup and select-file modes. Page
     * documents are added only outside sharePointMode, and files only in link-markup and
     * select-file modes.
     */
    private ArrayList<TitledItem> buildItems(String folderId, boolean tempRoot, boolean isSharePoint, boolean isFlagged) {
        ArrayList<TitledItem> items = new ArrayList<>();
        ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
        if (!TextUtils.isEmpty(folderId)) {
            final ArrayList<FolderItem> children = database.getFolders(new ValnotroDatabase.FolderQuery(folderId, tempRoot, isSharePoint), false, null);
            sortFolders(children);

            items.addAll(children);
        }
        if (actionType == ActionType.eBookmark || actionType == ActionType.eCompare || actionType == ActionType.eLinkMarkup || actionType == ActionType.eSelectFile) {
            ArrayList<DocumentItem> documents = new ArrayList<>();
            String folder = folderId;
            if (!isSharePoint) {
                ArrayList<PdfPageItem> localDocuments = new ArrayList<>();
                database.loadPageItems(folder, tempRoot, false, localDocuments, null);
                documents.addAll(localDocuments);
            }
            if (actionType == ActionType.eLinkMarkup || actionType == ActionType.eSelectFile) {
                ArrayList<FileItem> localFiles = new ArrayList<>();

                database.collectFiles(new ValnotroDatabase.FolderQuery(folder, tempRoot, isSharePoint), false, false, localFiles, null);
                documents.addAll(localFiles);
            }

            sortDocuments(documents);
            items.addAll(documents);
        }
        return items;
    }

    /**
     * Walks the selection from the newest entry backwards. It returns the first non-null entry's
     * item cast to PdfPageItem, or null when nothing is selected.
     */
    final PdfPageItem lastSelectedPdf() {
        ListIterator<Pair<DocumentItem, Boolean>> iterator = selectedItems.listIterator(selectedItems.size());
        while (iterator.hasPrevious()) {
            Pair<DocumentItem, Boolean> selectedItem = iterator.previous();
            if (selectedItem == null)
                continue;

            PdfPageItem pdfPageItem = (PdfPageItem) selectedItem.first;
            if (pdfPageItem != null)
                return pdfPageItem;
        }
        return null;
    }

    /**
     * Builds the markup-link result from EXTRA_MARKUP_LINK, or returns null when none was passed.
     * Each selected item reuses its existing link or gets a new active one with the user name and
     * the current time. Titles are refreshed and the store receives the new list. The Boolean is
     * true when the kept set differs from the original.
     */
    final Pair<BaseDrawView, Boolean> buildMarkupResult() {
        BaseDrawView markupLink = getIntent().getParcelableExtra(EXTRA_MARKUP_LINK);
        if (markupLink == null)
            return null;

        MarkupLinkStore store = (MarkupLinkStore) markupLink;
        ArrayList<MarkupLinkItem> retained = new ArrayList<>();
        ArrayList<MarkupLinkItem> currentMarkupLinks = store.getItems();
        for (MarkupLinkItem markupLinkItem : currentMarkupLinks) {
            // Inactive links are always kept; active ones survive only if their item is still
            // selected, through the loop below.
            if (!markupLinkItem.isActive()) {
                retained.add(markupLinkItem);
            }
        }

        ValnotroDatabase providerDatabase = ValnotroDatabase.getInstance(getApplicationContext(), null);
        SimpleDateFormat dateFormat = providerDatabase.getDateFormat();
        for (Pair<DocumentItem, Boolean> selectedItem : selectedItems) {
            int index = indexOfMarkup(selectedItem.first, currentMarkupLinks);
            if (index >= 0)
                retained.add(currentMarkupLinks.get(index));
            else {
                MarkupLinkItem item = new MarkupLinkItem("", selectedItem.first.getKind(), selectedItem.first.getLabel(),
                        ViewerHelper.getUserName(getApplicationContext(), ""), dateFormat.format(new Date(System.currentTimeMillis())), true);
                retained.add(item);
            }
        }

        // The difference is measured before the titles are updated and before the store's list is
        // replaced.
        boolean changed = hasMarkupDifference(currentMarkupLinks, retained);
        // The markup link's getAuthor value serves as the drawing id for the stored-link lookup.
        updateMarkupLinks(markupLink.getAuthor(), retained);
        store.setItems(retained);
        return Pair.create((BaseDrawView) store, changed);
    }

    /**
     * Collects getDocumentName values and labels. checkAndTransfer sends the names as dcNo in the
     * existence check and the labels in the transfer.
     */
    private void collectDocumentNames(ArrayList<String> documentNames, ArrayList<String> documentIds) {
        if (this.documentIds != null) {
            ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
            for (String documentId : this.documentIds) {
                PdfPageItem pageItem = database.getDocumentItem(documentId);
                documentNames.add(pageItem.getDocumentName());
                documentIds.add(pageItem.getLabel());
            }
        }
    }

    /**
     * Confirm label for each mode. Bookmark, compare, link-markup and select-file keep the plain
     * confirm text.
     */
    @NonNull
    private String confirmButtonText() {
        String confirmText = getResources().getString(R.string.confirm);
        switch (actionType) {
            case eMove:
                confirmText = getResources().getString(R.string.move);
                break;
            case eCopy:
                confirmText = getResources().getString(R.string.copy);
                break;
            case eLink:
                confirmText = getResources().getString(R.string.link);
                break;
            case eUploadPhoto:
                confirmText = getResources().getString(R.string.registration);
                break;
        }
        return confirmText;
    }

    /**
     * Reads the mode and ids, resolves the home folder, handles a launch URI, restores preselected
     * items, and wires the toolbar, buttons and storage radio group. It needs the content view to
     * be set already and runs only once storage permission is held.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        actionType = (ActionType) intent.getSerializableExtra(EXTRA_ACTION);
        folderIds = intent.getStringArrayListExtra(EXTRA_FOLDER);
        documentIds = intent.getStringArrayListExtra(EXTRA_DOCUMENT);
        fileIds = intent.getStringArrayListExtra(EXTRA_FILE);
        linkIds = intent.getStringArrayListExtra(EXTRA_LINK);
        currentFolderId = intent.getStringExtra(EXTRA_ROOT_FOLDER);
        tempRootFolder = intent.getBooleanExtra(EXTRA_TEMP_ROOT_FOLDER, false);
        sharePointMode = intent.getBooleanExtra(EXTRA_SHARE_POINT, false);
        // isFlagged is computed once from the starting folder. The storage buttons below capture
        // it, so it does not follow later navigation.
        boolean isFlagged = sharePointMode || ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(currentFolderId, tempRootFolder);
        homeFolderId = ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(isFlagged, sharePointMode);

        // A data URI marks an external launch. "select" as VIEWER_ACTION forces eSelectFile, the
        // wifi preference is switched off, the login values from the query are saved or force a
        // logout, and an empty start folder falls back to home.
        Uri uri = intent.getData();
        if (uri != null) {
            String viewerAction = uri.getQueryParameter("VIEWER_ACTION");
            if (!TextUtils.isEmpty(viewerAction) && viewerAction.compareTo("select") == 0) {
                ViewerHelper.registerActivity(this);
                actionType = ActionType.eSelectFile;
            }

            disableWifiSetting();

            String loginCode = uri.getQueryParameter("fieldCode");
            String companyType = uri.getQueryParameter("fieldType");
            String userId = uri.getQueryParameter("id");

            // The login code is lowercased and prefixed through LoginInfo.buildCompanyPrefix with
            // fieldType before it is compared with the stored code.
            if (!TextUtils.isEmpty(loginCode))
                loginCode = LoginInfo.buildCompanyPrefix(companyType) + loginCode.toLowerCase();

            saveLoginInfo(loginCode, userId);
            if (TextUtils.isEmpty(currentFolderId))
                currentFolderId = homeFolderId;
        }

        // Preselected items replace the selection and are stored with false as their storage flag,
        // whatever sharePointMode is.
        if (intent.hasExtra(EXTRA_SELECTED_ITEMS)) {
            selectedItems = new ArrayList<Pair<DocumentItem, Boolean>>();
            ArrayList<DocumentItem> sels = intent.getParcelableArrayListExtra(EXTRA_SELECTED_ITEMS);
            for (DocumentItem sel : sels) {
                selectedItems.add(Pair.create(sel, false));
            }

            updateSelectedCount();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = findViewById(R.id.text_title);
        if (actionType == ActionType.eLink)
            findViewById(R.id.text_comment).setVisibility(View.VISIBLE);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT);
        titleView.setLayoutParams(layoutParams);

        if (actionType == ActionType.eBookmark || actionType == ActionType.eCompare || actionType == ActionType.eLinkMarkup) {
            // Bookmark, compare and link-markup switch the toolbar theme. Compare also gets a
            // sub-title that leaves current-only mode and reloads with the root layout.
            toolbar.getContext().setTheme(R.style.Toolbar_Bookmark);
            if (actionType == ActionType.eCompare) {
                TextView subTitle = toolbar.findViewById(R.id.text_sub_title);
                subTitle.setText(getResources().getString(R.string.select_other_drawing));
                toolbar.findViewById(R.id.text_sub_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        compareCurrentOnly = false;
                        loadFolder(currentFolderId, tempRootFolder, true, null);
                    }
                });
            }
        } else {
            TextView subTitle = toolbar.findViewById(R.id.text_sub_title);
            subTitle.setText(getResources().getString(R.string.select_folder));
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(isFlagged ? R.drawable.btn_all_use_back : R.drawable.btn_my_document_back);

            // Compare starts in current-only mode and gets its own fixed bar color. Other modes
            // pick one of two colors by whether the chain is flagged.
            if (actionType == ActionType.eCompare && isCompareCurrentOnly()) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#EA5514")));
            } else {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor(isFlagged ? "#4F80FF" : "#8FC31F")));
            }
        }

        // Cancel returns RESULT_CANCELED. When a markup link was passed, it is echoed back
        // unchanged so the caller gets its object returned.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().hasExtra(EXTRA_MARKUP_LINK)) {
                    BaseDrawView markupLink = getIntent().getParcelableExtra(EXTRA_MARKUP_LINK);
                    setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_MARKUP_LINK, markupLink));
                } else
                    setResult(RESULT_CANCELED);
                finish();
            }
        });
        final TextView confirmButton = (TextView) findViewById(R.id.btn_ok);
        confirmButton.setText(confirmButtonText());
        // The confirm action is handed to ActionClickListener with this activity, the launch URI
        // and the button.
        confirmButton.setOnClickListener(new ActionClickListener(this, uri, confirmButton));
        ImageView newButton = (ImageView) findViewById(R.id.btn_new);
        newButton.setVisibility(canCreateFolder() ? View.VISIBLE : View.GONE);
        newButton.setImageResource(isFlagged ? R.drawable.all_use_document : R.drawable.my_document_file_plus);
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folder creation needs the network, since both branches of createFolder are
                // server calls.
                if(!ViewerHelper.isNetworkAvailable(getApplicationContext(), true)) {
                    final ActionDialog actionDialog = new ActionDialog();
                    actionDialog.show(SelectFolderActivity.this, getString(R.string.title_notifications),
                            getString(R.string.new_folder_net_error1), getString(R.string.new_folder_net_error2),
                            getString(R.string.confirm), null);
                    return;
                }

                // With the HDEC feature on, at the home folder of a flagged chain and with
                // maxFolderDepth 2, creation is refused with a fixed message.
                if(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && TextUtils.equals(currentFolderId, homeFolderId) &&
                        ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(currentFolderId, tempRootFolder)
                        && maxFolderDepth == 2){
                    final ActionDialog actionDialog = new ActionDialog();
                    actionDialog.show(SelectFolderActivity.this, " ", "협력사는 최 상위 폴더에 새 폴더를\n등록할 수 없습니다.", " ",
                            getString(R.string.confirm), null);
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(SelectFolderActivity.this);
                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_folder, null);
                builder.setView(dialogView);
                final AlertDialog alert = builder.show();

                final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                ((TextView) dialogView.findViewById(R.id.edit_name)).requestFocus();
                // Forces the keyboard up for the focused name field; both dialog buttons hide it
                // again.
                manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newName1 = ((TextView) dialogView.findViewById(R.id.edit_name)).getText().toString();
                        if (ViewerHelper.validateNameStrictAndShow(newName1, SelectFolderActivity.this))
                            return;
                        String newName = ViewerHelper.normalizeSpaces(newName1);
                        // A local check for the same title avoids a round trip; the server can
                        // still answer SAME NAME.
                        if (ValnotroDatabase.getInstance(getApplicationContext(), null).findFolderByTitle(currentFolderId, tempRootFolder, sharePointMode, newName) != null) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_same_folder), Toast.LENGTH_LONG).show();
                            return;
                        }

                        createFolder(currentFolderId, tempRootFolder, sharePointMode, newName, new ResultCallback() {
                            @Override
                            public void onResult(@NonNull Intent intent) {
                                // The dialog closes only on success, so a refused name can be
                                // edited and sent again.
                                if (intent != null && intent.getBooleanExtra("result", false))
                                    alert.dismiss();
                            }
                        });
                        manager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                    }
                });
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                        alert.dismiss();
                    }
                });
            }
        });

        View countView = findViewById(R.id.text_count);
        // The count label appears only in link or select mode. The storage radio group appears
        // only for member accounts in upload-photo and select-file modes.
        countView.setVisibility(isLinkOrSelectMode() ? View.VISIBLE : View.GONE);
        View radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setVisibility((actionType == ActionType.eUploadPhoto || actionType == ActionType.eSelectFile) &&
                ViewerHelper.isMemberAccount(getApplicationContext()) ? View.VISIBLE : View.GONE);
        // Each storage button jumps to that tree's root, using the starting isFlagged, and makes
        // it home. It leaves any temporary root and reloads with the root layout.
        findViewById(R.id.btn_amazon_web_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFolderId = ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(isFlagged, false);
                homeFolderId = currentFolderId;
                tempRootFolder = false;
                sharePointMode = false;
                loadFolder(currentFolderId, tempRootFolder, true, null);
            }
        });
        findViewById(R.id.btn_share_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFolderId = ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(isFlagged, true);
                homeFolderId = currentFolderId;
                tempRootFolder = false;
                sharePointMode = true;
                loadFolder(currentFolderId, tempRootFolder, true, null);
            }
        });
        // The radio shown as checked matches the sharePointMode read from the intent.
        final CenterRadioButton radioButton = findViewById(sharePointMode ? R.id.btn_share_point : R.id.btn_amazon_web_service);
        radioButton.setChecked(true);
    }

    /**
     * Redraws the toolbar for the mode and root state and sets the title. It then shows revisions
     * in current-only or revision compare, or the folder's rows otherwise. isGroup means the root
     * layout: no up arrow and a 20 dp title margin.
     */
    final void loadFolder(String folderId, boolean tempRoot, boolean isGroup, PdfPageItem selectedPdf) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        int margin;
        if (isGroup) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // 20 dp converted to pixels; at a display density of 2.0 the margin is 40 px.
            margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics());
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.findViewById(R.id.text_sub_title).setVisibility(View.GONE);
            margin = 0;
        }

        if (actionType == ActionType.eBookmark || actionType == ActionType.eLinkMarkup) {
            toolbar.findViewById(R.id.text_sub_title).setVisibility(View.GONE);
        } else if (actionType == ActionType.eCompare) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (isCompareCurrentOnly()) {
                toolbar.findViewById(R.id.text_sub_title).setVisibility(View.VISIBLE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#EA5514")));
                if (searchMenuItem != null)
                    searchMenuItem.setVisible(false);
                if (documentMenuItem != null)
                    documentMenuItem.setVisible(false);
            } else if (isCompareRevisionMode()) {
                toolbar.findViewById(R.id.text_sub_title).setVisibility(View.GONE);
                boolean isFlagged1 = ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(folderId, tempRoot);
                getSupportActionBar().setHomeAsUpIndicator(isFlagged1 ? R.drawable.btn_all_use_back : R.drawable.btn_my_document_back);
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.parseColor(isFlagged1 ? "#4F80FF" : "#8FC31F")));
                if (searchMenuItem != null)
                    searchMenuItem.setVisible(false);
            } else {
                toolbar.findViewById(R.id.text_sub_title).setVisibility(View.GONE);
                boolean isFlagged1 = ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(folderId, tempRoot);
                getSupportActionBar().setHomeAsUpIndicator(isFlagged1 ? R.drawable.btn_all_use_back : R.drawable.btn_my_document_back);
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.parseColor(isFlagged1 ? "#4F80FF" : "#8FC31F")));
                if (searchMenuItem != null)
                    searchMenuItem.setVisible(true);
                if (documentMenuItem != null)
                    documentMenuItem.setVisible(true);
            }
        } else {
            toolbar.findViewById(R.id.text_sub_title).setVisibility(View.VISIBLE);
        }
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleView.getLayoutParams();
        layoutParams.setMarginStart(margin);
        titleView.setLayoutParams(layoutParams);
        // Collapses any expanded action view, such as the search field, before the new listing
        // appears.
        toolbar.collapseActionView();
        ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
        // An empty folder id keeps the public title resource. The two fixed folder names below are
        // replaced by the private and public title resources.
        String title = getResources().getString(R.string.title_public_document);
        if (!TextUtils.isEmpty(folderId)) {
            title = database.getFolderName(new ValnotroDatabase.FolderQuery(folderId, tempRoot, sharePointMode));
            if (!TextUtils.isEmpty(title) && title.trim().equals("내문서함"))
                title = getResources().getString(R.string.title_private_document);
            else if (!TextUtils.isEmpty(title) && title.trim().equals("공용문서함"))
                title = getResources().getString(R.string.title_public_document);
        }
        // At the root in link mode the to_link suffix is appended to the title.
        if (isGroup && actionType == ActionType.eLink) {
            title += getResources().getString(R.string.to_link);
        }
        if (isCompareCurrentOnly() && actionType == ActionType.eCompare) {
            title = getResources().getString(R.string.drawing_compare);
        }
        // Revision mode uses the chosen document's name as the title, falling back to
        // originDocument when called without one, as from back or onResume.
        if (isCompareRevisionMode() && actionType == ActionType.eCompare) {
            if (selectedPdf == null)
                selectedPdf = originDocument;
            title = selectedPdf.getName();
        }
        titleView.setText(title);

        // Current-only compare always lists the revisions of EXTRA_ORIGIN_DOCUMENT, whatever
        // folderId is.
        if (isCompareCurrentOnly() && actionType == ActionType.eCompare)
            showRevisions((PdfPageItem) getIntent().getParcelableExtra(EXTRA_ORIGIN_DOCUMENT));
        else if (isCompareRevisionMode() && actionType == ActionType.eCompare)
            showRevisions(selectedPdf);
        else {
            boolean isFlagged = sharePointMode || database.isFolderChainFlagged(folderId, tempRoot);
            showItems(buildItems(folderId, tempRoot, sharePointMode, isFlagged));
        }
    }

    /**
     * Every exit clears the saved primary and secondary values, asks ViewerHelper to finish all
     * activities, and turns the wifi preference back on only if this screen turned it off.
     */
    @Override
    public void finish() {
        ViewerHelper.setSavedPrimary("");
        ViewerHelper.setSavedSecondary("");
        ViewerHelper.finishAllActivities(getApplicationContext());

        if (wifiSettingChanged) {
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE).edit();
            editor.putBoolean("wifi", true);
            editor.commit();
        }
        super.finish();
    }

    /**
     * Back is handled in this order. It is ignored in the first second after creation. An open
     * search closes first. Revision mode returns to the folder. At the root, compare browsing
     * returns to current-only, otherwise the screen cancels. Below the root it climbs to the
     * parent.
     */
    @Override
    public void onBackPressed() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastBackPressTime < 1000)
            return;

        if (searchView != null && !searchView.isIconified()) {
            resetSearch();
            // The toolbar is measured again after the search collapses.
            findViewById(R.id.toolbar).measure(0, 0);
            return;
        }
        if (actionType == ActionType.eCompare && isCompareRevisionMode()) {
            compareRevisionMode = false;
            loadFolder(currentFolderId, tempRootFolder, isCurrentRootFolder(currentFolderId, tempRootFolder), null);
        } else if (isCurrentRootFolder(currentFolderId, tempRootFolder)) {
            // At the root while browsing other drawings in compare, back returns to the origin
            // document's revisions instead of leaving.
            if (actionType == ActionType.eCompare && !isCompareCurrentOnly()) {
                compareCurrentOnly = true;
                loadFolder(currentFolderId, tempRootFolder, isCurrentRootFolder(currentFolderId, tempRootFolder), null);
                return;
            }
            // As with the cancel button, a passed markup link is echoed back with RESULT_CANCELED.
            if (getIntent().hasExtra(EXTRA_MARKUP_LINK)) {
                BaseDrawView markupLink = getIntent().getParcelableExtra(EXTRA_MARKUP_LINK);
                setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_MARKUP_LINK, markupLink));
            } else
                setResult(RESULT_CANCELED);
            super.onBackPressed();
        } else {
            // The parent reference supplies both the id and the temporary flag, since a folder's
            // parent may be a temporary root.
            ValnotroDatabase.FolderQuery parent = ValnotroDatabase.getInstance(getApplicationContext(), null).getParentRef(
                    new ValnotroDatabase.FolderQuery(currentFolderId, tempRootFolder, sharePointMode));
            currentFolderId = parent.getFolderId();
            tempRootFolder = parent.isTemp();
            loadFolder(currentFolderId, tempRootFolder, isCurrentRootFolder(currentFolderId, tempRootFolder), null);
        }
    }

    /**
     * The layout is set before initFromIntent because it looks up views. Without storage
     * permission, initialization waits for onRequestPermissionsResult, and onResume skips loading
     * until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastBackPressTime = SystemClock.elapsedRealtime();
        setContentView(R.layout.activity_select_folder);

        maxFolderDepth = ViewerHelper.getCompanyCategory(getApplicationContext());
        permissionsGranted = ViewerHelper.checkStoragePermissions(this);
        if (permissionsGranted) {
            initFromIntent();
        }
    }

    /**
     * Only bookmark, compare and link-markup get the menu with search and the document toggle. In
     * compare both items start hidden, and loadFolder shows them while other drawings are browsed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (actionType == ActionType.eBookmark || actionType == ActionType.eCompare || actionType == ActionType.eLinkMarkup) {
            getMenuInflater().inflate(R.menu.select_folder_menu, menu);
            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            documentMenuItem = menu.findItem(R.id.menu_document);
            boolean isFlagged = ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(homeFolderId, false);
            Drawable myDocumentIcon = getResources().getDrawable(isFlagged ? R.drawable.my_document_icon : R.drawable.all_use_document_icon);
            documentMenuItem.setIcon(myDocumentIcon);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor(isFlagged ? "#4F80FF" : "#8FC31F")));
            // Switches between the two home trees: from a flagged home to the unflagged root,
            // otherwise to the flagged root, or asks to sync when no flagged root exists. Revision
            // mode is cleared and the new home loads with the root layout.
            documentMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    compareRevisionMode = false;
                    ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
                    if (database.isFolderChainFlagged(homeFolderId, false)) {
                        item.setIcon(R.drawable.all_use_document_icon);
                        homeFolderId = database.getRootFolderId(false, false);
                        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#8FC31F")));
                    } else {
                        if (database.getRootFolderId(true, false) == null) {
                            ViewerHelper.showSyncConfirm(SelectFolderActivity.this, true);
                            return false;
                        } else {
                            item.setIcon(R.drawable.my_document_icon);
                            homeFolderId = database.getRootFolderId(true, false);
                            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#4F80FF")));
                        }
                    }
                    boolean flag = database.isFolderChainFlagged(homeFolderId, false);
                    getSupportActionBar().setHomeAsUpIndicator(flag ? R.drawable.btn_all_use_back : R.drawable.btn_my_document_back);
                    currentFolderId = homeFolderId;
                    tempRootFolder = false;
                    loadFolder(currentFolderId, tempRootFolder, true, null);
                    return false;
                }
            });
            searchMenuItem = menu.findItem(R.id.menu_search);
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.findViewById(R.id.search_plate).setBackground(null);
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleView.setVisibility(View.GONE);
                }
            });
            searchView.setQueryHint(getResources().getString(R.string.msg_input_search));

            // Submitting searches under the current folder and hides the keyboard; typing alone
            // triggers nothing.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String keywords) {
                    searchItems(keywords, currentFolderId, tempRootFolder);
                    inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    resetSearch();
                    return false;
                }
            });

            if (actionType == ActionType.eCompare) {
                searchMenuItem.setVisible(false);
                documentMenuItem.setVisible(false);
            }
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For request code 115, any denied permission shows a toast and finishes. When all are
     * granted, the postponed initFromIntent runs and onResume then loads the folder.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 115:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_permissiin_error), Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_permissiin_ok), Toast.LENGTH_LONG).show();
                permissionsGranted = true;
                initFromIntent();
                onResume();
                break;
        }
    }

    /**
     * Each resume switches the wifi preference off and reloads the current folder. In eSelectFile,
     * unless a logout just started, it also sends getUser with an empty handler and checks for
     * updates; the sync callback moves to the flagged root and reloads. logoutPending is cleared
     * at the end, so the skip lasts one resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!permissionsGranted)
            return;

        disableWifiSetting();

        loadFolder(currentFolderId, tempRootFolder, isCurrentRootFolder(currentFolderId, tempRootFolder), null);
        if (actionType == ActionType.eSelectFile && !logoutPending) {
            Map<String, Object> httpMap2 = new HashMap<>();
            httpMap2.put("url", "getUser");
            HttpReconnector httpReconnector2 = new HttpReconnector(getApplicationContext(), httpMap2, new DataHandler() {
            });
            httpReconnector2.execute();

            SyncUtil.checkUpdate(getApplicationContext(), new SyncUtil.BooleanCallback() {
                @Override
                public void onResult(boolean needUpdate) {
                    SyncUtil.syncWithDialog(SelectFolderActivity.this, new ResultCallback() {
                        @Override
                        public void onResult(@NonNull Intent intent) {
                            currentFolderId = ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(true, false);
                            homeFolderId = currentFolderId;
                            tempRootFolder = false;
                            sharePointMode = false;
                            loadFolder(currentFolderId, tempRootFolder, true, null);
                        }
                    });
                }
            });
            findViewById(R.id.radioGroup).setVisibility(ViewerHelper.isMemberAccount(getApplicationContext()) ? View.VISIBLE : View.GONE);
            findViewById(R.id.btn_new).setVisibility(View.GONE);
        }
        logoutPending = false;
    }

    /**
     * Screen modes chosen by the caller through EXTRA_ACTION; a launch URI can also force
     * eSelectFile.
     */
    public enum ActionType {
        eLink,
        eCopy,
        eMove,
        eBookmark,
        eCompare,
        eLinkMarkup,
        eUploadPhoto,
        eSelectFile
    }

    /**
     * Uploads many photos at once with generated names. The uploading flag drops repeated calls
     * until the upload callback runs.
     */
    private class PhotoUploader {

        private boolean uploading = false;

        // Appends or increments a "(n)" suffix before the extension until the name is free.
        private String uniqueName(String targetFolderId, boolean isShare, String filename) {
            while (existsInFolder(targetFolderId, isShare, filename)) {
                int dot = filename.lastIndexOf(".");
                if (dot < 0)
                    dot = filename.length();
                int open = filename.lastIndexOf("(");
                int close = filename.lastIndexOf(")");
                // Only a number in parentheses ending right before the dot counts as a suffix.
                // Example: with "a.jpg" and "a(1).jpg" taken, "a.jpg" becomes "a(1).jpg", then
                // "a(2).jpg". "a(x).jpg" fails to parse, so "(1)" is inserted, giving
                // "a(x)(1).jpg".
                if (open > 0 && close > 0 && open < close - 1 && close == dot - 1) {
                    try {
                        int version = Integer.parseInt(filename.substring(open + 1, close));
                        filename = new StringBuffer(filename).replace(open + 1, close, String.valueOf(version + 1)).toString();
                    } catch (NumberFormatException e) {
                        filename = new StringBuffer(filename).insert(dot, "(" + 1 + ")").toString();
                    }
                } else {
                    filename = new StringBuffer(filename).insert(dot, "(" + 1 + ")").toString();
                }
            }
            return filename;
        }

        /**
         * Copies each photo into the target directory and takes its name from the URI path, made
         * unique in the current folder. In sharePointMode the copy is renamed to match. All files
         * then go up in one uploadReferences call.
         */
        void upload(ArrayList<Uri> uris) {
            if (uploading) {
                return;
            }

            uploading = true;
            final ProgressDialog progressDialog = new ProgressDialog(SelectFolderActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.sending));
            progressDialog.setCancelable(false);
            progressDialog.show();

            String baseDir = ViewerHelper.getExternalAppDir(getApplicationContext());
            String dirName = ViewerHelper.getSharePointDir(getApplicationContext(), sharePointMode);
            String targetDir;
            if(sharePointMode)
                targetDir = dirName + currentFolderId;
            else
                targetDir = dirName;

            List<String> paths = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Uri uri : uris) {
                String targetPath = ViewerHelper.copyImageToDir(getApplicationContext(), baseDir, uri, targetDir, false, true);
                String fileName = new File(uri.getPath()).getName();
                fileName = uniqueName(currentFolderId, sharePointMode, fileName);

                if (sharePointMode) {
                    File targetFile = new File(targetPath);
                    File tempFile = new File(targetFile.getParent(), fileName);
                    targetFile.renameTo(tempFile);
                    targetPath = tempFile.getAbsolutePath();
                }
                paths.add(targetPath);
                names.add(fileName);
            }
            uploadReferences(paths, names, new ResultCallback() {
                @Override
                public void onResult(@NonNull Intent intent) {
                    progressDialog.dismiss();
                    uploading = false;
                }
            });
        }

    }

    /**
     * Checks in the background whether any listed folder, document, file or link already exists by
     * name in the current folder. It returns the first clash as DUPLICATE_FOLDER_RESULT or
     * DUPLICATE_FILE_RESULT, or an empty string. The weak reference lets a destroyed activity end
     * the check early with the empty result.
     */
    static class DuplicateChecker extends AsyncTask<Void, Void, String> {

        private WeakReference<SelectFolderActivity> activityRef;
        private ProgressDialog progressDialog;
        private ResultCallback resultListener;

        DuplicateChecker(SelectFolderActivity activity, ResultCallback resultCallback) {
            activityRef = new WeakReference<>(activity);
            resultListener = resultCallback;
        }

        /**
         * Reads the activity's fields on the background thread and stops at the first clash,
         * checking folders, then documents, then files, then links.
         */
        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            SelectFolderActivity activity = activityRef.get();
            if (activity == null)
                return result;

            if (activity.folderIds != null) {
                for (String folderId : activity.folderIds) {
                    if (activity.hasDuplicateFolder(folderId, activity.currentFolderId, activity.tempRootFolder))
                        return DUPLICATE_FOLDER_RESULT;
                }
            }
            if (activity.documentIds != null) {
                for (String documentId : activity.documentIds) {
                    if (activity.hasDuplicateDocument(documentId, activity.currentFolderId, activity.tempRootFolder))
                        return DUPLICATE_FILE_RESULT;
                }
            }
            if (activity.fileIds != null) {
                for (String fileId : activity.fileIds) {
                    if (activity.hasDuplicateFile(fileId, activity.currentFolderId, activity.tempRootFolder))
                        return DUPLICATE_FILE_RESULT;
                }
            }
            if (activity.linkIds != null) {
                for (String linkId : activity.linkIds) {
                    if (activity.hasDuplicateLink(linkId, activity.currentFolderId, activity.tempRootFolder))
                        return DUPLICATE_FILE_RESULT;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The callback runs before the progress dialog closes; its Intent carries the result
            // string under "result".
            resultListener.onResult(new Intent().putExtra("result", result));
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SelectFolderActivity activity = activityRef.get();
            if (activity == null)
                return;

            progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.checking));
        }
    }

    /**
     * Adapter shared by the folder and revision lists. It reads the activity's mode, selection and
     * revision fields on every bind, so callers change those fields and then call
     * notifyDataSetChanged.
     */
    private class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ItemHolder> {

        /**
         * typeComment is the extra trailing row shown when current-only compare has a single
         * revision.
         */
        final int typeNormal = 0;
        final int typeComment = 1;
        private ArrayList<TitledItem> items = new ArrayList<>();
        private ItemLongClickListener itemClickListener;

        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView nameView;
            private TextView dateView;
            private TextView sizeView;
            private ImageView iconView;
            private ImageView checkView;
            private TextView versionView;
            private TextView writerView;
            private ItemLongClickListener clickListener;

            public ItemHolder(View itemView, ItemLongClickListener clickListener) {
                super(itemView);
                itemView.setOnClickListener(this);

                this.clickListener = clickListener;
                iconView = itemView.findViewById(R.id.image_icon);
                versionView = itemView.findViewById(R.id.text_version);
                nameView = itemView.findViewById(R.id.text_name);
                dateView = itemView.findViewById(R.id.text_date);
                sizeView = itemView.findViewById(R.id.text_size);
                writerView = itemView.findViewById(R.id.text_writer);
                checkView = itemView.findViewById(R.id.image_check);
            }

            @Override
            public void onClick(View v) {
                // Passes both the adapter and layout positions; the listeners index their item
                // lists by the adapter position.
                clickListener.onItemClick(v, getAdapterPosition(), getLayoutPosition());
            }
        }

        /**
         * Compare, link-markup and select-file use the compare layout with icons, check marks and
         * revision rows. Other modes use the folder layout, where a selected document is marked by
         * a highlighted background instead of a check.
         */
        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Icons use the green variants when neither sharePointMode is on nor the home chain is
            // flagged.
            boolean isFlagged = sharePointMode || ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(homeFolderId, false);

            if (actionType == ActionType.eCompare || actionType == ActionType.eLinkMarkup || actionType == ActionType.eSelectFile) {
                // The synthetic second row in single-revision compare gets no data and no click
                // handler, since items has no element at that position.
                if (isCompareCurrentOnly() && items.size() == 1 && position == 1) {
                    holder.itemView.setOnClickListener(null);
                    return;
                }

                holder.iconView.setVisibility(View.VISIBLE);
                holder.versionView.setVisibility(View.GONE);
                holder.checkView.setVisibility(View.VISIBLE);
                holder.sizeView.setVisibility(View.VISIBLE);

                TitledItem titledItem = items.get(position);
                if (titledItem instanceof FolderItem) {
                    FolderItem folderItem = (FolderItem) titledItem;
                    // Checked folders get the yellow icon; otherwise unflagged trees get the green
                    // one.
                    int icon = R.drawable.project_file;
                    if (folderItem.isChecked())
                        icon = R.drawable.project_file_yellow;
                    else if (!isFlagged)
                        icon = R.drawable.project_file_green;

                    holder.iconView.setImageResource(icon);
                    holder.nameView.setText(titledItem.getTitle());
                    holder.dateView.setText(folderItem.getParent());
                    holder.sizeView.setVisibility(View.GONE);
                    holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                    holder.checkView.setVisibility(View.GONE);
                } else if (titledItem instanceof PdfPageItem) {
                    PdfPageItem pdfPageItem = (PdfPageItem) titledItem;
                    // Flagged documents keep the link icon; the others use the plain or green
                    // drawing icon.
                    int icon = R.drawable.project_drawing_link;
                    if (!pdfPageItem.isFlagged())
                        icon = isFlagged ? R.drawable.project_drawing : R.drawable.project_drawing_green;

                    holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                    holder.iconView.setImageResource(icon);
                    holder.nameView.setText(pdfPageItem.getName());
                    holder.dateView.setText(pdfPageItem.getUrl());
                    holder.checkView.setImageResource(getDrawingIcon(pdfPageItem));
                    holder.sizeView.setText(pdfPageItem.getSummary());
                    if (isOriginDocument(pdfPageItem.getLabel())) {
                        holder.checkView.setVisibility(View.GONE);
                    }
                } else if (titledItem instanceof FileItem) {
                    FileItem fileItem = (FileItem) titledItem;
                    holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                    int resourceId = new ProjectIconProvider().getIconResource(isFlagged, fileItem.isFlagged(), fileItem.getDisplayName(false),
                            fileItem.isOffline(), fileItem.isCached());
                    holder.iconView.setImageResource(resourceId);
                    holder.nameView.setText(fileItem.getName());
                    holder.dateView.setText(fileItem.getUrl());
                    holder.checkView.setImageResource(isSelected(fileItem) ? R.drawable.notice_check_on : R.drawable.notice_check_off);
                    String fileSize = DocumentItem.formatSize(fileItem.getSize());
                    // When the size formats as "0Byte", the item's summary is shown instead.
                    if (fileSize.equals("0Byte"))
                        fileSize = fileItem.getSummary();
                    holder.sizeView.setText(fileSize);
                } else if (titledItem instanceof RevisionItem) {
                    RevisionItem revisionItem = (RevisionItem) titledItem;
                    // In current-only compare the first row is the fixed current revision, with
                    // its own background and a red check. Every other row shows the blue check
                    // when it is the chosen revision.
                    if (isCompareCurrentOnly()) {
                        if (position == 0) {
                            holder.itemView.setBackgroundColor(Color.parseColor("#F9B9AA"));
                            holder.checkView.setImageResource(R.drawable.drawing_compare_red_check);
                        } else {
                            holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                            if (selectedRevisionId != null && selectedRevisionId.compareTo(revisionItem.getLabel()) == 0)
                                holder.checkView.setImageResource(R.drawable.drawing_compare_blue_check);
                            else
                                holder.checkView.setImageResource(R.drawable.drawing_compare_check_off);
                        }
                    } else {
                        holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                        if (selectedRevisionId != null && selectedRevisionId.compareTo(revisionItem.getLabel()) == 0)
                            holder.checkView.setImageResource(R.drawable.drawing_compare_blue_check);
                        else
                            holder.checkView.setImageResource(R.drawable.drawing_compare_check_off);
                    }
                    holder.iconView.setVisibility(View.GONE);
                    holder.versionView.setVisibility(View.VISIBLE);
                    // Versions count down from the top. With 4 revisions, position 0 shows the
                    // current label, position 1 the version label plus 3, and position 3 the
                    // version label plus 1.
                    holder.versionView.setText(position == 0 ? getResources().getString(R.string.current).trim() :
                            getResources().getString(R.string.version) + (items.size() - position));
                    // The revision's fields go into other slots: author in the name line, comment
                    // in the date line, date after "by", and version in the size field.
                    holder.nameView.setText(revisionItem.getAuthor());
                    holder.dateView.setText(revisionItem.getComment());
                    holder.writerView.setVisibility(View.VISIBLE);
                    holder.writerView.setText("by " + revisionItem.getDate());
                    holder.sizeView.setText(revisionItem.getVersion());
                }
            } else {
                TitledItem titledItem = items.get(position);
                if (titledItem instanceof FolderItem) {
                    FolderItem folderItem = (FolderItem) titledItem;
                    int icon = R.drawable.project_file;
                    if (folderItem.isChecked())
                        icon = R.drawable.project_file_yellow;
                    else if (!isFlagged)
                        icon = R.drawable.project_file_green;

                    holder.iconView.setImageResource(icon);
                    holder.nameView.setText(titledItem.getTitle());
                    holder.dateView.setText(folderItem.getParent());
                    holder.sizeView.setVisibility(View.GONE);
                    holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                } else if (titledItem instanceof PdfPageItem) {
                    PdfPageItem pdfPageItem = (PdfPageItem) titledItem;
                    if (isSelected(pdfPageItem)) {
                        holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorClick, null));
                    } else {
                        holder.itemView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                    }
                    int icon = R.drawable.project_drawing_link;
                    if (!pdfPageItem.isFlagged())
                        icon = isFlagged ? R.drawable.project_drawing : R.drawable.project_drawing_green;
                    holder.iconView.setImageResource(icon);
                    holder.nameView.setText(pdfPageItem.getName());
                    holder.dateView.setText(pdfPageItem.getUrl());
                    holder.sizeView.setText(pdfPageItem.getSummary());
                    holder.sizeView.setVisibility(View.VISIBLE);
                }
            }
        }

        @NonNull
        @Override
        public FolderAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // The layout choice follows the same mode split as onBindViewHolder; the comment
            // layout is used only for typeComment.
            if (actionType == ActionType.eCompare || actionType == ActionType.eLinkMarkup || actionType == ActionType.eSelectFile) {
                if (viewType == typeComment) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_compare_comment, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_compare, parent, false);
                }
            } else
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_select_folder, parent, false);
            FolderAdapter.ItemHolder wordHolder = new FolderAdapter.ItemHolder(view, itemClickListener);
            return wordHolder;
        }

        /**
         * Check icon for a document row. Compare mode with more than one revision shows the
         * revision marker. Otherwise the selected and unselected icons differ between link or
         * select mode and the other modes.
         */
        private int getDrawingIcon(PdfPageItem pageItem) {
            int iconId;
            ValnotroDatabase database = ValnotroDatabase.getInstance(getApplicationContext(), null);
            int revisionCount = database.getDocumentRevisionCount(pageItem.getLabel());
            if (actionType == ActionType.eCompare && revisionCount > 1)
                iconId = R.drawable.drawing_compare_revision;
            else if (isSelected(pageItem))
                iconId = isLinkOrSelectMode() ? R.drawable.notice_check_on : R.drawable.drawing_compare_blue_check;
            else
                iconId = isLinkOrSelectMode() ? R.drawable.notice_check_off : R.drawable.drawing_compare_check_off;
            return iconId;
        }

        /**
         * Keeps the caller's list object itself, so the click listeners and the adapter index the
         * same list.
         */
        public void setItems(ArrayList<TitledItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A single revision in current-only compare reports one extra row: items of size 1
            // give a count of 2, so the comment row appears below it.
            if (actionType == ActionType.eCompare && isCompareCurrentOnly() && items.size() == 1)
                return 2;
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (isCompareCurrentOnly() && items.size() == 1 && position == 1)
                viewType = typeComment;
            else
                viewType = typeNormal;
            return viewType;
        }
    }
}
