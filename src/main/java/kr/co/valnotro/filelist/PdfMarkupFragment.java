/*
 * Shows a document's PDF pages in a view pager with a drawing toolbar, so markups can be drawn,
 * saved offline, uploaded and copied between the private and eMemeber markup sets. Page turns,
 * link jumps, share-mode switches and most toolbar actions first go through saveBeforeAction,
 * which saves locally or uploads and then runs the follow-up callback. Markups live in the current
 * ImageDrawView. persistDrawViews writes them to ValnotroDatabase together with the deletions
 * queued in removedDrawViewIds and removedPhotoFiles. Opening a document link pushes a PdfPageItem
 * onto linkHistory and swaps in a one-page adapter, so getCurrentPage and getCurrentDrawView
 * answer for that page until popLinkPage unwinds the stack. Results from the photo and
 * link-selection activities arrive in onActivityResult under request codes 108 and 112, and are
 * parked in AnnotationState when no draw view exists yet.
 */
package kr.co.valnotro.filelist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkItem;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkStore;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.DrawViewListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.DrawViewTransformListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.IntentResultCallback;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.MarkupListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.PageListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.PhotoClickListener;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.ClearAllTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.DrawTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.ShapeSelector;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.views.SubsamplingScaleImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.valnotro.NoticeSetupActivity;
import kr.co.valnotro.PDF.AnnotExPhotoActivity;
import kr.co.valnotro.PDF.DrawToolView;
import kr.co.valnotro.R;
import kr.co.valnotro.SelectFolderActivity;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.FileSyncManager;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.PhotoViewViewPager;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.BaseItem;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.adapter.MarkupLinkAdapter;
import kr.co.valnotro.Util.adapter.PhotoPagerAdapter;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.ViewerHelper.ShareMode;
import kr.co.valnotro.config.FeatureFlags;

/**
 * PDF에서 마크업 작업을 위한 Fragment
 */
