/*
 * Shows a document's pages in a markup fragment, optionally beside a second fragment holding a
 * bookmarked document, and routes toolbar, menu, back and result events between the two. The page
 * list comes from the static list filled by setPageItems before launch. bookmarkMap links the
 * current page's label to a bookmarked document id, and showBookmarkBar rebuilds the toolbar tabs
 * and the bookmark fragment from that map. Actions that leave a document (exit, tab switch, share,
 * closing a bookmark) first call saveBeforeAction on the fragment being left and continue in its
 * callback, so edits are stored before the view changes. Shares render the current drawing, the
 * watermark and a caption into a JPEG and hand it to ViewerHelper.
 */
package kr.co.valnotro.PDF;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.DrawingCompareActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.SelectFolderActivity;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ViewItem.BaseItem;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.RevisionItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;
import kr.co.valnotro.Util.adapter.RevisionAdapter;
import kr.co.valnotro.Viewer.HlViewerActivity;
import kr.co.valnotro.filelist.PdfMarkupFragment;

public class ReaderActivity extends AppCompatActivity {
    /**
     * Single file name in the app's private files directory. shareCapture overwrites it on every
     * capture, and the messenger branch of launchShareIntent points at the same path.
     */
    private static final String TEMP_CAPTURE_NAME = "temp_capture.jpg";

    /**
     * Static, so it is shared by all instances and outlives the activity. setPageItems must fill
     * it before the activity starts, because onCreate hands this same list object to the main
     * fragment.
     */
    private static final ArrayList<PdfPageItem> pageItems = new ArrayList<>();

