/*
 * Hosts a document viewer screen: concrete subclasses draw the document, move between pages and
 * search its text, while this base class handles the intent input, the toolbar and two search
 * views in the options menu. onCreate sets up the window, toolbar and watermark, then calls the
 * subclass's initViews before loadDocument. loadDocument either copies a content URI into the
 * cache directory or downloads an entry of the item list, and in both cases hands a local File to
 * openDocument after a 500 ms delay. The page-number and text search views share the menu:
 * expanding one hides the other's item, and closing it shows that item again. Subclasses report
 * the page total through setPageCount, which bounds the accepted page input.
 */
package kr.co.valnotro.Viewer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.FileSyncManager;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.config.CustomerConfig;

abstract class BaseDocViewerActivity extends AppCompatActivity {

    /**
     * Index into items of the document to open, read from the "position" extra with -1 when the
     * extra is absent.
     */
    protected int position;

    /**
     * Documents passed in the "items" extra; null when the screen is opened with a "fileName" URI
     * instead.
     */
    protected ArrayList<FileItem> items;

    /**
     * Both views are assigned only in onCreateOptionsMenu, so they stay null until the options
     * menu exists, which is why setPageCount checks for null.
     */
    protected SearchView pageSearchView, textSearchView;

    protected MenuItem moveMenuItem, searchMenuItem;

    /**
     * Upper bound for page input; it stays 0 until a subclass calls setPageCount, so until then
     * every submitted page number is rejected.
     */
    private int pageCount = 0;

