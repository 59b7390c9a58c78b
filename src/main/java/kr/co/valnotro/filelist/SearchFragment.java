/*
 * Runs the search screen: a toolbar SearchView takes a query, and submitting it records the query
 * in history and starts a background search over two public root folders and one private root
 * folder. Results are merged into a combined list, sorted, and bound to three tabbed RecyclerViews
 * (all, public, private), while an empty query shows the stored search history instead. A filter
 * button opens the search option screen and reruns the current query when it returns. Taps on
 * results open either the PDF reader or the file opener, chosen by the item's enabled flag.
 * perform() acts as the back handler, first clearing visible results and otherwise handing back to
 * the host activity.
 */
package kr.co.valnotro.filelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.co.valnotro.BackHandlerHost;
import kr.co.valnotro.MainActivity;
import kr.co.valnotro.PDF.ReaderActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.SearchOptionActivity;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.SearchHistoryItem;
import kr.co.valnotro.Util.ViewItem.SearchItem;
import kr.co.valnotro.Util.ViewItem.TitledItem;
import kr.co.valnotro.Util.adapter.FileListAdapter;
import kr.co.valnotro.Util.adapter.SearchAdapter;
import kr.co.valnotro.Util.adapter.SearchHistoryAdapter;
import kr.co.valnotro.ViewerHelper;

public class SearchFragment extends BaseFragment implements ItemLongClickListener, ActionCallback {
    /**
     * Combined result list, created once and cleared at the start of every search on the
     * background thread; it holds the same SearchItem objects as publicItems and privateItems, so
     * flag updates made through those lists show up here too.
     */
    private ArrayList<SearchItem> allItems = new ArrayList<>();
    /**
     * Null until the first search finishes, then replaced on each search; onItemClick indexes it
     * by adapter position for the public tab.
     */
    private ArrayList<SearchItem> publicItems;
    private ArrayList<SearchItem> privateItems;

    /**
     * Replaced on every loadHistory call, so the positions delivered by history clicks always
     * index the list the current adapter was built from.
     */
    private ArrayList<SearchHistoryItem> historyItems;
    private SearchView searchView;
    private AsyncTask searchTask;

    /**
     * Set when a search starts and cleared in onPostExecute; while it is true, perform() ignores
     * back presses.
     */
    private boolean searching = false;

