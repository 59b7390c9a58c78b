/*
 * Lists notification entries and lets the user act on each one. onBindViewHolder picks the buttons
 * from the item's name code. Accept and reject call acknowledge, ok and project call confirmLogs,
 * and confirmAll passes every held item to confirmLogs. Both send a request through
 * HttpReconnector and, only when the reply's msg is OK, drop the affected items from the list,
 * tell the OnItemRemovedListener about each one and redraw. The item list is shared by binding and
 * by these reply handlers, which run later and remove items by value.
 */
package kr.co.valnotro.Util.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ViewItem.DetailItem;
import kr.co.valnotro.ViewerHelper;

/**
 * 사용자에게 알림을 보여주는 어댑터 입니다.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    /**
     * Backing list; addItem and clearItems change it without notifying the view, so the rows
     * reflect changes only after a notify call.
     */
    private ArrayList<DetailItem> items = new ArrayList<>();
    private OnItemRemovedListener listener;
    Context context;

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, infoView, textView;
        private ImageView rejectButton, acceptButton, projectButton, okButton;

        public NotificationViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_notification_title);
            infoView = view.findViewById(R.id.text_notification_info);
            textView = view.findViewById(R.id.text_notification_text);
            rejectButton = view.findViewById(R.id.btn_reject);
            acceptButton = view.findViewById(R.id.btn_accept);
            okButton = view.findViewById(R.id.btn_ok);
            projectButton = view.findViewById(R.id.btn_project);
        }
    }

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     *
     * @param items 로그를 확인할 항목
     * @param isProject 프로젝트 선택 여부
     */
    private void confirmLogs(DetailItem[] items, boolean isProject) {
        //prepare params
        Map<String, Object> request = new HashMap<>();

        request.put("url", "confirmLog");

        // Only items whose name is not exactly A1, A2 or A3 are sent and later removed; e.g. items
        // A1/10, J2/11 and X/12 send lgId [11, 12] and leave the A1 item in place. If every item
        // is skipped, the request still goes out with an empty list.
        final ArrayList<DetailItem> targets = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for(DetailItem item : items) {
            if(item.getName().compareTo("A1") != 0 && item.getName().compareTo("A2") != 0 && item.getName().compareTo("A3") != 0) {
                ids.add(item.getCode());
                targets.add(item);
            }
        }

        request.put("lgId", ids);

        //server connect
        new HttpReconnector(context, request, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                // getMap holds the parsed reply; a missing msg leaves the list untouched, and OK
                // is matched ignoring case.
                Map<String, Object> response = getMap();
                JsonElement element = (JsonElement) response.get("msg");
                if(element != null && element.getAsString().compareToIgnoreCase("OK") == 0) {
                    // Walks the targets captured before the request, not the live list, so removal
                    // cannot disturb the loop; each removal is reported to the listener before one
                    // full redraw.
                    for(int i = 0 ; i < targets.size() ; i ++) {
                        DetailItem item = targets.get(i);
                        NotificationAdapter.this.items.remove(item);
                        if(getListener() != null) {
                            getListener().onItemRemoved(item);
                        }
                    }

                    notifyDataSetChanged();
                }
            }
        }).execute();
    }

    private void acknowledge(DetailItem item, boolean ack) {
        //prepare params
        Map<String, Object> request = new HashMap<>();

        request.put("url", "ackProjectUser");
        request.put("lgId", item.getCode());
        // The ack flag maps to A for accept and N for reject.
        request.put("ack", ack ? "A" : "N");

        //server connect
        new HttpReconnector(context, request, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                Map<String, Object> response = getMap();
                JsonElement element = (JsonElement) response.get("msg");
                if(element != null && element.getAsString().compareToIgnoreCase("OK") == 0) {
                    // Removes the single item captured by the click handler, then reports and
                    // redraws as confirmLogs does.
                    NotificationAdapter.this.items.remove(item);
                    if(getListener() != null) {
                        getListener().onItemRemoved(item);
                    }
                    notifyDataSetChanged();
                }
            }
        }).execute();
    }

    public void addItem(DetailItem item) {
        items.add(item);
    }

    public void confirmAll() {
        // Copies the list to an array so confirmLogs filters a snapshot; items named A1, A2 or A3
        // stay because confirmLogs skips them.
        confirmLogs(items.toArray(new DetailItem[0]), false);
    }

    public void clearItems() {
        items.clear();
    }

    public OnItemRemovedListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, int position) {
        final DetailItem detail = items.get(position);
        String userId = ViewerHelper.getUserId(context, "");
        holder.titleView.setText(detail.getCreatedAt());
        holder.infoView.setText(detail.getMemo());
        holder.textView.setText(detail.getUpdatedAt());

        // Hides the info line when the memo is empty so the row collapses; the else branch
        // restores it for recycled holders.
        if(detail.getMemo().isEmpty()) {
            holder.infoView.setVisibility(View.GONE);
        }else {
            holder.infoView.setVisibility(View.VISIBLE);
        }

        // All four buttons are reset to GONE first because a recycled holder may still show the
        // previous item's buttons.
        holder.projectButton.setVisibility(View.GONE);
        holder.rejectButton.setVisibility(View.GONE);
        holder.acceptButton.setVisibility(View.GONE);
        holder.okButton.setVisibility(View.GONE);

        // Names A1, A2 or A3 in any case get accept and reject; J2 owned by the current user gets
        // ok and project; every other item, including J2 owned by someone else, gets ok alone.
        if(detail.getName().compareToIgnoreCase("A1") == 0 || detail.getName().compareToIgnoreCase("A2") == 0 || detail.getName().compareToIgnoreCase("A3") == 0) {
            holder.rejectButton.setVisibility(View.VISIBLE);
            holder.acceptButton.setVisibility(View.VISIBLE);
        }else if(detail.getName().compareToIgnoreCase("J2") == 0 && detail.getOwner().compareTo(userId) == 0) {
            holder.okButton.setVisibility(View.VISIBLE);
            holder.projectButton.setVisibility(View.VISIBLE);
        }else {
            holder.okButton.setVisibility(View.VISIBLE);
        }

        // Listeners are set on all four buttons, hidden or not, each capturing this row's item.
        holder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acknowledge(detail, false);
            }
        });

        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acknowledge(detail, true);
            }
        });

        holder.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLogs(new DetailItem[]{detail}, false);
            }
        });

        holder.projectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLogs(new DetailItem[]{detail}, true);
            }
        });


    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    public void setListener(OnItemRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called once for each item that a successful server reply removed from the list.
     */
    public interface OnItemRemovedListener {
        public void onItemRemoved(DetailItem item);
    }
}
