/*
 * Drives a corporate-mode folder browser that opens PDF documents in ReaderActivity and builds a
 * popup menu for each folder. A document id passed in the fragment arguments goes to openDocument.
 * openDocument looks the document up in the local database, moves to its folder if needed, or asks
 * the server about it when it is not stored locally. For SharePoint, requestFolderAccess hands
 * folder changes to an asynchronous existence check that continues in onFolderPicked.
 * showFolderMenu runs permission checks in loadTask before showing the menu, and openFolder
 * cancels that task if one is pending.
 */
package kr.co.valnotro.filelist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shehabic.droppy.DroppyMenuItem;
import com.shehabic.droppy.DroppyMenuPopup;
import com.shehabic.droppy.animations.DroppyFadeInAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.PDF.ReaderActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.SelectFolderActivity;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;

/**
 * Browse file list and folder and open pdf file.
 */
public class FolderBrowserFragment extends FileListFragment {

	/**
	 * Holds the latest folder-menu check task so openFolder can cancel it; each showFolderMenu
	 * call replaces it without cancelling the previous one.
	 */
	private AsyncTask<Void, Void, Void> loadTask;

    @Override
    protected int getPrimaryColor() {
        return Color.parseColor("#364F6B");
    }

    @Override
    protected boolean isCorpMode() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Clearing the fragment's own argument bundle stops a later view creation on the same
        // fragment from reopening the same document.
        Bundle args = getArguments();
        if(args != null) {
            String idDocument = args.getString("idDocument");
            // Both flags default to false when absent and are passed unchanged through folder
            // switches to the reader intent.
            boolean showShareMarkup = args.getBoolean("showShareMarkup", false);
            boolean showNotice = args.getBoolean("showNotice", false);
            args.clear();

	        if(idDocument != null) {
                openDocument(idDocument, showShareMarkup, showNotice);
            }
        }
	    return view;
    }

    @Override
    protected void openFolder(FolderItem folder) {
        setCameraMode(false);
        // A false result means the SharePoint check is still pending, and onFolderPicked does the
        // folder switch and reload later.
        if(requestFolderAccess(folder, null, false, false)) {
            setCurrentFolder(folder, isSharePoint());
            reload();
        }
	    // cancel(false) does not interrupt doInBackground; the task then runs onCancelled instead
	    // of onPostExecute, dismissing the progress dialog and any popup.
	    if ( loadTask != null ){
		    if(!loadTask.isCancelled())
		        loadTask.cancel(false);
	    }
    }

    /**
     * Returns true when the caller may switch folders at once: when offline, or when not in
     * SharePoint mode. Online in SharePoint mode it starts checkFolderExists and returns false,
     * leaving the rest to onFolderPicked.
     */
    private boolean requestFolderAccess(FolderItem folder, final String documentId, final boolean showShareMarkup, final boolean showNotice) {
        Activity activityContext = getActivity();

        if(!ViewerHelper.isNetworkAvailable(activityContext, false)) {
            return true;
        }

        if(isSharePoint()) {
            ViewerHelper.checkFolderExists(getContext(), folder.getLabel(), resultIntent -> onFolderPicked(folder, documentId, showShareMarkup, showNotice, resultIntent));
            return false;
        }

     return true;
    }

    /**
     * A missing ResultCkFd extra reads as false and takes the not-found branch, which still
     * reloads. From openFolder, documentId is null, so the openDocument call returns at once.
     */
    private void onFolderPicked(FolderItem folder, String documentId, boolean showShareMarkup, boolean showNotice, Intent resultIntent) {
        boolean folderCk = resultIntent.getBooleanExtra("ResultCkFd", false);
        if (folderCk) {
            setCurrentFolder(folder, true);
            reload();
            openDocument(documentId, showShareMarkup, showNotice);
        } else {
            // getResources needs an attached fragment, and the callback may arrive after detach.
            if (getContext() != null) {
                showMessageDialog(getResources().getString(R.string.msg_not_folder));
            }
            reload();
        }

    }

    /**
     * Has three outcomes: open the reader when the document is in the current folder, switch
     * folders and retry when it is elsewhere, or ask the server when it is not in the local
     * database.
     */
    private void openDocument(String documentId, boolean showShareMarkup, boolean showNotice) {

	    if(TextUtils.isEmpty(documentId)) {
		    return;
	    }

        ValnotroDatabase database = ValnotroDatabase.getInstance(getContext(), null);
        DocumentItem document = database.getDocumentItem(documentId);

	    if(document != null) {
            if (!document.getPath().equals(getFolderId())) {
                // The folder is looked up by the document's path, which the check above compares
                // against the current folder id.
                FolderItem targetFolder = database.getFolder(new ValnotroDatabase.FolderQuery(document.getPath(), false, false));
                if(requestFolderAccess(targetFolder, documentId, showShareMarkup, showNotice)) {
                    setCurrentFolder(database.getFolder(new ValnotroDatabase.FolderQuery(document.getPath(), false, false)), false);
                    reload();
                    // The second pass is meant to reach the reader branch once the current folder
                    // id matches the document's path. In SharePoint mode online, onFolderPicked
                    // makes that call instead.
                    openDocument(documentId, showShareMarkup, showNotice);
                }
            } else {
                Intent intent = new Intent(getContext(), ReaderActivity.class);
                intent.putExtra("showShareMarkup", showShareMarkup);
                intent.putExtra("showNotice", showNotice);
                ArrayList<TitledItem> fileList = new ArrayList<>();
                fileList.add(document);
                // The reader gets its pages through this static setter, not the intent, so it must
                // be set before startActivity. SINGLE_TOP reuses a reader already on top of the
                // stack.
                ReaderActivity.setPageItems(fileList);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
	    } else {
		    // Sends a getDocument request with the id, only to decide which dialog to show.
		    Map<String, Object> p = new HashMap<>();
		    p.put("url", "getDocument");
		    p.put("dcId", documentId);
		    HttpReconnector task = new HttpReconnector(getContext(), p, new DataHandler() {
			    @Override
			    public void handleMessage(Message msg) {
					super.handleMessage(msg);

					Map<String, Object> data = getMap();
					JsonElement msgElement = (JsonElement) data.get("msg");
					boolean delFile = false;
					// Only a case-insensitive OK reply is examined. A result that is not a
					// JsonObject is logged and the document is treated as not deleted.
					if(msgElement != null && msgElement.getAsString().compareToIgnoreCase("OK") == 0) {
						try {
							JsonObject result = (JsonObject) data.get("result");
							if (result != null) {
								// A dcDl value of "*" selects the deleted-drawing dialog; any
								// other value falls through to the not-found dialog that offers a
								// sync.
								if (result.get("dcDl").getAsString().compareTo("*") == 0) {
									delFile = true;
								}
							}
						} catch (ClassCastException e) {
							ErrorLogger.logException(e);
						}
					}

					// The reply can arrive after the fragment has left its activity, so dialogs
					// are skipped when it has.
					final Activity ac = FolderBrowserFragment.this.getActivity();
					if(ac == null) {
						return;
					}

					if (delFile) {
						ActionDialog dialog = new ActionDialog();
						dialog.show(ac, getResources().getString(R.string.notification), getResources().getString(R.string.msg_deleted_drawing), "", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
					}
					else {
						final ActionDialog dialog = new ActionDialog();
						dialog.show(ac, getResources().getString(R.string.notification), getResources().getString(R.string.msg_no_exist_drawing), getResources().getString(R.string.msg_sync_now), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));

						dialog.setButtonListener(true, view -> {
							dialog.dismissDialog();

							// After syncing, a browser with no current folder opens the root
							// folder before reloading.
							SyncUtil.syncWithDialog(ac, resultIntent -> {
								String folderId = getFolderId();
								if(folderId == null || folderId.isEmpty()) {
									openRootFolder(getContext(), isCorpMode(), false);
								}
								reload();
							});

						});
					}
				}
		    });
		    task.execute();
	    }
    }

    @Override
    public void onDismiss() {
        // Refreshes the document section whenever a dialog this fragment listens to is dismissed.
        updateDocumentSection();
    }

	@Override
	protected void showFolderMenu(View anchorView, FolderItem folder) {
		// Runs the database checks off the main thread behind a progress dialog, then builds the
		// menu from the results in onPostExecute.
		loadTask = new AsyncTask<Void,Void, Void>() {
			// Both start as true, so downloading stays allowed when the HDEC feature skips the
			// in-use check.
			boolean download_enable = true;
			boolean delete_enable = true;
			ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The progress dialog cannot be cancelled by the user; only onPostExecute or
				// onCancelled dismisses it.
				progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.msg_ck_folder), false, false);
			}

			@Override
			protected Void doInBackground(Void... voids) {

				if(!FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
					ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
					// Download is disabled when isFileInUse reports true for the folder's label
					// and expanded state.
					download_enable = !db.isFileInUse(folder.getLabel(), folder.isExpanded(), isSharePoint());
				}

				ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
				delete_enable = db.hasPermission(folder.getLabel(), folder.isExpanded(), isSharePoint());

				return null;
			}

			@Override
			protected void onCancelled(Void aVoid) {
				super.onCancelled(aVoid);
				if (progressDialog != null)
				progressDialog.dismiss();
				if (popupMenu != null)
					popupMenu.dismiss(false);
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// The fragment may have been destroyed meanwhile, e.g. by a rotation.
				if (!isAdded())
					return;
				progressDialog.dismiss();
				DroppyMenuPopup.Builder builder = new DroppyMenuPopup.Builder(getContext(), anchorView);
				// Disabled items are still listed, with an off icon. handleMenuClick checks the
				// same flags and ignores taps on them.
				builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.download), download_enable ? R.drawable.project_download_popup : R.drawable.project_download_off_popup).setId(R.id.menu_download));
				builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_delete_device), delete_enable ? R.drawable.project_delet4_popup : R.drawable.project_delet4_popup_off).setId(R.id.menu_delete_device));

				// The link item appears only outside search and outside SharePoint mode.
				if (!isSearching()) {
					if(!isSharePoint())
					builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_pbox_link), R.drawable.project_link_popup).setId(R.id.menu_link));
				}
				if(canCopyOrMove(getContext())) {
					// Copy and move use hard-coded labels, unlike the other items, which use
					// string resources.
					builder.addMenuItem(new DroppyMenuItem("복사", R.drawable.project_copy).setId(R.id.menu_copy));
					builder.addMenuItem(new DroppyMenuItem("이동", R.drawable.project_move).setId(R.id.menu_move));
				}
				// triggerOnAnchorClick(false) means the popup appears only through the show call
				// below, offset by 5 on each axis.
				popupMenu = builder.triggerOnAnchorClick(false).setOnClick((view, id) -> handleMenuClick(folder, view, id)).setPopupAnimation(new DroppyFadeInAnimation()).setXOffset(5).setYOffset(5).build();
				popupMenu.show();
			}

			private void handleMenuClick(FolderItem folder, View v, int id) {
				switch (id) {
					case R.id.menu_download:
						if(download_enable) {
							startFolderDownload(folder);
						}
						break;
					case R.id.menu_delete_device:
						if(delete_enable) {
							ArrayList<FolderItem> folders = new ArrayList<>();
							folders.add(folder);
							deleteFromDevice(folders, null);
						}
						break;
					case R.id.menu_link:
						ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
						// Without a non-corporate root folder id there is nothing to link into, so
						// the user is offered a sync instead.
						if (db.getRootFolderId(false, false) == null) {
							if(getActivity() != null) {
								ViewerHelper.showSyncConfirm(getActivity(), false);
							}
						} else {
							ArrayList<String> tae = new ArrayList<>();
							tae.add(folder.getLabel());
							ValnotroDatabase db2 = ValnotroDatabase.getInstance(getContext(), null);
							// Linking selects a target under the root id fetched with (false,
							// false), while copy and move use (true, isSharePoint()).
							startSelectFolder(tae, null, null, null, db2.getRootFolderId(false, false), SelectFolderActivity.ActionType.eLink);
						}
						break;
					case R.id.menu_copy:
						// Copy and move need the network; the true argument is also passed to
						// showNetworkWarning on the offline path.
						if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
							ArrayList<String> folderList = new ArrayList<>();
							folderList.add(folder.getLabel());
							ValnotroDatabase db2 = ValnotroDatabase.getInstance(getContext(), null);
							startSelectFolder(folderList, null,null, null, db2.getRootFolderId(true, isSharePoint()), SelectFolderActivity.ActionType.eCopy);
						} else {
							ViewerHelper.showNetworkWarning(getActivity(), true, null);
						}

						break;
					case R.id.menu_move:
						if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
							ArrayList<String> folderList = new ArrayList<>();
							folderList.add(folder.getLabel());
							ValnotroDatabase db2 = ValnotroDatabase.getInstance(getContext(), null);
							startSelectFolder(folderList, null,null,null,db2.getRootFolderId(true, isSharePoint()), SelectFolderActivity.ActionType.eMove);
						} else {
							ViewerHelper.showNetworkWarning(getActivity(), true, null);
						}
						break;
				}
			}
		};
		loadTask.execute();



	}

    @Override
    protected String getEmptyMessage() {
        // Search results take priority over the root-folder message, which spans two lines joined
        // by a newline.
        StringBuilder stringBuilder = new StringBuilder();
        if(isSearching()) {
            stringBuilder.append(getString(R.string.no_results));
        } else if(isAtRootFolder()) {
            stringBuilder.append(getResources().getString(R.string.msg_empty_public_document));
	        stringBuilder.append("\n");
	        stringBuilder.append(getResources().getString(R.string.msg_empty_public_document2));
        } else {
            stringBuilder.append(getResources().getString(R.string.msg_empty_folder));
        }
        return stringBuilder.toString();
    }

    @Override
    public void onConfirm(String requestData) {
	    // The request data is ignored; any confirmation just reloads the list.
	    loadList();
    }
}
