/*
 * Shows search results as rows with an icon, title, date, size and writer line, plus a colored
 * state stripe. setItems swaps the whole list, and each row tap goes to the listener with its
 * layout position and view type.
 */
package kr.co.valnotro.Util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.ProjectIconProvider;
import kr.co.valnotro.Util.ViewItem.SearchItem;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    /**
     * Static, so one provider is shared by every SearchAdapter instance.
     */
    private static ProjectIconProvider iconProvider = new ProjectIconProvider();
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private ArrayList<SearchItem> items = new ArrayList<>();
    Context context;
    private ItemLongClickListener listener;

    public SearchAdapter(Context context, ItemLongClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ItemLongClickListener listener = null;
        public View stateView;
        private ImageView iconView;
        private TextView titleText;
        private TextView dateText;
        private TextView writerText;
        private TextView sizeText;

        public SearchViewHolder(View itemView, ItemLongClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;

            stateView = itemView.findViewById(R.id.viewState);
            iconView = itemView.findViewById(R.id.image_icon);
            titleText = itemView.findViewById(R.id.text_title);
            dateText = itemView.findViewById(R.id.text_date);
            writerText = itemView.findViewById(R.id.text_name);
            sizeText = itemView.findViewById(R.id.file_size);
        }

        @Override
        public void onClick(View v) {
            // Forwards the row tap with getLayoutPosition, which matches the items index only
            // after the layout reflects the current list.
            listener.onItemClick(v, getLayoutPosition(), getItemViewType());
        }
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        String ext;
        int color;
        SearchItem item = items.get(position);

        // Enabled items always get a drawing icon: the link icon when isLinked, otherwise one
        // chosen by isVisible.
        if (item.isEnabled()) {
            if (item.isLinked())
                holder.iconView.setImageResource(R.drawable.project_drawing_link);
            else
                holder.iconView.setImageResource(item.isVisible()? R.drawable.project_drawing : R.drawable.project_drawing_green);
        }
        else {
            // Non-enabled items get a file-type icon chosen from their extension.
            ext = item.getFileExtension();

            if (TextUtils.isEmpty(ext) && item.isStarred())
                /* URL로부터 확장자를 추출 */
                ext = item.extractExtension(item.getDownloadUrl());

            // The provider combines visibility, link state, extension, download state and lock
            // state into one drawable.
            holder.iconView.setImageResource(iconProvider.getIconResource(item.isVisible(), item.isLinked(), ext, item.isDownloaded(), item.isLocked()));
        }

        holder.titleText.setText(item.getDisplayName());
        holder.dateText.setText(item.getDescription());
        holder.sizeText.setText(item.getNote());
        // The writer line is "by " followed by getThumbUrl.
        holder.writerText.setText("by " + item.getThumbUrl());

        // Favorite items grey out title, date and writer; others use the theme's third and second
        // text colors.
        if (item.isFavorite()) {
            color = Color.parseColor("#9FA0A0");
            holder.titleText.setTextColor(color);
            holder.dateText.setTextColor(color);
            holder.writerText.setTextColor(color);
        }
        else {
            holder.titleText.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textColorThird, null));
            holder.dateText.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textColorSecond, null));
            holder.writerText.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textColorSecond, null));
        }

        // shared
        String strColor = item.isShared() ? "#EA5514" : "#EFEFEF";
        // Orange stripe for shared items, light grey otherwise.
        holder.stateView.setBackgroundColor(Color.parseColor(strColor));
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_search, parent, false);
        return new SearchViewHolder(v, listener);
    }

    /**
     * Replaces the list reference without any notify call, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void setItems(ArrayList<SearchItem> newItems) {
        this.items = newItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
