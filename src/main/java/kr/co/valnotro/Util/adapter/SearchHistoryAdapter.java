/*
 * Shows search history entries in a RecyclerView, one row per SearchHistoryItem with its keyword
 * and formatted timestamp. onCreateViewHolder inflates each row and gives it the adapter's
 * ItemLongClickListener, and onBindViewHolder fills the row from the list set through setItems. A
 * tap on the row and a tap on its close icon both go to the holder's onClick, which reports the
 * tapped view, its position and its view type to that listener.
 */
package kr.co.valnotro.Util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.ViewItem.SearchHistoryItem;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {
    private ItemLongClickListener listener;
    private ArrayList<SearchHistoryItem> items = new ArrayList<>();
    Context context;

    /**
     * The holder is the click handler for its own row and, once bound, for the close icon, so the
     * listener can tell the two apart by the view it receives.
     */
    public static class SearchHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleView;
        private TextView dateView;
        private ImageView closeView;

        private ItemLongClickListener listener;


        public SearchHistoryViewHolder(View view, ItemLongClickListener listener) {
            super(view);
            view.setOnClickListener(this);
            this.listener = listener;
            titleView = (TextView) view.findViewById(R.id.text_title);
            dateView = (TextView) view.findViewById(R.id.text_date);
            closeView = (ImageView) view.findViewById(R.id.image_close);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getLayoutPosition(), getItemViewType());
        }
    }

    public SearchHistoryAdapter(Context context, ItemLongClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        SearchHistoryItem item = items.get(position);

        // A new formatter is built on every bind. The pattern gives a four-digit year, month and
        // day joined by dots, then 24-hour hours and minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        holder.titleView.setText(item.getKeyword());
        holder.dateView.setText(sdf.format(item.getTimestamp()));

        // item delete btn!
        holder.closeView.setOnClickListener(holder);
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_search_history, parent, false);
        SearchHistoryViewHolder holder = new SearchHistoryViewHolder(v, listener);
        return holder;
    }

    /**
     * Keeps the caller's list itself, not a copy, so getItemCount and binding read whatever that
     * list holds at the time.
     */
    public void setItems(ArrayList<SearchHistoryItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