    /**
     * Linear scan matching on an exact label (compareTo equal to zero) and the same enabled flag,
     * so merging m private items into n combined items costs about n*m comparisons.
     */
    private boolean containsItem(ArrayList<SearchItem> items, String label, boolean enabled) {
        for (SearchItem item : items) {
            if (item.getLabel().compareTo(label) == 0 && item.isEnabled() == enabled) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rebuilds the history adapter from the database each time; it is called on view creation,
     * whenever the query text becomes empty, and after a history entry is deleted.
     */
    private void loadHistory(View fragmentView){
        RecyclerView view = fragmentView.findViewById(R.id.recycler_view_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutManager(layoutManager);
        view.setNestedScrollingEnabled(false);
        view.setHasFixedSize(true);

        SearchHistoryAdapter adapter = new SearchHistoryAdapter(getContext(), this);
        historyItems = ValnotroDatabase.getInstance(getContext(), null).getSearchHistory();
        adapter.setItems(historyItems);
        view.setAdapter(adapter);
    }

    private void setupSearchView(Menu menu)
    {
        MenuItem searchItem = menu.findItem(R.id.menu_search);

        // The cast assumes the menu item's action view is the appcompat SearchView declared in the
        // search menu.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getString(R.string.msg_input_search));
        // Keeping the view expanded shows the text field directly instead of a search icon that
        // must be tapped first.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);

        // Clearing the query plate background removes its default underline.
        searchView.findViewById(R.id.search_plate).setBackground(null);


        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        // The filter button is a square two-thirds of the toolbar height; for example, a 168 px
        // toolbar gives a 112 px button.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(toolbar.getHeight() * 2 / 3, toolbar.getHeight() * 2 / 3);
        // Converts a 5 dp end margin to pixels; at a display density of 3.0 that is 15 px.
        params.setMarginEnd((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics()));
        Button btnFilter = new Button(getContext());
        btnFilter.setBackgroundResource(R.drawable.project_filter);
        btnFilter.setLayoutParams(params);

        ((LinearLayout)searchView.getChildAt(0)).addView(btnFilter);
        ((LinearLayout)searchView.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchOptionActivity.class);
                // Request code 106 is matched in onActivityResult, which reruns the current query
                // with the new options.
                startActivityForResult(intent, 106);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searching happens only on submit; returning true stops the SearchView's default
                // submit handling.
                runSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an empty query switches back to the history panel, and typing other text
                // starts no search, so the last results stay visible until the next submit.
                if (newText.isEmpty()) {
                    getView().findViewById(R.id.viewSearchHistory).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.viewSearchLoding).setVisibility(View.GONE);
                    getView().findViewById(R.id.viewSearchResult).setVisibility(View.GONE);

                    loadHistory(getView());
                }
                return true;
            }
        });

    }

    /**
     * Returns silently if the activity, the RecyclerView or its adapter is missing, so it is
     * harmless before the first search has bound any list.
     */
    private void notifyAdapter(int id)
    {
        Activity activity = getActivity();
        if (activity == null) return;

        RecyclerView recyclerView = activity.findViewById(id);
        if (recyclerView == null) return;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;

        adapter.notifyDataSetChanged();
    }

    private void runSearch(String query){
        searching = true;
        ViewerHelper.hideKeyboard(getActivity(), getView());

        // The query is saved to history before the search runs, so it is recorded even when the
        // search finds nothing.
        ValnotroDatabase.getInstance(getContext(), null).addSearchHistory(query, System.currentTimeMillis());

        searchTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
                SharedPreferences sp = getContext().getSharedPreferences("setting", 0);
                // The option and target settings default to 5 and 3; a stored value of zero in
                // either marks the options incomplete, and both result lists then come back empty.
                int option = sp.getInt("search_option", 5);
                int target = sp.getInt("search_target", 3);
                boolean incompleteOption = false;
                if (option == 0 || target == 0) incompleteOption = true;

                allItems.clear();
                // The public results come from two roots, chosen by the second flag of
                // getRootFolderId, and both are appended to publicItems before the whole list is
                // copied into allItems without any duplicate check.
                String destId = db.getRootFolderId(true, false);
                if (destId != null && !incompleteOption) {
                    ValnotroDatabase.FolderQuery folderQuery = new ValnotroDatabase.FolderQuery(destId, false, false);
                    publicItems = db.searchItems(getContext(), query.split(" "), folderQuery, option, target, true);

                    destId = db.getRootFolderId(true, true);
                    folderQuery = new ValnotroDatabase.FolderQuery(destId, false, true);
                    publicItems.addAll(db.searchItems(getContext(), query.split(" "), folderQuery, option, target, true));

                    allItems.addAll(publicItems);
                } else {
                    publicItems = new ArrayList<>();
                }

                destId = db.getRootFolderId(false, false);
                if (destId != null && !incompleteOption) {
                    ValnotroDatabase.FolderQuery folderQuery = new ValnotroDatabase.FolderQuery(destId, false, false);
                    privateItems = db.searchItems(getContext(), query.split(" "), folderQuery, option, target, true);

                    // Private items join the combined list only when no item with the same label
                    // and enabled flag is already there, so a document found in both scopes
                    // appears once in the all tab.
                    for (SearchItem item : privateItems) {
                        if (!containsItem(allItems, item.getLabel(), item.isEnabled())) {
                            allItems.add(item);
                        }
                    }
                } else {
                    privateItems = new ArrayList<>();
                }

                publishProgress();
                return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);

                // Binding is skipped when isRemoving() is true or the view is gone, but searching is
                // still reset so perform() responds again.
                if (!isRemoving() && getView() != null) {
                    // sortItems sorts the field list in place and returns a copy in the same
                    // order, so adapter positions line up with allItems, publicItems and
                    // privateItems until the next search replaces them.
                    bindList(R.id.recycler_view_search_all, R.id.text_emptyTab1, sortItems(allItems, true));
                    bindList(R.id.recycler_view_search_public, R.id.text_emptyTab2, sortItems(publicItems, true));
                    bindList(R.id.recycler_view_search_private, R.id.text_emptyTab3, sortItems(privateItems, true));

                    getView().findViewById(R.id.viewSearchHistory).setVisibility(View.GONE);
                    getView().findViewById(R.id.viewSearchLoding).setVisibility(View.GONE);
                    getView().findViewById(R.id.viewSearchResult).setVisibility(View.VISIBLE);
                }

                searching = false;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground, showing only the loading panel
                // while the search is in progress.
                getView().findViewById(R.id.viewSearchHistory).setVisibility(View.GONE);
                getView().findViewById(R.id.viewSearchLoding).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.viewSearchResult).setVisibility(View.GONE);
            }
        };
        searchTask.execute();
    }

    /**
     * Enabled items take their shared and linked flags from the document-link lookups; the other
     * items use the removal check with their starred flag, plus the unlinked form of isLinked.
     */
    private void refreshItemStates(ArrayList<SearchItem> items)
    {
        if (items == null) return;

        ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
        for (SearchItem item : items) {
            if (item.isEnabled()) {
                item.setShared(db.isDocumentLinked(item.getLabel()));
                item.setLinked(db.isLinked(item.getLabel(), true));
            } else {
                item.setShared(db.isRemoved(item.getLabel(), item.isStarred()));
                item.setLinked(db.isLinked(item.getLabel(), false));
            }
        }
    }

    /**
     * Only the public and private lists are refreshed, because allItems holds those same objects;
     * the adapters hold copies of the lists but share the items, so notifyDataSetChanged redraws
     * the new flags.
     */
    private void refreshAllLists()
    {
        refreshItemStates(publicItems);
        refreshItemStates(privateItems);
        notifyAdapter(R.id.recycler_view_search_all);
        notifyAdapter(R.id.recycler_view_search_public);
        notifyAdapter(R.id.recycler_view_search_private);
    }

    /**
     * An empty list shows the tab's empty-text view and hides the RecyclerView; otherwise a new
     * layout manager and SearchAdapter are attached each time.
     */
    private void bindList(int id, int emptyText, ArrayList<SearchItem> listItems)
    {
        if (isRemoving()) return;

        RecyclerView view = getView().findViewById(id);
        if (listItems.isEmpty()) {
            getView().findViewById(emptyText).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            getView().findViewById(emptyText).setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayout.VERTICAL);
            view.setLayoutManager(layoutManager);
            view.setNestedScrollingEnabled(false);
            view.setHasFixedSize(true);

            SearchAdapter adapter = new SearchAdapter(getContext(), this);
            adapter.setItems(listItems);
            view.setAdapter(adapter);
        }
    }

    /**
     * Orders items by their padded display names and falls back to the description when those are
     * equal; every caller here passes ascending as true.
     */
    private ArrayList<SearchItem> sortItems(ArrayList<SearchItem> items, boolean ascending){
        Collections.sort(items, new Comparator<SearchItem>() {
            @Override
            public int compare(SearchItem o1, SearchItem o2) {
                int compareValue = FileListAdapter.padNumbers(o1.getDisplayName()).compareTo(FileListAdapter.padNumbers(o2.getDisplayName()));
                if (compareValue == 0)
                    compareValue = o1.getDescription().compareTo(o2.getDescription());
                return compareValue;
            }
        });
        if(!ascending)
            Collections.reverse(items);

        ArrayList<SearchItem> sortedItems = new ArrayList<>();
        sortedItems.addAll(items);

        return sortedItems;
    }

    @Override
    public void perform() {
        // Back presses are swallowed while a search is running, so the loading panel cannot be
        // left half-finished.
        if (searching) return;
        if (getView().findViewById(R.id.viewSearchResult).getVisibility() == View.VISIBLE) {
            // Setting an empty query fires onQueryTextChange with empty text, which swaps the
            // results for the history panel.
            searchView.setQuery("", false);
            searchView.clearFocus();
        }else {
            ((MainActivity)getContext()).onResult(null);
            ((Activity)getContext()).onBackPressed();
        }
    }

    @Override
    protected int getPrimaryColor() {
        return Color.parseColor("#54A39D");
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_search);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 106 is handled, and the result code is ignored, so closing the option
        // screen in any way reruns a non-empty query.
        if (requestCode == 106) {
            if (searchView != null && !searchView.getQuery().toString().isEmpty()) {
                runSearch(searchView.getQuery().toString());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);
        setupSearchView(menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_search, container, false);
        // Required for onCreateOptionsMenu to be called, which is where the SearchView and filter
        // button are set up.
        setHasOptionsMenu(true);

        View indicator1 = inflater.inflate(R.layout.layout_search_tab, null);
        View indicator2 = inflater.inflate(R.layout.layout_search_tab, null);
        View indicator3 = inflater.inflate(R.layout.layout_search_tab, null);

        // text
        ((TextView)indicator2.findViewById(R.id.text_name)).setText(getResources().getString(R.string.title_public_document));
        ((TextView)indicator3.findViewById(R.id.text_name)).setText(getResources().getString(R.string.title_private_document));

        // Add Tab
        TabHost tabHost = fragmentView.findViewById(R.id.tab_host);
        // TabHost must be set up before addTab when it is not hosted by a TabActivity.
        tabHost.setup();

        tabHost.addTab(tabHost.newTabSpec("tab1").setContent(R.id.tab1).setIndicator(indicator1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setContent(R.id.tab2).setIndicator(indicator2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setContent(R.id.tab3).setIndicator(indicator3));

        // Tab indices 0, 1 and 2 map to the all, public and private lists in onItemClick.
        tabHost.setCurrentTab(0);

        loadHistory(fragmentView);

        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((TextView)getActivity().findViewById(R.id.text_title)).setVisibility(View.GONE);
        ((BackHandlerHost)getContext()).onResult(this);

        // Refreshes the item flags after returning from the reader or file opener, since opening a
        // document can change its linked or removed state.
        refreshAllLists();
    }

    @Override
    public void onItemClick(View view, int position, int subPosition) {
        if (view.getId() == R.id.viewItemSearch) {
            View fragmentView = getView();
            if (fragmentView == null) return;

            TabHost tabHost = fragmentView.findViewById(R.id.tab_host);
            int currentTab = tabHost.getCurrentTab();
            ArrayList<SearchItem> searchItems = null;
            // The current tab decides which list the clicked position indexes; before any search,
            // the public and private lists are null and the click is ignored.
            if (currentTab == 0) searchItems = allItems;
            else if (currentTab == 1) searchItems = publicItems;
            else if (currentTab == 2) searchItems = privateItems;

            if (searchItems == null) return;
            SearchItem searchItem = searchItems.get(position);
            if (searchItem == null) return;

            // Favorite items open nothing and only show a notice dialog, which its confirm button
            // dismisses.
            if (searchItem.isFavorite()){
                ActionDialog dialog = new ActionDialog();
                dialog.show(getActivity(), getResources().getString(R.string.notification), getResources().getString(R.string.msg_delete_source), getResources().getString(R.string.msg_fail_show_doc), getResources().getString(R.string.confirm), null);
                dialog.setButtonListener(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismissDialog();
                    }
                });
                return;
            }

            if (searchItem.isEnabled()) {
                // The download URL is used as a file name under the image directory; an enabled
                // item that is neither stored there nor reachable over the network shows a
                // snackbar instead.
                boolean downloaded = (new File(ViewerHelper.getImageDir(getActivity()), searchItem.getDownloadUrl())).exists();
                boolean isConnected = ViewerHelper.isNetworkAvailable(getActivity(), true);
                if(!downloaded && !isConnected){
                    Snackbar.make(view, getResources().getString(R.string.msg_not_download), Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    return;
                }

                PdfPageItem value = new PdfPageItem(searchItem.getLabel(), searchItem.getWriter(), searchItem.getKey(), searchItem.getDownloadUrl(), searchItem.getTitle());
                value.setDescription(searchItem.getDescription());
                value.setThumbnailPath(searchItem.getUrl());
                ArrayList<TitledItem> values = new ArrayList<>();
                values.add(value);

                Intent intent = new Intent(getContext(), ReaderActivity.class);
                // The page list is handed over through a static setter before the activity starts,
                // with the intent carrying only the starting position 0.
                ReaderActivity.setPageItems(values);
                intent.putExtra("position", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                // Items that are not enabled open through ViewerHelper.openFile as a single-item
                // FileItem list, with the flags copied field by field; the sort key becomes the
                // alias.
                FileItem value = new FileItem(searchItem.getLabel(), searchItem.getTitle(), searchItem.getKey(), searchItem.getDownloadUrl());
                value.setFlagged(searchItem.isLinked());
                value.setDescription(searchItem.getDescription());
                value.setOffline(searchItem.isDownloaded());
                value.setCached(searchItem.isLocked());
                value.setAlias(searchItem.getSortKey());
                ArrayList<FileItem> values = new ArrayList<>();
                values.add(value);
                ViewerHelper.openFile(getActivity(), view, searchItem.isStarred(), values, 0, new ResultCallback() {
                    @Override
                    public void onResult(Intent intent) {
                        ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
                        // When the opener reports back, the stored offline data is reset.
                        db.resetOfflineData(getContext());
                    }
                });
            }
        }else if (view.getId() == R.id.image_close) {
            // The history item's label is parsed as the integer row id to delete, so a non-numeric
            // label makes Integer.parseInt throw.
            SearchHistoryItem searchItem = historyItems.get(position);
            ValnotroDatabase db = ValnotroDatabase.getInstance(getContext(), null);
            db.deleteSearchHistory(Integer.parseInt(searchItem.getLabel()));
            loadHistory(getView());
        }else if (view.getId() == R.id.viewItemHistory) {
            SearchHistoryItem searchItem = historyItems.get(position);
            // Fills in the saved keyword without submitting it, and then brings up the keyboard so
            // the user can edit the query or submit it.
            searchView.setQuery(searchItem.getKeyword(), false);
            searchView.requestFocus();

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int group, int item) {
        return false;
    }
}