    /**
     * Fragment for the opened pages. It is the active fragment unless the bookmark tab is
     * selected; see getActiveFragment.
     */
    private PdfMarkupFragment mainFragment;
    /*
     * 북마크된 마킹이 표시될 fragment
     * */
    private PdfMarkupFragment bookmarkFragment;
    /*
     * key : (원본) 도면 아이디
     * value : (북마크가 선택된) 도면 아이디
     * */
    private final HashMap<String, String> bookmarkMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When capture is not allowed, FLAG_SECURE keeps the window content out of screenshots and
        // non-secure displays.
        if (!ViewerHelper.isCaptureEnabled(getApplicationContext())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_reader);
        overridePendingTransition(R.anim.anim_start_enter, R.anim.anim_start_exit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //메뉴 표시 여부
            getSupportActionBar().setDisplayShowTitleEnabled(false); //타이틀 표시 여부
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_document_go_out); //네비게이터 아이콘 변경
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4C6C89"))); //상단 액션 바 백그라운드 변경
        }

        Intent intent = getIntent();
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager already holds the earlier fragment, so that
        // instance is reused. The setters below run on both a reused and a new instance.
        mainFragment = (PdfMarkupFragment)fm.findFragmentById(R.id.content_fragment_layout);
        if (mainFragment == null) {
            mainFragment = PdfMarkupFragment.newInstance();
        }

        // The shared DrawViewFactory gets the main fragment as its photo and link markup listener.
        // onMarkupSelected and onBookmarkTabSelected set these again whenever the tab changes.
        DrawViewFactory.getInstance().setPhotoMarkupListener(mainFragment);
        DrawViewFactory.getInstance().setLinkMarkupListener(mainFragment);
        // The start page comes from the "position" extra and defaults to 0, the first page.
        mainFragment.setCurrentPage(intent.getIntExtra("position", 0));
        mainFragment.setPages(pageItems);
        // The fragment calls back into showBookmarkBar, so the toolbar title and bookmark tabs
        // follow the page it shows.
        mainFragment.setLoadingListener(this::showBookmarkBar);
        // Lets the fragment run a callback only after any open bookmark fragment has saved; see
        // notifyCallback.
        mainFragment.setIntentRequester(this::notifyCallback);
        mainFragment.setResultCallback(this::onSaveResult);
        mainFragment.setExitCallback(this::onRefreshResult);
        if (intent.getBooleanExtra("showShareMarkup", false)) {
            // The extra is removed so that a recreated activity, which receives the same intent,
            // does not open the shared markup view again.
            intent.removeExtra("showShareMarkup");
            // markup view 공유하기
            Bundle bundle = new Bundle();
            bundle.putBoolean("showShareMarkup", true);
            mainFragment.setArguments(bundle);
        }

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content_fragment_layout, mainFragment);
        transaction.commit();

        // Same pattern as above: the notice dialog is shown once, and the extra is dropped so a
        // recreation does not repeat it. If the active fragment reports no page, the dialog is
        // skipped.
        if(intent.getBooleanExtra("showNotice", false)) {
            intent.removeExtra("showNotice");
            PdfPageItem currentItem = getCurrentItem();
            if(currentItem != null) {
                ViewerHelper.showNoticeDialog(this, currentItem, this::onNoticeResult);
            }
        }

        // On recreation the bookmark links are restored before showBookmarkBar(true) rebuilds the
        // toolbar tabs and the bookmark fragment from them. onRestoreInstanceState later reselects
        // the bookmark tab if it was active.
        if (savedInstanceState != null) {
            // Unchecked cast. onSaveInstanceState stores the HashMap itself under this key.
            HashMap<String, String> bookmarkInfo = (HashMap<String, String>) savedInstanceState.getSerializable("bookmarkInfo");
            if (bookmarkInfo != null) {
                bookmarkMap.clear();
                bookmarkMap.putAll(bookmarkInfo);
            }
            showBookmarkBar(true);
        }
    }

    /**
     * Continues a share after the bookmark fragment has saved; the intent argument is not read.
     */
    private void onShareResult(Intent result) {
        shareCapture();
    }

    private void onCloseResult(Intent result) {
        finish();
    }

    /**
     * Last step of a back press. The main fragment has already saved in onBackPressed, so only the
     * bookmark fragment, if any, saves before finishing.
     */
    private void onBackResult(Intent result) {
        if(bookmarkFragment != null) {
            bookmarkFragment.saveBeforeAction(true, this::finishActivity);
        } else {
            finish();
        }
    }

    /**
     * Passed to the main fragment as its intent requester. With a bookmark fragment open, the
     * callback runs after that fragment saves; otherwise it runs at once with a null intent, so
     * callbacks must accept null.
     */
    private void notifyCallback(ResultCallback callback) {
        if(bookmarkFragment != null) {
            bookmarkFragment.saveBeforeAction(true, callback);
        } else if(callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * Result callback of the main fragment. After a save, the notice state is fetched again and
     * the home icon follows the new edit state.
     */
    private void onSaveResult(Intent result) {
        checkNoticeState();
        updateHomeIcon();
    }

    /**
     * Exit callback of the main fragment. It goes through the same two-step save as the toolbar
     * home button.
     */
    private void onRefreshResult(Intent result) {
        exitViewer();
    }

    private void onNoticeResult(Intent result) {
        checkNoticeState();
    }

    /**
     * Second step of the share menu. The main fragment has already saved, so the bookmark fragment
     * saves next if it exists, and shareCapture runs after that.
     */
    private void onShareIntentResult(Intent result) {
        if (bookmarkFragment != null) {
            bookmarkFragment.saveBeforeAction(true, this::onShareResult);
        } else {
            shareCapture();
        }
    }

    private void onNoticeIntentResult(Intent result) {
        checkNoticeState();
    }

    /**
     * Receives the result of checkNotice for the menu. With a new notice the title gains the
     * warning icon. onPrepareOptionsMenu resets the title to plain text before the check, so the
     * other branch only has to reset the overflow icon.
     */
    private void onNoticeChecked(MenuItem item, Intent result) {
        if(result.getBooleanExtra("result", false)) {
            item.setTitle(ViewerHelper.createIconText(getApplicationContext(), getResources().getString(R.string.drawing_message), R.drawable.project2_warning_small));
            setOverflowIcon(true);
        } else {
            setOverflowIcon(false);
        }
    }

    /**
     * Used where the menu item is not at hand: only the toolbar overflow icon reflects whether a
     * new notice exists.
     */
    private void onNoticeStateResult(Intent result) {
        setOverflowIcon(result.getBooleanExtra("result", false));
    }

    /**
     * Exit callback of the bookmark fragment. It starts the same save-and-leave chain as the main
     * fragment's.
     */
    private void onExitResult(Intent result) {
        exitViewer();
    }

    /**
     * Switching back to the main tab: the bookmark fragment saves first, then
     * onBookmarkTabSelected changes the visible container.
     */
    private void onBookmarkTabClick(Button btnSelect, RelativeLayout groupBookmark, View view) {
        bookmarkFragment.saveBeforeAction(true, result -> onBookmarkTabSelected(btnSelect, groupBookmark, result));
    }

    /**
     * Opening the bookmark tab: the main fragment saves first, then onMarkupSelected shows the
     * bookmark container.
     */
    private void onBookmarkTitleClick(View view) {
        mainFragment.saveBeforeAction(true, this::onMarkupSelected);
    }

    /**
     * Closing the bookmark: after the bookmark fragment saves, onBookmarkPicked drops the link for
     * the page the bar was built for and rebuilds the toolbar without the tabs.
     */
    private void onBookmarkCloseClick(PdfPageItem pdfPageItem, View view) {
        if (bookmarkFragment != null) {
            bookmarkFragment.saveBeforeAction(true, result -> onBookmarkPicked(pdfPageItem, result));
        }
    }

    /**
     * The "pick" extra defaults to true. In that case the contained intent is started for result
     * with request 109, and onActivityResult passes the returned intent to launchShareIntent.
     * Otherwise the contained intent is launched directly.
     */
    private void handleShareResult(Intent result) {
        if(result.getBooleanExtra("pick", true)) {
            startActivityForResult((Intent) result.getParcelableExtra("shareIntent"), 109);
        } else {
            launchShareIntent((Intent) result.getParcelableExtra("shareIntent"));
        }
    }

    /**
     * The comment text is kept on the item through setThumbnailPath, which is also what
     * showCommentDialog reads to prefill the field. It is also stored in the database under the
     * item's label.
     */
    private void saveComment(EditText etComment, PdfPageItem currentItem, AlertDialog dialog, View v) {
        String comment = etComment.getText().toString();
        currentItem.setThumbnailPath(comment);
        ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
        db.insertComment(currentItem.getLabel(), comment);

        dialog.dismiss();
    }

    /**
     * Asks the server for the notices of the document, keyed by its label. The callback always
     * receives an intent whose boolean "result" is true only when the reply's "msg" equals "OK"
     * ignoring case and at least one entry of "result" has no "ncId". A non-OK reply or a missing
     * list gives false.
     */
    private void checkNotice(PdfPageItem item, ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", "getNoticeListByDcId");
        map.put("dcId", item.getLabel());

        new HttpReconnector(getApplicationContext(), map, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map map = getMap();
                JsonElement response = (JsonElement)map.get("msg");
                boolean isNew = false;
                // Example: msg "ok" with two entries, the first holding an ncId and the second
                // without one, gives true at the second entry and stops the loop.
                if(response != null && response.getAsString().compareToIgnoreCase("OK") == 0) {
                    JsonArray array = (JsonArray) map.get("result");
                    if(array != null) {
                        for(int i=0; i<array.size(); i++) {
                            // ncId가 없는 항목이 있으면 새 공지로 본다.
                            if(array.get(i).getAsJsonObject().get("ncId") == null) {
                                isNew = true;
                                break;
                            }
                        }
                    }
                }
                callback.onResult(new Intent().putExtra("result", isNew));
            }
        }).execute();
    }

    /**
     * Saves the main fragment first; leaveViewer then saves the bookmark fragment, if any, and
     * finishes. Both fragments are therefore saved before the activity closes.
     */
    private void exitViewer() {
        mainFragment.saveBeforeAction(true, this::leaveViewer);
    }

    /**
     * The cache is dropped and rebuilt so the bitmap shows the drawing as it is now, not an older
     * cached frame. The returned bitmap belongs to the view's drawing cache.
     */
    private Bitmap captureDrawingBitmap() {
        ImageDrawView imageDrawView = getCurrentDrawView();
        imageDrawView.destroyDrawingCache();
        imageDrawView.buildDrawingCache();

        return imageDrawView.getDrawingCache();
    }

    /**
     * The icon mirrors what the home button does in onOptionsItemSelected: while the active
     * fragment is edited it shows the back icon, otherwise the leave icon.
     */
    private void updateHomeIcon() {
        PdfMarkupFragment activeFragment = getActiveFragment();
        if(getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(activeFragment.isEdited() ? R.drawable.btn_drawing_back : R.drawable.btn_drawing_document_go_out);
        }
    }

    private ImageDrawView getCurrentDrawView() {
        PdfMarkupFragment activeFragment = getActiveFragment();
        return activeFragment.getCurrentDrawView();
    }

    /**
     * Removes the link keyed by this page's label; the bookmarked document's own data is not
     * touched here.
     */
    private void clearBookmark(PdfPageItem pdfPageItem) {
        bookmarkMap.remove(pdfPageItem.getLabel());
    }

    /**
     * The bookmark fragment is active only while isMarkupOriginal reports the bookmark tab as
     * showing. In every other state, including when no bookmark exists, the main fragment is used.
     */
    private PdfMarkupFragment getActiveFragment() {
        if (isMarkupOriginal()) {
            return bookmarkFragment;
        }
        return mainFragment;
    }

    /**
     * Runs only for an intent with a component whose short name is not empty, and only when the
     * active fragment shows a page. Each such share is logged first. The target is started as is,
     * unless its component name contains the package string tested below and the document's folder
     * is marked. In that case the capture file and the active fragment's share mode go to the
     * ViewerHelper call in the else branch instead.
     */
    private void launchShareIntent(Intent result) {
        if (result != null && result.getComponent() != null && !TextUtils.isEmpty(result.getComponent().flattenToShortString())) {
            PdfPageItem currentItem = getCurrentItem();
            if (currentItem == null) {
                return;
            }
            ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);

            ViewerHelper.sendShareLog(getApplicationContext(), currentItem, ViewerHelper.formatCurrentDate(null));
            if (!result.getComponent().flattenToShortString().contains("com.kakao.talk") || !db.isDocumentFolderMarked(currentItem.getLabel())) {
                startActivity(result);
            } else {
                // 카카오톡 공유시 현재 문서에 대한 markup이 있을 경우 해당 마크업을 추가하여 공유한다.
                final File file = new File(getFilesDir(), TEMP_CAPTURE_NAME);

                ViewerHelper.ShareMode shareMode = getActiveFragment().getShareMode();
                ViewerHelper.shareDocumentToKakao(getApplicationContext(), file, currentItem, shareMode);
            }
        }
    }

    /**
     * Page shown by the active fragment; null when that fragment reports no page.
     */
    @Nullable
    private PdfPageItem getCurrentItem() {
        return getActiveFragment().getCurrentPage();
    }

    /**
     * Refreshes only the overflow icon, through onNoticeStateResult. Without a current page
     * nothing is requested.
     */
    private void checkNoticeState() {
        if(getCurrentItem() != null) {
            checkNotice(getCurrentItem(), this::onNoticeStateResult);
        }
    }

    /**
     * True only while a bookmark fragment exists, the main tab button is in the toolbar, and that
     * button is not selected, i.e. while the bookmark tab is showing. The value is also saved as
     * "selectBookmark" for restore.
     */
    private boolean isMarkupOriginal() {
        View viewMarkupOrig = findViewById(R.id.btn_markup_org);
        return bookmarkFragment != null && viewMarkupOrig != null && !viewMarkupOrig.isSelected();
    }

    /**
     * Switches the overflow icon between the plain and the warning drawable. The notice menu title
     * is handled separately in onNoticeChecked.
     */
    private void setOverflowIcon(boolean isNewNotice) {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        if(isNewNotice) {
            toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.project2_more_warning, null));
        } else {
            toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.project2_more, null));
        }
    }

    /**
     * Replaces the shared list with new PdfPageItem objects built from the given items. Each
     * element must be a PdfPageItem, or the cast throws ClassCastException. Call this before
     * starting the activity, since onCreate passes the list to the main fragment.
     */
    public static void setPageItems(ArrayList<TitledItem> items) {
        pageItems.clear();
        for (TitledItem item : items) {
            pageItems.add(new PdfPageItem((PdfPageItem) item));
        }
    }

    /**
     * Second step of exitViewer, after the main fragment has saved; onCloseResult then finishes
     * the activity.
     */
    private void leaveViewer(Intent result) {
        if(bookmarkFragment != null) {
            bookmarkFragment.saveBeforeAction(true, this::onCloseResult);
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the toolbar title area for the main fragment's current page each time it runs. With
     * a bookmark linked to that page it adds two tabs: the original page name, and the bookmarked
     * name with a close button. When show is true it also prepares the bookmark fragment. Without
     * a link it shows the plain title and removes the bookmark fragment. It is the loading
     * listener of both fragments, so either fragment can trigger a rebuild.
     */
    private void showBookmarkBar(boolean show) {
        PdfPageItem currentItem = mainFragment.getCurrentPage();
        if (currentItem == null) {
            return;
        }

        // The lookup key is the original page's label, the same key used by clearBookmark and by
        // onActivityResult.
        final String bookmarkId = bookmarkMap.get(currentItem.getLabel());
        Toolbar parentView = findViewById(R.id.toolbar);

        View parent = findViewById(R.id.group_bookmark);
        // The tab selection is read before the old title group is removed, so the rebuilt tabs
        // keep the same tab selected.
        final boolean isBookmarkSelected = parent != null && parent.isSelected();

        // Removing the earlier group first keeps repeated calls from stacking several title groups
        // in the toolbar.
        View groupTitle = findViewById(R.id.group_title);
        if (groupTitle != null) {
            parentView.removeView(groupTitle);
        }

        if (bookmarkId != null) {
            findViewById(R.id.text_title).setVisibility(View.GONE);
            ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
            // The bookmarked page item is loaded from the database by its id on every rebuild.
            PdfPageItem bookmarkItem = db.getDocumentItem(bookmarkId);

            if (show) {
                ArrayList<PdfPageItem> pageItems = new ArrayList<>();
                pageItems.add(bookmarkItem);

                // An existing fragment in the bookmark container is reused, and in that case the
                // document is saved as read with its latest revision id. Otherwise a new instance
                // is created.
                bookmarkFragment = (PdfMarkupFragment)getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout_bookmark);
                if (bookmarkFragment == null) {
                    bookmarkFragment = PdfMarkupFragment.newInstance();
                } else {
                    db.saveReadDocument(bookmarkItem, db.getLatestDocumentRevisionId(bookmarkItem.getLabel()));
                }
                // The bookmark fragment shows only the bookmarked document, as a one-item list.
                bookmarkFragment.setPages(pageItems);
                bookmarkFragment.setLoadingListener(this::showBookmarkBar);
                bookmarkFragment.setExitCallback(this::onExitResult);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_fragment_layout_bookmark, bookmarkFragment);
                transaction.commit();
            }

            // Views are built in code with fixed ids so findViewById and isMarkupOriginal can find
            // the tabs after each rebuild. The top padding is 7dp converted to pixels.
            LinearLayout groupTitleLayout = new LinearLayout(getApplicationContext());
            groupTitleLayout.setId(R.id.group_title);
            groupTitleLayout.setLayoutParams(new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            ));
            groupTitleLayout.setPadding(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7, getResources().getDisplayMetrics()), 0, 0);
            parentView.addView(groupTitleLayout);
            // Left tab showing the original page name on one line, ellipsized at the end. Its
            // params have weight 1 and are shared with the right tab, so the two tabs split the
            // width evenly.
            Button btnSelect = new Button(getApplicationContext());
            btnSelect.setId(R.id.btn_markup_org);
            btnSelect.setText(currentItem.getName());
            btnSelect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            btnSelect.setMaxLines(1);
            btnSelect.setEllipsize(TextUtils.TruncateAt.END);
            btnSelect.setBackgroundResource(R.drawable.background_bookmark);
            btnSelect.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.text_color_bookmark, null));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.gravity = Gravity.CENTER_VERTICAL;
            btnSelect.setLayoutParams(params);
            groupTitleLayout.addView(btnSelect);

            RelativeLayout groupBookmark = new RelativeLayout(getApplicationContext());
            groupBookmark.setId(R.id.group_bookmark);
            groupBookmark.setLayoutParams(params);
            groupBookmark.setBackgroundResource(R.drawable.background_bookmark);
            groupTitleLayout.addView(groupBookmark);

            // The close area is 36dp wide and aligned to the end of the right tab, with the cross
            // icon centered in it.
            RelativeLayout btnClose = new RelativeLayout(getApplicationContext());
            btnClose.setId(R.id.btn_markup_close);
            RelativeLayout.LayoutParams paramClose = new RelativeLayout.LayoutParams(
                    (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics())),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            paramClose.addRule(RelativeLayout.ALIGN_PARENT_END);
            paramClose.addRule(RelativeLayout.CENTER_VERTICAL);
            btnClose.setLayoutParams(paramClose);
            groupBookmark.addView(btnClose);

            ImageView imgClose = new ImageView(getApplicationContext());
            imgClose.setImageResource(R.drawable.drawing2_x);
            RelativeLayout.LayoutParams paramImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramImg.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgClose.setLayoutParams(paramImg);
            btnClose.addView(imgClose);

            // The title button sits before the close area. It shows the page the bookmark fragment
            // currently displays when that fragment exists (empty if it reports no page), and the
            // stored bookmark name otherwise.
            Button btnTitle = new Button(getApplicationContext());
            btnTitle.setId(R.id.btn_markup_bookmark);

            if (bookmarkFragment != null) {
                if (bookmarkFragment.getCurrentPage() != null) {
                    btnTitle.setText(bookmarkFragment.getCurrentPage().getName());
                }
            } else {
                btnTitle.setText(bookmarkItem.getName());
            }
            btnTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            btnTitle.setMaxLines(1);
            btnTitle.setEllipsize(TextUtils.TruncateAt.END);
            btnTitle.setTextColor(ResourcesCompat.getColorStateList(getResources(), R.color.text_color_bookmark, null));
            RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramTitle.addRule(RelativeLayout.START_OF, R.id.btn_markup_close);
            paramTitle.addRule(RelativeLayout.CENTER_VERTICAL);
            btnTitle.setLayoutParams(paramTitle);
            btnTitle.setBackgroundColor(Color.TRANSPARENT);
            groupBookmark.addView(btnTitle);

            // Exactly one of the two tabs is marked selected. The main tab is the default unless
            // the bookmark tab was selected before the rebuild.
            if (isBookmarkSelected) {
                btnSelect.setSelected(false);
                groupBookmark.setSelected(true);
            } else {
                btnSelect.setSelected(true);
                groupBookmark.setSelected(false);
            }

            // Each tab action saves the fragment being left before switching; see the click
            // handlers above.
            btnSelect.setOnClickListener(v -> onBookmarkTabClick(btnSelect, groupBookmark, v));
            btnTitle.setOnClickListener(this::onBookmarkTitleClick);
            // currentItem is captured here, so closing removes the link of the page the bar was
            // built for.
            btnClose.setOnClickListener(v -> onBookmarkCloseClick(currentItem, v));
        } else {
            // No bookmark: the plain title shows the page name, and any bookmark fragment is taken
            // out of its container.
            findViewById(R.id.text_title).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.text_title)).setText(currentItem.getName());
            if (bookmarkFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(bookmarkFragment);
                transaction.commit();
            }
        }
        // Runs on both branches because the active fragment may have changed.
        updateHomeIcon();
    }

    /**
     * Builds a JPEG of the current drawing with a caption below it and passes the file to
     * ViewerHelper.shareFile. The caption has two lines: the drawing name, then user name, user id
     * and the current time.
     */
    private void shareCapture() {
        ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
        PdfPageItem currentItem = getCurrentItem();
        if (currentItem == null) {
            return;
        }

        final String texts = getResources().getString(R.string.drawing_title) + " : " + currentItem.getName() + "\n"
                + ViewerHelper.getUserName(getApplicationContext(), getResources().getString(R.string.name)) + " "
                + ViewerHelper.getUserId(getApplicationContext(), getResources().getString(R.string.id)) + " "
                + ViewerHelper.formatCurrentDate("yyyy.MM.dd HH:mm:ss");
        final String[] lines = texts.split("\n");

        final Bitmap backImg = captureDrawingBitmap();
        // Create a bitmap to save
        Paint paint = new Paint();
        // Text size is 2% of the larger image side: a 2000 by 1500 capture gives 40 px text. One
        // line height is descent minus ascent.
        paint.setTextSize(Math.max(backImg.getWidth(), backImg.getHeight()) * 0.02f);
        final int height = (int)(paint.descent() - paint.ascent());

        // The canvas is as wide as the wider of the whole caption string and the image, and adds
        // lines.length + 1 line heights below the image. With two caption lines and a 48 px line
        // height, a 1500 px tall image becomes 1644 px.
        final Bitmap whiteBoard = Bitmap.createBitmap(Math.max((int)paint.measureText(texts), backImg.getWidth()), backImg.getHeight() + (height * (lines.length + 1)), backImg.getConfig());

        Canvas g = new Canvas(whiteBoard);
        paint.setColor(Color.rgb(255, 255, 255));
        // The white background is drawn first, so the caption strip and any transparent pixels
        // come out white in the JPEG.
        g.drawRect(0, 0, whiteBoard.getWidth(), whiteBoard.getHeight(), paint);
        g.drawBitmap(backImg, 0, 0, paint);

        final String watermarkName = db.getWatermarkFileName(getApplicationContext());
        final Bitmap bitmap = BitmapFactory.decodeFile(ViewerHelper.getWatermarkDir(getApplicationContext()) + watermarkName);
        // Capture watermark bitmap
        if(bitmap != null) {
            // The watermark is scaled over the image area only, not the caption strip. If the file
            // cannot be decoded it is left out.
            g.drawBitmap(bitmap, null, new Rect(0, 0, backImg.getWidth(), backImg.getHeight()), paint);
        }
        paint.setColor(Color.rgb(0, 0, 0));

        // Baselines start one line height below the image and advance by one line height each,
        // e.g. 1548 and 1596 in the example above.
        int i = backImg.getHeight();
        for (String line : lines) {
            i += height;
            g.drawText(line, 0, i, paint);
        }

        // Write a bitmap to file
        File file = null;
        // The file is assigned before the stream opens, so shareFile is still called with this
        // path if writing fails; write errors are only logged.
        try {
            file = new File(getFilesDir(), TEMP_CAPTURE_NAME);
            FileOutputStream fos = new FileOutputStream(file);
            whiteBoard.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException ex) {
            ErrorLogger.logException(ex);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }
        // The share mode comes from the active fragment, and handleShareResult continues with the
        // intent that ViewerHelper returns.
        ViewerHelper.shareFile(this, file, currentItem, getActiveFragment().getShareMode(), this::handleShareResult);
    }

    private void finishActivity(Intent result) {
        finish();
    }

    /**
     * Marks the bookmark tab and its title as selected and swaps the visible container. It changes
     * no fragment listeners; onMarkupSelected does that after calling it.
     */
    private void selectBookmarkTab() {
        findViewById(R.id.btn_markup_org).setSelected(false);
        findViewById(R.id.group_bookmark).setSelected(true);
        findViewById(R.id.btn_markup_bookmark).setSelected(true);

        findViewById(R.id.content_fragment_layout).setVisibility(View.GONE);
        findViewById(R.id.content_fragment_layout_bookmark).setVisibility(View.VISIBLE);
    }

    /**
     * Back continues only when the main fragment's isCopyInProgress returns true. If not edited,
     * the main fragment saves, then onBackResult saves the bookmark fragment and finishes.
     */
    @Override
    public void onBackPressed() {
        // fragment가 back 처리를 허용하지 않으면 무시한다.
        if(mainFragment != null && !mainFragment.isCopyInProgress()) {
            return;
        }
        PdfMarkupFragment activeFragment = getActiveFragment();
        // 마크업 중이면 마크업 모드를 종료한다.
        if(activeFragment != null && activeFragment.isEdited()) {
            activeFragment.popLinkPage();
        } else {
            mainFragment.saveBeforeAction(true, this::onBackResult);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button does what back does for an edited fragment. Otherwise it goes through
        // exitViewer, which saves the main fragment before the bookmark fragment.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                //액션바 메뉴 클릭시
                // 백버튼이 눌린 경우 백버튼에 대한 이벤트를 발생시킨다.
                PdfMarkupFragment activeFragment = getActiveFragment();
                if(activeFragment != null && activeFragment.isEdited()) {
                    activeFragment.popLinkPage();
                    break;
                } else {
                    exitViewer();
                }
                break;
            case R.id.menu_hl:
                //히스토리컬 라이브러리 선택시
                PdfPageItem currentItem = getCurrentItem();
                if(currentItem != null) {
                    ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
                    // The pair holds an index and a library path. A missing pair or an empty path
                    // shows the no-library dialog instead.
                    Pair<Integer, String> good = db.getHistoricalLibraryIndex(currentItem.getLabel(), true);
                    if(good != null && !TextUtils.isEmpty(good.second)) {
                        String title;
                        final int revisionCount = db.getDocumentRevisionCount(currentItem.getLabel());
                        // Index 0 is titled as current. Otherwise the number counts down from the
                        // revision total: with 5 revisions and index 2, the title is the version
                        // string followed by 3.
                        if (good.first == 0) {
                            title = getString(R.string.current);
                        } else {
                            title = getString(R.string.version) + (revisionCount - good.first);
                        }
                        Intent intent = new Intent(getApplicationContext(), HlViewerActivity.class);
                        // The title passed on joins the label, "_H.Library_" and the page name.
                        intent.putExtra("TITLE", title + "_H.Library_" + currentItem.getName());
                        intent.putExtra("HISTORICAL_LIBRARY_PATH", good.second);
                        startActivity(intent);
                    } else {
                        new ActionDialog().show(this, getResources().getString(R.string.notification)
                                , getResources().getString(R.string.msg_no_hl_drawing), null, getResources().getString(R.string.confirm), null);
                    }
                }
                break;
            case R.id.menu_compare:
                //도면비교 선택시
                if(ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(false, false) == null) {
                    ViewerHelper.showSyncConfirm(this, false);
                } else if(ViewerHelper.isNetworkAvailable(getApplicationContext(), true)) {
                    currentItem = getCurrentItem();
                    if(currentItem != null) {
                        Intent intent = new Intent(getApplicationContext(), SelectFolderActivity.class);
                        intent.putExtra("ACTION", SelectFolderActivity.ActionType.eCompare);
                        intent.putExtra("ROOT_FOLDER", ValnotroDatabase.getInstance(getApplicationContext(), null).getRootFolderId(false, false));
                        intent.putExtra("ORIGIN_DOCUMENT", currentItem);
                        // Request 111 is handled in onActivityResult, which starts
                        // DrawingCompareActivity with the chosen revision.
                        startActivityForResult(intent, 111);
                    }
                } else {
                    ViewerHelper.showNetworkWarning(this, false, null);
                }
                break;
            case R.id.menu_revision:
                //리비전 선택시
                showRevisionDialog();
                break;
            case R.id.menu_share:
                //공유 선택시
                if (getSharedPreferences("setting", MODE_PRIVATE).getBoolean("share", false)) {
                    mainFragment.saveBeforeAction(true, this::onShareIntentResult);
                }
                break;
            case R.id.menu_comment:
                //코멘트 선택시
                showCommentDialog();
                break;
            case R.id.menu_notice:
                //공지사항 선택시
                if(ViewerHelper.isNetworkAvailable(getApplicationContext(), true)) {
                    currentItem = getCurrentItem();
                    if(currentItem != null) {
                        ViewerHelper.showNoticeDialog(this, currentItem, this::onNoticeIntentResult);
                    }
                } else {
                    ViewerHelper.showNetworkWarning(this, false, null);
                }
                break;
        }
        // The superclass is called for every item, including those handled above, and its result
        // is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared. The notice title is reset to plain text, and a
        // fresh server check may add the warning icon later.
        boolean res = super.onPrepareOptionsMenu(menu);
        PdfPageItem currentItem = getCurrentItem();

        MenuItem noticeItem = menu.findItem(R.id.menu_notice);
        noticeItem.setTitle(getResources().getString(R.string.drawing_message));

        if(currentItem != null) {
            checkNotice(currentItem, result -> onNoticeChecked(noticeItem, result));
            // When the folder chain is flagged, notice shows and comment hides. Otherwise an
            // unflagged item hides notice and shows comment, while a flagged item hides comment
            // and leaves notice's visibility as it was.
            if (!ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(currentItem.getPath(), currentItem.isStarred())) {
                if(!currentItem.isFlagged()) {
                    noticeItem.setVisible(false);
                    menu.findItem(R.id.menu_comment).setVisible(true);
                } else {
                    menu.findItem(R.id.menu_comment).setVisible(false);
                }
            } else {
                noticeItem.setVisible(true);
                menu.findItem(R.id.menu_comment).setVisible(false);
            }
        }

        // This method only hides the share and library items; it never shows them again.
        if(ViewerHelper.secondaryFlag) {
            menu.findItem(R.id.menu_share).setVisible(false);
        }

        if(!ViewerHelper.isHistoricalLibraryEnabled(getApplicationContext(), "")) {
            menu.findItem(R.id.menu_hl).setVisible(false);
        }

        return res;
    }

    /**
     * The field is prefilled from getThumbnailPath, the same value that saveComment writes.
     */
    private void showCommentDialog() {
        PdfPageItem currentItem = getCurrentItem();
        if(currentItem == null) {
            return;
        }

        boolean hasMarkup = ValnotroDatabase.getInstance(getApplicationContext(), null).isFolderChainFlagged(
                currentItem.getPath(), currentItem.isStarred());

        // The container is passed only so the inflated root gets layout params. The false argument
        // keeps it unattached, so the dialog can take it as its view.
        View customView = ((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_document_comment, (ViewGroup)findViewById(R.id.content_fragment_layout), false);
        final EditText etComment = customView.findViewById(R.id.edit_comment);
        etComment.setText(currentItem.getThumbnailPath());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);
        final AlertDialog dialog = builder.show();

        customView.findViewById(R.id.btn_ok).setOnClickListener((v) -> saveComment(etComment, currentItem, dialog, v));

        customView.findViewById(R.id.btn_cancel).setOnClickListener((v) -> dialog.dismiss());

        // markup을 가지고 있거나 comment를 가지고 있을경우 comment입력을 할 수 있으므로
        // 경고 문구는 표시하지 않는다.
        if (!hasMarkup && !currentItem.isFlagged()) {
            customView.findViewById(R.id.text_warning).setVisibility(View.GONE);
        }
    }

    /**
     * Back to the main tab: shows the main container and resets the main fragment's draw tool. It
     * then refreshes the notice state and home icon for the new active fragment.
     */
    private void onBookmarkTabSelected(Button btnSelect, RelativeLayout groupBookmark, Intent result) {
        btnSelect.setSelected(true);
        groupBookmark.setSelected(false);

        findViewById(R.id.content_fragment_layout_bookmark).setVisibility(View.GONE);
        findViewById(R.id.content_fragment_layout).setVisibility(View.VISIBLE);
        mainFragment.resetDrawTool();
        // The photo and link markup listeners are set again on every tab switch, the same way
        // onCreate does for the main fragment.
        DrawViewFactory.getInstance().setPhotoMarkupListener(mainFragment);
        DrawViewFactory.getInstance().setLinkMarkupListener(mainFragment);
        checkNoticeState();
        updateHomeIcon();
    }

    /**
     * Lists the page's revisions in a one-column vertical list inside a dialog. The adapter
     * receives the current item along with the list.
     */
    private void showRevisionDialog() {
        PdfPageItem currentItem = getCurrentItem();
        if(currentItem == null) {
            return;
        }

        ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
        ArrayList<RevisionItem> items = db.getRevisions(currentItem.getLabel());
        View customView = ((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_revision, (ViewGroup)findViewById(R.id.content_fragment_layout), false);
        RecyclerView recyclerView = customView.findViewById(R.id.recycler_view_revision);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        RevisionAdapter adapter = new RevisionAdapter(this, currentItem, items);
        recyclerView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);
        final AlertDialog dialog = builder.show();

        customView.findViewById(R.id.btn_ok).setOnClickListener((v) -> dialog.dismiss());
    }

    /**
     * Second step of opening the bookmark tab, after the main fragment has saved. The bookmark
     * fragment becomes the target of photo and link markup events.
     */
    private void onMarkupSelected(Intent result) {
        selectBookmarkTab();
        bookmarkFragment.resetDrawTool();
        DrawViewFactory.getInstance().setPhotoMarkupListener(bookmarkFragment);
        DrawViewFactory.getInstance().setLinkMarkupListener(bookmarkFragment);

        checkNoticeState();
        updateHomeIcon();
    }

    /**
     * After the link is removed, showBookmarkBar(true) takes its no-bookmark branch for that page
     * and removes the bookmark fragment. The main container is then shown again.
     */
    private void onBookmarkPicked(PdfPageItem pdfPageItem, Intent result) {
        clearBookmark(pdfPageItem);
        showBookmarkBar(true);

        findViewById(R.id.content_fragment_layout_bookmark).setVisibility(View.GONE);
        findViewById(R.id.content_fragment_layout).setVisibility(View.VISIBLE);
        mainFragment.resetDrawTool();

        checkNoticeState();
        updateHomeIcon();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.pdf_reader_menu, menu);

        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs after onCreate has rebuilt the tabs from the restored links, so the title button can
     * exist. Clicking it saves the main fragment and reopens the bookmark tab.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.getBoolean("selectBookmark")) {
            View viewParent = findViewById(R.id.btn_markup_bookmark);
            if (viewParent != null) {
                viewParent.performClick();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The map is saved under the key that onCreate reads back.
        outState.putSerializable("bookmarkInfo", bookmarkMap);
        outState.putBoolean("selectBookmark", isMarkupOriginal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 104 with RESULT_OK, the current item is marked flagged and the checkbox in
        // the layout shows it.
        if(requestCode == 104) {
            if(resultCode == Activity.RESULT_OK) {
                DocumentItem currentItem = getCurrentItem();
                if(currentItem != null) {
                    currentItem.setFlagged(true);
                    ((CheckBox) findViewById(R.id.rc_link)).setChecked(currentItem.isFlagged());
                }
            }
        } else if (requestCode == 107) {
            // bookmark activity
            if (resultCode == Activity.RESULT_OK) {
                // The picked document is linked to the main page's label, replacing any older
                // link. The bar is rebuilt, which creates the bookmark fragment. Then the tab is
                // selected and both fragments get the returned root folder.
                final String documentId = data.getStringExtra("RESULT_DOCUMENT_ID");
                final String folderId = data.getStringExtra("RESULT_FOLDER_ID");
                final boolean isTempFolder = data.getBooleanExtra("RESULT_TEMP_FOLDER", false);
                PdfPageItem currentItem = mainFragment.getCurrentPage();
                if (documentId != null && currentItem != null) {
                    clearBookmark(currentItem);
                    bookmarkMap.put(currentItem.getLabel(), documentId);
                    showBookmarkBar(true);
                    selectBookmarkTab();
                    mainFragment.setRootFolder(folderId, isTempFolder);
                    bookmarkFragment.setRootFolder(folderId, isTempFolder);
                    checkNoticeState();
                    updateHomeIcon();
                }
            }
        } else if (requestCode == 109) {
            // share intent
            if (resultCode == Activity.RESULT_OK) {
                launchShareIntent(data);
            }
        } else if (requestCode == 111 && data != null) {
            // Compare starts only when the returned revision id is non-empty and both items are
            // present.
            final String documentId = data.getStringExtra("RESULT_REVISION_ID");
            BaseItem currentItem = getCurrentItem();
            PdfPageItem targetItem = data.getParcelableExtra("RESULT_ITEM");
            if(documentId != null && !documentId.isEmpty() && currentItem != null && targetItem != null) {
                Intent intent = new Intent(getApplicationContext(), DrawingCompareActivity.class);
                ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
                ArrayList<RevisionItem> revisionItems = db.getRevisions(currentItem.getLabel());
                // The source is the first revision returned for the current page; the target is
                // the chosen revision id.
                intent.putExtra("src", revisionItems.get(0).getLabel());
                intent.putExtra("srcItem", currentItem);

                intent.putExtra("tar", documentId);
                intent.putExtra("tarItem", targetItem);

                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The closing animation pair is applied whenever the activity pauses.
        overridePendingTransition(R.anim.anim_end_enter, R.anim.anim_end_exit);
    }

    @Override
    protected void onDestroy() {
        // Read logs are sent before super.onDestroy runs.
        SyncUtil.sendReadLogs(getApplicationContext(), null);
        super.onDestroy();
    }
}
