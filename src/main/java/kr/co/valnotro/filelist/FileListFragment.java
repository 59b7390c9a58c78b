/*
 * Shows the contents of one folder as a sectioned list of folders, PDF pages and other files, and
 * handles every action a user can start from it. reload runs resetProgress, updateSyncStatus and
 * loadList in that order. loadList may sync the folder first, then fills folderItems on a
 * background task, and that task then calls loadDocuments for pdfPageItems and fileItems. The
 * three lists feed the shared SectionedItems through updateFolderSection and
 * updateDocumentSection, and the FileListAdapter reads from it. Taps reach the item handler
 * through a swappable clickListener. The flags listLoaded, dataLoaded and needsReload tie the load
 * cycle, back handling in perform and onResume together.
 */
package kr.co.valnotro.filelist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shehabic.droppy.DroppyClickCallbackInterface;
import com.shehabic.droppy.DroppyMenuItem;
import com.shehabic.droppy.DroppyMenuPopup;
import com.shehabic.droppy.animations.DroppyFadeInAnimation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.calmeren.multiphotopicker.activity.PhotoPickerActivity;
import kr.co.calmeren.multiphotopicker.models.Photo;
import kr.co.calmeren.multiphotopicker.utils.PickerResult;
import kr.co.valnotro.NewDrawingInfoActivity;
import kr.co.valnotro.NoticeActivity;
import kr.co.valnotro.PDF.ReaderActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.SelectFolderActivity;
import kr.co.valnotro.SelectionHost;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.CenterRadioButton;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.DialogCallback;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.FileSyncManager;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.InputDialogHelper;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SectionedItems;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.adapter.FileListAdapter;
import kr.co.valnotro.Util.ViewItem.BaseItem;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.SearchItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;
import kr.co.valnotro.config.FeatureFlags;

/**
 * Abstract base for folder list screens. Subclasses decide corp mode, the empty-list text, how a
 * folder opens and which folder menu appears. Item taps arrive through onItemClick and are
 * forwarded to whichever listener is installed. Back handling comes in through perform from
 * ActionCallback.
 */
public abstract class FileListFragment extends BaseFragment implements ItemLongClickListener, DialogCallback, ActionCallback {
    //Property and Field
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_STORAGE = 2;

    /**
     * Called when a folder row is tapped outside check mode, on any view except the folder icon.
     */
    protected abstract void openFolder(FolderItem item);
    /**
     * showEmptyView puts this text into text_empty when all three item lists are empty.
     */
    protected abstract String getEmptyMessage();//List empty message
    /**
     * Corp mode chooses which popup entries appear, which root folder id is looked up, whether
     * content search is offered and whether the bulk bar shows link or delete.
     */
    protected abstract boolean isCorpMode();
    /**
     * Called for the submenu frame of a folder row, only while the adapter is not in check mode.
     */
    protected abstract void showFolderMenu(View view, FolderItem item);

    /**
     * Created once by showLoadingDialog and set back to null after it is dismissed, so each load
     * cycle shows at most one instance.
     */
    private ProgressDialog loadingDialog;

    private SearchView searchView;
    private RadioGroup searchConditionGroup;
    private RadioButton nameSearchButton;
    private RadioButton contentSearchButton;
    /**
     * Its maximum is set to the folder's item count in resetProgress, and the load tasks advance
     * it with progressCount.
     */
    private ProgressBar progressBar;
    private TextView syncTextView;
    private ImageView syncImageView;
    /**
     * Output Uri handed to the camera app. onActivityResult with request code 101 reads it back,
     * and it is saved in instance state so it survives recreation of the fragment.
     */
    private Uri cameraImageUri;
    /**
     * Target of every onItemClick. It is either itemClickListener or emptyClickListener.
     */
    private ItemLongClickListener clickListener;
    /**
     * Most recently built item popup. It is dismissed when a folder opens and when document
     * loading ends.
     */
    DroppyMenuPopup popupMenu;
    /**
     * Kept from onCreateOptionsMenu so applySortOrder can read the checked entry of the sort
     * submenu.
     */
    private Menu optionsMenu;
    /**
     * The layout manager left installed on the RecyclerView. The paging scroll listener reads
     * child counts from it.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Scroll measurements refreshed on each downward scroll and compared to decide when the end of
     * the list is reached.
     */
    private int visibleCount;
    private int firstVisibleItem;
    private int totalItemCount;

    /**
     * Values stored in searchType: 1 means a local name search and 2 means a server content
     * search.
     */
    private final int searchTypeFilename = 1;
    private final int searchTypeContent = 2;

    /**
     * Sectioned model shared with the adapter. Folders go in section type 4 at index 0, and
     * documents (files plus PDF pages) go in section type 5 at index 1.
     */
    private final SectionedItems itemList = new SectionedItems();
    /**
     * Backing lists, null until initItemLists runs in onCreateView. Background tasks and database
     * callbacks fill them, and the section updates copy them into itemList.
     */
    private ArrayList<FolderItem> folderItems = null;
    private ArrayList<FileItem> fileItems = null;
    private ArrayList<PdfPageItem> pdfPageItems = null;

    private RecyclerView recyclerView = null;
    /**
     * Paging guard for content search. It is set when the user scrolls to the end and cleared when
     * a page of results arrives, so only one page request is outstanding at a time.
     */
    private boolean loadingMore = false;
    private FileListAdapter adapter = null;
    /**
     * Selection bar snackbar. It stays null until showSelectionBar first runs, and each call
     * replaces it with a new one.
     */
    private Snackbar def = null;

    /**
     * Installed while a reader or file viewer is being opened or a folder is being switched. Taps
     * in that window are only logged, so one item is not opened twice. The normal listener comes
     * back in onFileOpened, onResume, the end of loadDocuments and SearchTask.onPostExecute.
     */
    private final ItemLongClickListener emptyClickListener = new ItemLongClickListener() {
        @Override
        public void onItemClick(View v, int position, int type) {
            ViewerHelper.logEvent("AViewer", "empty click");
        }

        @Override
        public boolean onItemLongClick(View v, int position, int type) {
            ViewerHelper.logEvent("AViewer", "empty long click");
            return false;
        }
    };

    /**
     * Id of the folder currently shown. It is passed in every FolderQuery and saved in instance
     * state.
     */
    private String folderId = "";
    /**
     * Copied from the folder item's isExpanded in setCurrentFolder. A temp folder is never treated
     * as a root, and applyUploadFolder may swap its id for a server id.
     */
    private boolean isTempFolder = false;
    private boolean isSharePoint = false;
    /**
     * Visited folder ids, newest last. It is only filled outside SharePoint (see setFolderId), and
     * perform walks it when the database reports no parent.
     */
    private ArrayList<String> folderIdHistory = new ArrayList<>();
    /**
     * dataLoaded turns true once the folder load finishes and document loading has been started.
     * listLoaded turns true when documents finish. perform ignores presses until both are
     * true, and a delayed loading dialog is skipped once listLoaded is set.
     */
    private boolean listLoaded = false;
    private boolean dataLoaded = false;
    /**
     * Set after this screen launches another activity. The next onResume clears it and only refreshes
     * item states instead of running a full reload.
     */
    private boolean needsReload = false;
    /**
     * Text shown in the toolbar's text_title and returned by getTitle.
     */
    private String title = "";
    /**
     * Starts at 1, which is searchTypeFilename, so a fresh screen searches by name.
     */
    private int searchType = 1;
    /**
     * Page number sent to the content search. It starts at 1 for a new query and is incremented
     * after each answer.
     */
    private int searchPage = 1;
    /**
     * Query of the running content search. An empty value marks the next content search as a new
     * one, and closeSearch and SearchTask both clear it.
     */
    private String lastQuery = "";
    /**
     * Set when the user scrolls to the end and asks for another page. An empty page then only
     * stops paging instead of showing the empty view.
     */
    private boolean hasMoreResults = false;
    /**
     * Count of load callbacks received in the current cycle. It is reset in resetProgress and
     * written to progressBar.
     */
    private int progressCount = 0;
    /**
     * When set, onCreateView starts addPhoto right away, and after a sync onPhotoSyncFinished
     * returns to the root folder.
     */
    private boolean isCameraMode = false;

    /**
     * An activity implementing this receives the fragment each time setCurrentFolder switches to a
     * non-null folder.
     */
    public interface ListHost {
        void attachList(FileListFragment fragment);
    }