    /**
     * Filled from the "title" extra only in the customer branch of onCreate; otherwise it stays
     * empty.
     */
    String title = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_viewer);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while capture is
        // disabled.
        if (!ViewerHelper.isCaptureEnabled(getApplicationContext()))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        if(CustomerConfig.isCustomer(CustomerConfig.Customer.HDEC)){
            findViewById(R.id.appbar).setVisibility(View.GONE);
            title=getIntent().getStringExtra("title");
        }
        setupToolbar();

        ViewerHelper.loadStoredImage(getApplicationContext(), (ImageView) findViewById(R.id.watermark));
        // initViews must run before loadDocument so the subclass's views exist by the time
        // openDocument is called.
        initViews();
        loadDocument();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_doc_menu, menu);
        // After both calls each view's listeners can reach the other's menu item, since
        // moveMenuItem and searchMenuItem are both set before any click can arrive.
        setupTextSearch(menu);
        setupPageSearch(menu);

        return true;
    }

    /**
     * Runs when the page search view closes: shows the text search item again and resets the IME
     * action and the hint colour that clearPageInput turns red.
     */
    private void restoreMoveMenu() {
        searchMenuItem.setVisible(true);
        pageSearchView.setImeOptions(EditorInfo.IME_ACTION_GO);
        ((TextView) pageSearchView.findViewById(R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.hint_move_pdf));
    }

    /**
     * Runs when the text search view closes: shows the page item again and hides the previous/next
     * control that was shown when text search opened.
     */
    private void restoreSearchMenu() {
        moveMenuItem.setVisible(true);
        textSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        findViewById(R.id.searchControl).setVisibility(View.INVISIBLE);
    }

    protected abstract void initViews();

    /**
     * Receives a 1-based page number that has already been checked against 1..pageCount.
     */
    protected abstract void goToPage(int page);

    /**
     * backward is true only from the previous button; submit and the next button search forward.
     */
    protected abstract void searchText(String query, boolean backward);

    /**
     * Downloads the given document when it is missing locally (or the network is available) and opens it.
     * @param isForeign
     * @param item
     */
    private void downloadAndOpen(boolean isForeign, FileItem item) {
        ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);
        if (CustomerConfig.isCustomer(CustomerConfig.Customer.HDEC)) {
            // In this customer configuration the item is recorded as read against the latest
            // revision id of its label, before any download starts.
            db.saveReadDocument(item, db.getLatestRevisionId(item.getLabel()));
        }
        SyncUtil.sendReadLogs(getApplicationContext(), null);

        String sharePoint = ViewerHelper.getSharePointDir(getApplicationContext(), isForeign);
        // The document's local path is the share-point directory joined with the item's category;
        // the download only goes ahead when that file exists or the network is available,
        // otherwise just a snackbar appears.
        boolean isExisted = new File(sharePoint, item.getCategory()).exists(),
                networkAvailable = ViewerHelper.isNetworkAvailable(getApplicationContext(), true);
        if(!isExisted && !networkAvailable) {
            Snackbar.make(findViewById(R.id.text_title), getResources().getString(R.string.msg_not_download), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }else {
            // Three download threads are shared with the progress dialog; the dismiss listener
            // shuts the pool down, so dismissing the dialog ends the executor as well.
            final ExecutorService multiThreadExecutor = Executors.newFixedThreadPool(3);
            final ProgressDialog progressDialog = ViewerHelper.createProgressDialog(this, 0, getString(R.string.downloading_ref_file),
                    ProgressDialog.STYLE_HORIZONTAL, multiThreadExecutor);
            progressDialog.setOnDismissListener(d -> multiThreadExecutor.shutdown());
            SyncUtil.downloadDocument(getApplicationContext(), isForeign, item, multiThreadExecutor, new ResultCallback() {
                @Override
                public void onResult(Intent result) {
                    progressDialog.dismiss();

                    if (result.getBooleanExtra("result", false)) {

                        db.runInBackground(getApplicationContext(), null);

                        // Same path as the existence check above, so the downloaded file is opened
                        // from where it was looked for.
                        final File file = new File(ViewerHelper.getSharePointDir(getApplicationContext(), isForeign), item.getCategory());

                        // Opening is deferred by 500 ms through a Handler instead of being done
                        // inline in the callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openDocument(file);
                            }
                        }, 500);

                        // When the label has a historical library index, its string part is passed
                        // on for an image download; a null or failed result only shows a toast and
                        // does not affect the opened document.
                        Pair<Integer, String> index = db.getHistoricalLibraryIndex(item.getLabel(), false);
                        if (index != null) {
                            FileSyncManager.downloadImage(BaseDocViewerActivity.this, index.second, new ResultCallback() {
                                @Override
                                public void onResult(Intent result) {
                                    if(result == null || !result.getBooleanExtra("result", false)) {
                                        Toast.makeText(getApplicationContext(), R.string.msg_not_download, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    } else {
                        Snackbar.make(findViewById(R.id.text_title), getResources().getString(R.string.msg_not_download), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                }
            });
        }
    }

    /**
     * Always receives a local file, either the cache copy of a content URI or the file in the
     * share-point directory.
     */
    protected abstract void openDocument(File file);

    private void setupPageSearch(Menu menu) {
        moveMenuItem = menu.findItem(R.id.menu_move);
        pageSearchView = (SearchView) moveMenuItem.getActionView();
        ImageView iv = ((ImageView) pageSearchView.findViewById(R.id.search_button));
        iv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pg_num, null));
        // Integer.MAX_VALUE lets the expanded view take the full toolbar width.
        pageSearchView.setMaxWidth(Integer.MAX_VALUE);
        moveMenuItem.setActionView(pageSearchView);

        // The hint shows the valid range from pageCount at menu creation; setPageCount rewrites it
        // once the total is known.
        pageSearchView.setQueryHint(String.format(getResources().getString(R.string.page_number) + "(1-%d)", pageCount));
        pageSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            private void clearPageInput() {
                TextView sv = (TextView)pageSearchView.findViewById(R.id.search_src_text);
                sv.setText("");
                sv.setHintTextColor(Color.RED);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                try{
                    // With pageCount 12, "5" goes to page 5 and hides the keyboard, while "0",
                    // "13" or "abc" clear the field and turn the hint red, leaving the view open.
                    int pageNumber = Integer.parseInt(query);
                    if(pageNumber < 1 || pageNumber > pageCount) {
                        clearPageInput();
                    } else {
                        goToPage(pageNumber);
                        ViewerHelper.hideKeyboard(BaseDocViewerActivity.this, pageSearchView);
                    }
                } catch(NumberFormatException e) {
                    clearPageInput();
                }
                return true;
            }
        });

        pageSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides text search while the page input is expanded.
                searchMenuItem.setVisible(false);
            }
        });

        pageSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                restoreMoveMenu();
                // Returning false keeps SearchView's default collapse behaviour.
                return false;
            }
        });
    }

    private void setupTextSearch(Menu menu) {
        searchMenuItem = menu.findItem(R.id.menu_search);
        // Kept in a final local for the listeners below and also stored in the field for
        // restoreSearchMenu.
        final SearchView textSearchView = (SearchView) searchMenuItem.getActionView();
        this.textSearchView = textSearchView;
        textSearchView.setMaxWidth(Integer.MAX_VALUE);
        textSearchView.setQueryHint(getResources().getString(R.string.msg_input_search));
        textSearchView.findViewById(R.id.search_plate).setBackground(null);


        textSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query always searches forward.
                searchText(query, false);
                ViewerHelper.hideKeyboard(BaseDocViewerActivity.this, textSearchView);
                return true;
            }
        });

        textSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMenuItem.setVisible(false);
                // The previous/next control is visible only while text search is expanded.
                findViewById(R.id.searchControl).setVisibility(View.VISIBLE);
                textSearchView.requestFocus();
            }
        });

        textSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                restoreSearchMenu();
                return false;
            }
        });

        findViewById(R.id.searchPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous and next rerun the search with the query currently in the field.
                searchText(String.valueOf(textSearchView.getQuery()), true);
            }
        });

        findViewById(R.id.searchNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText(String.valueOf(textSearchView.getQuery()), false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the document passed in the intent: either an entry of the item list,
     * or a content URI that is first copied into the cache directory.
     */
    protected void loadDocument() {
        // Two intent forms: "items", "position" and "sharePoint" for a list entry, or "fileName"
        // holding a URI string for a single file.
        items = getIntent().getParcelableArrayListExtra("items");
        position = getIntent().getIntExtra("position", -1);
        boolean isForeign = getIntent().getBooleanExtra("sharePoint", false);

        if (items == null) {
            try {
                String fileName = getIntent().getStringExtra("fileName");
                ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(Uri.parse(fileName), "r");
                FileDescriptor descriptor = fd.getFileDescriptor();
                FileInputStream inputStream = new FileInputStream(descriptor);
                final String path = getCacheDir().getAbsolutePath() + File.separator + new File(fileName).getName();
                FileOutputStream outputStream = new FileOutputStream(new File(path));
                byte[] buffer = new byte[4096];
                int length;
                // Copies in 4 KB chunks until read returns 0 or -1.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.close();
                inputStream.close();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(path);
                        openDocument(file);
                    }
                }, 500);
            } catch (SecurityException | IOException e) {
                ErrorLogger.logException(e);
            }
        } else {
            // An empty list opens nothing; otherwise position must be a valid index, which the -1
            // default is not.
            if (items.size() > 0) {
                downloadAndOpen(isForeign, items.get(position));
            }
        }
    }

    protected void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView titleView = ((TextView) findViewById(R.id.text_title));
        // Tapping the title shows its full text in a dialog with vertical padding.
        titleView.setText(getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "");
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionDialog dialog = new ActionDialog();
                dialog.show(BaseDocViewerActivity.this, null, titleView.getText().toString(), null, "확인", null);

                // Converts 20 dp to pixels for the dialog's top and bottom padding.
                int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
                dialog.setContentPadding(0, margin, 0, margin);
            }
        });
        // The theme is applied to the toolbar's context before it becomes the support action bar.
        toolbar.getContext().setTheme(R.style.Toolbar_Bookmark);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow enabled here is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false); // 앱 타이틀 안보이도록 설정
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFBA66")));
            // setHomeAsUpIndicator() 메소드로 백버튼 아이콘 이미지 설정
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.drawing_back);
        }
    }

    /**
     * Subclasses call this once the page total is known; if the menu does not exist yet,
     * setupPageSearch reads the stored value when it builds the hint.
     */
    protected void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        if(pageSearchView != null) {
            pageSearchView.setQueryHint(String.format(getResources().getString(R.string.page_number) + "(1-%d)" ,pageCount));
        }
    }
}