public class PdfMarkupFragment extends BaseFragment implements PageListener,
    SubsamplingScaleImageView.ImageEventListener, DrawViewListener,
    PhotoPagerAdapter.PhotoPagerAdapterListener, ClearAllTool.ClearConfirmer,
    PhotoClickListener, MarkupListener {
  /**
   * Photo file names the photo activity reported as removed. persistDrawViews deletes their
   * database rows and files when it saves a closed photo markup, then clears the list.
   * CopyMarkupTask skips these files when it copies photos.
   */
  private final ArrayList<String> removedPhotoFiles = new ArrayList<>();
  /**
   * Ids reported through onDrawViewRemoved. They are deleted as annotations at the end of
   * persistDrawViews, added to the saved removedAnnotations by AnnotationState.saveState, and
   * skipped by CopyMarkupTask.
   */
  private final ArrayList<String> removedDrawViewIds = new ArrayList<>();
  /**
   * Stack of pages opened through markup links, with the shown page last. While it is non-empty
   * the pager holds only that page at position 0, and currentPage keeps the position to return to
   * in pages.
   */
  private final ArrayList<PdfPageItem> linkHistory = new ArrayList<>();
  /**
   * Parks annotation changes that are restored from saved state, or that arrive while no draw view
   * exists. onMarkupDownloaded applies them once the page's markups have been reloaded.
   */
  private final AnnotationState annotationState = new AnnotationState();

  /**
   * Full page list of the document. currentPage indexes into it only while linkHistory is empty.
   */
  private ArrayList<PdfPageItem> pages;
  /**
   * Selects which markup set (ePrivate or eMemeber) is read, saved and uploaded for the current
   * page. It changes only through setShareMode and state restore.
   */
  private ViewerHelper.ShareMode shareMode = ViewerHelper.ShareMode.ePrivate;
  private ResultCallback resultCallback;
  private PhotoViewViewPager viewPager;
  private PhotoPagerAdapter pagerAdapter;
  private IntentRequester intentRequester;
  private ResultCallback exitCallback;
  private Activity activity;
  private LoadingListener loadingListener;
  /**
   * Root folder id and temporary flag for the bookmark picker. Every page move sets it back to
   * null, after which chooseBookmarkFolder falls back to the database root.
   */
  private Pair<String, Boolean> rootFolder;
  private AlertDialog alertDialog;
  private DrawToolView drawTool;
  /**
   * Position in pages, written by applyPageChange only after a swipe has been saved and approved
   * by the host. Until then it still names the page being left.
   */
  private int currentPage = 0;
  /**
   * Set to true by onPageShown, set to its argument by onPageMissing, and read through
   * isCopyInProgress.
   */
  private boolean drawViewChanged = false;
  /**
   * Suppresses the read-document record for one onPageSelected. onPageSelected sets it back to
   * true every time, so each clear suppresses at most one record.
   */
  private boolean saveOnPageChange = true;

  /**
   * Pages and resultCallback are read when onCreateView builds the first adapter, so setPages and
   * setResultCallback should be called before the view is created.
   */
  public static PdfMarkupFragment newInstance() {
    return new PdfMarkupFragment();
  }

  /**
   * Only an out-of-memory cause produces a toast. Other load failures, and any failure while the
   * fragment has no context, are ignored.
   */
  @Override public void onLoadFailed(Exception e) {
    if (e.getCause() instanceof OutOfMemoryError && getContext() != null) {
      Toast.makeText(getContext(), getString(R.string.err_out_of_memory), Toast.LENGTH_LONG).show();
    }
  }

  @Override protected int getPrimaryColor() {
    return Color.parseColor("#4C6C89");
  }

  /**
   * Handles results of activities started by this fragment itself: 108 from the photo activity and
   * 112 from the link-markup folder picker. Each change goes to the current draw view when there
   * is one. Otherwise it goes to annotationState, to be applied after the next markup download.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 108) { // Photo View
      if (data != null) {
        // The returned flag replaces the pending edited flag even when a draw view exists. Only
        // applyToDrawView resets the pending flag.
        annotationState.edited = data.getBooleanExtra("edited", false);
        ImageDrawView drawView = getCurrentDrawView();
        if (drawView != null && annotationState.edited) {
          drawView.setEditedDrawView(true);
        }

        // This local list shadows the field of the same name. Its entries are appended to the
        // field, so removals collect across several photo sessions until persistDrawViews consumes
        // them.
        ArrayList<String> removedPhotoFiles = data.getStringArrayListExtra("removeFile");
        if (removedPhotoFiles != null) {
          this.removedPhotoFiles.addAll(removedPhotoFiles);
        }

        DrawViewPhoto photo = data.getParcelableExtra("photo");
        if (photo != null) {
          // A photo markup with no items left is removed as a whole. It is dropped from the
          // pending annotations and from the live view, or its author id is queued so that
          // applyToDrawView removes it later.
          if (photo.getPhotoItems().isEmpty()) { // 제거
            if (annotationState.annotations != null) {
              annotationState.annotations.remove(photo.getAuthor());
            }

            if (drawView != null) {
              drawView.removeDrawView(photo);
            } else {
              annotationState.removedAnnotations.add(photo.getAuthor());
            }
          } else {
            // The new item list is set on both the pending copy and the live copy. Whichever one
            // ends up applied then carries the edited photos.
            if (annotationState.annotations != null && annotationState.annotations.containsKey(photo.getAuthor())) {
              DrawViewPhoto drawViewPhoto = (DrawViewPhoto) annotationState.annotations.get(photo.getAuthor());
              if (drawViewPhoto != null) {
                drawViewPhoto.setPhotoItems(photo.getPhotoItems());
              }
            }

            if (drawView != null) {
              DrawViewPhoto drawViewPhoto = (DrawViewPhoto) drawView.getDrawViewMap().get(photo.getAuthor());
              if (drawViewPhoto != null) {
                drawViewPhoto.setPhotoItems(photo.getPhotoItems());
              }
            }
          }
        }
      }
    } else if (requestCode == 112) { // Markup link
      if (data == null) {
        return;
      }
      BaseDrawView baseDrawView = data.getParcelableExtra("MARKUP_LINK");
      if (baseDrawView == null) {
        return;
      }

      ImageDrawView imageDrawView = getCurrentDrawView();
      // canRemoveDrawView is true only for a link store with no items. The picker returning such a
      // store removes that link markup altogether.
      if (canRemoveDrawView(baseDrawView)) {
        if (annotationState.annotations != null) {
          annotationState.annotations.remove(baseDrawView.getAuthor());
        }

        if (imageDrawView == null) {
          annotationState.removedAnnotations.add(baseDrawView.getAuthor());
          annotationState.edited = true;
        } else {
          imageDrawView.removeDrawView(baseDrawView);
          imageDrawView.setEditedDrawView(true);
        }
        // The open link list dialog shows items of a markup that no longer exists, so it is
        // closed.
        if (alertDialog != null) {
          alertDialog.dismiss();
        }
        return;
      }

      // RESULT_EDIT means the picker changed the links of an existing markup. The returned items
      // are copied onto the markup with the same author id, taken from the live view or from the
      // pending annotations.
      if (data.getBooleanExtra("RESULT_EDIT", false)) {
        MarkupLinkStore markupLinkStore = (MarkupLinkStore) baseDrawView;
        MarkupLinkStore sourceMarkup;
        if (imageDrawView == null) {
          sourceMarkup = annotationState.annotations == null ? null
              : (MarkupLinkStore) annotationState.annotations.get(baseDrawView.getAuthor());
          annotationState.edited = true;
        } else {
          sourceMarkup = (MarkupLinkStore) imageDrawView.getDrawViewMap().get(baseDrawView.getAuthor());
          imageDrawView.setEditedDrawView(true);
        }
        if (sourceMarkup == null) {
          return;
        }

        // Only the item list is copied. The rest of the source markup, such as its position, stays
        // as it was.
        sourceMarkup.setItems(markupLinkStore.getItems());

        // If the link dialog is open, its list is rebuilt from the updated markup, switching
        // between the list and the empty text as the filtered count requires.
        if (alertDialog != null) {
          RecyclerView recyclerView = alertDialog.findViewById(R.id.recycler_view);
          if (recyclerView != null) {
            MarkupLinkAdapter adapter = (MarkupLinkAdapter) recyclerView.getAdapter();
            if (adapter != null) {
              TextView emptyText = alertDialog.findViewById(R.id.text_empty);
              ArrayList<MarkupLinkItem> linkItems = getSortedLinks(sourceMarkup);
              if (linkItems.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                if (emptyText != null) {
                  emptyText.setVisibility(View.VISIBLE);
                }
              } else {
                recyclerView.setVisibility(View.VISIBLE);
                if (emptyText != null) {
                  emptyText.setVisibility(View.GONE);
                }

                adapter.setItems(linkItems);
                adapter.notifyDataSetChanged();
              }
            }
          }
        }
      }
    }
  }

  /**
   * The activity kept here is used by showFullTitle.
   */
  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      this.activity = (Activity) context;
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This fragment is registered as the photo and link markup listener on the shared factory
    // instance.
    DrawViewFactory.getInstance().setPhotoMarkupListener(this);
    // Registration happens in onCreate, before any page view exists, so markups drawn later report
    // photo and link taps to this fragment.
    DrawViewFactory.getInstance().setLinkMarkupListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_image_draw_view, container, false);

    viewPager = rootView.findViewById(R.id.image_pager);
    // The adapter gets resultCallback as it is at this point. A later setResultCallback reaches
    // only adapters built afterwards in pushLinkView, popLinkView or onViewStateRestored.
    this.pagerAdapter = new PhotoPagerAdapter(pages, this, this, resultCallback, this);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(currentPage);
    // The listener is added after setCurrentItem, so the initial position raises no
    // onPageSelected. The read record for the first page is written just below instead.
    viewPager.addOnPageChangeListener(pageChangeListener);
    if (getContext() != null && pages != null && !pages.isEmpty()) {
      ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
      // Assumes currentPage is within pages. setCurrentPage does not check its range.
      db.saveReadDocument(pages.get(currentPage), db.getLatestDocumentRevisionId(pages.get(currentPage).getLabel()));
    }
    // 워터마크 추가
    if (!FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
      ImageView imageView = rootView.findViewById(R.id.watermark);
      ViewerHelper.loadStoredImage(getContext(), imageView);
    }

    FrameLayout inLayout = rootView.findViewById(R.id.inLayout);

    drawTool = (DrawToolView) ViewGroup.inflate(getContext(), R.layout.reader_control, null);
    drawTool.bindViews();
    // Gives the toolbar live access to the current page: the dimension tool is allowed only when
    // the draw view has a reference dimension, and the markup map is null while no draw view
    // exists.
    drawTool.setDrawingInformation(new DrawToolView.DrawingInformation() {
      @Override public boolean canDimension() {
        return hasReferenceDimension();
      }

      @Override public Map<String, BaseDrawView> getDrawViews() {
        if (getCurrentDrawView() != null) {
          return getCurrentDrawView().getDrawViewMap();
        }
        return null;
      }
    });
    inLayout.addView(drawTool);
    // INVISIBLE hides the screenshot button but keeps its space in the toolbar layout.
    if (ViewerHelper.secondaryFlag ||
        FeatureFlags.isEnabled(FeatureFlags.Feature.GENERAL) ||
        FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
      drawTool.findViewById(R.id.rc_screen_shot)
          .setVisibility(View.INVISIBLE);
    }
    drawTool.setActivity(getActivity());

    // Run after drawTool is created, because applyOrientation returns early while drawTool is
    // null.
    applyOrientation(getResources().getConfiguration().orientation);

    return rootView;
  }

  @Override public void onDetach() {
    super.onDetach();
    // Assumes onCreateView created the adapter. Any link-page adapter that replaced it is the one
    // released.
    this.pagerAdapter.releaseAll();
  }

  @Override public void setDrawViewChanged(boolean changed) {
    this.drawViewChanged = changed;
  }

  /**
   * Called by the pager when a page appears. The toolbar and the draw view's listeners are rebound
   * to the current draw view. A document sync then runs behind a progress dialog, and
   * onMarkupDownloaded reloads the markups and applies pending annotation state.
   */
  @Override public void onPageShown() {
    ImageDrawView currentDrawView = getCurrentDrawView();

    updateToolbar();

    if (currentDrawView != null) {
      currentDrawView.setChangedDrawToolCallback(this);
      currentDrawView.setRemoveDrawViewListener(this);
      currentDrawView.setDrawToolControlViewListener(drawTool);
      currentDrawView.setShowSnackbarListener(drawTool);

      // The page is captured before the asynchronous sync, so the callback works on the page that
      // was shown even if the user moves on.
      PdfPageItem currentPage = getCurrentPage();
      if (currentPage != null) {
        ProgressDialog markupProgress = ProgressDialog.show(getContext(), "", getString(R.string.msg_downloading));
        SyncUtil.syncDocumentNewPool(getContext(), currentPage.getLabel(), data -> {
          onMarkupDownloaded(currentPage, currentDrawView, markupProgress, data);
        });
      }
    }

    // Set whether or not a draw view existed.
    drawViewChanged = true;
  }

  /**
   * Tapping a link markup opens the folder picker under request 112 when it has no links yet, and
   * otherwise the list dialog. The cast assumes the id belongs to a MarkupLinkStore.
   */
  @Override public void onMarkupSelected(String id) {
    ImageDrawView imageDrawView = getCurrentDrawView();
    if (imageDrawView == null) {
      return;
    }

    MarkupLinkStore linkStore = (MarkupLinkStore) imageDrawView.getDrawViewMap().get(id);
    if (linkStore == null) {
      return;
    }
    BaseDrawView baseDrawView = (BaseDrawView) linkStore;

    PdfPageItem currentPage = getCurrentPage();
    if (currentPage == null) {
      return;
    }

    if (linkStore.getItems().isEmpty()) {
      Intent intent = new Intent(getContext(), SelectFolderActivity.class);
      intent.putExtra("ACTION", SelectFolderActivity.ActionType.eLinkMarkup);
      // The picker is rooted at getRootFolderId(true, false), unlike the bookmark and link
      // actions, which pass (false, false).
      intent.putExtra("ROOT_FOLDER", ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(true, false));
      intent.putExtra("MARKUP_LINK", baseDrawView);
      intent.putExtra("ORIGIN_DOCUMENT", currentPage);
      startActivityForResult(intent, 112);
    } else {
      showLinkDialog(id);
    }
  }

  /**
   * Gate before every navigation or action. With pending changes, forAction uploads through
   * saveAndSync and the callback runs after the upload chain ends. Otherwise the page is saved
   * locally and the callback gets result true. With nothing pending the callback runs at once with
   * result false. Example: a swipe with an edited view goes through saveAndSync, onUploadResult
   * and onSyncFinished, then requestPageChange.
   */
  public void saveBeforeAction(boolean forAction, ResultCallback callback) {
    if (hasPendingChanges()) {
      if (forAction) {
        saveAndSync(null, callback);
      } else {
        saveLocally(null, false);
        if (callback != null) {
          callback.onResult(new Intent().putExtra("result", true));
        }
      }
    } else {
      if (callback != null) {
        callback.onResult(new Intent().putExtra("result", false));
      }
    }
  }

  /**
   * Saves the linked page and then pops it. The read logs are sent straight away and do not wait
   * for the save.
   */
  public void popLinkPage() {
    if (linkHistory.isEmpty()) {
      return;
    }

    saveBeforeAction(true, this::popLinkView);

    // Sent before the save chain finishes, so the logs cover reads recorded before this call.
    SyncUtil.sendReadLogs(getContext(), null);
  }

  @Override public void onResume() {
    super.onResume();
    PdfPageItem currentPage = getCurrentPage();
    if (currentPage != null) {
      // Refreshes the link checkbox, because linking may have changed in another activity.
      drawTool.setLink(ValnotroDatabase.getInstance(getContext(), null).isLinked(currentPage.getLabel(), true));
    }
    // Attached again here because captureScreen detaches the listener before handing off to the
    // screenshot share.
    drawTool.setOnClickListener(toolClickListener);

    if (loadingListener != null) {
      loadingListener.onLoadingChanged(false);
    }

    if (getActivity() != null) {
      TextView title = getActivity().findViewById(R.id.text_title);
      // Tapping the title opens a dialog showing the full text, for titles too long for the bar.
      title.setOnClickListener(view -> showFullTitle(title, view));
    }
  }

  public void resetDrawTool() {
    if (drawTool != null) {
      drawTool.applyColorFilter();
    }
  }

  /**
   * The keys written here must match those read in onViewStateRestored. The annotation part also
   * folds removedDrawViewIds into the saved removal list.
   */
  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putStringArrayList("removePhotoFileNames", removedPhotoFiles);
    outState.putParcelableArrayList("linkView", linkHistory);
    outState.putString("shareMode", shareMode.toString());
    annotationState.saveState(outState);
  }

  /**
   * Asks before copying the selected markups into the other share mode. The dialog texts come from
   * string resources looked up by name. In eMemeber mode the key is msg_copy_personal, giving
   * msg_copy_personal1 and msg_copy_personal2 here and msg_copy_personal3 for the success toast.
   * Otherwise the msg_copy_shared names are used. Cancelling clears the selection and does not
   * call the callback.
   */
  @Override
  public void confirm(@NonNull List<BaseDrawView> markupList, @NonNull IntentResultCallback callback) {
    if (getContext() == null) {
      callback.onResult(new Intent().putExtra("result", false));
      return;
    }
    if (markupList.isEmpty()) {
      Snackbar.make(drawTool, getResources().getString(R.string.no_markupcopy), Snackbar.LENGTH_SHORT).show();
      callback.onResult(new Intent().putExtra("result", false));
      return;
    }

    String key = "msg_copy_";
    if (shareMode == ViewerHelper.ShareMode.eMemeber) {
      key = key + "personal";
    } else {
      key = key + "shared";
    }

    final ActionDialog alertDialog = new ActionDialog();
    // Assumes the fragment's context is an Activity.
    alertDialog.show((Activity) getContext(), getResources().getString(R.string.msg_markup_copy),
        getResources().getString(getResources().getIdentifier(key + "1", "string", getContext().getPackageName())),
        getResources().getString(getResources().getIdentifier(key + "2", "string", getContext().getPackageName())),
        getResources().getString(R.string.msg_markup_copy), getResources().getString(R.string.cancel));

    final String finalKey = key;
    alertDialog.setButtonListener(true, view -> copyMarkups(callback, alertDialog, markupList, finalKey, view));
    alertDialog.setButtonListener(false, view -> cancelCopy(alertDialog, view));
  }

  /**
   * True only while a linked page is shown. It reports the link stack, not whether markups were
   * edited.
   */
  public boolean isEdited() {
    return !linkHistory.isEmpty();
  }

  @Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    applyOrientation(newConfig.orientation);
  }

  /**
   * While links are open the one-page adapter holds the page at position 0. Callers check the
   * result for null before using it.
   */
  public ImageDrawView getCurrentDrawView() {
    if (!linkHistory.isEmpty()) {
      return pagerAdapter.getImageView(0);
    } else {
      return pagerAdapter.getImageView(currentPage);
    }
  }

  /**
   * Top of the link stack when links are open, otherwise pages[currentPage]. Returns null when
   * pages is unset or currentPage is out of range.
   */
  @Nullable public PdfPageItem getCurrentPage() {
    if (!linkHistory.isEmpty()) {
      return linkHistory.get(linkHistory.size() - 1);
    } else {
      if (currentPage >= 0 && pages != null && currentPage < pages.size()) {
        return pages.get(currentPage);
      } else {
        return null;
      }
    }
  }

  public void setRootFolder(String rootFolderId, boolean isTemporary) {
    // Read by chooseBookmarkFolder until the next page move resets it.
    this.rootFolder = Pair.create(rootFolderId, isTemporary);
  }

  /**
   * Runs after onCreateView, so viewPager already exists. A non-empty restored link stack replaces
   * the full adapter with a one-page adapter for its top entry.
   */
  @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      ArrayList<String> removePhotoFileNames = savedInstanceState.getStringArrayList("removePhotoFileNames");
      if (removePhotoFileNames != null) {
        this.removedPhotoFiles.addAll(removePhotoFileNames);
      }

      ArrayList<PdfPageItem> linkViews = savedInstanceState.getParcelableArrayList("linkView");
      if (linkViews != null) {
        // Entries are appended, not replacing what is already in linkHistory.
        this.linkHistory.addAll(linkViews);
        if (!linkHistory.isEmpty()) {
          ArrayList<PdfPageItem> items = new ArrayList<>();
          items.add(linkHistory.get(linkHistory.size() - 1));
          pagerAdapter = new PhotoPagerAdapter(items, this, this, resultCallback, PdfMarkupFragment.this);
          viewPager.setAdapter(pagerAdapter);
          viewPager.setCurrentItem(0);
        }
      }

      // onSaveInstanceState always writes shareMode, so a bundle saved there always has this key.
      this.shareMode = ViewerHelper.ShareMode.valueOf(savedInstanceState.getString("shareMode"));
      // Only loads the pending annotations. They reach the draw view when onMarkupDownloaded calls
      // applyToDrawView.
      this.annotationState.restoreState(savedInstanceState);
    }
  }

  public ViewerHelper.ShareMode getShareMode() {
    return shareMode;
  }

  public void setLoadingListener(LoadingListener loadingListener) {
    this.loadingListener = loadingListener;
  }

  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
  }

  /**
   * Compares against the pager's shown item rather than currentPage, which lags until a page
   * change is applied.
   */
  @Override public boolean isCurrentPage(int position) {
    return viewPager.getCurrentItem() == position;
  }

  public void setExitCallback(ResultCallback exitCallback) {
    this.exitCallback = exitCallback;
  }

  public void setResultCallback(ResultCallback onChooseResult) {
    this.resultCallback = onChooseResult;
  }

  /**
   * Preview and image events other than onLoadFailed need no handling here.
   */
  @Override public void onPreviewLoadError(Exception e) {}

  @Override public void onImageLoaded() {}

  @Override public void onImageLoadError(Exception e) {}

  @Override public void onPreviewReleased() {}

  /**
   * Only a ShapeSelector becomes the toolbar's transform listener. Other tools leave the previous
   * listener in place.
   */
  @Override public void onDrawToolChanged(DrawTool drawTool) {
    if (drawTool instanceof ShapeSelector) {
      this.drawTool.setDrawViewTransformListener((DrawViewTransformListener) drawTool);
    }
  }

  /**
   * Returns drawViewChanged, which onPageShown sets to true and onPageMissing sets to its
   * argument.
   */
  public boolean isCopyInProgress() {
    return drawViewChanged;
  }

  @Override protected String getTitle() {
    return null;
  }

  /**
   * The id waits here until persistDrawViews deletes the stored annotation.
   */
  @Override public void onDrawViewRemoved(String id) {
    removedDrawViewIds.add(id);
  }

  /**
   * Before the view exists the list is only stored for onCreateView. Afterwards it is also pushed
   * into the adapter that is current at that moment.
   */
  public void setPages(ArrayList<PdfPageItem> pages) {
    this.pages = pages;
    if (pagerAdapter != null) {
      pagerAdapter.setPages(pages);
      pagerAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Opens the photo activity with the tapped photo and every markup on the page. Its result comes
   * back through onActivityResult under request 108.
   */
  @Override public void onPhotoClicked(DrawViewPhoto drawView) {
    ImageDrawView drawViews = getCurrentDrawView();
    Intent intent = new Intent(getActivity(), AnnotExPhotoActivity.class);
    intent.putExtra("photo", drawView);
    if (drawViews != null) {
      Map<String, BaseDrawView> drawViewMap = drawViews.getDrawViewMap();
      intent.putParcelableArrayListExtra("drawView", new ArrayList<>(drawViewMap.values()));
    }
    startActivityForResult(intent, 108);
  }

  /**
   * Only the page the pager is showing may download its image.
   */
  @Override public boolean shouldDownload(int position) {
    return isCurrentPage(position);
  }

  /**
   * The page image could not be had. The page is settled all the same, so Back is allowed again.
   */
  @Override public void onPageMissing(boolean missing) {
    setDrawViewChanged(missing);
  }

  public void setIntentRequester(IntentRequester intentRequester) {
    this.intentRequester = intentRequester;
  }

  /**
   * True only when the store has no items. Example: an empty list gives true. One inactive item
   * gives false at once. Only active items give false through the final isEmpty check. The cast
   * assumes a MarkupLinkStore.
   */
  private boolean canRemoveDrawView(BaseDrawView drawView) {
    MarkupLinkStore markupLinkStore = (MarkupLinkStore) drawView;
    if (markupLinkStore == null) {
      return false;
    }

    for (MarkupLinkItem item : markupLinkStore.getItems()) {
      if (!item.isActive()) {
        return false;
      }
    }

    return markupLinkStore.getItems().isEmpty();
  }

  private void openLinkedPage(PdfPageItem item) {
    // Saves the current page first, so the edits of the page being left are stored before the
    // adapter is swapped.
    saveBeforeAction(true, intent -> pushLinkView(item, intent));
  }

  /**
   * Pushes the page, swaps in a one-page adapter at position 0, refreshes the toolbar and records
   * the read. The save result is not used.
   */
  private void pushLinkView(PdfPageItem item, Intent intent) {
    linkHistory.add(item);

    ArrayList<PdfPageItem> data = new ArrayList<>();
    data.add(item);
    this.pagerAdapter = new PhotoPagerAdapter(data, this, this, resultCallback, PdfMarkupFragment.this);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(0);

    updateToolbar();

    ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
    db.saveReadDocument(item, db.getLatestDocumentRevisionId(item.getLabel()));

    if (loadingListener != null) {
      loadingListener.onLoadingChanged(false);
    }
  }

  /**
   * Pops the link stack. If it is now empty, the full adapter returns at currentPage. Otherwise
   * the new top is shown alone.
   */
  private void popLinkView(Intent intent) {
    linkHistory.remove(linkHistory.size() - 1);
    if (linkHistory.isEmpty()) {
      // Returning to a non-zero position makes the pager report that position as selected.
      // Clearing the flag keeps that report from recording the page as read a second time.
      saveOnPageChange = (currentPage == 0);

      pagerAdapter = new PhotoPagerAdapter(pages, PdfMarkupFragment.this, PdfMarkupFragment.this, resultCallback, PdfMarkupFragment.this);
      viewPager.setAdapter(pagerAdapter);
      viewPager.setCurrentItem(currentPage);

      if (loadingListener != null) {
        loadingListener.onLoadingChanged(false);
      }
    } else {
      PdfPageItem lastItem = linkHistory.get(linkHistory.size() - 1);

      ArrayList<PdfPageItem> items = new ArrayList<>();
      items.add(lastItem);
      pagerAdapter = new PhotoPagerAdapter(items, this, this, resultCallback, PdfMarkupFragment.this);
      viewPager.setAdapter(pagerAdapter);
      viewPager.setCurrentItem(0);

      if (loadingListener != null) {
        loadingListener.onLoadingChanged(false);
      }
    }
  }

  /**
   * Uses the latest eMemeber markup id whatever shareMode is, and sends nothing when there is
   * none. The response handler does nothing beyond the base handling.
   */
  private void sendMarkupCheck(PdfPageItem item) {
    String muId = ValnotroDatabase.getInstance(getContext(), null).getLatestMarkupId(item.getLabel(), ViewerHelper.ShareMode.eMemeber);
    if (!TextUtils.isEmpty(muId)) {
      Map<String, Object> data = new HashMap<>();
      data.put("url", "createMarkupCheck");
      data.put("muId", muId);
      new HttpReconnector(getContext(), data, new DataHandler() {
        @Override public void handleMessage(Message msg) {
          super.handleMessage(msg);
        }
      }).execute();
    }
  }

  /**
   * Pending means the draw view was edited, or the database marks the page as edited offline in
   * the current share mode.
   */
  private boolean hasPendingChanges() {
    ImageDrawView imageDrawView = getCurrentDrawView();
    if (imageDrawView != null && imageDrawView.isEditedDrawView()) {
      return true;
    }

    BaseItem baseItem = getCurrentPage();
    if (baseItem == null) {
      return false;
    }

    return ValnotroDatabase.getInstance(getContext(),null).isOfflineEdit(baseItem.getLabel(), shareMode);
  }

  /**
   * Local save in this order: recent-items entry, link state, offline flag, markup meta row,
   * document time, then the markups themselves. The document time is updated when the database has
   * no document row, or in eMemeber mode. Example: a private-mode save of a known document leaves
   * its time unchanged.
   */
  private void saveLocally(Runnable completed, boolean notifyAfter) {
    ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
    PdfPageItem currentPage = getCurrentPage();
    if (currentPage != null) {
      ViewerHelper.recordRecentItem(getContext(), currentPage);
      String originStoredName = currentPage.getLabel();
      drawTool.setLink(ValnotroDatabase.getInstance(getContext(), null).isLinked(originStoredName, true));

      db.saveOffline(originStoredName, true, shareMode);
      pushMarkupMeta(shareMode);

      boolean updateInfo = db.hasDocument(originStoredName);
      if (!updateInfo) {
        db.updateDocumentTime(originStoredName, db.getOfflineTime(originStoredName, false, shareMode));
      } else {
        if (shareMode == ViewerHelper.ShareMode.eMemeber) {
          db.updateDocumentTime(originStoredName, db.getOfflineTime(originStoredName, false, shareMode));
        }
      }

      persistDrawViews();
    }

    // Callers pass true only on the offline and failed-upload paths.
    if (notifyAfter) {
      Toast.makeText(getContext(), getResources().getString(R.string.msg_upload_sync), Toast.LENGTH_SHORT).show();
    }

    if (completed != null) {
      completed.run();
    }
  }

  /**
   * Online, the upload chain is uploadMarkup, then onUploadResult, uploadExtMarkup and
   * onSyncFinished. Offline, the page is saved locally. successCallback reaches only saveLocally,
   * so it runs only when the save falls back to local. With no context the method returns at once
   * and calls neither callback.
   */
  private void saveAndSync(Runnable successCallback, ResultCallback callback) {
    ImageDrawView drawView = getCurrentDrawView();
    if (getContext() == null) {
      return;
    }

    ProgressDialog progressDialog = new ProgressDialog(getContext());
    progressDialog.setMessage(getResources().getString(R.string.saving));
    progressDialog.setCancelable(false);
    progressDialog.show();

    if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
      progressDialog.setMessage(getResources().getString(R.string.msg_sync2));
      PdfPageItem currentPage = getCurrentPage();
      if (currentPage != null) {
        FileSyncManager fs = FileSyncManager.getInstance();
        fs.uploadMarkup(getContext(), null, currentPage.getLabel(), shareMode, intent -> {
          onUploadResult(currentPage, drawView, successCallback, callback, progressDialog, intent);
        });
      } else {
        // Online but with no current page, nothing is uploaded and the callback gets result false.
        if (callback != null) {
          callback.onResult(new Intent().putExtra("result", false));
        }
      }
    } else {
      saveLocally(successCallback, true);

      if (callback != null) {
        callback.onResult(new Intent().putExtra("result", true));
      }
      progressDialog.dismiss();
    }
  }

  /**
   * After a successful markup upload, the markups are also written locally. The extra upload then
   * uses the latest markup id for the current share mode. A failed upload falls back to a local
   * save.
   */
  private void onUploadResult(PdfPageItem currentPage,
      ImageDrawView drawView, Runnable successCallback, ResultCallback callback, ProgressDialog progressDialog, Intent intent) {
    if (intent.getBooleanExtra("result", false)) {
      ViewerHelper.recordRecentItem(getContext(), currentPage);
      String originStoredName = currentPage.getLabel();
      drawTool.setLink(ValnotroDatabase.getInstance(getContext(), null).isLinked(originStoredName, true));

      persistDrawViews();
      String muId = ValnotroDatabase.getInstance(getContext(), null).getLatestMarkupId(currentPage.getLabel(), shareMode);
      FileSyncManager.getInstance().uploadExtMarkup(getContext(), muId, null, data -> {
        onSyncFinished(drawView, successCallback, callback, progressDialog, data);
      });
    } else {
      saveLocally(successCallback, true);
      if (callback != null) {
        callback.onResult(new Intent().putExtra("result", true));
      }
      progressDialog.dismiss();
    }
  }

  /**
   * On success, titles and photo tags returned by the server are applied and the edited flag is
   * cleared. On failure the page is saved locally. The callback gets result true in both cases.
   */
  private void onSyncFinished(ImageDrawView drawView, Runnable successCallback, ResultCallback callback, ProgressDialog progressDialog, Intent data) {
    if (data.getBooleanExtra("result", false)) {
      // The two maps are optional. The apply methods return early on null.
      HashMap<String, String> linkMarkupUpdateInfo = (HashMap<String, String>) data.getSerializableExtra("updateInfoLinkMarkup");
      applyLinkMarkupUpdates(linkMarkupUpdateInfo);

      HashMap<String, String> photoUpdateInfo = (HashMap<String, String>) data.getSerializableExtra("updateInfoPhoto");
      applyPhotoUpdates(photoUpdateInfo);

      if (drawView != null) {
        Snackbar.make(drawView, getResources().getString(R.string.msg_synchronized), Snackbar.LENGTH_SHORT).show();
        drawView.setEditedDrawView(false);
      }
    } else {
      // 저장만
      saveLocally(successCallback, true);
    }

    if (callback != null) {
      callback.onResult(new Intent().putExtra("result", true));
    }
    progressDialog.dismiss();
  }

  /**
   * Looks up each link by author, page and key joined with underscores. Example: author a1, page
   * p, key k gives a1_p_k. A non-empty value becomes that link's title, and missing or empty
   * values leave the title alone.
   */
  private void applyLinkMarkupUpdates(HashMap<String, String> updateInfo) {
    if (updateInfo == null) {
      return;
    }

    ImageDrawView drawView = getCurrentDrawView();
    if (drawView == null) {
      return;
    }

    Map<String, BaseDrawView> drawViewMap = drawView.getDrawViewMap();
    for (String key : drawViewMap.keySet()) {
      BaseDrawView baseDrawView = drawViewMap.get(key);
      if (baseDrawView instanceof MarkupLinkStore) {
        MarkupLinkStore linkStore = (MarkupLinkStore) baseDrawView;
        for (MarkupLinkItem markupLinkItem : linkStore.getItems()) {
          String markupTitle = updateInfo.get(String.format("%s_%s_%s",
              baseDrawView.getAuthor(), markupLinkItem.getPage(), markupLinkItem.getKey()));
          if (markupTitle != null && markupTitle.compareTo("") != 0) {
            markupLinkItem.setTitle(markupTitle);
          }
        }
      }
    }
  }

  /**
   * Looks up each photo item by its label. A non-empty value becomes the item's tag.
   */
  private void applyPhotoUpdates(HashMap<String, String> updateInfo) {
    if (updateInfo == null) {
      return;
    }

    ImageDrawView drawView = getCurrentDrawView();
    if (drawView == null) {
      return;
    }

    Map<String, BaseDrawView> drawViewMap = drawView.getDrawViewMap();
    for (String key : drawViewMap.keySet()) {
      BaseDrawView baseDrawView = drawViewMap.get(key);
      if (baseDrawView != null && baseDrawView.getType() == BaseDrawView.ShapeType.PHOTO) {
        DrawViewPhoto drawViewPhoto = (DrawViewPhoto) baseDrawView;
        for (DrawViewPhoto.PhotoItem photoItem : drawViewPhoto.getPhotoItems()) {
          String markupLabel = updateInfo.get(photoItem.getLabel());
          if (markupLabel != null && markupLabel.compareTo("") != 0) {
            photoItem.setTag(markupLabel);
          }
        }
      }
    }
  }

  /**
   * Stores every closed markup under the latest markup id for the current share mode. Photo
   * markups also store their items and flush the removed-photo queue. Link markups first drop
   * stored links that are gone, then store the rest. Finally the queued removed ids are deleted
   * from the database.
   */
  private void persistDrawViews() {
    ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);

    ImageDrawView drawView = getCurrentDrawView();
    BaseItem item = getCurrentPage();
    if (item == null || drawView == null) {
      return;
    }

    Set<String> keys = drawView.getDrawViewMap().keySet();
    for (String key : keys) {
      BaseDrawView baseDrawView = drawView.getDrawViewMap().get(key);
      if (baseDrawView != null && baseDrawView.isClosed()) {
        db.saveMarkupView(baseDrawView, db.getLatestMarkupId(item.getLabel(), shareMode));
        if (baseDrawView.getType() == BaseDrawView.ShapeType.PHOTO) {
          DrawViewPhoto drawViewPhoto = (DrawViewPhoto) baseDrawView;
          for (DrawViewPhoto.PhotoItem photoItem : drawViewPhoto.getPhotoItems()) {
            db.savePhotoAnnotation(photoItem, baseDrawView.getAuthor());
          }

          // The whole removed-photo queue is flushed when the first closed photo markup is saved,
          // and the clear empties it for any later photo. With no closed photo markup the queue is
          // kept.
          for (String fileName : removedPhotoFiles) {
            db.deletePhotoItem(getContext(), fileName, false);

            File file = new File(ViewerHelper.getMarkupPhotoDir(getContext()) + fileName);
            if (file.exists()) {
              file.delete();
            }
          }

          removedPhotoFiles.clear();
        } else if (baseDrawView instanceof MarkupLinkStore) {
          removeDeletedLinks(baseDrawView);

          MarkupLinkStore linkStore = (MarkupLinkStore) baseDrawView;
          for (MarkupLinkItem linkItem : linkStore.getItems()) {
            db.saveMarkupLink(linkItem, baseDrawView.getAuthor());
          }
        }
      }
    }

    for (String id : removedDrawViewIds) {
      db.deleteAnnotation(getContext(), id, false);
    }
    removedDrawViewIds.clear();
  }

  // 저장된 링크 중 현재 마크업에 없는 링크를 삭제
  private void removeDeletedLinks(BaseDrawView drawView) {
    ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);

    List<MarkupLinkItem> savedMarkups = db.getMarkupLinks(drawView.getAuthor());
    for (MarkupLinkItem savedMarkup : savedMarkups) {
      if (savedMarkup.getKey() == null || savedMarkup.getKey().isEmpty()) {
        continue;
      }

      boolean exist = false;

      for (MarkupLinkItem item : ((MarkupLinkStore) drawView).getItems()) {
        if (item.getKey() == null ||
            item.getKey().isEmpty()) {
          continue;
        }

        if (savedMarkup.getKey().compareTo(item.getKey()) == 0) {
          exist = true;
        }
      }

      if (!exist) {
        db.deleteLinkItem(drawView.getAuthor(), savedMarkup.getPage(), savedMarkup.getKey(), false);
      }
    }
  }

  /**
   * The toolbar allows the dimension tool only when this is true.
   */
  private boolean hasReferenceDimension() {
    ImageDrawView drawView = getCurrentDrawView();
    if (drawView != null) {
      return drawView.getReferenceDimension() != null;
    }
    return false;
  }

  /**
   * Landscape lays the annotation tools out in a row, and portrait in a column.
   */
  private void applyOrientation(int orientation) {
    if(drawTool == null) return;
    LinearLayout layout = (LinearLayout)drawTool.findViewById(R.id.annot_layout);
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      layout.setOrientation(LinearLayout.HORIZONTAL);
    } else {
      layout.setOrientation(LinearLayout.VERTICAL);
    }
  }

  private void copyMarkups(IntentResultCallback markupCopyResultCallback,
      ActionDialog alertDialog, List<BaseDrawView> markupList, String key, View view) {
    if (getContext() == null) {
      markupCopyResultCallback.onResult(new Intent().putExtra("result", false));
      return;
    }
    // The dialog is closed before the copy starts. The success text uses the same key with suffix
    // 3.
    alertDialog.dismissDialog();
    new CopyMarkupTask(this, markupList,
        getString(getResources().getIdentifier(key + "3", "string", getContext().getPackageName())),
        markupCopyResultCallback).execute();
  }

  //리스너
  private void onNextClicked(View view) {
    // The move runs only after the current page is saved. Setting the pager item then goes through
    // onPageSelected, which calls saveBeforeAction again and finds nothing left pending.
    saveBeforeAction(true, this::moveNext);
  }

  private void onPreviousClicked(View view) {
    saveBeforeAction(true, this::movePrevious);
  }

  private void movePrevious(Intent result) {
    // The before and after buttons are enabled only inside the page range, by updateToolbar.
    rootFolder = null;
    viewPager.setCurrentItem(currentPage - 1);
  }

  private void moveNext(Intent result) {
    rootFolder = null;
    viewPager.setCurrentItem(currentPage + 1);
  }

  /**
   * Syncs the current document behind a cancelable dialog, then reloads its markups or applies the
   * share-markup argument in onShareDownloaded.
   */
  private void syncThenShare() {
    ProgressDialog dialog = new ProgressDialog(getContext());
    dialog.setMessage(getResources().getString(R.string.msg_sync2));
    dialog.setCancelable(true);
    dialog.show();

    PdfPageItem currentPage = getCurrentPage();
    if (currentPage != null) {
      SyncUtil.syncDocumentNewPool(getContext(), currentPage.getLabel(), intent -> {
        onShareDownloaded(currentPage, dialog, intent);
      });
    }
  }

  private void onShareDownloaded(PdfPageItem item, ProgressDialog dialog, Intent intent) {
    Bundle arguments = getArguments();
    // The showShareMarkup argument is used once. The first sync switches to eMemeber mode and
    // sends a markup check. Later syncs reload the current mode's markups.
    if (arguments != null && arguments.getBoolean("showShareMarkup", false)) {
      arguments.remove("showShareMarkup");

      sendMarkupCheck(item);

      CheckBox shareMode = (CheckBox) drawTool.findViewById(R.id.rc_share_mode);
      shareMode.setChecked(true);
      drawTool.findViewById(R.id.rc_notice_member).setVisibility(View.VISIBLE);
      setShareMode(ViewerHelper.ShareMode.eMemeber);
    } else {
      refreshDrawViews();
      drawTool.updateVisibility();
    }

    dialog.dismiss();
  }

  //리스너
  private void onMarkupDownloaded(PdfPageItem currentPage,
      ImageDrawView drawView, ProgressDialog progressDialog, Intent intent) {
    Bundle arguments = getArguments();
    if (arguments != null &&
        arguments.getBoolean("showShareMarkup", false)) {
      arguments.remove("showShareMarkup");

      sendMarkupCheck(currentPage);

      CheckBox shareMode = (CheckBox) drawTool.findViewById(R.id.rc_share_mode);
      shareMode.setChecked(true);
      drawTool.findViewById(R.id.rc_notice_member).setVisibility(View.VISIBLE);
      setShareMode(ViewerHelper.ShareMode.eMemeber);
    } else {
      refreshDrawViews();
      drawTool.updateVisibility();
    }

    // Applied after refreshDrawViews, because that clears and reloads the view and would otherwise
    // drop the pending additions and removals.
    annotationState.applyToDrawView(drawView);

    SyncUtil.dismissDialog(progressDialog);
  }

  /**
   * Changing the mode reloads the markups of the new set from the database and updates the
   * toolbar.
   */
  private void setShareMode(ViewerHelper.ShareMode shareMode) {
    this.shareMode = shareMode;

    refreshDrawViews();
    drawTool.updateVisibility();
  }

  /**
   * Replaces the draw view's markups with the stored set for the current share mode, so unsaved
   * edits in the view are lost. The share-mode toggle reaches here only after saveBeforeAction.
   */
  private void refreshDrawViews() {
    ImageDrawView drawView = getCurrentDrawView();
    BaseItem item = getCurrentPage();
    ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
    if (drawView != null && item != null && db != null) {
      ArrayList<BaseDrawView> drawViews = db.getDrawViews(drawView, db.getLatestMarkupId(item.getLabel(), shareMode));
      drawView.clearDrawViews(false);
      drawView.addDrawViews(drawViews);
    }
  }

  /**
   * Builds the link list dialog and keeps it in the alertDialog field, so onActivityResult and the
   * delete flow can refresh or close it.
   */
  private void showLinkDialog(String drawViewId) {
    if (getContext() == null || getActivity() == null) {
      return;
    }

    ImageDrawView imageDrawView = getCurrentDrawView();
    // No null check is made on the draw view here. The caller onMarkupSelected checked it.
    MarkupLinkStore linkStore = (MarkupLinkStore) imageDrawView.getDrawViewMap().get(drawViewId);
    if (linkStore == null) {
      return;
    }

    ArrayList<MarkupLinkItem> linkItems = getSortedLinks(linkStore);
    View dialogView = ((LayoutInflater) getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_document_link,
        viewPager, false);

    RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
    // One column in a vertical staggered grid gives a plain vertical list.
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
        StaggeredGridLayoutManager.VERTICAL));
    recyclerView.setHasFixedSize(true);

    if (linkItems.isEmpty()) {
      dialogView.findViewById(R.id.text_empty).setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }

    MarkupLinkAdapter linkAdapter = new MarkupLinkAdapter(getContext());
    linkAdapter.setItems(linkItems);

    // Each row's menu choice comes back with the store, the dialog views and the adapter, so a
    // delete can update the list in place.
    linkAdapter.setCallback(intent -> onLinkMenuSelected(linkStore, drawViewId, dialogView, recyclerView, linkAdapter, intent));
    recyclerView.setAdapter(linkAdapter);

    if (getContext() == null) {
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setView(dialogView);

    alertDialog = builder.show();
    dialogView.findViewById(R.id.btn_ok).setOnClickListener(view -> closeLinkDialog(view));
    dialogView.findViewById(R.id.btn_add)
        .setOnClickListener(view1 -> addLinkMarkup(linkStore, view1));
  }

  /**
   * Opens the picker with the markup's current targets as SELECTED_ITEMS. getSortedLinks has
   * already kept only links whose document is found.
   */
  private void addLinkMarkup(MarkupLinkStore linkStore, View v) {
    PdfPageItem currentPage = getCurrentPage();
    if (currentPage == null) {
      return;
    }
    ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);

    ArrayList<MarkupLinkItem> linkItems = getSortedLinks(linkStore);
    ArrayList<DocumentItem> items = new ArrayList<>();
    for (MarkupLinkItem linkItem : linkItems) {
      DocumentItem item = db.getDocumentItem(linkItem.getPage(), linkItem.getKey());
      items.add(item);
    }

    Intent intent = new Intent(getContext(), SelectFolderActivity.class);
    intent.putExtra("ACTION", SelectFolderActivity.ActionType.eLinkMarkup);
    intent.putExtra("ROOT_FOLDER", ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(true, false));
    intent.putExtra("MARKUP_LINK", (BaseDrawView) linkStore);
    intent.putExtra("ORIGIN_DOCUMENT", currentPage);
    intent.putExtra("SELECTED_ITEMS", items);
    startActivityForResult(intent, 112);
  }

  private void onLinkMenuSelected(
      MarkupLinkStore linkStore, String drawViewId, View dialogView, RecyclerView recyclerView, MarkupLinkAdapter linkAdapter, Intent data) {
    if (data == null) {
      return;
    }

    // A result without a menu extra reads as 0 and matches neither branch, so nothing happens.
    int menuId = data.getIntExtra("menu", 0);
    // File targets open through ViewerHelper.openFile. Any other target is cast to PdfPageItem
    // and opened as a linked page after saving.
    if (menuId == R.id.menu_view) {
      DocumentItem documentItem = data.getParcelableExtra("documentItem");
      alertDialog.dismiss();
      if (documentItem instanceof FileItem) {
        ArrayList<FileItem> fileItemList = new ArrayList<>();
        fileItemList.add((FileItem) documentItem);
        ViewerHelper.openFile(getActivity(), getCurrentDrawView(), false, fileItemList, 0,
            (Intent result) -> onLinkFolderChosen(result));
      } else {
        openLinkedPage((PdfPageItem) documentItem);
      }
    } else if (menuId == R.id.menu_delete) {
      // Only the confirm button gets a listener here.
      final ActionDialog alertDialog = new ActionDialog();
      alertDialog.show(getActivity(), getResources().getString(R.string.warning),
          getResources().getString(R.string.msg_delete_doc_link),
          "", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));

      alertDialog.setButtonListener(true, view -> onDeleteLinkConfirmed(data, linkStore, drawViewId, dialogView,
          recyclerView, linkAdapter, alertDialog, view));
    }
  }

  /**
   * Marks the page edited, then removes every link item matching the target's label, using type 5
   * for a PdfPageItem target and 6 otherwise. If no items remain, the whole link markup is removed
   * and both dialogs close. Otherwise the list is rebuilt.
   */
  private void onDeleteLinkConfirmed(Intent data, MarkupLinkStore linkStore, String drawViewId,
      View dialogView, RecyclerView recyclerView, MarkupLinkAdapter linkAdapter, ActionDialog alertDialog, View view) {
    getCurrentDrawView().setEditedDrawView(true);
    DocumentItem documentItem = data.getParcelableExtra("documentItem");

    int type;
    if (documentItem instanceof PdfPageItem) {
      type = 5;
    } else {
      type = 6;
    }

    // Iterator.remove lets items be dropped during the loop without a concurrent modification
    // error.
    Iterator<MarkupLinkItem> iterator = linkStore.getItems().iterator();

    while (iterator.hasNext()) {
      MarkupLinkItem item = iterator.next();

      if (item.matches(type, documentItem.getLabel())) {
        iterator.remove();
      }
    }

    if (linkStore.getItems().isEmpty()) {
      BaseDrawView baseDrawView = getCurrentDrawView().getDrawViewMap().get(drawViewId);
      if (baseDrawView != null) {
        getCurrentDrawView().removeDrawView(baseDrawView);
      }
      this.alertDialog.dismiss();
      alertDialog.dismissDialog();
    } else {
      ArrayList<MarkupLinkItem> linkItems = getSortedLinks(linkStore);

      // The rebuilt list can still be empty when the remaining items are inactive or point to
      // documents that are not found.
      if (linkItems.isEmpty()) {
        dialogView.findViewById(R.id.text_empty).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
      } else {
        linkAdapter.setItems(linkItems);
        linkAdapter.notifyDataSetChanged();
      }
      alertDialog.dismissDialog();
    }
  }

  /**
   * The result of the opened file is not used. Only the background database work is started.
   */
  private void onLinkFolderChosen(Intent result) {
    ValnotroDatabase.getInstance(getContext(), null).runInBackground(getContext(), null);
  }

  /**
   * Keeps only active links whose target document exists in the database, sorted by URL in
   * descending order. Example: URLs b, a, c come out as c, b, a.
   */
  @NonNull private ArrayList<MarkupLinkItem> getSortedLinks(MarkupLinkStore linkStore) {
    ArrayList<MarkupLinkItem> links = new ArrayList<>();
    ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
    for (MarkupLinkItem item : linkStore.getItems()) {
      if (item.isActive()) {
        DocumentItem document = db.getDocumentItem(item.getPage(), item.getKey());
        if (document != null) {
          links.add(item);
        }
      }
    }

    Collections.sort(links, (o1, o2) -> o2.getUrl().compareTo(o1.getUrl()));
    return links;
  }

  private void closeLinkDialog(View view) {
    alertDialog.dismiss();
  }

  /**
   * Warns that annotations were only saved on the device. Choosing never_see stores a preference
   * that stops the warning from showing again.
   */
  private void showAnnotationSaveAlert() {
    if (getContext() == null || getActivity() == null) {
      return;
    }

    final SharedPreferences preferences = getContext().getSharedPreferences("show_message", Context.MODE_PRIVATE);
    boolean neverSee = preferences.getBoolean("annotation_save", false);

    if (!neverSee) {
      final ActionDialog alertDialog = new ActionDialog();
      alertDialog.show(getActivity(), getString(R.string.warning),
          getString(R.string.annotation_save_alert1),
          getString(R.string.annotation_save_alert2),
          getString(R.string.confirm), getString(R.string.never_see));
      alertDialog.setCancelable(false);
      alertDialog.setButtonListener(false, view -> {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("annotation_save", true);
        editor.apply();
        alertDialog.dismissDialog();
      });
    }
  }

  /**
   * Passed as successCallback from the save button, so it runs only after a local fallback save.
   * The warning shows only when there is no network.
   */
  private void checkSaveAndPrompt() {
    if (!ViewerHelper.isNetworkAvailable(getContext(), true)) {
      showAnnotationSaveAlert();
    }
  }


  /**
   * Rebinds the toolbar to the current draw view, then sets the title and the link, share-mode,
   * navigation and exit controls for the current page. Returns early when the view, activity, draw
   * view or page is missing.
   */
  private void updateToolbar() {
    View layout = getView();
    if (layout == null || getActivity() == null) {
      return;
    }

    ImageDrawView imageDrawView = getCurrentDrawView();
    if (imageDrawView == null) {
      return;
    }

    drawTool.setOnClickListener(toolClickListener);
    drawTool.setChangeDrawToolListener(imageDrawView);
    drawTool.initState();
    PdfPageItem pageItem = getCurrentPage();
    if (pageItem == null) {
      return;
    }

    // The folder-chain flag and the page's own flag decide which link and sharing controls appear.
    boolean hasLink =
        ValnotroDatabase.getInstance(getContext(), null).isFolderChainFlagged(pageItem.getPath(),pageItem.isStarred());

    drawTool.setHideCopyMarkup(!hasLink && !pageItem.isFlagged());
    drawTool.updateVisibility();
    TextView title = getActivity().findViewById(R.id.text_title);
    title.setText(pageItem.getTitle());

    CheckBox linkButton = layout.findViewById(R.id.rc_link);
    linkButton.setChecked(pageItem.isFlagged());
    // A starred page hides the link button. An unflagged page in an unflagged folder chain hides
    // it too.
    if (pageItem.isStarred() || (!pageItem.isFlagged()&&!hasLink)) {
      layout.findViewById(R.id.rc_link).setVisibility(View.GONE);
    } else {
      layout.findViewById(R.id.rc_link).setVisibility(View.VISIBLE);
    }

    CheckBox shareMode = layout.findViewById(R.id.rc_share_mode);

    shareMode.setBackgroundResource(R.drawable.btn_share_mode);
    shareMode.setChecked(getShareMode() == ViewerHelper.ShareMode.eMemeber);

    if (hasLink) {
      shareMode.setVisibility(View.VISIBLE);
    } else if (pageItem.isFlagged()) {
      shareMode.setVisibility(View.VISIBLE);
    } else {
      shareMode.setVisibility(View.GONE);
    }

    Map<String, Object> data = new HashMap<>();
    data.put("url", "getDocument");
    data.put("dcId", pageItem.getLabel());
    // Asks the server for the document's share counts and switches the share-mode background when
    // the reply arrives, possibly after other toolbar changes.
    new HttpReconnector(getContext(), data, new DataHandler() {
      @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Map<String, Object> map = getMap();

        JsonElement msgElement = (JsonElement) map.get("msg");
        if (msgElement != null) {
          if (msgElement.getAsString().compareToIgnoreCase("OK") == 0) {
            try {
              JsonObject result = (JsonObject)map.get("result");
              if (result != null) {
                // Example: muPbCnt 5 and muPbChkCnt 3 leave 2 unchecked shares, giving the notice
                // background. 3 and 3 give the plain one.
                int eMemberShareCount = result.get("muPbCnt").getAsInt();
                int eMemberCheckCount = result.get("muPbChkCnt").getAsInt();

                int count = eMemberShareCount - eMemberCheckCount;
                if (count > 0) {
                  shareMode.setBackgroundResource(R.drawable.btn_share_mode_notice);
                } else {
                  shareMode.setBackgroundResource(R.drawable.btn_share_mode);
                }
              }
            } catch (ClassCastException e) {
              // Only a ClassCastException while reading the reply is caught, and it is logged.
              ErrorLogger.log(e);
            }
          }
        }
      }
    }).execute();

    layout.findViewById(R.id.rc_notice_member).setVisibility(getShareMode() ==
        ViewerHelper.ShareMode.eMemeber ? View.VISIBLE : View.GONE);

    ImageView imageBefore = layout.findViewById(R.id.image_before);
    // Example: with 3 pages and currentPage 0, before is disabled and after is enabled. The
    // one-page adapter of a link view disables both.
    imageBefore.setEnabled(pagerAdapter.getCount() > 1 && currentPage > 0);
    imageBefore.setOnClickListener(view -> onPreviousClicked(view));

    ImageView imageAfter = layout.findViewById(R.id.image_after);
    imageAfter.setEnabled(pagerAdapter.getCount() > 1 && currentPage < pagerAdapter.getCount() - 1);
    imageAfter.setOnClickListener(view -> onNextClicked(view));

    // The exit button shows only while a linked page is open.
    layout.findViewById(R.id.rc_exit_view).setVisibility(linkHistory.isEmpty() ? View.GONE : View.VISIBLE);
  }

  private void showFullTitle(TextView title, View view) {
    if (activity == null) {
      return;
    }
    final ActionDialog alertDialog = new ActionDialog();
    alertDialog.show(activity, null, title.getText().toString(), null, "확인",
        null);
    // 20 dp is converted to pixels for the current screen density before padding the dialog.
    int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, activity.getResources().getDisplayMetrics());
    alertDialog.setContentPadding(0, padding, 0, padding);
  }

  private void cancelCopy(ActionDialog alertDialog, View view) {
    // Cancelling the copy also drops the selection that was offered for copying.
    drawTool.clearSelection();
    alertDialog.dismissDialog();
  }

  /**
   * Writes one markup meta row for the current page and the given share mode into the database.
   * Without a stored markup id, the current time in milliseconds becomes the id. MU_PB is an
   * asterisk for eMemeber and empty otherwise. CopyMarkupTask calls this with the opposite mode.
   */
  private void pushMarkupMeta(ViewerHelper.ShareMode shareMode) {
    ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
    BaseItem item = getCurrentPage();
    if (item == null) {
      return;
    }

    JsonObject meta = new JsonObject();
    String muId = db.getLatestMarkupId(item.getLabel(), shareMode);
    if (muId == null || muId.isEmpty()) {
      meta.addProperty("MU_ID", String.valueOf(System.currentTimeMillis()));
    } else {
      meta.addProperty("MU_ID", muId);
    }

    meta.addProperty("MU_NM", "");
    meta.addProperty("MU_DL", "");
    meta.addProperty("MU_DID", item.getLabel());
    meta.addProperty("MU_UID", ViewerHelper.getUserId(getContext(), ""));
    meta.addProperty("MU_PB", shareMode == ShareMode.eMemeber ? "*" : "");
    meta.addProperty("MU_RD", db.getMarkupReadTime(item.getLabel(), shareMode));
    meta.addProperty("MU_UD", db.getMarkupUpdateTime(item.getLabel(), shareMode));
    meta.addProperty("MU_FL", "");

    JsonArray items = new JsonArray();
    items.add(meta);

    db.importMarkups(items, false);
  }

  /**
   * Pending annotation changes held while no draw view exists, or restored after recreation: a
   * markup map, author ids to remove, and an edited flag.
   */
  private class AnnotationState {
    private final ArrayList<String> removedAnnotations = new ArrayList<>();
    private Map<String, BaseDrawView> annotations;
    private boolean edited = false;

    /**
     * Adds the pending markups, marks the view edited, removes the queued ids, and clears
     * everything so each change is applied once. Additions come before removals, so an id in both
     * ends up removed.
     */
    void applyToDrawView(ImageDrawView currentDrawView) {
      if (currentDrawView == null) {
        return;
      }

      if (annotations != null) {
        currentDrawView.addDrawViews(new ArrayList<>(annotations.values()));
        annotations = null;
      }

      if (edited) {
        currentDrawView.setEditedDrawView(true);
        edited = false;
      }

      for (String removedId : removedAnnotations) {
        BaseDrawView removedDrawView = currentDrawView.getDrawViewMap().get(removedId);
        if (removedDrawView != null) {
          currentDrawView.removeDrawView(removedDrawView);
        }
      }

      removedAnnotations.clear();
    }

    /**
     * The markup map is replaced only when the bundle has one. The removal list is replaced only
     * when present. edited reads false when the key is missing.
     */
    void restoreState(Bundle state) {
      if (state == null) {
        return;
      }

      Bundle annotationBundle = state.getBundle("annotations");
      if (annotationBundle != null) {
        this.annotations = ImageDrawView.restoreMarkups(annotationBundle);
      }

      ArrayList<String> removedAnnotations = state.getStringArrayList("removedAnnotations");
      if (removedAnnotations != null) {
        this.removedAnnotations.clear();
        this.removedAnnotations.addAll(removedAnnotations);
      }

      edited = state.getBoolean("editedAnnotation");
    }

    /**
     * Saves nothing when there is no draw view, and restoreState then finds no keys. Queued
     * removed ids are appended on each save, so repeated saves can list an id twice.
     * applyToDrawView skips ids it cannot find.
     */
    void saveState(Bundle state) {
      ImageDrawView drawView = getCurrentDrawView();
      if (drawView == null) {
        return;
      }

      state.putBundle("annotations", drawView.getMarkupBundle());
      removedAnnotations.addAll(removedDrawViewIds);
      state.putStringArrayList("removedAnnotations", removedAnnotations);
      state.putBoolean("editedAnnotation", drawView.isEditedDrawView());
    }
  }

  /**
   * Host gate for page changes. requestPageChange applies a swipe only through this callback, so
   * while no requester is set currentPage does not follow the pager.
   */
  public interface IntentRequester {
    void onResult(ResultCallback callback);
  }

  /**
   * Called with true when a page change starts loading, and with false on resume and after link
   * pages are pushed or popped.
   */
  public interface LoadingListener {
    void onLoadingChanged(boolean loading);
  }

  /**
   * Copies the given markups into the opposite share mode's markup set on a background thread. It
   * holds the fragment weakly and returns false when the fragment or its context is gone.
   */
  private static class CopyMarkupTask extends AsyncTask<Void, Void, Boolean> {
    private final IntentResultCallback resultCallback;
    private final WeakReference<PdfMarkupFragment> fragmentRef;
    private final List<BaseDrawView> markupList;
    private final String successMessage;
    private ProgressDialog progressDialog;

    CopyMarkupTask(PdfMarkupFragment fragment, List<BaseDrawView> markupList, String successMessage,
        IntentResultCallback callback) {
      this.fragmentRef = new WeakReference<>(fragment);
      this.markupList = markupList;
      this.successMessage = successMessage;
      this.resultCallback = callback;
    }

    @Override protected Boolean doInBackground(Void... params) {
      PdfMarkupFragment fragment = fragmentRef.get();
      if (fragment == null || fragment.getContext() == null) {
        return false;
      }

      BaseItem baseItem = fragment.getCurrentPage();
      if (baseItem == null) {
        return false;
      }

      // Example: from ePrivate the copy goes to eMemeber. From any other mode it goes to ePrivate.
      ShareMode shareMode = fragment.shareMode == ShareMode.ePrivate ?
          ShareMode.eMemeber : ShareMode.ePrivate;

      ValnotroDatabase db = ValnotroDatabase.getInstance(fragment.getContext(), null);
      // The offline flag and the meta row are written first, so the target mode has a markup id.
      // Without one the copy stops with false.
      db.saveOffline(baseItem.getLabel(), true, shareMode);

      fragment.pushMarkupMeta(shareMode);
      String muId = db.getLatestMarkupId(baseItem.getLabel(), shareMode);

      if (TextUtils.isEmpty(muId)) {
        return false;
      }

      // Shapes queued for deletion are skipped. Each copy gets a new unique id, and the current
      // time as both of its dates.
      for (BaseDrawView drawView : markupList) {
        if (fragment.removedDrawViewIds.contains(drawView.getAuthor())) {
          continue;
        }
        String markupOriginName = ViewerHelper.createUniqueId(fragment.getContext());
        String date = GeometryUtil.formatDate(System.currentTimeMillis(), null);
        db.saveMarkupItems(drawView, muId, markupOriginName, date, date);

        // Each photo file not queued for removal is copied to a new temp file in the markup photo
        // folder, named with its type's prefix and suffix, and recorded under the new markup id.
        // An IOException is logged and skips only that photo.
        if (drawView.getType() == BaseDrawView.ShapeType.PHOTO) {
          DrawViewPhoto drawViewPhoto = (DrawViewPhoto) drawView;
          for (DrawViewPhoto.PhotoItem photoItem : drawViewPhoto.getPhotoItems()) {
            if (fragment.removedPhotoFiles.contains(photoItem.getLabel())) {
              continue;
            }

            String prefix = DrawViewPhoto.PhotoItem.ItemType.getPrefix(photoItem.getType());
            String suffix = DrawViewPhoto.PhotoItem.ItemType.getSuffix(photoItem.getType());

            try {
              Uri photoUri = Uri.fromFile(new File(ViewerHelper.getMarkupPhotoDir(fragment.getContext()) + photoItem.getLabel()));
              File file = File.createTempFile(prefix, suffix,
                  new File(ViewerHelper.getMarkupPhotoDir(fragment.getContext())));
              Uri uri = Uri.fromFile(file);
              String datetime = db.getDateFormat().format(new Date(System.currentTimeMillis()));

              ViewerHelper.copyUri(fragment.getContext().getContentResolver(), photoUri, uri);

              db.savePhotoItem(photoItem, markupOriginName, "", file.getName(),
                  ViewerHelper.getUserName(fragment.getContext(), ""), datetime, datetime);
            } catch (IOException e) {
              ErrorLogger.log(e);
            }
          }
        } else if (drawView instanceof MarkupLinkStore) {
          // All links of one markup share a single timestamp.
          String datetime = db.getDateFormat().format(new Date(System.currentTimeMillis()));

          MarkupLinkStore linkStore = (MarkupLinkStore) drawView;
          for (MarkupLinkItem item : linkStore.getItems()) {
            db.saveMarkupLink(item, markupOriginName, "",
                ViewerHelper.getUserName(fragment.getContext(), ""), datetime, datetime);
          }
        }
      }

      return true;
    }

    /**
     * The success text is shown whatever the result. The callback receives the real result. If the
     * fragment is gone, the dialog and the callback are left untouched.
     */
    @Override protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);

      PdfMarkupFragment fragment = fragmentRef.get();
      if (fragment == null) {
        return;
      }
      progressDialog.dismiss();
      Toast.makeText(fragment.getContext(), successMessage, Toast.LENGTH_SHORT).show();
      resultCallback.onResult(new Intent().putExtra("result", result));
    }

    /**
     * The progress dialog is shown on the main thread before the background work starts.
     */
    @Override protected void onPreExecute() {
      super.onPreExecute();

      PdfMarkupFragment fragment = fragmentRef.get();
      if (fragment == null) {
        return;
      }
      progressDialog = ProgressDialog.show(fragment.getContext(), null,
          fragment.getResources().getString(R.string.msg_copy_markup));
    }
  }

  /**
   * Runs on every selection, whether by swipe or by setCurrentItem. The read record uses the new
   * position. The save still targets the page being left, because currentPage changes only in
   * applyPageChange. Only then does the host approve the change and the page load.
   */
  private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override public void onPageSelected(int position) {
      if (saveOnPageChange) {
        ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
        // Indexes into pages, so it assumes the full adapter is installed rather than a link
        // page's one-page adapter.
        db.saveReadDocument(pages.get(position), db.getLatestDocumentRevisionId(pages.get(position).getLabel()));
      }
      saveOnPageChange = true;
      saveBeforeAction(true, intent -> requestPageChange(position, intent));
    }

    private void requestPageChange(int position, Intent result) {
      if (intentRequester != null) {
        intentRequester.onResult(intent -> applyPageChange(position, intent));
      }
    }

    // currentPage moves only here, after the save and the host approval. The loading listener is
    // told before the adapter loads the page.
    private void applyPageChange(int position, Intent result) {
      currentPage = position;
      if (loadingListener != null) {
        loadingListener.onLoadingChanged(true);
      }
      rootFolder = null;
      pagerAdapter.loadPage(currentPage);
    }
  };

  /**
   * Dispatches the drawing toolbar's buttons. Most actions run through saveBeforeAction first, so
   * the page is saved before the action happens.
   */
  private final View.OnClickListener toolClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      switch (view.getId()) {
        case R.id.markup_save:
          // With pending changes the page is saved, the offline warning check runs if the save
          // fell back to local, and a sync follows. Without changes only the sync runs.
          if (hasPendingChanges()) {
            saveAndSync(PdfMarkupFragment.this::checkSaveAndPrompt, this::syncThenShare);
          } else {
            PdfMarkupFragment.this.syncThenShare();
          }
          break;
        case R.id.rc_bookmark:
          if (getActivity() == null) {
            return;
          }
          // Without a root folder, the user is asked to sync instead of being shown the picker.
          if (ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(false, false) == null) {
            ViewerHelper.showSyncConfirm(getActivity(), false);
          } else {
            saveBeforeAction(true, this::chooseBookmarkFolder);
          }
          break;
        case R.id.rc_link:
          PdfPageItem currentPage = getCurrentPage();
          if (currentPage == null) {
            break;
          }
          boolean canLink = ValnotroDatabase.getInstance(getContext(), null)
              .isFolderChainFlagged(currentPage.getPath(), currentPage.isStarred());
          // When the folder chain is not flagged, linking is refused and the checkbox is set back
          // to checked.
          if (!canLink) {
            ((CheckBox) view).setChecked(true);
            break;
          }

          if (getActivity() != null) {
            ArrayList<String> docIds = new ArrayList<>();
            docIds.add(currentPage.getLabel());
            Intent intent = new Intent(getContext(), SelectFolderActivity.class);
            intent.putExtra("ACTION", SelectFolderActivity.ActionType.eLink);
            intent.putExtra("DOCUMENT", docIds);
            intent.putExtra("ROOT_FOLDER", ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(false, false));
            // Started from the activity with request 104, so the result goes to the host activity,
            // not to this fragment's onActivityResult.
            getActivity().startActivityForResult(intent, 104);
          }
          break;
        case R.id.rc_share_mode:
          // The target mode is read from the checkbox's new state. The notice button is updated at
          // once, while the mode itself changes only after the save.
          ShareMode shareMode = ((CheckBox) view).isChecked() ?
              ShareMode.eMemeber : ShareMode.ePrivate;

          saveBeforeAction(true, intent -> onShareModeChanged(shareMode, intent));
          drawTool.findViewById(R.id.rc_notice_member).setVisibility(shareMode != ShareMode.eMemeber
              || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) ? View.GONE : View.VISIBLE);
          break;
        case R.id.rc_notice_member:
          // Notice setup needs the network. Offline, a warning is shown instead.
          if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
            if (getCurrentPage() == null) {
              return;
            }
            String docId = getCurrentPage().getLabel();

            if (getActivity() == null) {
              return;
            }
            Intent intent = new Intent(getContext(), NoticeSetupActivity.class);
            intent.putExtra("idDocument", docId);
            intent.putExtra("pushCd", "MU");
            getActivity().startActivity(intent);
          } else {
            ViewerHelper.showNetworkWarning(getActivity(), false, null);
          }
          break;
        case R.id.rc_exit_view:
          if (exitCallback != null) {
            // The host decides what exit means, and receives null.
            exitCallback.onResult(null);
          }
          break;
        case R.id.rc_screen_shot:
          saveBeforeAction(true, this::captureScreen);
          break;
      }
    }

    // Uses the root folder from setRootFolder if no page move has cleared it. Otherwise it uses
    // the database root, marked as not temporary. The result goes to the host activity under
    // request 107.
    private void chooseBookmarkFolder(Intent result) {
      Intent intent = new Intent(getContext(), SelectFolderActivity.class);
      intent.putExtra("ACTION", SelectFolderActivity.ActionType.eBookmark);
      if (rootFolder != null) {
        intent.putExtra("ROOT_FOLDER", rootFolder.first);
        intent.putExtra("TEMP_ROOT_FOLDER", rootFolder.second);
      } else {
        intent.putExtra("ROOT_FOLDER", ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(
            false, false));
        intent.putExtra("TEMP_ROOT_FOLDER", false);
      }
      PdfMarkupFragment.this.getActivity().startActivityForResult(intent, 107);
    }

    // Reloads the markups for the new mode and clears the tool selection. Entering eMemeber mode
    // also sends a markup check for the current page.
    private void onShareModeChanged(ShareMode shareMode, Intent result) {

      PdfMarkupFragment.this.setShareMode(shareMode);
      drawTool.clearSelection();

      if (shareMode == ShareMode.eMemeber) {
        PdfPageItem currentPage = getCurrentPage();
        if (currentPage != null) {
          sendMarkupCheck(currentPage);
        }
      }
    }

    private void captureScreen(Intent result) {
      if (getActivity() != null && getCurrentPage() != null) {
        // The tool click listener is detached here. onResume and updateToolbar attach it again.
        drawTool.setOnClickListener(null);
        ViewerHelper.captureScreenshotAndShare(getActivity(), getCurrentPage(), getShareMode());
      }
    }

    // Fits the no-argument syncThenShare to the callback shape saveAndSync expects.
    private void syncThenShare(Intent intent) {
      PdfMarkupFragment.this.syncThenShare();
    }
  };
}
