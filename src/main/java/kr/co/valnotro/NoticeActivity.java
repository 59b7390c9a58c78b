/*
 * A three-tab list screen for bulletin-board posts, notices and shared markups, each loaded from
 * the server by HttpReconnector into its own RecyclerView adapter. The radio group picks which
 * adapter the single RecyclerView shows, and refreshCurrentList reloads only that tab, sorted by
 * the shared ascending flag, and clears the tab's pending notification. Search text is pushed to
 * all three adapters at once, and rows that do not match collapse to zero height instead of being
 * removed. One AdapterDataObserver, registered on every adapter, shows or hides the empty-list
 * text after each notifyDataSetChanged. Tapping a notice or markup row looks the document up in
 * the local ValnotroDatabase and then opens the reader, posts a read-check, or offers a sync when
 * the document is not stored locally.
 */
package kr.co.valnotro;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.PDF.ReaderActivity;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.BoardListItem;
import kr.co.valnotro.Util.ViewItem.MarkupListItem;
import kr.co.valnotro.Util.ViewItem.NoticeListItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;
import kr.co.valnotro.config.FeatureFlags;

/**
 * Holds one adapter per tab for the whole life of the activity, so switching tabs swaps adapters
 * instead of rebuilding them, and a filter or list loaded earlier stays in the adapter that was
 * not on screen.
 */
public class NoticeActivity extends AppCompatActivity {
    private NoticeAdapter noticeAdapter;
    private BoardAdapter boardAdapter;
    private MarkupAdapter markupAdapter;
    private SearchView searchView;
    /**
     * Sort direction sent as orderopt by all three load methods ("asc" when true, "desc" when
     * false). It starts as descending, is changed only from the options menu, and is mirrored by
     * the checked menu item in onPrepareOptionsMenu.
     */
    private boolean ascending = false;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private RadioGroup radioGroup;

    /**
     * Applies the same query to every adapter, not just the visible one, so the filter still holds
     * after a tab switch. Each notifyDataSetChanged rebinds rows, which recomputes their heights,
     * and fires the shared observer so the empty text follows the new filter.
     */
    private void applyFilter(String query) {
        boardAdapter.filter = query;
        boardAdapter.notifyDataSetChanged();
        noticeAdapter.filter = query;
        noticeAdapter.notifyDataSetChanged();
        markupAdapter.filter = query;
        markupAdapter.notifyDataSetChanged();
        ViewerHelper.hideKeyboard(NoticeActivity.this, recyclerView);
    }