    /**
     * Normal tap handler. It dispatches on the item type the adapter reports: 5 for PdfPageItem, 6
     * for FileItem and 4 for FolderItem. Within each type the tapped view id chooses between the
     * popup menu, toggling selection, showing the full name and opening the item.
     */
    private final ItemLongClickListener itemClickListener = new ItemLongClickListener() {
        // Redraws only the tapped row after its selection flag changes, without rebuilding the
        // whole list.
        private void refreshDocumentItem(int position) {
            adapter.notifyItemChanged(position);
        }

        private void refreshFileItem(int position) {
            adapter.notifyItemChanged(position);
        }

        private void refreshFolderItem(int position) {
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onItemClick(final View v, final int position, int type) {
            // PDF page rows.
            if (type == 5) {
                // getItem returns null for positions that are not items, such as section headers,
                // so those taps are ignored.
                final PdfPageItem item = (PdfPageItem) itemList.getItem(position, false);
                if (item == null) return;

                int viewId = v.getId();
                // Tapping the submenu frame opens the popup only outside check mode. In check mode
                // the same tap falls through to toggling selection.
                if ((viewId == R.id.item_frame_submenu) && !adapter.isCheckMode()) {
                    // The page counts as downloaded when its exported image exists under the image
                    // directory under the item's category name. This chooses the download and
                    // delete-from-device icons and gates both actions.
                    File exportedFile = new File(ViewerHelper.getImageDir(getContext()), item.getCategory());
                    boolean isExistsFile = exportedFile.exists();

                    DroppyMenuPopup.Builder builder = new DroppyMenuPopup.Builder(getContext(), v);
                    // Pinned pages offer only deletion, and only outside corp mode. Download,
                    // link, copy and move are not offered for them.
                    if (item.isPinned()) {
                        if (!isCorpMode())
                            builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_pbox_delete), R.drawable.project_popup_wastbasket).setId(R.id.menu_delete));
                    } else {
                        builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.download), isExistsFile ? R.drawable.project_download_off_popup : R.drawable.project_download_popup).setId(R.id.menu_download));
                        builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_delete_device), isExistsFile ? R.drawable.project_delet4_popup : R.drawable.project_delet4_popup_off).setId(R.id.menu_delete_device));
                        // Corp mode offers linking instead of deletion, except in SharePoint mode
                        // where linking is left out.
                        if (isCorpMode()) {
                            if (!isSharePoint())
                                builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_pbox_link), R.drawable.project_link_popup).setId(R.id.menu_link));
                        } else
                            builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_pbox_delete), R.drawable.project_popup_wastbasket).setId(R.id.menu_delete));

                        // The two entries with literal labels carry the menu_copy and menu_move
                        // ids. They are added only when canCopyOrMove allows it.
                        if (canCopyOrMove(getContext())) {
                            builder.addMenuItem(new DroppyMenuItem("복사", R.drawable.project_copy).setId(R.id.menu_copy));
                            builder.addMenuItem(new DroppyMenuItem("이동", R.drawable.project_move).setId(R.id.menu_move));
                        }
                    }
                    // The popup is not bound to clicks on the anchor. It is built here and shown
                    // at once by popupMenu.show.
                    popupMenu = builder.triggerOnAnchorClick(false).setOnClick(new DroppyClickCallbackInterface() {
                        @Override
                        public void call(View clickedView, int id) {
                            switch (id) {
                                case R.id.menu_delete:
                                    deleteItems(null, Collections.singletonList(item), null);
                                    break;
                                case R.id.menu_link:
                                    // Linking always uses the non-corp, non-SharePoint root.
                                    // Without a synced root the user is offered a sync and nothing
                                    // is started.
                                    String rootFolderId = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(false, false);
                                    if (rootFolderId == null) {
                                        if (getActivity() != null) {
                                            ViewerHelper.showSyncConfirm(getActivity(), false);
                                        }

                                        return;
                                    }

                                    // A page id is passed in the second slot of startSelectFolder,
                                    // which becomes the DOCUMENT extra.
                                    ArrayList<String> docList = new ArrayList<>();
                                    docList.add(item.getLabel());
                                    startSelectFolder(null, docList, null, null, rootFolderId, SelectFolderActivity.ActionType.eLink);
                                    break;
                                case R.id.menu_download:
                                    // Downloading is skipped when the exported image is already
                                    // present.
                                    if (!isExistsFile) {
                                        startDownload();
                                    }

                                    break;
                                case R.id.menu_copy:
                                    if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
                                        ArrayList<String> fileList = new ArrayList<>();
                                        // An empty description marks an ordinary page whose label
                                        // is its id. A non-empty description is a link id and goes
                                        // in the fourth (LINK) slot instead.
                                        if (item.getDescription().isEmpty()) {
                                            fileList.add(item.getLabel());
                                            // Pages use the corp root but never the SharePoint
                                            // root, unlike the file branch below.
                                            String rootFolderIdT = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), false);
                                            startSelectFolder(null, fileList, null, null, rootFolderIdT, SelectFolderActivity.ActionType.eCopy);
                                        } else {
                                            fileList.add(item.getDescription());
                                            String rootFolderIdT = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), false);
                                            startSelectFolder(null, null, null, fileList, rootFolderIdT, SelectFolderActivity.ActionType.eCopy);
                                        }
                                    } else {
                                        ViewerHelper.showNetworkWarning(getActivity(), true, null);
                                    }

                                    break;
                                case R.id.menu_move:
                                    if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
                                        ArrayList<String> fileList = new ArrayList<>();
                                        if (item.getDescription().isEmpty()) {
                                            fileList.add(item.getLabel());
                                            String rootFolderIdT = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), false);
                                            startSelectFolder(null, fileList, null, null, rootFolderIdT, SelectFolderActivity.ActionType.eMove);
                                        } else {
                                            fileList.add(item.getDescription());
                                            String rootFolderIdT = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), false);
                                            startSelectFolder(null, null, null, fileList, rootFolderIdT, SelectFolderActivity.ActionType.eMove);
                                        }
                                    } else {
                                        ViewerHelper.showNetworkWarning(getActivity(), true, null);
                                    }

                                    break;
                                // Removing from the device does anything only when the exported
                                // file exists.
                                case R.id.menu_delete_device:
                                    if (isExistsFile) {
                                        ArrayList<DocumentItem> documents = new ArrayList<>();
                                        documents.add(item);

                                        deleteFromDevice(null, documents);
                                    }

                                    break;
                            }
                        }

                        // Starts a download of the page plus a sync of its document on a
                        // three-thread pool. Both callbacks increment finishCount, and only the
                        // one that brings it to 2 runs the finishing task. For example, if the
                        // download reports first the count is 1 and nothing happens, and when the
                        // sync reports the count reaches 2, offline data is reset, keep-awake is
                        // released, item states refresh and the dialog closes.
                        private void startDownload() {
                            if (getActivity() == null || getActivity().getApplicationContext() == null)
                                return;

                            if (!ViewerHelper.isNetworkAvailable(getContext(), true)) {
                                ViewerHelper.showNetworkWarning(getActivity(), true, null);
                            } else {
                                // The same executor is given to the download dialog and to both
                                // jobs, so all three refer to one pool.
                                ExecutorService executor = Executors.newFixedThreadPool(3);
                                final ProgressDialog dialog = ViewerHelper.createDownloadDialog(getContext(), 1, executor);
                                // A one-element array so the anonymous callbacks can increment a
                                // shared counter.
                                final int[] finishCount = new int[]{0};

                                // Keeps the device awake until the finishing task releases it.
                                SyncUtil.setKeepAwake(getActivity().getApplicationContext(), true);
                                SyncUtil.downloadDocument(getContext(), isSharePoint(), item, executor, new ResultCallback() {
                                    @Override
                                    public void onResult(Intent intent3) {
                                        finishCount[0] += 1;
                                        if (finishCount[0] >= 2) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... avoid) {
                                                    // Runs off the main thread. Only onPostExecute
                                                    // touches the dialog and the adapter.
                                                    ValnotroDatabase.getInstance(getContext(), null).resetOfflineData(getContext());
                                                    SyncUtil.setKeepAwake(getActivity().getApplicationContext(), false);

                                                    return null;
                                                }

                                                @Override
                                                protected void onPostExecute(Void result) {
                                                    super.onPostExecute(result);
                                                    refreshItemStates();
                                                    dialog.dismiss();
                                                }
                                            }.execute();
                                        }
                                    }
                                });

                                SyncUtil.syncDocument(getContext(), item.getLabel(), executor, new ResultCallback() {
                                    @Override
                                    public void onResult(Intent intent3) {
                                        finishCount[0] += 1;
                                        if (finishCount[0] >= 2) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... avoid) {
                                                    ValnotroDatabase.getInstance(getContext(), null).resetOfflineData(getContext());
                                                    SyncUtil.setKeepAwake(getActivity().getApplicationContext(), false);

                                                    return null;
                                                }

                                                @Override
                                                protected void onPostExecute(Void result) {
                                                    super.onPostExecute(result);
                                                    refreshItemStates();
                                                    dialog.dismiss();
                                                }
                                            }.execute();
                                        }
                                    }
                                });
                            }
                        }
                    }).setPopupAnimation(new DroppyFadeInAnimation()).setXOffset(5).setYOffset(5).build();
                    popupMenu.show();
                } else if (adapter.isCheckMode()) {
                    item.setSelected(!item.isSelected());
                    showSelectionBar();

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshDocumentItem(position);
                            }
                        });
                    }
                } else if (viewId == R.id.ic_document) {
                    showMessageDialog(item.getName());
                } else {
                    if (viewId == R.id.cardview_page) {
                        // Pinned pages cannot be opened. The user gets the source-deleted notice
                        // instead.
                        if(item.isPinned()) {
                            showSourceDeletedDialog();
                            return;
                        }

                        ValnotroDatabase.getInstance(getContext(), null).applyComment(item, item.getLabel());

                        File exportedFile = new File(ViewerHelper.getImageDir(getContext()), item.getCategory());
                        boolean isExistsFile = exportedFile.exists();
                        boolean isNetworkUsable = ViewerHelper.isNetworkAvailable(getContext(), true);

                        // Opening needs the exported image or a usable network. With neither, a
                        // snackbar explains, after the keyboard is hidden if a search is open.
                        if ((!isExistsFile && !isNetworkUsable)) {
                            if (getActivity() != null && isSearching())
                                ViewerHelper.hideKeyboard(getActivity(), getView());

                            String msg = getResources().getString(R.string.msg_not_download);
                            Snackbar.make(syncTextView, msg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        } else {
                            // Further taps are ignored from here. onResume restores the normal listener
                            // when this screen comes back.
                            setClickListener(emptyClickListener);
                            // Marks the page as viewed before the reader opens, as onFileOpened
                            // does for files.
                            item.setDeleted(true);

                            Intent intent = new Intent(getContext(), ReaderActivity.class);
                            // The reader receives all PDF pages through a static setter. The
                            // adapter position is converted to an index among PDF pages only,
                            // because folders, headers and files also take list positions.
                            ReaderActivity.setPageItems(itemList.getPdfPages());
                            intent.putExtra("position", itemList.getPdfPageIndex(position));

                            // SINGLE_TOP reuses the reader if it is already on top instead of
                            // stacking a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            // On return, onResume then only refreshes viewed and updated states instead
                            // of reloading.
                            needsReload = true;
                        }
                    }
                }
            } else if (type == 6) {
                // File rows.
                final FileItem item = (FileItem) itemList.getItem(position, false);
                if (item == null) return;
                else if (getContext() == null)
                    return;

                final int viewId = v.getId();
                // Outside SharePoint mode, image files get the hidden flag. That switches the
                // existence check below to the cad directory and the item's title.
                if(!isSharePoint() && ViewerHelper.isImageFile(item.getDisplayName(true)))
                    item.setHidden(true);

                if ((viewId == R.id.item_frame_submenu) && !adapter.isCheckMode()) {
                    boolean isExistsFile = false;
                    // Hidden items are looked up by title under the cad directory, and all others
                    // by category under the storage directory for the current mode.
                    if (item.isHidden()) {
                        String albumFolder = ViewerHelper.getCadDir(getContext(), item);
                        File folderFile = new File(albumFolder, item.getTitle());
                        isExistsFile = folderFile.exists();
                    } else {
                        File exportedFile = new File(ViewerHelper.getSharePointDir(getContext(), isSharePoint()), item.getCategory());
                        isExistsFile = exportedFile.exists();
                    }

                    DroppyMenuPopup.Builder builder = new DroppyMenuPopup.Builder(getContext(), v);
                    if (item.isPinned()) {
                        if (!isCorpMode())
                            builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_pbox_delete), R.drawable.project_popup_wastbasket).setId(R.id.menu_delete));
                    } else {
                        builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.download), isExistsFile ? R.drawable.project_download_off_popup : R.drawable.project_download_popup).setId(R.id.menu_download));
                        // Cached items cannot be removed from the device or linked.
                        if (!item.isCached())
                            builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_delete_device), isExistsFile ? R.drawable.project_delet4_popup : R.drawable.project_delet4_popup_off).setId(R.id.menu_delete_device));
                        if (isCorpMode()) {
                            if (!item.isCached() && !isSharePoint())
                                builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_pbox_link), R.drawable.project_link_popup).setId(R.id.menu_link));
                        } else
                            builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_pbox_delete), R.drawable.project_popup_wastbasket).setId(R.id.menu_delete));

                        if (canCopyOrMove(getContext())) {
                            builder.addMenuItem(new DroppyMenuItem("복사", R.drawable.project_copy).setId(R.id.menu_copy));
                            builder.addMenuItem(new DroppyMenuItem("이동", R.drawable.project_move).setId(R.id.menu_move));
                        }

                        // Rename needs the conditions in canRename. Complete deletion additionally
                        // needs corp mode.
                        boolean canRenameFilename = canRename(item);
                        if (canRenameFilename) {
                            builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.rename), R.drawable.name_change).setId(R.id.menu_change_name));
                        }

                        if (canRenameFilename && isCorpMode()) {
                            builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.delete), R.drawable.all_delete).setId(R.id.menu_complete_deletion));
                        }
                    }

                    // Copied into a final local so the popup callback can read it.
                    final boolean finalIsExistsFile = isExistsFile;
                    popupMenu = builder.triggerOnAnchorClick(false).setOnClick(new DroppyClickCallbackInterface() {
                        @Override
                        public void call(View clickedView, int id) {
                            switch (id) {
                                case R.id.menu_download:
                                    // Downloading is skipped when the file already exists.
                                    if (!finalIsExistsFile) {
                                        if (!ViewerHelper.isNetworkAvailable(getContext(), true)) {
                                            ViewerHelper.showNetworkWarning(getActivity(), true, null);
                                        } else {
                                            if (getActivity() == null)
                                                return;

                                            // Each download builds its own three-thread pool,
                                            // which is also given to the dialog.
                                            final ExecutorService executor = Executors.newFixedThreadPool(3);
                                            final ProgressDialog dialog = ViewerHelper.createDownloadDialog(getContext(), 1, executor);

                                            SyncUtil.setKeepAwake(getActivity().getApplicationContext(), true);
                                            SyncUtil.downloadDocument(getContext(), isSharePoint(), item, executor, new ResultCallback() {
                                                @Override
                                                public void onResult(Intent intent3) {
                                                    onDownloadFinished(dialog, intent3);
                                                }
                                            });
                                        }
                                    }

                                    break;
                                case R.id.menu_link:
                                    String rootFolderId = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(false, false);
                                    if (rootFolderId == null) {
                                        if (getActivity() != null) {
                                            ViewerHelper.showSyncConfirm(getActivity(), false);
                                        }

                                        return;
                                    }

                                    ArrayList<String> docList = new ArrayList<>();
                                    docList.add(item.getLabel());
                                    // A file id goes in the third slot of startSelectFolder, which
                                    // becomes the FILE extra, while pages use the second.
                                    startSelectFolder(null, null, docList, null, rootFolderId, SelectFolderActivity.ActionType.eLink);

                                    break;
                                case R.id.menu_copy:
                                    if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
                                        ArrayList<String> fileList = new ArrayList<>();
                                        if (item.getDescription().isEmpty()) {
                                            fileList.add(item.getLabel());
                                            // Files use both the corp flag and the SharePoint flag
                                            // when looking up the root.
                                            String rootFolderIdT = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), isSharePoint());
                                            startSelectFolder(null, null, fileList, null, rootFolderIdT, SelectFolderActivity.ActionType.eCopy);
                                        } else {
                                            fileList.add(item.getDescription());
                                            String rootFolderIdT = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), isSharePoint());
                                            startSelectFolder(null, null, null, fileList, rootFolderIdT, SelectFolderActivity.ActionType.eCopy);
                                        }
                                    } else {
                                        ViewerHelper.showNetworkWarning(getActivity(), true, null);
                                    }

                                    break;
                                case R.id.menu_move:
                                    if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
                                        ArrayList<String> fileList = new ArrayList<>();
                                        if (item.getDescription().isEmpty()) {
                                            fileList.add(item.getLabel());
                                            String rootFolderIdT = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), isSharePoint());
                                            startSelectFolder(null, null, fileList, null, rootFolderIdT, SelectFolderActivity.ActionType.eMove);
                                        } else {
                                            fileList.add(item.getDescription());
                                            String rootFolderIdT = ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), isSharePoint());
                                            startSelectFolder(null, null, null, fileList, rootFolderIdT, SelectFolderActivity.ActionType.eMove);
                                        }
                                    } else {
                                        ViewerHelper.showNetworkWarning(getActivity(), true, null);
                                    }

                                    break;
                                case R.id.menu_delete:
                                    deleteItems(null, Collections.singletonList(item), null);
                                    break;
                                case R.id.menu_delete_device:
                                    if (finalIsExistsFile) {
                                        ArrayList<DocumentItem> documents = new ArrayList<>();
                                        documents.add(item);

                                        deleteFromDevice(null, documents);
                                    }

                                    break;
                                case R.id.menu_change_name:
                                    // The dialog edits the name without its extension, and the old
                                    // extension is appended to the entered text before it is
                                    // saved.
                                    final String recentFilename = item.getName();

                                    final InputDialogHelper inputDialog = new InputDialogHelper();
                                    inputDialog.showInputDialog(getActivity(), getResources().getString(R.string.rename), ViewerHelper.removeExtension(recentFilename), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
                                    inputDialog.setButtonListener(true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String txt = inputDialog.getInputText();
                                            // When validation fails it shows its own message and
                                            // the dialog stays open.
                                            if (ViewerHelper.validateNameStrictAndShow(txt, getActivity()))
                                                return;

                                            txt = ViewerHelper.normalizeSpaces(txt);
                                            if (!txt.isEmpty()) {
                                                // The extension is taken from the old name, so users
                                                // cannot change a file's type by renaming it.
                                                txt += ViewerHelper.getFileExtension(recentFilename, true);
                                                // A file of the same name already in the current
                                                // folder blocks the rename. The dialog stays open so
                                                // the user can try again.
                                                if (ValnotroDatabase.getInstance(getContext(), null).hasFile(getFolderId(), txt)) {
                                                    String msg = getResources().getString(R.string.msg_same_filename);
                                                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();

                                                    return;
                                                }

                                                // Cached files are renamed only in the local
                                                // database. Any other file is renamed on the server
                                                // first with updateRefFile and rfId/rfFn.
                                                if (item.isCached()) {
                                                    ValnotroDatabase.getInstance(getContext(), null).updateFileName(item.getLabel(), true, txt);

                                                    inputDialog.dismiss();
                                                    reload();
                                                } else {
                                                    Map<String, Object> data = new HashMap<>();
                                                    data.put("url", "updateRefFile");
                                                    data.put("rfId", item.getLabel());
                                                    data.put("rfFn", txt);

                                                    final String recentTxt = txt;
                                                    HttpReconnector reconnector = new HttpReconnector(getContext(), data, new DataHandler() {
                                                        @Override
                                                        public void handleMessage(Message msg) {
                                                            super.handleMessage(msg);
                                                            Map<String, Object> recvData = this.getMap();

                                                            JsonElement msg_ = (JsonElement) recvData.get("msg");
                                                            // Only a case-insensitive OK counts as success. Only
                                                            // then are the item, the database and the list
                                                            // updated. Otherwise the dialog stays open and a
                                                            // snackbar reports the failure.
                                                            if (msg_ != null && msg_.getAsString().compareToIgnoreCase("OK") == 0) {
                                                                item.setName(recentTxt);
                                                                ValnotroDatabase.getInstance(getContext(), null).updateFileName(item.getLabel(), false, recentTxt);
                                                                inputDialog.dismiss();
                                                                reload();
                                                            } else {
                                                                String msg_2 = getResources().getString(R.string.msg_fail_rename);
                                                                Snackbar.make(syncTextView, msg_2, Snackbar.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                                    reconnector.execute();
                                                }
                                            } else {
                                                String msg = getResources().getString(R.string.msg_enter_filename);
                                                Snackbar.make(syncTextView, msg, Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                                    break;
                                // Complete deletion asks for confirmation first. Cached files are
                                // deleted locally, and others through deleteFileCompletely on the
                                // server.
                                case R.id.menu_complete_deletion:
                                    if (getActivity() == null)
                                        return;

                                    final ActionDialog actionDialog = new ActionDialog();
                                    actionDialog.show(getActivity(), getResources().getString(R.string.warning), getResources().getString(R.string.msg_completely_delete), null, getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
                                    actionDialog.setButtonListener(true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (item.isCached()) {
                                                ValnotroDatabase.getInstance(getContext(), null).deleteAddFiles(getContext(), item.getLabel(), false, true);

                                                actionDialog.dismissDialog();
                                                reload();
                                            } else {
                                                Map<String, Object> data = new HashMap<>();
                                                data.put("url", "deleteFileCompletely");
                                                data.put("rfId", item.getLabel());

                                                HttpReconnector reconnector = new HttpReconnector(getContext(), data, new DataHandler() {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        super.handleMessage(msg);
                                                        Map<String, Object> recvData = this.getMap();

                                                        JsonElement msg_ = (JsonElement) recvData.get("msg");
                                                        // The local row is deleted only after the server
                                                        // answers OK. The confirmation dialog closes after
                                                        // either outcome.
                                                        if (msg_ != null && msg_.getAsString().compareToIgnoreCase("OK") == 0) {
                                                            ValnotroDatabase.getInstance(getContext(), null).deleteFileById(getContext(), item.getLabel(), true);
                                                            reload();
                                                        } else {
                                                            String msg_2 = getResources().getString(R.string.msg_fail_delete);
                                                            Snackbar.make(syncTextView, msg_2, Snackbar.LENGTH_LONG).show();
                                                        }

                                                        actionDialog.dismissDialog();
                                                    }
                                                });
                                                reconnector.execute();
                                            }
                                        }
                                    });

                                    break;
                            }
                        }

                        // The dialog was created for one file, so progress 1 means complete. The
                        // offline data is reset before item states refresh, so the download icon
                        // reflects the new file.
                        private void onDownloadFinished(ProgressDialog dialog, Intent intent) {
                            dialog.setProgress(1);

                            ValnotroDatabase.getInstance(getContext(), null).resetOfflineData(getContext());
                            dialog.dismiss();

                            SyncUtil.setKeepAwake(getActivity().getApplicationContext(), false);
                            refreshItemStates();
                        }
                    }).setPopupAnimation(new DroppyFadeInAnimation()).setXOffset(5).setYOffset(5).build();
                    popupMenu.show();
                } else {
                    if (adapter.isCheckMode()) {
                        item.setSelected(!item.isSelected());
                        showSelectionBar();

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshFileItem(position);
                                }
                            });
                        }
                    } else if (viewId == R.id.ic_document) {
                        showMessageDialog(item.getName());
                    } else {
                        if (viewId == R.id.cardview_page) {
                            // Only the card itself opens the file. Other views in the row that
                            // reach here do nothing.
                            openFileItem(v, position, item);
                        }
                    }
                }
            } else if (type == 4) {
                // Folder rows.
                final FolderItem item = (FolderItem) itemList.getItem(position, false);
                if(item == null)
                    return;

                int viewId = v.getId();
                if ((viewId == R.id.item_frame_submenu) && !adapter.isCheckMode())
                    showFolderMenu(v, item);
                else {
                    if (adapter.isCheckMode()) {
                        item.setSelected(!item.isSelected());
                        showSelectionBar();

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshFolderItem(position);
                                }
                            });
                        }
                    } else if (viewId == R.id.ic_folder) {
                        showMessageDialog(item.getTitle());
                    } else {
                        openFolder(item);

                        // A popup left open from an earlier tap would otherwise stay over the new
                        // folder.
                        if (popupMenu != null)
                            popupMenu.dismiss(false);
                    }
                }
            }
        }

        // Long presses on other item types are not handled. On every view except item_submenu a
        // long press toggles check mode, removes the bar when leaving it and shows the bar when
        // entering. It returns true even for item_submenu, so the press is still consumed there.
        @Override
        public boolean onItemLongClick(View v, int position, int type) {
            if (type != 5 && type != 6 && type != 4)
                return false;

            int viewId = v.getId();
            if (viewId != R.id.item_submenu) {
                updateSelectMode(!adapter.isCheckMode());
                if (!adapter.isCheckMode() && def != null) {
                    def.dismiss();
                } else
                    showSelectionBar();
            }

            return true;
        }
    };

    /**
     * Switching to name search reruns it only when there is a query. Switching to content search
     * always calls searchByContent, which itself returns on an empty query.
     */
    private final View.OnClickListener searchModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_name_search) {
                nameSearchButton.setChecked(true);
                contentSearchButton.setChecked(false);
                searchType = searchTypeFilename;

                if (!TextUtils.isEmpty(searchView.getQuery().toString()))
                    searchByName(searchView.getQuery().toString(), getFolderId(), isTempFolder(), isSharePoint());
            } else if (view.getId() == R.id.btn_content_search) {
                nameSearchButton.setChecked(false);
                contentSearchButton.setChecked(true);
                searchType = searchTypeContent;

                searchByContent(searchView.getQuery().toString(), getFolderId());
            }
        }
    };

    /**
     * Installs the normal tap handler before any view exists. The constructor is package-private,
     * so only classes in this package can subclass it.
     */
    FileListFragment() {
        setClickListener(itemClickListener);
    }

    /**
     * Pinned files show the source-deleted notice. Otherwise taps are disabled until onFileOpened
     * runs. In SharePoint mode with a network, the current folder is first checked to still exist
     * on the server.
     */
    private void openFileItem(View v, int position, FileItem item) {
        if (item == null || v == null)
            return;
        else if(item.isPinned()) {
            showSourceDeletedDialog();
            return;
        }

        setClickListener(emptyClickListener);
        if (ViewerHelper.isNetworkAvailable(getActivity(), false) && isSharePoint()) {
            checkCurrentFolder(new ResultCallback() {
                @Override
                public void onResult(Intent intent) {
                    onOpenFolderChecked(item, v, position, intent);
                }
            });
        } else
            openFileViewer(item, v, position);
    }

    /**
     * The viewer receives a filtered list built from the tapped item, plus the item's position
     * translated into that list. onFileOpened receives the viewer's result.
     */
    private void openFileViewer(FileItem item, View view, int position) {
        SectionedItems.ItemFilter itemFilter = itemList.createFilter(item);
        ViewerHelper.openFile(getActivity(), view, isSharePoint(), itemList.getFilteredItems(item, itemFilter), itemList.getFilteredPosition(item, position, itemFilter), new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                onFileOpened(item, intent);
            }
        });
    }

    /**
     * Hides the title so the search field can take its place, and registers this fragment with the
     * SelectionHost. It shows the name/content choice, offering content search only in corp mode
     * outside SharePoint mode.
     */
    private void onSearchOpened(View view) {
        getActivity().findViewById(R.id.text_title).setVisibility(View.GONE);

        SelectionHost host = (SelectionHost) getContext();
        if (host != null)
            host.setSelectionFragment(this);

        searchConditionGroup = getActivity().findViewById(R.id.group_search_condition);
        searchConditionGroup.setVisibility(View.VISIBLE);

        setContentSearchEnabled(isCorpMode() && !isSharePoint());

        if (adapter.isCheckMode())
            showSelectionBar();
    }

    /**
     * Returning false lets SearchView perform its default close after closeSearch reloads the
     * list.
     */
    private boolean onSearchClosed() {
        closeSearch(true);
        return false;
    }

    /**
     * Shows the most recent of the three stored sync times. The loop keeps the largest non-empty
     * string. This works as a time comparison because the stored format starts with the year and
     * uses fixed-width fields. When all three are empty the touch-to-sync hint appears instead.
     */
    private void updateSyncStatus() {
        if (getContext() == null)
            return;

        syncImageView.setImageResource(R.drawable.project_synchronization);

        SharedPreferences spf = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        ArrayList<String> lastSyncTimeSet = new ArrayList<>();
        lastSyncTimeSet.add(spf.getString("update_date", ""));
        lastSyncTimeSet.add(spf.getString("update_date_pri", ""));
        lastSyncTimeSet.add(spf.getString("update_date_etc", ""));

        String msg = getResources().getString(R.string.msg_sync_time);
        String lastSyncTime = "";
        for (String dateTime : lastSyncTimeSet) {
            if (dateTime.isEmpty()) {
                continue;
            } else if (lastSyncTime.isEmpty() || (!lastSyncTime.isEmpty() && lastSyncTime.compareTo(dateTime) < 0)) {
                lastSyncTime = dateTime;
            }
        }

        if (lastSyncTime.isEmpty()) {
            syncTextView.setText(getResources().getString(R.string.msg_touch_sync));
        } else {
            // Reformats the stored time from the "yyyy.MM.dd HH:mm:ss S" pattern to the display
            // pattern.
            String lastSyncTimeF = ViewerHelper.convertDateFormat("yyyy.MM.dd HH:mm:ss S", "yyyy.MM.dd a hh:mm", lastSyncTime);
            syncTextView.setText(String.format("%s %s", msg, lastSyncTimeF));
        }

        // The check answers asynchronously and only switches the sync icon between its normal and
        // warning images.
        SyncUtil.checkUpdate(getContext(), needed -> setSyncWarning(needed));
    }

    /**
     * Applies the saved sort order to the adapter, falling back to name ascending while the
     * options menu or its sort submenu is not available. The saved fileSort value is used as a
     * position in the submenu, so the submenu's entry order must match the indices 0 to 5 written
     * in onOptionsItemSelected.
     */
    private void applySortOrder() {
        if (optionsMenu == null) {
            adapter.sortItems(ViewerHelper.SortType.SORT_NAME, true);
            return;
        }

        MenuItem mainItem = optionsMenu.findItem(R.id.menu_align);
        if (mainItem == null) {
            adapter.sortItems(ViewerHelper.SortType.SORT_NAME, true);
            return;
        }

        SubMenu mainSubMenu = mainItem.getSubMenu();
        if (mainSubMenu == null) {
            adapter.sortItems(ViewerHelper.SortType.SORT_NAME, true);
            return;
        }

        Context context = getContext();
        // Without a context nothing is sorted, not even by the default.
        if (context == null)
            return;

        SharedPreferences spf = context.getSharedPreferences("setting", Context.MODE_PRIVATE);

        // The saved entry is checked first, and the loop below then finds the checked entry. With
        // a checkable group this is the one just set.
        MenuItem subMenuItem = mainSubMenu.getItem(spf.getInt("fileSort", 0));
        subMenuItem.setChecked(true);

        for (int i = 0; i < mainSubMenu.size(); i++) {
            subMenuItem = mainSubMenu.getItem(i);
            if (!subMenuItem.isChecked())
                continue;

            switch (subMenuItem.getItemId()) {
                case R.id.menu_align_sub_name_asc:
                    adapter.sortItems(ViewerHelper.SortType.SORT_NAME, true);
                    break;
                case R.id.menu_align_sub_name_desc:
                    adapter.sortItems(ViewerHelper.SortType.SORT_NAME, false);
                    break;
                case R.id.menu_align_sub_use_storage_asc:
                    adapter.sortItems(ViewerHelper.SortType.SORT_STORAGE, true);
                    break;
                case R.id.menu_align_sub_use_storage_desc:
                    adapter.sortItems(ViewerHelper.SortType.SORT_STORAGE, false);
                    break;
                case R.id.menu_align_sub_date_last_edit_asc:
                    adapter.sortItems(ViewerHelper.SortType.SORT_EDIT, true);
                    break;
                case R.id.menu_align_sub_date_last_edit_desc:
                    adapter.sortItems(ViewerHelper.SortType.SORT_EDIT, false);
                    break;
            }

            // Only the first checked entry is applied.
            break;
        }
    }

    /**
     * Runs after the server sync that addPhoto requests. A temp folder may be swapped for its
     * uploaded id. In camera mode the view returns to the corp root, and the image dialog opens
     * only when the sync reported success.
     */
    private void onPhotoSyncFinished(Intent intent) {
        applyUploadFolder(intent);

        if (isCameraMode) {
            clearFolderHistory();
            openRootFolder(getContext(), true, true);

            reload();
        }

        if (intent.getBooleanExtra("result", false)) {
            showSelectImageDialog();
        }
    }

    /**
     * Shows the gallery or camera choice in a dialog 259dp wide. Width and buttons are set after
     * show, when the dialog window and its views exist.
     */
    private void showSelectImageDialog() {
        if(getActivity() == null)
            return;

        AlertDialog.Builder takePhotoBuilder = new AlertDialog.Builder(getActivity());
        takePhotoBuilder.setView(R.layout.dialog_select_image);

        AlertDialog dialog = takePhotoBuilder.create();

        dialog.show();
        if (dialog.getWindow() == null)
            return;

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        wlmp.copyFrom(dialog.getWindow().getAttributes());
        wlmp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 259, getResources().getDisplayMetrics());
        wlmp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wlmp);

        TextView titleTextView = dialog.findViewById(R.id.text_title);
        if(titleTextView != null)
            titleTextView.setText(getResources().getString(R.string.msg_add_photo));

        dialog.getWindow().getDecorView().findViewById(R.id.btn_gallery).setOnClickListener(v -> onGalleryClick(dialog, v));
        dialog.getWindow().getDecorView().findViewById(R.id.btn_camera).setOnClickListener(v -> onCameraClick(dialog, v));
    }

    /**
     * A request to show is ignored once the list has loaded, so the delayed call from showLoading
     * cannot open a dialog after the load is done. Dismiss errors are logged instead of thrown.
     */
    private void showLoadingDialog(boolean showDialog) {
        if(getContext() == null)
            return;
        if(showDialog && listLoaded)
            return;

        if(showDialog) {
            if(loadingDialog == null) {
                String msg = getString(R.string.msg_loading_list);
                loadingDialog = ProgressDialog.show(getContext(), null, msg, true, false);
            }
        } else {
            try {
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            } catch (Exception ex) {
                ViewerHelper.logEvent("IllegalArgumentException", "dismiss exception");
            }
        }
    }

    /**
     * Hides the bar and leaves check mode, which also clears all checks.
     */
    private void dismissSelection() {
        def.dismiss();
        updateSelectMode(false);
    }

    /**
     * ResultCkFd reports whether the current folder still exists. A missing folder shows the
     * notice instead of opening the file.
     */
    private void onOpenFolderChecked(FileItem item, View view, int position, Intent intent) {
        if(!intent.getBooleanExtra("ResultCkFd", false))
            showFolderMissingDialog();
        else
            openFileViewer(item, view, position);
    }

    /**
     * The notice cannot be cancelled. Its only button leads to onFolderMissingConfirmed.
     */
    private void showFolderMissingDialog() {
        try {
            if(getActivity() == null)
                return;

            final ActionDialog actionDialog = new ActionDialog();
            actionDialog.show(getActivity(), getResources().getString(R.string.notification), getResources().getString(R.string.msg_not_folder), "", getResources().getString(R.string.confirm), null);
            actionDialog.setCancelable(false);

            actionDialog.setButtonListener(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFolderMissingConfirmed(actionDialog, v);
                }
            });
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * The bar and adapter are touched on the UI thread, whichever thread delivered the download
     * result.
     */
    private void onSelectedDownloadFinished(Intent intent) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissSelection();
            }
        });
    }

    /**
     * A null intent only restores the tap handler. A failed open shows a snackbar. A successful
     * one marks the file viewed so onResume only refreshes states.
     */
    private void onFileOpened(FileItem item, Intent intent) {
        if(intent != null) {
            if(!intent.getBooleanExtra("result", false)) {
                if(getView() != null) {
                    String msg = getResources().getString(R.string.msg_not_file);
                    Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
            } else {
                item.setDeleted(true);

                needsReload = true;
                adapter.notifyDataSetChanged();
            }
        }

        setClickListener(itemClickListener);
    }

    /**
     * Replaces the preparing dialog with FolderCountTask, which downloads everything and shows its
     * own progress.
     */
    private void startSelectedDownload(ProgressDialog dialog, int fileCount, ArrayList<FolderItem> folders, ArrayList<DocumentItem> documents) {
        dialog.dismiss();
        FolderCountTask task = new FolderCountTask(this, fileCount, folders, documents, new ResultCallback() {
            @Override
            public void onResult(Intent intent3) {
                onSelectedDownloadFinished(intent3);
            }
        });
        task.execute();
    }

    /**
     * Called on configuration change. The linear manager read by the paging check stays in place,
     * and the adapter is attached again.
     */
    private void resetLayoutManager() {
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void onSyncRequiredFinished(Intent intent) {
        reload();
    }

    /**
     * Runs on the worker thread started by onDownloadSelectedClick. The expected count is the
     * files in each selected folder plus one per selected document. For example, folders holding 3
     * and 4 files plus 2 documents give 9. Starting the task is posted back to the UI thread.
     */
    private void countSelectedFiles(ArrayList<FolderItem> folders, ArrayList<DocumentItem> documents, ProgressDialog progress) {
        int fileCount = 0;
        for(FolderItem item : folders)
            fileCount += FileSyncManager.countFiles(getContext(), item.getLabel(), item.isExpanded(), isSharePoint());

        fileCount += documents.size();
        if(getActivity() != null) {
            final int finalFileCount = fileCount;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startSelectedDownload(progress, finalFileCount, folders, documents);
                }
            });
        }
    }

    /**
     * Turning content search off also forces name search, so searchType never points at a hidden
     * option.
     */
    private void setContentSearchEnabled(boolean active) {
        if(active)
            contentSearchButton.setVisibility(View.VISIBLE);
        else {
            contentSearchButton.setVisibility(View.GONE);
            nameSearchButton.setChecked(true);
            contentSearchButton.setChecked(false);

            searchType = searchTypeFilename;
        }
    }

    private void setSyncWarning(boolean warning) {
        if(warning)
            syncImageView.setImageResource(R.drawable.project_synchronization_warning);
        else
            syncImageView.setImageResource(R.drawable.project_synchronization);
    }

    /**
     * Runs loadItemStates on a new thread because it makes one database query per item.
     */
    private void refreshItemStates() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadItemStates();
            }
        }).start();
    }

    /**
     * Runs after a bulk delete to close the bar and leave check mode.
     */
    private void onSelectedDeleted(Intent data) {
        def.dismiss();
        updateSelectMode(false);
    }

    private void checkCurrentFolder(ResultCallback callback) {
        ViewerHelper.checkFolderExists(getContext(), getFolderId(), callback);
    }

    /**
     * Without storage read permission a request is made, and onRequestPermissionsResult opens the
     * gallery if it is granted.
     */
    private void onGalleryClick(AlertDialog dialog, View view) {
        dialog.dismiss();

        Activity activity = getActivity();
        if(activity == null)
            return;

        if(ContextCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_STORAGE);
        else
            startGallery();
    }

    private void notifyAdapter() {
        if(this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same flow as the gallery for the camera permission, with REQUEST_CAMERA.
     */
    private void onCameraClick(AlertDialog dialog, View view) {
        dialog.dismiss();

        Activity activity = getActivity();
        if(activity == null)
            return;

        if(ContextCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[] { android.Manifest.permission.CAMERA }, REQUEST_CAMERA);
        else
            startCamera();
    }

    /**
     * A file can be renamed only when it is offline, is not a link (empty description), the user
     * is a manager or the item is available, and there is a network or the file is cached.
     */
    private boolean canRename(FileItem item) {
        Context context = getContext();
        if (context == null)
            return false;

        return item.isOffline() && item.getDescription().isEmpty() && (ViewerHelper.isManagerAuthority(getContext()) || item.isAvailable(getContext())) && (ViewerHelper.isNetworkAvailable(getContext(), false) || item.isCached());
    }

    /**
     * The empty text and the list replace each other, so exactly one of the two is visible.
     */
    private void showEmptyView(boolean showEmptyMessage) {
        View v = getView();
        if(v == null)
            return;

        if(showEmptyMessage) {
            TextView emptyView = v.findViewById(R.id.text_empty);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getEmptyMessage());

            v.findViewById(R.id.recycler_view_pdf_item).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.text_empty).setVisibility(View.GONE);
            v.findViewById(R.id.recycler_view_pdf_item).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The home shortcut appears only away from the root and while the user setting allows it.
     */
    private void updateHomeView() {
        View v = getView();
        if(v == null)
            return;

        if(!isRootFolder(getFolderId(), isTempFolder()) && isHomeButtonEnabled())
            v.findViewById(R.id.viewHome).setVisibility(View.VISIBLE);
        else
            v.findViewById(R.id.viewHome).setVisibility(View.GONE);
    }

    /**
     * For the "/" folder the list is reloaded in place. For any other folder the screen goes back
     * one level through perform.
     */
    private void onFolderMissingConfirmed(ActionDialog actionDialog, View view) {
        actionDialog.dismissDialog();

        String folderId = getFolderId();
        if(!TextUtils.isEmpty(folderId) && folderId.equalsIgnoreCase("/"))
            reload();
        else
            perform();
    }

    /**
     * Both showing and hiding run after a one-second delay. A load that finishes within that
     * second never shows the dialog, because showLoadingDialog skips showing once listLoaded is
     * set.
     */
    private void showLoading(boolean withDialog) {
        View v = getView();
        if(v == null)
            return;

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(withDialog);
            }
        }, 1000);
    }

    /**
     * Re-reads each item's viewed and linked flags, and each folder's in-use flag, from the
     * database, then redraws the list on the UI thread. It runs on a background thread. If the
     * folder list changes during the loop, the loop stops and the exception is only logged.
     */
    private void loadItemStates() {
        if(getContext() == null)
            return;

        if(pdfPageItems != null) {
            ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);

            PdfPageItem groupItem;
            for (int i = 0; i < pdfPageItems.size(); i++) {
                groupItem = pdfPageItems.get(i);
                if(groupItem == null)
                    continue;

                // For pages, deleted holds whether the document is linked and flagged holds
                // whether it is linked as a page.
                groupItem.setDeleted(database.isDocumentLinked(groupItem.getLabel()));
                groupItem.setFlagged(database.isLinked(groupItem.getLabel(), true));
            }
        }

        if(fileItems != null) {
            ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);

            FileItem fileItem;
            for (int i = 0; i < fileItems.size(); i++) {
                fileItem = fileItems.get(i);
                // For files, deleted comes from isRemoved in the current storage mode.
                fileItem.setDeleted(database.isRemoved(fileItem.getLabel(), isSharePoint()));
                fileItem.setFlagged(database.isLinked(fileItem.getLabel(), false));
            }
        }

        if(folderItems != null) {
            ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);

            try {
                for(FolderItem folderItem : folderItems)
                    folderItem.setHidden(database.isFileInUse(folderItem.getLabel(), folderItem.isExpanded(), isSharePoint()));
            } catch (ConcurrentModificationException ex) {
                ErrorLogger.log(ex);
            }
        }

        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAdapter();
                }
            });
        }
    }

    private void updateNoticeView() {
        if(getView() == null)
            return;

        // The notice shortcut follows the EnableNoticeButton setting, which defaults to shown.
        if(isNoticeButtonEnabled())
            getView().findViewById(R.id.viewNotice).setVisibility(View.VISIBLE);
        else
            getView().findViewById(R.id.viewNotice).setVisibility(View.GONE);
    }

    /**
     * Resets the counter and sizes the bar to the number of items in the current folder. Each load
     * callback then advances it by one.
     */
    private void resetProgress() {
        try {
            progressCount = 0;

            final int totalDocumentCount = ValnotroDatabase.getInstance(getContext(), null).countItems(new ValnotroDatabase.FolderQuery(getFolderId(), isTempFolder(), isSharePoint()));
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.setMax(totalDocumentCount);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // The menu is kept for applySortOrder before the search view is wired.
        inflater.inflate(R.menu.file_list_menu, menu);
        optionsMenu = menu;

        initSearchView(menu);
    }

    /**
     * Refreshes the toolbar and storage state each time the screen comes back. A full reload runs
     * unless needsReload was set by a launched activity, in which case only item states are
     * refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() == null) return;

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);

        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_search);
        TextView titleTextView = getActivity().findViewById(R.id.text_title);

        // The title is hidden while the search field is expanded, so the two do not overlap.
        if(searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            if(!searchView.isIconified())
                titleTextView.setVisibility(View.GONE);
            else
                titleTextView.setVisibility(View.VISIBLE);
        }

        // Re-reads the current folder so the title and id follow changes made on other screens.
        ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);

        FolderItem folderItem = database.getFolder(new ValnotroDatabase.FolderQuery(getFolderId(), isTempFolder(), isSharePoint()));
        if(folderItem != null) {
            setTitle(folderItem.getTitle());
            setCurrentFolder(folderItem, isSharePoint());
        }

        // Tapping the title shows it in full.
        titleTextView.setOnClickListener(v -> onTitleClick(titleTextView, v));

        // Checks the storage button that matches the current mode.
        CenterRadioButton storageRadioButton = getActivity().findViewById(isSharePoint() ? R.id.btn_share_point : R.id.btn_amazon_web_service);
        storageRadioButton.setChecked(true);

        updateNoticeView();
        updateHomeView();
        // Restores taps disabled before a viewer or reader opened.
        setClickListener(itemClickListener);

        if (!needsReload)
            reload();
        else {
            needsReload = false;
            refreshItemStates();
        }
    }

    private void onTitleClick(TextView titleTextView, View v) {
        showMessageDialog(titleTextView.getText().toString());
    }

    private boolean isHomeButtonEnabled() {
        if(getContext() == null)
            return false;

        SharedPreferences spf = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        return spf.getBoolean("EnableHomeButton", true);
    }

    /**
     * Switches check mode and always clears every selection. Entering registers this fragment with
     * the SelectionHost. Leaving unregisters it only when no search is open, since search also
     * depends on that registration.
     */
    private void updateSelectMode(boolean selecting) {
        if (selecting) {
            adapter.setCheckMode(true);
            if (getContext() instanceof SelectionHost)
                ((SelectionHost) getContext()).setSelectionFragment(this);
        } else {
            adapter.setCheckMode(false);
            if(!isSearching() && getContext() instanceof SelectionHost)
                ((SelectionHost) getContext()).setSelectionFragment(null);
        }

        adapter.setAllChecked(false);
    }

    private boolean isNoticeButtonEnabled() {
        if(getContext() == null)
            return false;

        SharedPreferences spf = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        return spf.getBoolean("EnableNoticeButton", true);
    }

    /**
     * Handles one page of content search results. If the user switched to name search meanwhile,
     * the answer is ignored. Each answer moves to the next page and re-opens paging.
     */
    private void onContentSearchResult(Intent intent) {
        if (searchType == searchTypeFilename)
            return;

        searchPage++;
        loadingMore = false;

        if(!intent.getBooleanExtra("result", false))
            showMessageDialog(getResources().getString(R.string.msg_fail_search));
        else {
            String resultStr = intent.getStringExtra("resultArr");
            JsonElement json = JsonParser.parseString(resultStr);

            // The result is a JSON array of document objects.
            JsonArray jsonArr = (JsonArray) json;
            // An empty page on a new search shows the empty view. An empty page after scrolling
            // leaves loadingMore set, so no further pages are requested for this query.
            if(jsonArr.size() == 0)
            {
                if(!hasMoreResults)
                    showEmptyView(true);
                else
                    loadingMore = true;

                return;
            }

            showEmptyView(false);

            String dcId, fid, imgExportedFpath, dcPn;
            ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);

            boolean isOpen = false;
            boolean opened = false;

            for (int i = 0; i < jsonArr.size(); i++) {
                JsonObject element = jsonArr.get(i).getAsJsonObject();
                String dcDl = element.get("dcDl").getAsString();
                // Entries whose dcDl field is "*" are skipped.
                if(!TextUtils.isEmpty(dcDl) && dcDl.equals("*"))
                    continue;

                dcPn = element.get("dcNo").getAsString();
                dcId = element.get("dcId").getAsString();
                fid = element.get("dcFid").getAsString();

                imgExportedFpath = database.getLatestRevisionImage(dcId);

                isOpen = database.isLinked(dcId, true);
                opened = database.isDocumentLinked(dcId);

                // Builds a page item from the dcId, dcFid and dcNo fields plus the newest revision
                // image stored locally.
                PdfPageItem item = new PdfPageItem(dcId, "", fid, imgExportedFpath, dcPn);
                item.setFlagged(isOpen);
                item.setDeleted(opened);

                database.fillDocumentInfo(item, dcId);
                // Documents still lacking both title and document name after the local lookup are
                // left out, so only documents known to this device are listed.
                if(item.getTitle().length() == 0 && item.getDocumentName().length() == 0)
                    continue;

                pdfPageItems.add(item);
            }

            updateFolderSection();
            updateDocumentSection();
        }

        if(getActivity() != null)
            ViewerHelper.hideKeyboard(getActivity(), getView());
    }

    /**
     * A temp folder is never a root. A missing root id or folder id counts as root, so perform
     * finishes the activity instead of walking upward.
     */
    private boolean isRootFolder(String folderId, boolean isTempFolder) {
        if(isTempFolder)
            return false;

        ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);
        String rootFolderId = database.getRootFolderId(isCorpMode(), isSharePoint());

        if(rootFolderId == null || folderId == null)
            return true;

        return rootFolderId.compareTo(folderId) == 0;
    }

    private ArrayList<String> getFolderHistory() {
        return folderIdHistory;
    }

    private void removeFolderHistory(int index) {
        folderIdHistory.remove(index);
    }

    /**
     * Divides the screen width by 200dp in pixels, with at least 2 columns. For example, 1080
     * pixels at density 3 gives 200dp as 600 pixels, and 1080/600 is 1, which is raised to 2.
     */
    private int computeColumnCount() {
        if (getActivity() == null)
            return 2;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);// 단말의 가로 해상도를 얻기위해

        // 200dp를 픽셀로 변환
        float dpi = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());

        // 그리드 COLUMN 갯수 설정
        int columnCount = displayMetrics.widthPixels / (int) dpi;
        if (columnCount < 2) {
            columnCount = 2;
        }

        return columnCount;
    }

    /**
     * Offline, the image dialog opens at once. In SharePoint mode the current folder must still
     * exist. Otherwise a pending server update first triggers a sync dialog, and
     * onPhotoSyncFinished continues from there.
     */
    private void addPhoto() {
        if(ViewerHelper.isNetworkAvailable(getContext(), false)) {
            if(isSharePoint()) {
                checkCurrentFolder(new ResultCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        onPhotoFolderChecked(intent);
                    }
                });
            } else {
                SyncUtil.checkUpdate(getContext(), needed -> onSyncChecked(needed));
            }
        } else
            showSelectImageDialog();
    }

    private void onPhotoFolderChecked(Intent intent) {
        if(!intent.getBooleanExtra("ResultCkFd", false))
            showFolderMissingDialog();
        else
            showSelectImageDialog();
    }

    /**
     * true means an update is needed, so a sync runs before photos can be added.
     */
    private void onSyncChecked(boolean result) {
        if(result) {
            ViewerHelper.showServerSyncDialog(getActivity(), this::onPhotoSyncFinished);
        } else
            showSelectImageDialog();
    }

    /**
     * Switches to the non-SharePoint root of the current mode, clearing history and selection. An
     * open search with text is rerun there, and otherwise the list reloads.
     */
    private void onAwsStorageClick(View view) {
        clearFolderHistory();
        openRootFolder(getContext(), isCorpMode(), false);
        exitSelectionMode();

        setContentSearchEnabled(true);

        if(isSearching() && !searchView.getQuery().toString().isEmpty())
            search(searchView.getQuery().toString());
        else
            reload();
    }

    /**
     * Leaves selection before a new search. The current searchType decides between the local name
     * search and the server content search.
     */
    private void search(String query) {
        if(!adapter.isCheckMode() && def != null) {
            def.dismiss();
            updateSelectMode(false);
        }

        if (searchType == searchTypeFilename)
            searchByName(query, getFolderId(), isTempFolder(), isSharePoint());
        else if (searchType == searchTypeContent)
            searchByContent(query, getFolderId());
    }

    /**
     * Uses the folder's checked flag, not its selection flag. One such folder hides all bulk
     * actions that change data.
     */
    private boolean containsProtectedFolder(Collection<FolderItem> folderItems) {
        for(FolderItem item : folderItems)
            if(item.isChecked())
                return true;

        return false;
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Switches to the SharePoint root. Content search is disabled there, which also forces name
     * search.
     */
    private void onSharePointStorageClick(View view) {
        clearFolderHistory();
        openRootFolder(getContext(), isCorpMode(), true);
        exitSelectionMode();

        setContentSearchEnabled(false);

        if(isSearching() && !searchView.getQuery().toString().isEmpty())
            search(searchView.getQuery().toString());
        else
            reload();
    }

    /**
     * Changing the listener is what turns tap handling on and off. The adapter always calls
     * onItemClick.
     */
    private void setClickListener(ItemLongClickListener listener) {
        clickListener = listener;
    }

    private void setHomeButtonEnabled(boolean enable) {
        if(getContext() == null)
            return;

        SharedPreferences.Editor editor = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("EnableHomeButton", enable).apply();
    }

    private void onNoticeChecked(MenuItem menuItem, Intent intent) {
        if(intent.getBooleanExtra("result", true)) {
            if(getContext() != null) {
                menuItem.setTitle(ViewerHelper.createIconText(getContext(), getResources().getString(R.string.notice), R.drawable.project2_warning_small));
            }
        }
    }

    private void setNoticeButtonEnabled(boolean enable) {
        if(getContext() == null)
            return;

        SharedPreferences.Editor editor = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("EnableNoticeButton", enable).apply();
    }

    /**
     * linearLayoutManager is the manager left installed after the grid manager set above is
     * replaced, and it is the one resetLayoutManager restores.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(computeColumnCount(), StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!loadingMore) {
                        // True when the last item is visible. For example, 10 visible rows
                        // starting at 20 in a list of 30 give 30 >= 30.
                        if ((visibleCount + firstVisibleItem) >= totalItemCount) {
                            loadingMore = true;
                            hasMoreResults = true;

                            // Outside content search lastQuery is empty, so searchByContent
                            // returns at once. loadingMore then stays set until a new content
                            // query resets it.
                            searchByContent(lastQuery, getFolderId());
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends a folder id while recognising a step back. For history [A,B], pushing B changes
     * nothing, pushing A removes B to give [A], and pushing C gives [A,B,C]. If the newest entry
     * is null, nothing is added.
     */
    private void pushFolderHistory(String id) {
        if(folderIdHistory.size() > 0) {
            String lastId = (folderIdHistory.get(folderIdHistory.size() - 1));
            if (lastId == null || lastId.equals(id))
                return;
        }

        if (folderIdHistory.size() > 1) {
            if (!(folderIdHistory.get(folderIdHistory.size() - 2)).equals(id))
                folderIdHistory.add(id);
            else
                folderIdHistory.remove(folderIdHistory.size() - 1);
        } else
            folderIdHistory.add(id);
    }

    /**
     * Wires the search view and the name/content buttons. onCreateView has already found those
     * buttons, so this must run after the view is created.
     */
    private void initSearchView(Menu menu) {
        if(getActivity() == null) return;

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchItem.getActionView();
        // Lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.findViewById(R.id.search_plate).setBackground(null);

        TextView titleTextView = getActivity().findViewById(R.id.text_title);
        titleTextView.setVisibility(View.VISIBLE);

        nameSearchButton.setOnClickListener(searchModeListener);
        contentSearchButton.setOnClickListener(searchModeListener);

        searchView.setOnSearchClickListener(v -> onSearchOpened(v));
        searchView.setQueryHint(getResources().getString(R.string.msg_input_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnCloseListener(() -> onSearchClosed());
    }

    /**
     * History is recorded only outside SharePoint mode. perform's history walk therefore applies
     * only there.
     */
    public void setFolderId(String newFolderId) {
        folderId = newFolderId;

        if(!isSharePoint())
            pushFolderHistory(newFolderId);
    }

    private void showSourceDeletedDialog() {
        if(getActivity() == null)
            return;

        final ActionDialog dialog = new ActionDialog();
        dialog.show(getActivity(), getResources().getString(R.string.notification), getResources().getString(R.string.msg_delete_source), getResources().getString(R.string.msg_fail_show_doc), getResources().getString(R.string.confirm), null);

        dialog.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * The search counts as open while the search view is expanded. Before the menu exists it
     * counts as closed.
     */
    boolean isSearching() {
        if(searchView == null)
            return false;

        return !searchView.isIconified();
    }

    /**
     * Collects the selected items of one section type, 5 for documents or 4 for folders. Entries
     * that are not BaseItems are logged and skipped. The cast to T is unchecked, so callers must
     * ask for the type that matches the section.
     */
    private <T extends TitledItem> ArrayList<T> getSelectedItems(int type) {
        ArrayList<T> docList = new ArrayList<>();
        ArrayList<TitledItem> itemList = this.itemList.getSectionItems(type);
        if(itemList != null) {
            for(TitledItem itemT : itemList) {
                try {
                    BaseItem item = (BaseItem) itemT;
                    if(item.isSelected())
                        docList.add((T) itemT);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        }

        return docList;
    }

    /**
     * Link uses the non-corp, non-SharePoint root like the single-item link.
     */
    private void onLinkSelectedClick(ArrayList documents, ArrayList folders, View view) {
        SelectionHolder selectionHolder = new SelectionHolder(folders, documents).build();
        startSelectFolder(selectionHolder.getFolderIds(), selectionHolder.getPdfIds(), selectionHolder.getFileIds(), selectionHolder.getLinkIds(), ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(false, false), SelectFolderActivity.ActionType.eLink);

        def.dismiss();
        updateSelectMode(false);
    }

    //Private Event Callback
    private void onSyncFinished(Intent intent) {
        // After a first sync there may be no current folder, so the view goes to the root.
        if(TextUtils.isEmpty(getFolderId())) {
            clearFolderHistory();
            openRootFolder(getContext(), isCorpMode(), false);
        }

        applyUploadFolder(intent);
        reload();
    }

    private boolean isTempFolder() {
        return isTempFolder;
    }

    /**
     * The photo is written to a new temp Uri, and the result arrives in onActivityResult with code
     * 101.
     */
    private void startCamera() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraImageUri = ViewerHelper.createTempMediaUri(getContext(), true);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        startActivityForResult(cameraIntent, 101);
    }

    /**
     * After photos are uploaded into a temp folder, the server returns pairs of fa_lid and fa_sid
     * ids. The pair whose fa_lid equals the current id switches the view to the fa_sid id as a
     * normal folder. Only the first match is used.
     */
    private void applyUploadFolder(Intent intent) {
        if(!isTempFolder())
            return;
        else if(!intent.hasExtra("upload_folder"))
            return;

        final String resultStr = intent.getStringExtra("upload_folder");
        JsonElement json = JsonParser.parseString(resultStr);

        JsonArray jsonArr = (JsonArray) json;
        for(int i = 0; i < jsonArr.size(); i++) {
            JsonObject element = jsonArr.get(i).getAsJsonObject();
            String actualFolderId = element.get("fa_lid").getAsString();
            if(actualFolderId.compareTo(this.getFolderId()) == 0) {
                this.setFolderId(element.get("fa_sid").getAsString());
                this.setTempFolder(false);
                break;
            }
        }
    }

    /**
     * Leaves check mode and removes the bar if it is showing.
     */
    private void exitSelectionMode() {
        updateSelectMode(false);
        if(def != null && def.isShown())
            def.dismiss();
    }

    /**
     * The notice screen needs a network. needsReload makes the next onResume only refresh item
     * states.
     */
    private void onNoticeClick(View view) {
        if(ViewerHelper.isNetworkAvailable(getContext(), false)) {
            startActivity(new Intent(getContext(), NoticeActivity.class));
            needsReload = true;
        } else
            ViewerHelper.showNetworkWarning(getActivity(), true, null);
    }

    /**
     * Multi-select image picker. The result arrives in onActivityResult with code 102.
     */
    private void startGallery() {
        Intent intent = new Intent(getContext(), PhotoPickerActivity.class);
        intent.putExtra("Is Multiple", true);
        intent.putExtra("Media Type", Photo.MediaType.eTypeImage.toString());

        startActivityForResult(intent, 102);
    }

    /**
     * The query is trimmed so leading or trailing spaces do not create empty search words.
     */
    private void searchByName(String query, String folderId, boolean isTempFolder, boolean sharePoint) {
        SearchTask task = new SearchTask(this, query.trim(), folderId, isTempFolder, sharePoint);
        task.execute();
    }

    private void onNoticeCloseClick(View view) {
        setNoticeButtonEnabled(false);
        updateNoticeView();
    }

    /**
     * Requests one page of 30 content results from the server for the folder. A first query, or a
     * query different from lastQuery, clears earlier pages and restarts at page 1. Folder and file
     * lists are emptied on every page, while page items accumulate across pages.
     */
    private void searchByContent(String query, String folderId) {
        if (TextUtils.isEmpty(query))
            return;

        if(!ViewerHelper.isNetworkAvailable(getContext(), true)) {
            showMessageDialog(getResources().getString(R.string.msg_ck_network));
            return;
        }

        if (TextUtils.isEmpty(lastQuery)) {
            pdfPageItems.clear();

            searchPage = 1;
            hasMoreResults = false;
            loadingMore = false;
        }

        if (!TextUtils.isEmpty(lastQuery) && !query.equals(lastQuery)) {
            pdfPageItems.clear();

            searchPage = 1;
            hasMoreResults = false;
            loadingMore = false;
        }

        folderItems.clear();
        fileItems.clear();

        lastQuery = query;
        ViewerHelper.searchText(getContext(), query, folderId, String.valueOf(searchPage), "" + 30, this::onContentSearchResult);
    }

    /**
     * Reloads files, and PDF pages outside SharePoint mode, in the background. Each database
     * callback advances the progress bar. When done it shows the empty view if all three lists are
     * empty, marks listLoaded, hides the loading dialog and restores normal taps.
     */
    private void loadDocuments() {
        listLoaded = false;

        pdfPageItems.clear();
        fileItems.clear();
        // Publishes the cleared document section at once, so rows from the previous folder are not
        // shown during the load.
        updateDocumentSection();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);
                if(!isSharePoint()) {
                    // Pages are loaded only outside SharePoint mode. Each callback counts one step
                    // toward the total set in resetProgress.
                    database.loadPageItems(getFolderId(), isTempFolder(), true, pdfPageItems, new ResultCallback() {
                        @Override
                        public void onResult(Intent intent) {
                            onPdfLoaded(intent);
                        }
                    });
                }

                database.collectFiles(new ValnotroDatabase.FolderQuery(getFolderId(), isTempFolder(), isSharePoint()), true, true, fileItems, new ResultCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        onFileLoaded(intent);
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // The document section is rebuilt from whatever the two calls added to the shared
                // lists.
                updateDocumentSection();
                showEmptyView(folderItems.isEmpty() && pdfPageItems.isEmpty() && fileItems.isEmpty());
                hideProgressBar();

                listLoaded = true;
                showLoading(false);
                setClickListener(itemClickListener);

                if (popupMenu != null)
                    popupMenu.dismiss(false);
            }

            private void onFileLoaded(Intent intent) {
                ++progressCount;
                publishProgress();
            }

            private void onPdfLoaded(Intent intent) {
                ++progressCount;
                publishProgress();
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
                progressBar.setProgress(progressCount);
            }
        };
        task.execute();
    }

    /**
     * Builds a new transparent, indefinite snackbar with the custom action bar inside. The
     * selection count is folders plus documents. Buttons are hidden or disabled by mode, search
     * state, pinned items and permissions.
     */
    private void showSelectionBar() {
        if(getContext() == null || getView() == null)
            return;

        def = Snackbar.make(getView(), "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout sLayout = (Snackbar.SnackbarLayout) def.getView();
        sLayout.setBackgroundColor(Color.parseColor("#00000000"));

        TextView textView = sLayout.findViewById(R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cView = mInflater.inflate(R.layout.snackbar_document_selected, recyclerView, false);

        // Documents come from section 5 (files and pages) and folders from section 4.
        final ArrayList<DocumentItem> documentItems = getSelectedItems(5);
        final ArrayList<FolderItem> folderItems = getSelectedItems(4);

        TextView msgTextView = cView.findViewById(R.id.message);
        msgTextView.setText(String.format(Locale.getDefault(), "%d%s", (folderItems.size() + documentItems.size()), getResources().getString(R.string.msg_selected)));

        View deleteDevice = cView.findViewById(R.id.deleteDevice);
        // Outside corp mode there is no link button, and in corp mode there is no delete button.
        if(!isCorpMode())
            cView.findViewById(R.id.link).setVisibility(View.GONE);
        else
            cView.findViewById(R.id.delete).setVisibility(View.GONE);

        // During a search, or when a protected folder is selected, link, delete, copy and move are
        // all hidden.
        if(isSearching() || containsProtectedFolder(folderItems)) {
            cView.findViewById(R.id.link).setVisibility(View.GONE);
            cView.findViewById(R.id.delete).setVisibility(View.GONE);
            cView.findViewById(R.id.copy).setVisibility(View.GONE);
            cView.findViewById(R.id.move).setVisibility(View.GONE);
        }

        // A pinned document disables download, device removal, link, copy and move. A cached file
        // only hides link, further below.
        boolean hasOpenedDocument = false;
        boolean hasExportedFileItem = false;
        for (DocumentItem documentItem : documentItems) {
            if (documentItem.isPinned())
                hasOpenedDocument = true;
            else if (documentItem instanceof FileItem && ((FileItem) documentItem).isCached())
                hasExportedFileItem = true;
        }

        if (hasOpenedDocument) {
            deleteDevice.setEnabled(false);
            cView.findViewById(R.id.download).setEnabled(false);
            cView.findViewById(R.id.link).setEnabled(false);
            cView.findViewById(R.id.copy).setEnabled(false);
            cView.findViewById(R.id.move).setEnabled(false);
        }

        // With nothing selected every action is disabled, but the bar stays as the check-mode
        // indicator.
        if (documentItems.isEmpty() && folderItems.isEmpty()) {
            deleteDevice.setEnabled(false);
            cView.findViewById(R.id.download).setEnabled(false);
            cView.findViewById(R.id.link).setEnabled(false);
            cView.findViewById(R.id.delete).setEnabled(false);
            cView.findViewById(R.id.copy).setEnabled(false);
            cView.findViewById(R.id.move).setEnabled(false);
        }

        if(hasExportedFileItem || isSharePoint())
            cView.findViewById(R.id.link).setVisibility(View.GONE);

        if (!canCopyOrMove(getContext())) {
            cView.findViewById(R.id.copy).setVisibility(View.GONE);
            cView.findViewById(R.id.move).setVisibility(View.GONE);
        }

        deleteDevice.setOnClickListener(view -> onDeleteDeviceSelectedClick(documentItems, folderItems, view));
        cView.findViewById(R.id.link).setOnClickListener(v -> onLinkSelectedClick(documentItems, folderItems, v));
        cView.findViewById(R.id.download).setOnClickListener(v -> onDownloadSelectedClick(documentItems, folderItems, v));
        cView.findViewById(R.id.delete).setOnClickListener(v -> onDeleteSelectedClick(documentItems, folderItems, v));
        cView.findViewById(R.id.copy).setOnClickListener(v -> onCopySelectedClick(documentItems, folderItems, v));
        cView.findViewById(R.id.move).setOnClickListener(v -> onMoveSelectedClick(documentItems, folderItems, v));

        // The custom view goes in front of the hidden default text.
        sLayout.addView(cView, 0);
        def.show();

        // Swiping the bar away leaves check mode. Dismissals made in code already handle that
        // themselves.
        def.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE) {
                    updateSelectMode(false);
                }
            }
        });
    }

    /**
     * Copy and move need a network. They use the root for the current corp and SharePoint mode,
     * then close the bar.
     */
    private void onMoveSelectedClick(ArrayList documentItems, ArrayList folderItems, View v) {
        if(!ViewerHelper.isNetworkAvailable(getContext(), true)) {
            ViewerHelper.showNetworkWarning(getActivity(), true, null);
        } else {
            SelectionHolder selectionHolder = new SelectionHolder(folderItems, documentItems).build();
            startSelectFolder(selectionHolder.getFolderIds(), selectionHolder.getPdfIds(), selectionHolder.getFileIds(), selectionHolder.getLinkIds(), ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), isSharePoint()), SelectFolderActivity.ActionType.eMove);

            def.dismiss();
            updateSelectMode(false);
        }
    }

    /**
     * Counting the files can be slow, so it runs on a thread behind a non-cancelable dialog.
     */
    private void onDownloadSelectedClick(final ArrayList<DocumentItem> documentItems, final ArrayList<FolderItem> folderItems, View v) {
        if (!ViewerHelper.isNetworkAvailable(getContext(), true)) {
            ViewerHelper.showNetworkWarning(getActivity(), true, null);
            return;
        }

        final ProgressDialog progress = ProgressDialog.show(getContext(), "", getResources().getString(R.string.msg_prepare_download), false, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                countSelectedFiles(folderItems, documentItems, progress);
            }
        }).start();
    }

    /**
     * Check mode ends once the delete reports back through onSelectedDeleted.
     */
    private void onDeleteSelectedClick(ArrayList documentItems, ArrayList folderItems, View v) {
        deleteItems(folderItems, documentItems, new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                onSelectedDeleted(intent);
            }
        });
    }

    private void onCopySelectedClick(ArrayList documentItems, ArrayList folderItems, View v) {
        if(!ViewerHelper.isNetworkAvailable(getContext(), true)) {
            ViewerHelper.showNetworkWarning(getActivity(), true, null);
        } else {
            SelectionHolder selectionHolder = new SelectionHolder(folderItems, documentItems).build();
            startSelectFolder(selectionHolder.getFolderIds(), selectionHolder.getPdfIds(), selectionHolder.getFileIds(), selectionHolder.getLinkIds(), ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(isCorpMode(), isSharePoint()), SelectFolderActivity.ActionType.eCopy);

            def.dismiss();
            updateSelectMode(false);
        }
    }

    /**
     * Device removal runs in the background, while the bar closes at once.
     */
    private void onDeleteDeviceSelectedClick(ArrayList documentItems, ArrayList folderItems, View v) {
        deleteFromDevice(folderItems, documentItems);
        def.dismiss();
        updateSelectMode(false);
    }

    public void setTempFolder(boolean isTempFolder) {
        this.isTempFolder = isTempFolder;
    }

    /**
     * Shows text in an untitled dialog with a single confirm button and 20dp of vertical padding.
     * Failures are logged.
     */
    void showMessageDialog(String terms) {
        if (getActivity() == null)
            return;

        try {
            final ActionDialog actionDialog = new ActionDialog();
            actionDialog.show(getActivity(), "", terms, null, getResources().getString(R.string.confirm), null);

            int dp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            actionDialog.setContentPadding(0, dp20, 0, dp20);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Opens the folder picker with the ids to act on. Copy and move are refused while local
     * changes are waiting for upload: a sync dialog appears and the list reloads after it, so the
     * user must start the action again. Null id lists are left out of the intent.
     */
    void startSelectFolder(ArrayList<String> folderId, ArrayList<String> pdfIds, ArrayList<String> fileIds, ArrayList<String> linkIds, String rootFolderId, SelectFolderActivity.ActionType type) {
        if(type == SelectFolderActivity.ActionType.eCopy || type == SelectFolderActivity.ActionType.eMove) {
            if(ValnotroDatabase.getInstance(getContext(), null).hasPendingChanges(false)) {
                ViewerHelper.showServerSyncDialog(getActivity(), new ResultCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        onSyncRequiredFinished(intent);
                    }
                });

                return;
            }
        }

        Intent intent = new Intent(getContext(), SelectFolderActivity.class);
        if(folderId != null)
            intent.putExtra("FOLDER", folderId);
        if(pdfIds != null)
            intent.putExtra("DOCUMENT", pdfIds);
        if(fileIds != null)
            intent.putExtra("FILE", fileIds);
        if(linkIds != null)
            intent.putExtra("LINK", linkIds);

        intent.putExtra("ACTION", type);
        intent.putExtra("ROOT_FOLDER", rootFolderId);
        intent.putExtra("SHARE_POINT", isSharePoint());

        startActivity(intent);
    }

    /**
     * Switches to the given folder and disables taps until loading ends or onResume. A null folder
     * only clears the folder id.
     */
    void setCurrentFolder(FolderItem currentItem, boolean isSharePoint) {
        if(currentItem == null) {
            setFolderId(null);
            return;
        }

        setClickListener(emptyClickListener);
        setFolderId(currentItem.getLabel());
        setTempFolder(currentItem.isExpanded());
        setTitle(currentItem.getTitle());
        // The mode is set after the id, so setFolderId above records history using the previous
        // mode.
        setSharePoint(isSharePoint);

        updateHomeView();
        if(getActivity() instanceof ListHost)
            ((ListHost) getActivity()).attachList(this);
    }

    /**
     * Copy and move require that no search is open, one of the two features is enabled, and either
     * a manager account or non-corp mode.
     */
    boolean canCopyOrMove(Context context) {
        return !isSearching() && (FeatureFlags.isEnabled(FeatureFlags.Feature.GENERAL) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) && ((ViewerHelper.isManagerAuthority(context) && ViewerHelper.isManagerAuthority(context)) || !isCorpMode());
    }

    /**
     * The view text is set only while attached. onResume sets it again from the database.
     */
    public void setTitle(String title) {
        this.title = title;

        if(getActivity() != null) {
            TextView titleTextView = getActivity().findViewById(R.id.text_title);
            titleTextView.setText(getTitle());
        }
    }

    /**
     * Looks up the root of the given mode and makes it current. setCurrentFolder handles a missing
     * root by clearing the folder id.
     */
    void openRootFolder(Context context, boolean isCorp, boolean isExternal) {
        ValnotroDatabase database = ValnotroDatabase.getInstance(context, null);
        String rootFolderId = database.getRootFolderId(isCorp, isExternal);

        FolderItem currentItem = database.getFolder(new ValnotroDatabase.FolderQuery(rootFolderId, false, isExternal));
        setCurrentFolder(currentItem, isExternal);
    }

    /**
     * Nothing happens at the root. Otherwise the root of the current mode opens and the list
     * reloads.
     */
    private void onHomeClick(View v) {
        if(isRootFolder(getFolderId(), isTempFolder()))
            return;

        openRootFolder(getContext(), isCorpMode(), isSharePoint());
        reload();
    }

    /**
     * Collapses the search UI back to the title. Unless check mode still needs it, the
     * SelectionHost registration is cleared. With backToList the folder is reloaded in place of
     * the results. An active selection gets its bar rebuilt.
     */
    void closeSearch(boolean backToList) {
        if(getActivity() == null) return;

        if(!adapter.isCheckMode()) {
            SelectionHost host = (SelectionHost) getContext();
            if(host != null)
                host.setSelectionFragment(null);
        }

        if(searchView != null) {
            searchView.clearFocus();
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }

        TextView titleTextView = getActivity().findViewById(R.id.text_title);
        titleTextView.setVisibility(View.VISIBLE);

        if(searchConditionGroup != null)
            searchConditionGroup.setVisibility(View.GONE);

        if(backToList) {
            reload();
            adapter.notifyDataSetChanged();
        }

        if(adapter.isCheckMode())
            showSelectionBar();

        // The next content search therefore starts at page 1.
        lastQuery = "";
    }

    public void clearFolderHistory() {
        folderIdHistory.clear();
    }

    /**
     * Starts a full load cycle: clears all lists, publishes the empty sections and schedules the
     * delayed loading dialog. In SharePoint mode with a network it first syncs the folder.
     * dataLoaded is set only after the folder task has handed off to loadDocuments, so perform
     * ignores back presses until both flags are set.
     */
    protected void loadList() {
        dataLoaded = false;
        listLoaded = false;

        showLoading(true);
        folderItems.clear();

        pdfPageItems.clear();
        fileItems.clear();

        updateFolderSection();
        updateDocumentSection();

        syncCurrentFolder(new ValnotroDatabase.FolderQuery(getFolderId(), isTempFolder(), isSharePoint()), new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Cleared again because the list may have changed between the clear above
                        // and the sync callback.
                        folderItems.clear();
                        ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);
                        folderItems.addAll(database.getFolders(new ValnotroDatabase.FolderQuery(getFolderId(), isTempFolder(), isSharePoint()), false, new ResultCallback() {
                            @Override
                            public void onResult(Intent intent) {
                                onFolderLoaded(intent);
                            }
                        }));

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        updateFolderSection();

                        loadDocuments();
                        dataLoaded = true;
                    }

                    private void onFolderLoaded(Intent intent) {
                        ++progressCount;
                        publishProgress();
                    }

                    @Override
                    protected void onProgressUpdate(Void... values) {
                        super.onProgressUpdate(values);
                        progressBar.setProgress(progressCount);
                    }
                };
                task.execute();
            }
        });
    }

    /**
     * When no sync is needed the callback runs immediately with a null intent, on the calling
     * thread.
     */
    private void syncCurrentFolder(ValnotroDatabase.FolderQuery query, @NonNull ResultCallback callback) {
        if(!TextUtils.isEmpty(getFolderId()) && isSharePoint() && ViewerHelper.isNetworkAvailable(getContext(), true)) {
            ViewerHelper.syncFolderFiles(getContext(), query, callback);
        } else
            callback.onResult(null);
    }

    /**
     * Handles toolbar actions. Sort entries apply their order at once and store its index 0 to 5
     * under fileSort, which applySortOrder reads back by submenu position.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Context context = getContext();
        if (context == null)
            return super.onOptionsItemSelected(item);

        SharedPreferences spf = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();

        switch (item.getItemId()) {
            case R.id.menu_photo:
                addPhoto();
                break;
            case R.id.menu_regi_status:
                startActivity(new Intent(getContext(), NewDrawingInfoActivity.class));
                needsReload = true;
                break;
            case R.id.menu_select:
                // Same toggle as a long press on an item.
                updateSelectMode(!adapter.isCheckMode());
                if (!adapter.isCheckMode() && def != null) {
                    def.dismiss();
                } else
                    showSelectionBar();
                break;
            case R.id.menu_select_all:
                // Enters check mode, whose update clears all checks, then checks every item before
                // building the bar.
                updateSelectMode(true);
                adapter.setAllChecked(true);

                showSelectionBar();
                break;
            case R.id.menu_home_shortcut:
                setHomeButtonEnabled(!isHomeButtonEnabled());
                updateHomeView();
                break;
            case R.id.menu_notice:
                if (ViewerHelper.isNetworkAvailable(getContext(), false)) {
                    startActivity(new Intent(getContext(), NoticeActivity.class));
                    needsReload = true;
                } else
                    ViewerHelper.showNetworkWarning(getActivity(), true, null);
                break;
            case R.id.menu_notice_shortcut:
                setNoticeButtonEnabled(!isNoticeButtonEnabled());
                updateNoticeView();
                break;
            case R.id.menu_align_sub_name_asc:
                item.setChecked(true);
                adapter.sortItems(ViewerHelper.SortType.SORT_NAME, true);
                editor.putInt("fileSort", 0);
                break;
            case R.id.menu_align_sub_name_desc:
                item.setChecked(true);
                adapter.sortItems(ViewerHelper.SortType.SORT_NAME, false);
                editor.putInt("fileSort", 1);
                break;
            case R.id.menu_align_sub_date_last_edit_asc:
                item.setChecked(true);
                adapter.sortItems(ViewerHelper.SortType.SORT_EDIT, true);
                editor.putInt("fileSort", 2);
                break;
            case R.id.menu_align_sub_date_last_edit_desc:
                item.setChecked(true);
                adapter.sortItems(ViewerHelper.SortType.SORT_EDIT, false);
                editor.putInt("fileSort", 3);
                break;
            case R.id.menu_align_sub_use_storage_asc:
                item.setChecked(true);
                adapter.sortItems(ViewerHelper.SortType.SORT_STORAGE, true);
                editor.putInt("fileSort", 4);
                break;
            case R.id.menu_align_sub_use_storage_desc:
                item.setChecked(true);
                adapter.sortItems(ViewerHelper.SortType.SORT_STORAGE, false);
                editor.putInt("fileSort", 5);
                break;
        }

        // Applied for every item, and a no-op when nothing was written.
        editor.apply();
        return super.onOptionsItemSelected(item);
    }

    /**
     * With the HDEC feature, deletion goes to the server as four id lists: links (lnId), pages
     * (dcId), files (rfId) and folders (fdId). Cached files and locked links are handled locally
     * instead. Without the feature, DeleteTask deletes locally.
     */
    protected void deleteItems(@Nullable Collection<FolderItem> folderItems, @Nullable Collection<? extends DocumentItem> documentItems, @Nullable ResultCallback callback) {
        if(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            if(ViewerHelper.isNetworkAvailable(getContext(), true)) {
                ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.msg_deleting));

                Map<String, Object> data = new HashMap<>();
                data.put("url", "deleteFile");

                List<String> gfIds = new ArrayList<>();
                List<String> dcIds = new ArrayList<>();
                List<String> rfIds = new ArrayList<>();
                List<String> fdIds = new ArrayList<>();

                ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);
                if(documentItems != null) {
                    for(DocumentItem item : documentItems) {
                        // A non-empty description marks a link. Locked links are only marked
                        // deleted locally, and other links are sent by their description id.
                        if (!item.getDescription().isEmpty()) {
                            if(item.isLocked()) {
                                database.setLinkDeleted(item.getDescription(), item.isLocked());
                            } else
                                gfIds.add(item.getDescription());
                        } else if (item instanceof PdfPageItem) {
                            dcIds.add(item.getLabel());
                        } else if (item instanceof FileItem) {
                            if(((FileItem) item).isCached()) {
                                ValnotroDatabase.getInstance(getContext(), null).deleteAddFiles(getContext(), item.getLabel(), false, true);
                            } else
                                rfIds.add(item.getLabel());
                        }
                    }
                }

                if(folderItems != null) {
                    for (FolderItem folderItem : folderItems)
                        fdIds.add(folderItem.getLabel());
                }

                data.put("lnId", gfIds);
                data.put("dcId", dcIds);
                data.put("rfId", rfIds);
                data.put("fdId", fdIds);

                HttpReconnector reconnector = new HttpReconnector(getContext(), data, new DataHandler() {
                    @Override
                    public void handleMessage(android.os.Message msg) {
                        JsonElement msg_ = (JsonElement) getMap().get("msg");
                        if(msg_ != null && msg_.getAsString().compareToIgnoreCase("OK") == 0) {
                            // On OK the tables are fetched again before reloading. A missing
                            // result extra counts as success.
                            SyncUtil.fetchTableData(getContext(), false, null, null, new ResultCallback() {
                                @Override
                                public void onResult(Intent intent) {
                                    if(intent.getBooleanExtra("result", true))
                                        reload();
                                }
                            });
                        } else
                            reload();
                    }
                });
                reconnector.execute();
                // The progress dialog closes as soon as the request starts, and the callback runs
                // without waiting for the server answer.
                progressDialog.dismiss();

                if(callback != null)
                    callback.onResult(null);
            } else
                ViewerHelper.showNetworkWarning(getActivity(), true, null);
        } else {
            new DeleteTask(this, folderItems, documentItems, callback).execute();
        }
    }

    /**
     * Removes downloaded content from this device only, on a background task behind a progress
     * dialog. Afterwards it shows a snackbar and refreshes item states.
     */
    void deleteFromDevice(ArrayList<FolderItem> folderList, ArrayList<DocumentItem> documentList) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            final ProgressDialog progress = new ProgressDialog(getContext());

            @Override
            protected Void doInBackground(Void... avoid) {
                if(getContext() == null)
                    return null;

                ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);
                if(folderList != null) {
                    // In SharePoint mode each selected folder's descendant ids are gathered with
                    // its own id and deleted in one call.
                    if(isSharePoint()) {
                        List<String> ids = new ArrayList<>();
                        for(FolderItem item : folderList) {
                            ids.addAll(database.getFolderMap(item.getLabel(), true).keySet());
                            ids.add(item.getLabel());
                        }

                        database.deleteFolderEntries(ViewerHelper.getSharePointDir(getContext(), isSharePoint()), ids, true, false);
                    } else {
                        for (FolderItem item : folderList)
                            database.removeFolder(getContext(), item);
                    }
                }

                if(documentList != null) {
                    if(isSharePoint()) {
                        // SharePoint documents are removed by id-to-category pairs.
                        Map<String, String> dcIdFidMap = new HashMap<>();
                        for (DocumentItem item : documentList)
                            dcIdFidMap.put(item.getLabel(), item.getCategory());

                        database.deleteFileEntries(ViewerHelper.getSharePointDir(getContext(), isSharePoint()), dcIdFidMap, false);
                    } else {
                        for (DocumentItem item : documentList) {
                            if (item instanceof PdfPageItem) {
                                database.deleteDocument(getContext(), item.getLabel(), false);
                                // For pages, the latest markup annotations and markups for both
                                // share modes are removed together with the document.
                                database.deleteMarkupAnnotations(getContext(), database.getLatestMarkupId(item.getLabel(), ViewerHelper.ShareMode.eMemeber), false);
                                database.deleteMarkupAnnotations(getContext(), database.getLatestMarkupId(item.getLabel(), ViewerHelper.ShareMode.ePrivate), false);
                                database.deleteMarkups(getContext(), database.getLatestMarkupId(item.getLabel(), ViewerHelper.ShareMode.eMemeber), true);
                                database.deleteMarkups(getContext(), database.getLatestMarkupId(item.getLabel(), ViewerHelper.ShareMode.ePrivate), true);
                            } else if (item instanceof FileItem)
                                database.deleteFileById(getContext(), item.getLabel(), false);
                        }
                    }
                }

                // Reset after every removal, so offline state matches what remains on the device.
                database.resetOfflineData(getContext());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                progress.dismiss();
                showDeviceDeletedMessage();

                refreshItemStates();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progress.setMessage(getResources().getString(R.string.msg_deleting));
                progress.show();
            }
        };
        task.execute();
    }

    private void showDeviceDeletedMessage() {
        if(getView() == null)
            return;

        String msg = getResources().getString(R.string.msg_ok_delete_device);
        Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on every configuration change the activity handles itself.
        resetLayoutManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Direct long-press calls go to the normal handler even while taps are disabled.
     */
    @Override
    public boolean onItemLongClick(View v, int position, int type) {
        return itemClickListener.onItemLongClick(v, position, type);
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Finds views, then builds lists, recycler and adapter in that order, since the adapter
        // and closeSearch need the lists and recycler to exist. closeSearch(false) hides the
        // search UI without reloading. onResume starts the first load.
        View rootView = inflater.inflate(R.layout.fragment_file_list, container, false);

        setHasOptionsMenu(true);
        recyclerView = rootView.findViewById(R.id.recycler_view_pdf_item);
        progressBar = rootView.findViewById(R.id.progressBar);
        searchConditionGroup = rootView.findViewById(R.id.group_search_condition);
        nameSearchButton = rootView.findViewById(R.id.btn_name_search);
        contentSearchButton = rootView.findViewById(R.id.btn_content_search);

        initItemLists();
        initRecyclerView();
        initAdapter();

        closeSearch(false);

        rootView.findViewById(R.id.btn_notice).setOnClickListener(v -> onNoticeClick(v));
        rootView.findViewById(R.id.btn_notice_exit).setOnClickListener(v -> onNoticeCloseClick(v));
        rootView.findViewById(R.id.btn_home).setOnClickListener(v -> onHomeClick(v));
        rootView.findViewById(R.id.btn_home_exit).setOnClickListener(v -> onHomeCloseClick(v));

        syncImageView = rootView.findViewById(R.id.imageViewSync);
        syncTextView = rootView.findViewById(R.id.textViewSync);
        rootView.findViewById(R.id.viewSync).setOnClickListener(v -> onSyncClick(v));

        if(getContext() != null) {
            // The storage switch appears only for member accounts in corp mode.
            if (isCorpMode() && ViewerHelper.isMemberAccount(getContext())) {
                CenterRadioButton storageRadioButton = rootView.findViewById(isSharePoint() ? R.id.btn_share_point : R.id.btn_amazon_web_service);
                storageRadioButton.setChecked(true);

                rootView.findViewById(R.id.btn_amazon_web_service).setOnClickListener(this::onAwsStorageClick);
                rootView.findViewById(R.id.btn_share_point).setOnClickListener(this::onSharePointStorageClick);
            } else
                rootView.findViewById(R.id.group_storage).setVisibility(View.GONE);
        }

        // Camera mode goes straight to adding a photo.
        if(isCameraMode)
            addPhoto();

        return rootView;
    }

    private void onHomeCloseClick(View view) {
        setHomeButtonEnabled(false);
        updateHomeView();
    }

    /**
     * Selection ends before a manual sync. The status text shows syncing until onSyncFinished
     * reloads the list.
     */
    private void onSyncClick(View view) {
        if(getActivity() == null)
            return;

        exitSelectionMode();
        syncTextView.setText(getResources().getString(R.string.msg_sync));
        SyncUtil.syncWithDialog(getActivity(), new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                onSyncFinished(intent);
            }
        });
    }

    /**
     * Code 101 uploads the single camera photo, and code 102 uploads the photos picked in the
     * gallery. The list reloads afterwards whatever the result, including cancellation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                ArrayList<Uri> photoList = new ArrayList<>();
                photoList.add(cameraImageUri);

                startPhotoUpload(photoList, 101);
            } else if (requestCode == 102) {
                List<Photo> filePaths = PickerResult.getPhotos(data);

                ArrayList<Uri> photoList = new ArrayList<>();
                for (Photo photo : filePaths) {
                    photoList.add(photo.getUri());
                }

                startPhotoUpload(photoList, 102);
            }
        }

        reload();
    }

    /**
     * Hands the photos to the folder picker in upload mode. The current folder, mode and temp flag
     * are passed along, and PHOTO_TYPE carries the request code.
     */
    private void startPhotoUpload(ArrayList<Uri> photoURLList, int requestCode) {
        Intent intent = new Intent(getContext(), SelectFolderActivity.class);
        intent.putExtra("ACTION", SelectFolderActivity.ActionType.eUploadPhoto);
        intent.putExtra("PHOTO_TYPE", requestCode);
        intent.putExtra("ROOT_FOLDER", getFolderId());
        intent.putExtra("SHARE_POINT", isSharePoint());
        intent.putExtra("TEMP_ROOT_FOLDER", isTempFolder());
        intent.putParcelableArrayListExtra("PHOTO_URI", photoURLList);

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since each request asks for a single permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAMERA)
                startCamera();
            else
                startGallery();
        } else {
            if (requestCode == REQUEST_CAMERA)
                Toast.makeText(getContext(), getString(R.string.error_permission_camera), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getContext(), getString(R.string.error_permission_gallery), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Selection does not survive leaving the screen.
        exitSelectionMode();
    }

    public void setCameraMode(boolean cameraMode) {
        isCameraMode = cameraMode;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys must match the ones read back in onViewStateRestored.
        outState.putString("idFolder", folderId);
        outState.putBoolean("isTempFolder", isTempFolder);
        outState.putBoolean("sharePoint", isSharePoint);
        outState.putStringArrayList("folderIdList", folderIdHistory);
        outState.putString("title", title);
        outState.putParcelable("imageCaptureUri", cameraImageUri);
        outState.putBoolean("isCameraMode", isCameraMode);
    }

    public void setSharePoint(boolean sharePoint) {
        isSharePoint = sharePoint;
    }

    public boolean isAtRootFolder() {
        return isRootFolder(getFolderId(), isTempFolder());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if(savedInstanceState != null) {
            // Read with the keys written in onSaveInstanceState. A missing history key would make
            // folderIdHistory null.
            folderId = savedInstanceState.getString("idFolder");
            isTempFolder = savedInstanceState.getBoolean("isTempFolder");
            isSharePoint = savedInstanceState.getBoolean("sharePoint");
            folderIdHistory = savedInstanceState.getStringArrayList("folderIdList");
            title = savedInstanceState.getString("title");
            cameraImageUri = savedInstanceState.getParcelable("imageCaptureUri");
            isCameraMode = savedInstanceState.getBoolean("isCameraMode");
        }
    }

    public boolean isSharePoint() {
        return isSharePoint;
    }

    @Override
    public void onItemClick(View v, int position, int type) {
        if(clickListener != null)
            clickListener.onItemClick(v, position, type);
    }

    /**
     * Back handling. It does nothing until both load flags are set. In order, it leaves check
     * mode, closes an open search, moves to the parent folder, and at the root finishes the
     * activity.
     */
    @Override
    public void perform() {
        if(listLoaded && dataLoaded && searchView != null) {
            if(adapter != null && adapter.isCheckMode())
                exitSelectionMode();
            else if(!searchView.isIconified())
                closeSearch(true);
            else if(!isRootFolder(getFolderId(), isTempFolder())) {
                ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);

                // The database gives the parent reference, including whether the parent is a temp
                // folder.
                ValnotroDatabase.FolderQuery folderQuery = database.getParentRef(new ValnotroDatabase.FolderQuery(getFolderId(), isTempFolder(), isSharePoint()));
                String prevFolderId = folderQuery.getFolderId();

                // With no parent, history is walked from the newest entry, and entries whose own
                // parent is unknown are dropped. The first entry with a known parent becomes the
                // target. For example, from [A,T1,T2] with no parents for T2 and T1, both are
                // removed and A is opened.
                if(TextUtils.isEmpty(prevFolderId)) {
                    String prevTempFolderId;
                    for(int i = getFolderHistory().size() - 1; i >= 0; i--) {
                        prevTempFolderId = getFolderHistory().get(i);

                        ValnotroDatabase.FolderQuery parentQuery = database.getParentRef(new ValnotroDatabase.FolderQuery(prevTempFolderId, isTempFolder(), isSharePoint()));
                        if(!TextUtils.isEmpty(parentQuery.getFolderId())) {
                            prevFolderId = prevTempFolderId;
                            break;
                        }

                        removeFolderHistory(i);
                    }
                }

                // A folder that is not found yields null, which setCurrentFolder turns into a
                // cleared folder id.
                FolderItem prevFolder = database.getFolder(new ValnotroDatabase.FolderQuery(prevFolderId, folderQuery.isTemp(), isSharePoint()));
                setCurrentFolder(prevFolder, isSharePoint());

                reload();
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    protected void initItemLists() {
        folderItems = new ArrayList<>();
        fileItems = new ArrayList<>();
        pdfPageItems = new ArrayList<>();
    }

    protected void initAdapter() {
        // The adapter reports taps to this fragment, which forwards them through onItemClick.
        adapter = new FileListAdapter(getContext(), isCorpMode(), itemList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs a network. It counts the folder's files first, and onFolderFileCounted starts the
     * download with that count.
     */
    void startFolderDownload(FolderItem item) {
        if (!ViewerHelper.isNetworkAvailable(getContext(), true)) {
            ViewerHelper.showNetworkWarning(getActivity(), true, null);
            return;
        }

        FolderDownloadPrepareTask task = new FolderDownloadPrepareTask(getContext(), item.getLabel(), item.isExpanded(), isSharePoint(), new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                onFolderFileCounted(item, intent);
            }
        });
        task.execute();
    }

    private void onFolderFileCounted(FolderItem item, Intent intent) {
        int fileCount = intent.getIntExtra("result", 0);
        // A folder with no files starts no download.
        if (fileCount > 0 && getContext() != null) {
            FolderDownloadTask task = new FolderDownloadTask(this, item.getLabel(), item.isExpanded(), isSharePoint(), fileCount);
            task.execute();
        }
    }

    public void reload() {
        showEmptyView(false);
        resetProgress();
        updateSyncStatus();
        loadList();
    }

    /**
     * Puts files before pages in one document section whose header shows the total. For example, 3
     * files and 2 pages give a count of 5. The section is rebuilt and sorted, and applySortOrder
     * redraws through the adapter.
     */
    void updateDocumentSection() {
        if(getContext() != null) {
            ArrayList docItems = new ArrayList<>();
            docItems.addAll(fileItems);
            docItems.addAll(pdfPageItems);

            int docCount = docItems.size();
            itemList.addSection(getResources().getString(R.string.document) + "(" + docCount + ")", docItems, 5, 1);
            itemList.rebuildItems();

            applySortOrder();
        }
    }

    private void updateFolderSection() {
        if(getContext() != null) {
            // The section gets a copy, so later clears of folderItems do not change the shown
            // section until the next rebuild.
            ArrayList folderItems = new ArrayList<>(this.folderItems);
            itemList.addSection(getResources().getString(R.string.folder) + "(" + folderItems.size() + ")", folderItems, 4, 0);
            itemList.rebuildItems();

            adapter.notifyDataSetChanged();
        }
    }

    public String getFolderId() {
        return folderId;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem selectMenuItem = menu.findItem(R.id.menu_select);
        // The select entry's title follows check mode.
        selectMenuItem.setTitle(adapter.isCheckMode() ? R.string.menu_select_off : R.string.menu_select_on);

        MenuItem noticeMenuItem = menu.findItem(R.id.menu_notice);
        String msg = getResources().getString(R.string.notice);
        noticeMenuItem.setTitle(msg);
        // The notice title gets a warning icon when new notices are reported, which arrives
        // asynchronously.
        ViewerHelper.checkNewNotices(getContext(), new ResultCallback() {
            @Override
            public void onResult(Intent intent) {
                onNoticeChecked(noticeMenuItem, intent);
            }
        });

        MenuItem noticeShortcutMenuItem = menu.findItem(R.id.menu_notice_shortcut);
        noticeShortcutMenuItem.setChecked(isNoticeButtonEnabled());

        MenuItem homeShortcutMenuItem = menu.findItem(R.id.menu_home_shortcut);
        homeShortcutMenuItem.setChecked(isHomeButtonEnabled());

        if(getContext() != null) {
            MenuItem photoMenuItem = menu.findItem(R.id.menu_photo);
            // Photos are offered in corp mode or to non-member accounts.
            photoMenuItem.setVisible(isCorpMode() || !ViewerHelper.isMemberAccount(getContext()));

            int company = ViewerHelper.getCompanyCategory(getContext());
            // && binds tighter than ||, so photos are hidden for the secondary flag, for partner
            // users, or for HDEC together with company category 2.
            if (ViewerHelper.secondaryFlag || ViewerHelper.isPartnerUser(getContext(), "") || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && company == 2) {
                menu.findItem(R.id.menu_photo).setVisible(false);
            }
        }
    }

    /**
     * Splits a selection into the four id lists that startSelectFolder expects. Call build before
     * any getter, since the lists stay null until then.
     */
    private class SelectionHolder {
        private final ArrayList<FolderItem> folders;
        private final ArrayList<DocumentItem> documents;

        private ArrayList<String> folderIds;
        private ArrayList<String> pdfIds;
        private ArrayList<String> fileIds;
        private ArrayList<String> linkIds;

        SelectionHolder(ArrayList<FolderItem> folders, ArrayList<DocumentItem> documents) {
            this.folders = folders;
            this.documents = documents;
        }

        ArrayList<String> getPdfIds() {
            return pdfIds;
        }

        ArrayList<String> getFileIds() {
            return fileIds;
        }

        ArrayList<String> getFolderIds() {
            return folderIds;
        }

        ArrayList<String> getLinkIds() {
            return linkIds;
        }

        SelectionHolder build() {
            folderIds = new ArrayList<>();
            pdfIds = new ArrayList<>();
            fileIds = new ArrayList<>();
            linkIds = new ArrayList<>();

            for (FolderItem item : folders)
                folderIds.add(item.getLabel());

            // Documents with a description go to linkIds by that description. Others go to pdfIds
            // or fileIds by their label, depending on class.
            for (DocumentItem item : documents) {
                if (item.getDescription().isEmpty()) {
                    if (item instanceof PdfPageItem)
                        pdfIds.add(item.getLabel());
                    else if (item instanceof FileItem)
                        fileIds.add(item.getLabel());
                } else
                    linkIds.add(item.getDescription());
            }

            return this;
        }
    }

    /**
     * Counts the files under a folder off the main thread behind a non-cancelable dialog, with the
     * device kept awake. The count goes to the callback in the result extra. The second and third
     * flags are passed to the count as given.
     */
    private static class FolderDownloadPrepareTask extends AsyncTask<Void, Void, Integer> {
        private final WeakReference<Context> ref;
        private final String folderId;
        private final boolean includeChildren;
        private final boolean includeFiles;
        private final ResultCallback callback;
        private ProgressDialog dialog;

        FolderDownloadPrepareTask(Context context, String folderId, boolean includeChildren, boolean includeFiles, ResultCallback callback) {
            ref = new WeakReference<>(context);
            this.folderId = folderId;
            this.includeChildren = includeChildren;
            this.includeFiles = includeFiles;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            Context context = ref.get();
            // A collected context yields a null count, and onPostExecute then returns without
            // calling back.
            if (context == null)
                return null;

            return FileSyncManager.countFiles(context, folderId, includeChildren, includeFiles);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Keep-awake is released before the context check, so it is released even when the
            // callback is skipped.
            SyncUtil.setKeepAwake(null, false);

            Context context = ref.get();
            if (context == null)
                return;

            dialog.dismiss();
            callback.onResult(new Intent().putExtra("result", integer));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Context context = ref.get();
            if (context == null)
                return;

            SyncUtil.setKeepAwake(context, true);
            String msg = context.getString(R.string.msg_prepare_download);
            dialog = ProgressDialog.show(context, "", msg, false, false);
        }
    }

    /**
     * Local deletion of selected documents and folders. Links are marked deleted, pages and files
     * are deleted by id (cached files through deleteAddFiles), and folders are deleted with their
     * temp flag. It holds the fragment weakly and skips the work if the fragment is gone.
     */
    private static class DeleteTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<FileListFragment> ref;
        private final Collection<FolderItem> folders;
        private final Collection<? extends DocumentItem> documents;
        private final ResultCallback callback;
        private ProgressDialog dialog;

        DeleteTask(FileListFragment fragment, Collection<FolderItem> folders, Collection<? extends DocumentItem> documents, @UiThread ResultCallback callback) {
            this.ref = new WeakReference<>(fragment);
            this.folders = folders;
            this.documents = documents;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FileListFragment fragment = ref.get();
            if(fragment == null)
                return null;

            ValnotroDatabase database = ValnotroDatabase.getInstance(fragment.getContext(), null);
            if(documents != null) {
                for(DocumentItem item : documents) {
                    if (!item.getDescription().isEmpty()) {
                        database.setLinkDeleted(item.getDescription(), item.isLocked());
                    } else if(item instanceof PdfPageItem) {
                        database.deleteDocument(fragment.getContext(), item.getLabel());

                    } else if(item instanceof FileItem) {
                        if (((FileItem) item).isCached())
                            ValnotroDatabase.getInstance(fragment.getContext(), null).deleteAddFiles(fragment.getContext(), item.getLabel(), false, true);
                        else
                            ValnotroDatabase.getInstance(fragment.getContext(), null).deleteFile(fragment.getContext(), item.getLabel());
                    }
                }
            }

            if(folders != null) {
                for (FolderItem item : folders)
                    database.deleteFolder(fragment.getContext(), item.getLabel(), item.isExpanded());
            }

            ValnotroDatabase.getInstance(fragment.getContext(), null).resetOfflineData(fragment.getContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            FileListFragment fragment = ref.get();
            if(fragment == null)
                return;

            dialog.dismiss();
            // The fragment reloads before the caller's callback, so the callback sees the
            // refreshed list.
            fragment.reload();

            if(callback != null)
                callback.onResult(null);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            FileListFragment fragment = ref.get();
            if(fragment == null)
                return;

            dialog = ProgressDialog.show(fragment.getContext(), null, fragment.getString(R.string.msg_deleting));
        }
    }

    /**
     * Downloads the selected folders and documents while counting completions against
     * expectedCount. When the count is reached, or the dialog closes after the executor has shut
     * down, the database work runs and then the item states refresh and the callback fires.
     */
    private static class FolderCountTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<FileListFragment> ref;
        private final int expectedCount;
        private int progressCount = 0;
        private final ArrayList<FolderItem> folders;
        private final ArrayList<DocumentItem> documents;
        private final ExecutorService executor;
        private ProgressDialog dialog;
        private final ResultCallback callback;

        FolderCountTask(FileListFragment fragment, int expectedCount, ArrayList<FolderItem> folders, ArrayList<DocumentItem> documents, @UiThread ResultCallback callback) {
            ref = new WeakReference<>(fragment);
            this.expectedCount = expectedCount;
            this.folders = folders;
            this.documents = documents;
            // One three-thread pool shared by all downloads and by the progress dialog.
            executor = Executors.newFixedThreadPool(3);
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FileListFragment fragment = ref.get();
            if(fragment == null)
                return null;

            for(FolderItem item : folders)
                SyncUtil.downloadFile(fragment.getContext(), item.getLabel(), item.isExpanded(), fragment.isSharePoint(), executor, this::onCountStep);

            for(DocumentItem item : documents) {
                // Image files get the hidden flag before download, matching the tap path, so they
                // land where the existence check looks.
                if(item instanceof FileItem && !fragment.isSharePoint() && ViewerHelper.isImageFile(((FileItem) item).getDisplayName(true)))
                    item.setHidden(true);

                SyncUtil.downloadDocument(fragment.getContext(), fragment.isSharePoint(), item, executor, this::onCountStep2);

                // Pages are also synced, but that callback counts nothing, so the expected count
                // includes one step per document.
                if (item instanceof PdfPageItem)
                    SyncUtil.syncDocument(fragment.getContext(), item.getLabel(), executor, new ResultCallback() {
                        @Override
                        public void onResult(Intent intent) {

                        }
                    });
            }

            return null;
        }

        void startFinish() {
            FileListFragment fragment = ref.get();
            if(fragment == null)
                return;

            ValnotroDatabase.getInstance(fragment.getContext(), null).runInBackground(fragment.getContext(), new ResultCallback() {
                @Override
                public void onResult(Intent intent) {
                    finish(fragment, intent);
                }
            });
        }

        private void finish(FileListFragment fragment, Intent intent) {
            fragment.refreshItemStates();
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if(callback != null)
                callback.onResult(null);
        }

        @Override
        protected void onProgressUpdate(Void... voids) {
            super.onProgressUpdate(voids);

            if(dialog != null)
                dialog.setProgress(progressCount);

            // Every progress step at or past the expected count starts the finish.
            if(progressCount >= expectedCount)
                startFinish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            FileListFragment fragment = ref.get();
            if(fragment == null || fragment.getContext() == null)
                return;

            // With nothing to download the task finishes at once and no dialog is shown.
            if(expectedCount == 0) {
                startFinish();
                return;
            }

            dialog = ViewerHelper.createDownloadDialog(fragment.getContext(), expectedCount, executor);
            dialog.setOnDismissListener(this::onDialogDismiss);
        }

        /**
         * Finishes only when the dialog closes after the executor has shut down, since the dialog
         * was given the executor.
         */
        private void onDialogDismiss(DialogInterface dialog) {
            if(executor.isShutdown())
                startFinish();
        }

        private void onCountStep2(Intent intent) {
            ++progressCount;
            publishProgress();
        }

        private void onCountStep(Intent intent) {
            ++progressCount;
            publishProgress();
        }
    }

    /**
     * Downloads one folder with a known file count. The finished flag makes the finishing database
     * work start only once, however many extra callbacks arrive.
     */
    private static class FolderDownloadTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<FileListFragment> ref;
        private final String folderId;
        private final boolean includeChildren;
        private final boolean includeFiles;
        private final int expectedCount;
        private int progressCount = 0;

        private final ExecutorService executor = Executors.newFixedThreadPool(3);
        private ProgressDialog dialog;
        private boolean finished = false;

        FolderDownloadTask(FileListFragment fragment, String folderId, boolean children, boolean files, int expectedCount) {
            ref = new WeakReference<>(fragment);
            this.folderId = folderId;
            this.includeChildren = children;
            this.includeFiles = files;
            this.expectedCount = expectedCount;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FileListFragment fragment = ref.get();
            if(fragment == null)
                return null;

            SyncUtil.downloadFile(fragment.getContext(), folderId, includeChildren, includeFiles, executor, new ResultCallback() {
                @Override
                public void onResult(Intent intent) {
                    onCountStep(intent);}
            });

            return null;
        }

        private void startCount(FileListFragment fragment) {
            ValnotroDatabase.getInstance(fragment.getContext(), null).runInBackground(fragment.getContext(), new ResultCallback() {
                @Override
                public void onResult(Intent intent) {
                    onDone(fragment, intent);
                }
            });
        }

        /**
         * Runs after the database work. Keep-awake is released and the UI update is posted to the
         * main thread if the activity still exists.
         */
        private void onDone(FileListFragment fragment, Intent intent) {
            SyncUtil.setKeepAwake(null, false);

            if(fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishDownload(fragment);
                    }
                });
        }

        private void finishDownload(FileListFragment fragment) {
            fragment.refreshItemStates();
            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

        private void onCountStep(Intent intent) {
            ++progressCount;
            publishProgress();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

            FileListFragment fragment = ref.get();
            // When the fragment is gone, only keep-awake is released and no progress is shown.
            if(fragment == null) {
                SyncUtil.setKeepAwake(null, false);
                return;
            }

            dialog.setProgress(progressCount);

            if(!finished && progressCount >= expectedCount) {
                finished = true;
                startCount(fragment);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            FileListFragment fragment = ref.get();
            if(fragment == null)
                return;

            SyncUtil.setKeepAwake(fragment.getContext(), true);
            dialog = ViewerHelper.createDownloadDialog(fragment.getContext(), expectedCount, executor);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismiss(fragment, dialog);}
            });
        }

        /**
         * Dismissal always releases keep-awake, and runs the finish only when the executor has
         * already shut down.
         */
        private void onDialogDismiss(FileListFragment fragment, DialogInterface dialog) {
            SyncUtil.setKeepAwake(null, false);

            if(executor.isShutdown())
                startCount(fragment);
        }
    }

    /**
     * Local name search within a folder. The query is split on spaces and a folder matches only if
     * its title contains every word, ignoring case. For example, "site plan" matches "Plan Site A"
     * but not "Site B". Search items are turned into page or file items, and favorites are
     * skipped.
     */
    private static class SearchTask extends AsyncTask<Void, Void, Void> {
        final WeakReference<FileListFragment> ref;
        final String query;
        final String folderId;
        final boolean isTemp;
        final boolean isSharePointFlag;
        ProgressDialog dialog;

        SearchTask(FileListFragment fragment, String query, String folderId, boolean isTempFolder, boolean isSharePoint) {
            ref = new WeakReference<>(fragment);
            this.query = query;
            this.folderId = folderId;
            isTemp = isTempFolder;
            isSharePointFlag = isSharePoint;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FileListFragment fragment = ref.get();
            if(fragment == null)
                return null;

            final ValnotroDatabase database = ValnotroDatabase.getInstance(fragment.getContext(), null);

            // The lists are cleared and lastQuery is reset, so a later content search starts from
            // page 1.
            fragment.folderItems.clear();
            fragment.pdfPageItems.clear();
            fragment.fileItems.clear();
            fragment.lastQuery = "";

            final String subQuery[] = query.split(" ");
            ValnotroDatabase.FolderQuery searchQuery = new ValnotroDatabase.FolderQuery(folderId, isTemp, isSharePointFlag);

            ArrayList<SearchItem> searchItems = database.searchItems(fragment.getContext(), subQuery, searchQuery, 1, -1, true);
            ArrayList<FolderItem> folderItems = database.getFolders(searchQuery, true, null);
            // If the user has switched to content search, the task stops here and leaves the lists
            // empty.
            if(fragment.searchType == fragment.searchTypeContent)
                return null;

            boolean enable;
            for(FolderItem item : folderItems) {
                enable = true;
                for(String subStr : subQuery) {
                    if(!item.getTitle().toLowerCase().contains(subStr.toLowerCase())) {
                        enable = false;
                        break;
                    }
                }

                if(enable)
                    fragment.folderItems.add(item);
            }

            PdfPageItem item;
            for(SearchItem searchItem : searchItems) {
                if(searchItem.isFavorite())
                    continue;

                // Enabled search items become PDF pages. Others become files, with offline, cached
                // and alias fields copied across. The folder name goes into the description field.
                if(searchItem.isEnabled()) {
                    item = new PdfPageItem(searchItem.getLabel(), searchItem.getWriter(), searchItem.getKey(), searchItem.getDownloadUrl(), searchItem.getTitle());
                    item.setThumbnailPath(searchItem.getUrl());
                    item.setFlagged(searchItem.isLinked());
                    item.setDeleted(searchItem.isShared());
                    item.setDescription(searchItem.getFolderName());

                    fragment.pdfPageItems.add(item);
                } else {
                    FileItem fileItem = new FileItem(searchItem.getLabel(), searchItem.getTitle(), searchItem.getKey(), searchItem.getDownloadUrl());
                    fileItem.setOffline(searchItem.isDownloaded());
                    fileItem.setFlagged(searchItem.isLinked());
                    fileItem.setCached(searchItem.isLocked());
                    fileItem.setDeleted(searchItem.isShared());
                    fileItem.setAlias(searchItem.getSortKey());
                    fileItem.setUrl(searchItem.getDescription());
                    fileItem.setSummary(searchItem.getNote());
                    fileItem.setDescription(searchItem.getFolderName());

                    fragment.fileItems.add(fileItem);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            FileListFragment fragment = ref.get();
            if(fragment == null)
                return;

            fragment.updateFolderSection();
            fragment.updateDocumentSection();

            fragment.showEmptyView(fragment.folderItems.isEmpty() && fragment.pdfPageItems.isEmpty() && fragment.fileItems.isEmpty());
            // Restores taps after the results are shown, then closes the dialog and the keyboard.
            fragment.setClickListener(fragment.itemClickListener);

            dialog.dismiss();

            if (fragment.getActivity() != null)
                ViewerHelper.hideKeyboard(fragment.getActivity(), fragment.getView());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            FileListFragment fragment = ref.get();
            if(fragment == null)
                return;

            dialog = ProgressDialog.show(fragment.getContext(), null, fragment.getString(R.string.searching));
        }
    }
}
