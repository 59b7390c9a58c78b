/*
 * Notification list screen that loads entries from the server, keeps them in items, and shows them
 * filtered by a project spinner. loadNotifications fetches and parses the entries, rebuilds the
 * spinner options from the distinct entry types and calls populateList, which builds a new adapter
 * holding only the entries matching the selected option. Changing the spinner re-filters from the
 * same items list, swiping down refetches, and removals reported by the adapter are applied to
 * items so filtering does not bring them back.
 */
package kr.co.valnotro.filelist;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ViewItem.DetailItem;
import kr.co.valnotro.Util.adapter.NotificationAdapter;
import kr.co.valnotro.ViewerHelper;

public class NotificationFragment extends BaseFragment implements NotificationAdapter.OnItemRemovedListener {
    /**
     * Lazily created shared instance handed out by getInstance; it keeps its items list across
     * uses.
     */
    private static NotificationFragment instance = null;

    private MaterialSpinner projectSpinner;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ArrayList<DetailItem> items = new ArrayList<DetailItem>();

    /**
     * Returns the same fragment object on every call after the first.
     */
    public static NotificationFragment getInstance() {
        if (instance == null) {
            instance = new NotificationFragment();
        }
        return instance;
    }

    @Override
    protected int getPrimaryColor() {
        return Color.parseColor("#FC5182");
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_notifications);
    }

    /**
     * Spinner option: label is the text shown and value is the entry type to match, with an empty
     * value meaning no filtering.
     */
    class ProjectOption {
        private String label;
        private String value;

        ProjectOption(String label, String value) {
            setLabel(label);
            setValue(value);
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * The spinner displays options through toString, so this returns the label.
         */
        @Override
        public String toString() {
            return getLabel();
        }
    }

    /**
     * Rebuilds the list for the spinner's current selection; it needs the spinner to already hold
     * ProjectOption items, which loadNotifications sets.
     */
    void populateList(View view) {
        if (view == null) {
            ViewerHelper.logEvent(this.getClass().toString(), "view가 null");
            return;
        }

        MaterialSpinner spinner = (MaterialSpinner)view.findViewById(R.id.spinner_project);
        List<Object> listItems = spinner.getItems();
        if (listItems == null) {
            return;
        }

        // 프로젝트명을 기준으로 결재를 나눔
        ProjectOption option = (ProjectOption)listItems.get(spinner.getSelectedIndex());

        // A new adapter is built on every call, so per-row state in the previous adapter is
        // dropped when the filter changes.
        NotificationAdapter adapter = new NotificationAdapter(getContext());
        adapter.setListener(this);

        Iterator<DetailItem> iterator = items.iterator();
        while(iterator.hasNext()) {
            DetailItem item = iterator.next();
            // An entry is shown when the option value is empty or exactly equals its type;
            // compareTo is case-sensitive, so "A" and "a" are different types.
            if (option.getValue().isEmpty() || option.getValue().compareTo(item.getType()) == 0) {
                adapter.addItem(item);
            }
        }

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.list_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests getLogAuthList through HttpReconnector; the handler reads the parsed reply from
     * getMap(), where "msg" holds the status and "result" the entry array.
     */
    void loadNotifications() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", "getLogAuthList");

        HttpReconnector conn = new HttpReconnector(getContext(), map, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                Map<String, Object> map = getMap();
                JsonElement response = (JsonElement) map.get("msg");
                // Only a status equal to "OK", ignoring case, replaces the list; any other reply
                // leaves items and the spinner as they were.
                if (response != null && response.getAsString().compareToIgnoreCase("OK") == 0) {
                    items.clear();

                    JsonArray list = (JsonArray) map.get("result");
                    // Each object's lgId, lgCd, lgJid, lgJnm, msg and lgRid fields become the
                    // entry's id, type, ownerName, company, message text and docName.
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject v = list.get(i).getAsJsonObject();
                        String id = v.get("lgId").getAsString();
                        String type = v.get("lgCd").getAsString();
                        String ownerName = v.get("lgJid").getAsString();
                        String company = v.get("lgJnm").getAsString();
                        String remainTime = v.get("msg").getAsString();
                        String docName = v.get("lgRid").getAsString();

                        String status = new String();
                        String content = new String();
                        String myId = new String();
                        // The message text is split by line: a line starting with "프로젝트 명 : "
                        // becomes status, one starting with "내용 : " becomes myId, and every other
                        // line goes to content. For example "A\n프로젝트 명 : X\nB" gives status "프로젝트
                        // 명 : X", content "A\nB" and an empty myId.
                        for (String token : remainTime.split("\n")) {
                            if (token.indexOf("프로젝트 명 : ") == 0) {
                                status = token;
                            }
                            else if (token.indexOf("내용 : ") == 0) {
                                myId = token;
                            }
                            else {
                                content = content.concat(token + "\n");
                            }
                        }

                        // Removes the newline added after the last content line.
                        if (!content.isEmpty()) {
                            content = content.substring(0, content.length() - 1);
                        }

                        items.add(new DetailItem(id, type, ownerName, company, docName, status, content, myId));
                    }

                    // categories tracks types already added, so each type gets one option in order
                    // of first appearance, labelled by that entry's status line; types a, b, a
                    // give options all, a, b.
                    ArrayList<String> categories = new ArrayList<String>();
                    List<Object> listItems = new ArrayList<>();
                    // The first option has an empty value and so matches every entry.
                    listItems.add(new ProjectOption("전체 보기", ""));
                    for (DetailItem item : items) {
                        if (categories.indexOf(item.getType()) >= 0) {
                            continue;
                        }
                        categories.add(item.getType());

                        ProjectOption option = new ProjectOption(item.getStatus(), item.getType());
                        listItems.add(option);
                    }
                    // Setting new items resets the spinner, so the list is rebuilt straight after
                    // from the current view; a null view is only logged.
                    projectSpinner.setItems(listItems);

                    populateList(getView());
                }
            }
        });
        conn.execute();
    }

    /**
     * Keeps the backing list in step with the adapter, so re-filtering after a removal does not
     * show the removed entry again.
     */
    @Override
    public void onItemRemoved(DetailItem item) {
        items.remove(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        // 프로젝트 spinner
        projectSpinner = (MaterialSpinner) view.findViewById(R.id.spinner_project);
        projectSpinner.setPadding(0,0,0,0);
        projectSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(MaterialSpinner view, int i, long l, Object o) {
                populateList(getView());
            }
        });


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // Each swipe starts a new server request that replaces items when its reply arrives.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadNotifications();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The first load starts as soon as the view is built.
        loadNotifications();

        // confirmAll acts on the adapter currently attached, which holds only the entries that
        // pass the selected filter.
        view.findViewById(R.id.btn_all_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.list_notification);
                NotificationAdapter adapter = (NotificationAdapter)recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.confirmAll();
                }
            }
        });

        return view;
    }
}