    /**
     * Reloads the list of whichever tab is checked. When the network check fails, a message dialog
     * is shown, but the cancel and load below still run. Board cancels notification 3, notice
     * cancels 1, and any other checked id, including no selection, cancels 2 and loads markups.
     */
    private void refreshCurrentList() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if(!ViewerHelper.isNetworkAvailable(getApplicationContext(), false)) {
            this.showMessageDialog(getResources().getString(R.string.msg_ck_network));
        }
        // clear the pending notification that belongs to the selected tab
        if(radioGroup.getCheckedRadioButtonId() == R.id.radioBoard) {
            manager.cancel(3);
            this.loadBoardList();
        } else if(radioGroup.getCheckedRadioButtonId() == R.id.radioNotice) {
            manager.cancel(1);
            this.loadNoticeList();
        } else {
            manager.cancel(2);
            this.loadMarkupList();
        }
    }

    /**
     * Resets the three tab labels to their plain strings before the request, so they read
     * correctly even if the response never arrives or is not "OK". The server reply then adds an
     * icon to each tab whose unchecked count is above zero.
     */
    private void updateTabLabels() {
        final Button btnBoard = findViewById(R.id.radioBoard);
        btnBoard.setText(getResources().getString(R.string.bulletin));
        final Button btnMessage = findViewById(R.id.radioNotice);
        btnMessage.setText(getResources().getString(R.string.message));
        final Button btnMarkup = findViewById(R.id.radioMarkup);
        btnMarkup.setText(getResources().getString(R.string.shared_markup));

        final Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("url", "getNoticeNewType");
        // The request runs asynchronously; the handler below reads the parsed response through
        // getMap() once it is delivered.
        new HttpReconnector(getApplicationContext(), eventParams, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final Map result = getMap();
                final JsonElement msgObj = (JsonElement)result.get("msg");
                if (msgObj != null) {
                    // The status is compared without regard to case, so "ok" and "OK" both pass;
                    // any other status leaves the plain labels set above.
                    if (msgObj.getAsString().compareToIgnoreCase("OK") == 0) {
                        JsonObject items = (JsonObject)result.get("result");
                        // Each count decides one tab. For example, a bdUnchkCnt of 2 shows the
                        // bulletin label with the confirm icon, and 0 shows the plain label.
                        if(items.get("bdUnchkCnt").getAsInt() > 0){
                            btnBoard.setText(ViewerHelper.createIconText(getApplicationContext(),
                                    getResources().getString(R.string.bulletin), R.drawable.confirm));
                        } else {
                            btnBoard.setText(getResources().getString(R.string.bulletin));
                        }
                        if(items.get("ntUnchkCnt").getAsInt() > 0){
                            btnMessage.setText(ViewerHelper.createIconText(getApplicationContext(),
                                    getResources().getString(R.string.drawing_message), R.drawable.confirm));
                        } else {
                            btnMessage.setText(getResources().getString(R.string.message));
                        }
                        if(items.get("muUnchkCnt").getAsInt() > 0){
                            btnMarkup.setText(ViewerHelper.createIconText(getApplicationContext(),
                                    getResources().getString(R.string.shared_markup), R.drawable.confirm));
                        } else {
                            btnMarkup.setText(getResources().getString(R.string.shared_markup));
                        }
                    }
                }
            }
        }).execute();
    }

    /**
     * Requests the board list ordered by bdUd in the current direction, rebuilds every row from
     * the JSON array and hands the new list to the adapter. When the status is missing or not
     * "OK", the adapter keeps its previous items and no notify is sent.
     */
    private void loadBoardList() {
        final Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("url", "getBoardList");
        eventParams.put("orderby", "bdUd");
        eventParams.put("orderopt", ascending ? "asc" : "desc");
        new HttpReconnector(getApplicationContext(), eventParams, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final ArrayList<BoardListItem> noticeListItems = new ArrayList<>();
                final Map map = getMap();
                final JsonElement msgObj = (JsonElement)map.get("msg");
                if(msgObj != null){
                    if(msgObj.getAsString().compareToIgnoreCase("OK") == 0){
                        final SimpleDateFormat formatter = ViewerHelper.getDefaultDateFormat();
                        final JsonArray mArr = (JsonArray)map.get("result");
                        for(int i = 0;i<mArr.size();i++) {
                            final JsonObject mMap = mArr.get(i).getAsJsonObject();
                            String idBoard = mMap.get("bdId").getAsString();
                            // bdUd is read as epoch milliseconds and formatted with the shared
                            // default date format for display.
                            final Long longUd = mMap.get("bdUd").getAsLong();
                            final String dateString = formatter.format(new Date(longUd));
                            // The case-sensitive compare means only an exact "*" marks the row as
                            // checked; "N", "" or a lowercase variant give false.
                            boolean checked = mMap.get("chkYn").getAsString().compareTo("*") == 0;

                            noticeListItems.add(new BoardListItem(idBoard, mMap.get("bdNm").getAsString(),
                                    mMap.get("usNm").getAsString(), dateString, checked));
                        }
                        // setItems swaps the list reference. The notify that follows makes the
                        // RecyclerView rebind and the shared observer update the empty text.
                        boardAdapter.setItems(noticeListItems);
                        boardAdapter.notifyDataSetChanged();
                    }
                }
            }
        }).execute();
    }

    /**
     * Offered when a tapped notice or markup has no local document. Confirm closes the dialog
     * before starting SyncUtil.syncWithDialog, whose result callback does nothing here. Cancel
     * only closes the dialog.
     */
    private void showSyncDialog() {
        final ActionDialog ad = new ActionDialog();
        ad.show(NoticeActivity.this, getResources().getString(R.string.sync), getResources().getString(R.string.msg_no_sync),
                getResources().getString(R.string.msg_data_charge), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
        ad.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismissDialog();
                SyncUtil.syncWithDialog(NoticeActivity.this, new ResultCallback() {
                    @Override
                    public void onResult(Intent intent) {

                    }
                });
            }
        });
        ad.setButtonListener(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismissDialog();
            }
        });
    }

    /**
     * Same flow as loadBoardList, but for documents that have shared markups. Rows are keyed by
     * document id dcId and titled with dpNm, so a markup tap can look the document up in the local
     * database.
     */
    private void loadMarkupList() {
        final Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("url", "getDocumentListHavingPbMarkup");
        eventParams.put("orderby", "muUd");
        eventParams.put("orderopt", ascending ? "asc" : "desc");
        new HttpReconnector(getApplicationContext(), eventParams, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final ArrayList<MarkupListItem> noticeListItems = new ArrayList<>();
                final SimpleDateFormat formatter = ViewerHelper.getDefaultDateFormat();
                final Map map = getMap();
                final JsonElement msgObj = (JsonElement)map.get("msg");
                if(msgObj != null){
                    if(msgObj.getAsString().compareToIgnoreCase("OK") == 0){
                        final JsonArray mArr = (JsonArray)map.get("result");
                        for(int i = 0;i<mArr.size();i++) {
                            final JsonObject mMap = mArr.get(i).getAsJsonObject();
                            String idMarkup = mMap.get("dcId").getAsString();
                            // muUd is treated as epoch milliseconds, just as bdUd is in the board
                            // list.
                            final Long longUd = mMap.get("muUd").getAsLong();
                            final String dateString = formatter.format(new Date(longUd));
                            boolean checked = mMap.get("chkYn").getAsString().compareTo("*") == 0;

                            noticeListItems.add(new MarkupListItem(idMarkup, mMap.get("dpNm").getAsString(),
                                    mMap.get("usNm").getAsString(), dateString, checked));
                        }
                        markupAdapter.setItems(noticeListItems);
                        markupAdapter.notifyDataSetChanged();
                    }
                }
            }
        }).execute();
    }

    /**
     * Shows a dialog with an empty title, the given message and a single confirm button. The
     * content gets 20dp of vertical padding, converted to pixels for the current screen.
     */
    private void showMessageDialog(final String msg) {
        final ActionDialog ad = new ActionDialog();
        ad.show(NoticeActivity.this, "", msg,
                null, getResources().getString(R.string.confirm), null);
        // The float from applyDimension is truncated by the int cast. For example, density 1.5
        // gives 30.0 and so 30 px, and density 2.75 gives 55.0 and so 55 px.
        final int px20 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, NoticeActivity.this.getApplicationContext().getResources().getDisplayMetrics());
        ad.setContentPadding(0,  px20, 0,  px20);
    }

    /**
     * Loads documents that carry notices, ordered by ntUd. Besides the fields the other lists use,
     * each NoticeListItem also gets the ntDs text as its third argument.
     */
    private void loadNoticeList() {
        final Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("url", "getDocumentListHavingNotice");
        eventParams.put("orderby", "ntUd");
        eventParams.put("orderopt", ascending ? "asc" : "desc");
        new HttpReconnector(getApplicationContext(), eventParams, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final ArrayList<NoticeListItem> noticeListItems = new ArrayList<>();
                final SimpleDateFormat formatter = ViewerHelper.getDefaultDateFormat();
                final Map map = getMap();
                final JsonElement msgObj = (JsonElement)map.get("msg");
                if(msgObj != null){
                    if(msgObj.getAsString().compareToIgnoreCase("OK") == 0){
                        final JsonArray mArr = (JsonArray)map.get("result");
                        for(int i = 0;i<mArr.size();i++) {
                            final JsonObject mMap = mArr.get(i).getAsJsonObject();
                            String idNotice = mMap.get("dcId").getAsString();
                            final Long longUd = mMap.get("ntUd").getAsLong();
                            final String dateString = formatter.format(new Date(longUd));
                            boolean checked = mMap.get("chkYn").getAsString().compareTo("*") == 0;
                            noticeListItems.add(new NoticeListItem(idNotice, mMap.get("dpNm").getAsString(),
                                    mMap.get("ntDs").getAsString(), mMap.get("usNm").getAsString(), dateString, checked));
                        }
                        noticeAdapter.setItems(noticeListItems);
                        noticeAdapter.notifyDataSetChanged();
                    }
                }
            }
        }).execute();
    }

    /**
     * When the search field is open, Back closes it and clears the filter instead of leaving the
     * screen. Only a second Back, with the search already iconified, finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(!searchView.isIconified()){
            searchView.clearFocus();
            // Passing false replaces the text without submitting it as a query.
            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            // Called directly so that all three adapters drop the filter and the empty text is
            // re-evaluated at once.
            applyFilter("");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wires the views, adapters, click routing and tab switching. The lists themselves are not
     * loaded here; onResume loads the checked tab, and a tab check below from the intent extras
     * also triggers a load through the change listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView titleView = findViewById(R.id.text_title);
        titleView.setText(getResources().getString(R.string.notice));
        final LinearLayout faceLayout = findViewById(R.id.notice_title);
        // With the HDEC feature active, the title header layout is hidden.
        if (FeatureFlags.isActive(FeatureFlags.Feature.HDEC)) {
            faceLayout.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);

        // The action bar is null-checked before styling; its up button is drawn as a close icon
        // and, through onOptionsItemSelected, finishes the activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_notice_x);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F29E41")));
        }
        emptyText = findViewById(R.id.text_empty);
        radioGroup = findViewById(R.id.radioGroup);
        // shows the empty text when the selected tab has nothing matching the filter
        final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(radioGroup.getCheckedRadioButtonId() == R.id.radioBoard) {
                    if(boardAdapter.hasVisibleItems()) {
                        emptyText.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else if(radioGroup.getCheckedRadioButtonId() == R.id.radioNotice) {
                    if(noticeAdapter.hasVisibleItems()) {
                        emptyText.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(markupAdapter.hasVisibleItems()) {
                        emptyText.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        recyclerView = findViewById(R.id.recycler_view_notice);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The board adapter is attached first, so the board tab's list is what the RecyclerView
        // shows until another tab is checked.
        boardAdapter = new BoardAdapter();
        boardAdapter.registerAdapterDataObserver(adapterObserver);
        recyclerView.setAdapter(boardAdapter);
        // Listeners are set after the adapter is created but before any layout pass, which matters
        // because each view holder captures clickListener when it is created.
        boardAdapter.clickListener = new ItemLongClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                // The position comes from getLayoutPosition and indexes items directly. Hidden
                // rows remain in the list at zero height, so positions stay aligned with items.
                final BoardListItem item = boardAdapter.items.get(position);
                final Intent intent = new Intent(getApplicationContext(), BoardReadActivity.class);
                intent.putExtra("idBoard", item.getLabel());
                NoticeActivity.this.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, int pos, int id) {
                // Long clicks are not consumed, so they fall through to default handling.
                return false;
            }
        };

        noticeAdapter = new NoticeAdapter();
        noticeAdapter.registerAdapterDataObserver(adapterObserver);
        // Notice taps are routed by the id of the view that was clicked. The icon opens the notice
        // dialog, the OK button posts a read-check, and any other target opens the reader. All
        // three need the document in the local database; if it is not there, the user is offered a
        // sync instead.
        noticeAdapter.clickListener = new ItemLongClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                final NoticeListItem item = noticeAdapter.items.get(position);
                final ValnotroDatabase pvdb = ValnotroDatabase.getInstance(getApplicationContext(), null);
                PdfPageItem doc = pvdb.getDocumentItem(item.getLabel());
                if(doc != null) {
                    if (view.getId() == R.id.image_icon) {
                        // After the notice dialog reports a result, the current list and the tab
                        // badges are reloaded so a notice read there drops its unchecked state.
                        ViewerHelper.showNoticeDialog(NoticeActivity.this, doc, new ResultCallback() {
                            @Override
                            public void onResult(Intent intent) {
                                refreshCurrentList();
                                updateTabLabels();
                            }
                        });
                    } else if (view.getId() == R.id.btn_ok) {
                        // Marks the document's notice as seen ("*" for dnSee). Once the response
                        // arrives, badges and the list are reloaded whatever the response
                        // contains.
                        final Map<String, Object> params = new HashMap<>();
                        params.put("url", "createNoticeCheck");
                        params.put("dcId", item.getLabel());
                        params.put("dnSee", "*");
                        new HttpReconnector(getApplicationContext(), params, new DataHandler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                updateTabLabels();
                                refreshCurrentList();
                            }
                        }).execute();
                    } else {
                        final Intent intent = new Intent(getApplicationContext(), ReaderActivity.class);
                        intent.putExtra("showNotice", true);
                        final ArrayList<TitledItem> items = new ArrayList<>();
                        items.add(doc);
                        // The page list is handed over through a static setter before
                        // startActivity, so it is in place when ReaderActivity starts. The
                        // showNotice extra tells the reader to open in notice mode.
                        ReaderActivity.setPageItems(items);
                        NoticeActivity.this.startActivity(intent);
                    }
                } else {
                    showSyncDialog();
                }
            }

            @Override
            public boolean onItemLongClick(View v, int pos, int id) {
                return false;
            }
        };

        markupAdapter = new MarkupAdapter();
        markupAdapter.registerAdapterDataObserver(adapterObserver);
        // Same routing as the notice listener, minus the icon branch, because the markup rows
        // never attach the icon to the holder. OK posts a markup read-check, and any other target
        // opens the reader with showShareMarkup.
        markupAdapter.clickListener = new ItemLongClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                final MarkupListItem item = markupAdapter.items.get(position);
                final ValnotroDatabase pvdb = ValnotroDatabase.getInstance(getApplicationContext(), null);
                PdfPageItem doc = pvdb.getDocumentItem(item.getLabel());
                if(doc != null) {
                    if (view.getId() == R.id.btn_ok) {
                        final Map<String, Object> params = new HashMap<>();
                        params.put("url", "createMarkupCheck");
                        params.put("dcId", item.getLabel());
                        params.put("dnSee", "*");
                        new HttpReconnector(getApplicationContext(), params, new DataHandler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                updateTabLabels();
                                refreshCurrentList();
                            }
                        }).execute();
                    } else {
                        final Intent intent = new Intent(getApplicationContext(), ReaderActivity.class);
                        intent.putExtra("showShareMarkup", true);
                        final ArrayList<TitledItem> items = new ArrayList<>();
                        items.add(doc);
                        ReaderActivity.setPageItems(items);
                        NoticeActivity.this.startActivity(intent);
                    }
                } else {
                    showSyncDialog();
                }
            }

            @Override
            public boolean onItemLongClick(View v, int pos, int id) {
                return false;
            }
        };

        // A tab change points the RecyclerView at that tab's adapter and shows the write button
        // only on the board tab. It then reloads the new tab, and the empty text is updated when
        // that load's notifyDataSetChanged reaches the observer.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(checkedId == R.id.radioBoard) {
                    recyclerView.setAdapter(boardAdapter);
                    findViewById(R.id.btn_write).setVisibility(View.VISIBLE);
                } else if(checkedId == R.id.radioNotice) {
                    recyclerView.setAdapter(noticeAdapter);
                    findViewById(R.id.btn_write).setVisibility(View.GONE);
                } else if(checkedId == R.id.radioMarkup) {
                    recyclerView.setAdapter(markupAdapter);
                    findViewById(R.id.btn_write).setVisibility(View.GONE);
                }
                refreshCurrentList();
            }
        });

        // Opens the board composer. The new post appears after returning, because onResume reloads
        // the current tab.
        findViewById(R.id.btn_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getApplicationContext(), BoardWriteActivity.class);
                NoticeActivity.this.startActivity(intent);
            }
        });

        // Only whether the extra exists is checked, not its value. Checking a tab here fires the
        // change listener above, which swaps the adapter and loads that tab; with neither extra
        // present, the board adapter stays attached.
        if(getIntent().getStringExtra("idNotice") != null){
            radioGroup.check(R.id.radioNotice);
        } else if(getIntent().getStringExtra("idMarkup") != null) {
            radioGroup.check(R.id.radioMarkup);
        }
    }

    /**
     * Creates the search view, so searchView stays null until the menu has been built. The text
     * listener filters on every keystroke, so submitting adds nothing and returns false to leave
     * submission to the default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notice_list_menu,menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search view take the full toolbar width instead of
        // its default maximum width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                applyFilter(newText);
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets the SearchView collapse itself as usual after the filter is
                // cleared.
                applyFilter("");
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The two sort items set the direction and reload only the visible tab. Other tabs pick up the
     * new order when they are selected, because a tab change reloads the list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if(item.getItemId() == R.id.menu_align_sub_date_last_edit_asc){
            ascending = true;
            refreshCurrentList();
        } else if(item.getItemId() == R.id.menu_align_sub_date_last_edit_desc){
            ascending = false;
            refreshCurrentList();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks whichever sort item matches ascending before the menu is shown, so the checked state
     * follows changes made in onOptionsItemSelected.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(ascending){
            menu.findItem(R.id.menu_align_sub_date_last_edit_asc).setChecked(true);
        } else {
            menu.findItem(R.id.menu_align_sub_date_last_edit_desc).setChecked(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs on first start and on each return from the reader, the composer or other screens, so
     * the badges and the visible list reflect read-checks made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateTabLabels();
        refreshCurrentList();
    }

    /**
     * Filtering is done at bind time by row height, not by removing items, so getItemCount and
     * click positions keep counting hidden rows.
     */
    private class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.BoardViewHolder> {
        /**
         * Null before the first applyFilter call; null and "" both mean no filter.
         */
        private String filter;
        private ArrayList<BoardListItem> items = new ArrayList<>();
        /**
         * Copied into each view holder at creation, so it must be assigned before the RecyclerView
         * first lays out rows.
         */
        private ItemLongClickListener clickListener;

        // items not matching the filter collapse to zero height
        private int computeItemHeight(BoardListItem item) {
            if (filter != null && !filter.isEmpty()) {
                return item.matches(filter) ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            }
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        /**
         * Mirrors computeItemHeight. With no filter, every item counts as visible and this returns
         * true when there is at least one item.
         */
        public boolean hasVisibleItems() {
            if (filter != null && !filter.isEmpty()) {
                for (BoardListItem item : items) {
                    if (item.matches(filter)) {
                        return true;
                    }
                }
                return false;
            }
            return !items.isEmpty();
        }

        /**
         * Routes clicks from the row and its icon to the activity's listener. The listener
         * receives the clicked view, so it can tell which part was tapped.
         */
        public class BoardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ItemLongClickListener listener;
            private ImageView iconView;
            private TextView titleView;
            private TextView writerView;

            public BoardViewHolder(View v, ItemLongClickListener listener){
                super(v);
                v.setOnClickListener(this);
                this.listener = listener;
                this.iconView = v.findViewById(R.id.image_icon);
                this.titleView = v.findViewById(R.id.text_title);
                this.writerView = v.findViewById(R.id.text_writer);
            }

            @Override
            public void onClick(View v){
                // Passes the clicked view, the layout position and the view type. The activity
                // uses the position as an index into items.
                this.listener.onItemClick(v, getLayoutPosition(), getItemViewType());
            }
        }

        @Override
        public void onBindViewHolder(final BoardViewHolder holder, int position) {
            final BoardListItem item = this.items.get(position);
            // Layout params are rebuilt on every bind because recycled views may carry a zero
            // height from a row that was hidden earlier.
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    computeItemHeight(item)));
            holder.iconView.setImageResource(item.getPinned() ? R.drawable.notice_eboard : R.drawable.notice_eboard_confirm);
            holder.titleView.setText(item.getSubject());
            // Shows "by", the author and the formatted date in a single line.
            holder.writerView.setText("by " + item.getAuthor() + " " + item.getDate());

            // The icon forwards to the same holder, so an icon tap reaches the listener with
            // image_icon as the view; the board listener ignores which view was tapped.
            holder.iconView.setOnClickListener(holder);
        }
        @Override
        public BoardViewHolder onCreateViewHolder(ViewGroup vg, int type) {
            final View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.view_item_board_list, vg, false);
            return new BoardViewHolder(v, clickListener);
        }
        public void setItems(ArrayList<BoardListItem> newItems){
            items = newItems;
        }
        @Override
        public int getItemCount(){
            return items.size();
        }
    }

    /**
     * Same filter-by-height and visibility scheme as BoardAdapter, for notice rows inside a
     * SwipeLayout. The activity's notice listener tells the tap targets apart by view id.
     */
    private class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
        private String filter;
        private ArrayList<NoticeListItem> items = new ArrayList<>();
        private ItemLongClickListener clickListener;

        // items not matching the filter collapse to zero height
        private int computeItemHeight(NoticeListItem item) {
            if (filter != null && !filter.isEmpty()) {
                return item.matches(filter) ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            }
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public boolean hasVisibleItems() {
            if (filter != null && !filter.isEmpty()) {
                for (NoticeListItem item : items) {
                    if (item.matches(filter)) {
                        return true;
                    }
                }
                return false;
            }
            return !items.isEmpty();
        }

        /**
         * Keeps references to the swipe container, the body layout, the icon, three text views and
         * the OK button, so binding does not repeat the findViewById lookups.
         */
        public class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private SwipeLayout swipeLayout;
            private LinearLayout noticeLayout;
            private ImageView iconView;
            private TextView titleView;
            private TextView noticeView;
            private TextView writerView;
            private Button okButton;
            private ItemLongClickListener listener;
            public NoticeViewHolder(View view, ItemLongClickListener listener){
                super(view);
                view.setOnClickListener(this);
                this.listener = listener;
                this.swipeLayout = (SwipeLayout)view.findViewById(R.id.swipeLayout);
                this.noticeLayout = view.findViewById(R.id.layoutNotice);
                this.iconView = view.findViewById(R.id.image_icon);
                this.titleView = view.findViewById(R.id.text_title);
                this.noticeView = view.findViewById(R.id.text_notice);
                this.writerView = view.findViewById(R.id.text_writer);
                this.okButton = view.findViewById(R.id.btn_ok);

            }
            @Override
            public void onClick(View view){
                this.listener.onItemClick(view, getLayoutPosition(), getItemViewType());
            }
        }

        @Override
        public void onBindViewHolder(final NoticeViewHolder holder, int position) {
            final NoticeListItem item = this.items.get(position);
            // LayDown is set on each bind, so a recycled row keeps that swipe show mode.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    computeItemHeight(item)));

            // The icon image depends on getPinned; rows built with checked false and true get
            // different drawables.
            holder.iconView.setImageResource(item.getPinned() ? R.drawable.notice : R.drawable.notice_confirm);
            holder.titleView.setText(item.getSubject());
            holder.noticeView.setText(item.getAuthor());
            holder.writerView.setText("by " + item.getCategory() + " " + item.getDate());

            // Three targets share the holder as click handler. The listener tells them apart by
            // id: the body layout goes to the reader branch, image_icon to the notice dialog, and
            // btn_ok to the read-check request.
            holder.noticeLayout.setOnClickListener(holder);
            holder.iconView.setOnClickListener(holder);
            holder.okButton.setOnClickListener(holder);
        }
        @Override
        public NoticeViewHolder onCreateViewHolder(ViewGroup vg, int type) {
            final View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.view_item_notice_list, vg, false);
            // Passes clickListener as it is at this moment, which is why it is assigned in
            // onCreate before any row is laid out.
            return new NoticeViewHolder(v, clickListener);
        }
        public void setItems(ArrayList<NoticeListItem> newItems){
            items = newItems;
        }
        @Override
        public int getItemCount(){
            return items.size();
        }
    }

    /**
     * Same pattern as NoticeAdapter, for documents with shared markups. Only the body layout and
     * the OK button get click handling at bind time.
     */
    private class MarkupAdapter extends RecyclerView.Adapter<MarkupAdapter.MarkupViewHolder> {
        private String filter;
        private ArrayList<MarkupListItem> items = new ArrayList<>();
        private ItemLongClickListener clickListener;

        // items not matching the filter collapse to zero height
        private int computeItemHeight(MarkupListItem item) {
            if (filter != null && !filter.isEmpty()) {
                return item.matches(filter) ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            }
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public boolean hasVisibleItems() {
            if (filter != null && !filter.isEmpty()) {
                for (MarkupListItem item : items) {
                    if (item.matches(filter)) {
                        return true;
                    }
                }
                return false;
            }
            return !items.isEmpty();
        }

        public class MarkupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private SwipeLayout swipeLayout;
            private LinearLayout noticeLayout;
            private ImageView iconView;
            private TextView titleView;
            private TextView writerView;
            private Button okButton;
            private ItemLongClickListener listener;
            public MarkupViewHolder(View view, ItemLongClickListener listener){
                super(view);
                view.setOnClickListener(this);
                this.listener = listener;
                this.swipeLayout = (SwipeLayout)view.findViewById(R.id.swipeLayout);
                this.noticeLayout = view.findViewById(R.id.layoutNotice);
                this.iconView = view.findViewById(R.id.image_icon);
                this.titleView = view.findViewById(R.id.text_title);
                this.writerView = view.findViewById(R.id.text_writer);
                this.okButton = view.findViewById(R.id.btn_ok);
            }
            @Override
            public void onClick(View view){
                this.listener.onItemClick(view, getLayoutPosition(), getItemViewType());
            }
        }

        @Override
        public void onBindViewHolder(final MarkupViewHolder holder, int position) {
            final MarkupListItem item = this.items.get(position);
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    computeItemHeight(item)));
            // Unlike the other two adapters, the icon here is chosen from getChecked.
            holder.iconView.setImageResource(item.getChecked() ? R.drawable.notice_markup : R.drawable.notice_markup_confirm);
            holder.titleView.setText(item.getSubject());
            holder.writerView.setText("by " + item.getAuthor() + " " + item.getDate());

            // Only the body and OK button are wired, so the markup listener only ever sees btn_ok
            // or some other view id, which opens the reader.
            holder.noticeLayout.setOnClickListener(holder);
            holder.okButton.setOnClickListener(holder);
        }
        @Override
        public MarkupViewHolder onCreateViewHolder(ViewGroup vg, int type) {
            final View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.view_item_markup_list, vg, false);
            return new MarkupViewHolder(v, clickListener);
        }
        public void setItems(ArrayList<MarkupListItem> newItems){
            items = newItems;
        }
        @Override
        public int getItemCount(){
            return items.size();
        }
    }
}
