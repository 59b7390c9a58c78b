/*
 * Shows a list of markup links in a RecyclerView and resolves each link to a document record
 * through ValnotroDatabase on every bind. A tap on a row's title, or the entry chosen in its
 * overflow popup, becomes an Intent carrying the menu id and the document, which goes to the
 * ResultCallback given to setCallback. The row icon is chosen from the document's concrete type,
 * its own flag and the flag state of its folder chain. setItems swaps the list reference without
 * notifying the RecyclerView, so callers must trigger the refresh.
 */
package kr.co.valnotro.Util.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkItem;

import java.util.ArrayList;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ProjectIconProvider;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.ViewerHelper;

public class MarkupLinkAdapter extends RecyclerView.Adapter {

    public static class LinkViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, writerView;
        private ImageView iconView, moreView;

        public LinkViewHolder(View v) {
            super(v);

            titleView = v.findViewById(R.id.text_title);
            writerView = v.findViewById(R.id.text_writer);
            iconView = v.findViewById(R.id.image_icon);
            moreView = v.findViewById(R.id.image_more);
        }
    }

    /**
     * Starts empty so getItemCount works before setItems; setItems keeps the caller's list itself,
     * so later edits to it show up on the next refresh.
     */
    private ArrayList<MarkupLinkItem> items = new ArrayList<>();
    private ResultCallback callback;
    Context context;

    public MarkupLinkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Looks the document up by the link's page and key; onBindViewHolder handles a null result by
     * clearing the row.
     */
    private DocumentItem findDocument(MarkupLinkItem item) {
        return ValnotroDatabase.getInstance(context, null).getDocumentItem(item.getPage(), item.getKey());
    }

    /**
     * Called only from getDocumentIcon, so with findDocument a single bind can query the database
     * twice.
     */
    private boolean isChainFlagged(DocumentItem item) {
        return ValnotroDatabase.getInstance(context, null).isFolderChainFlagged(item.getPath(), false);
    }

    /**
     * With no callback set, the tap is dropped. The Intent serves only as a bundle of extras:
     * "menu" holds the id and "documentItem" the document.
     */
    final void dispatchMenu(int menu, final DocumentItem document) {

        if(callback != null) {
            Intent extra = new Intent();
            extra.putExtra("menu", menu);
            extra.putExtra("documentItem", document);
            callback.onResult(extra);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LinkViewHolder.
        final LinkViewHolder holder = (LinkViewHolder) viewHolder;
        MarkupLinkItem item = items.get(position);
        // The lookup runs on the thread that binds the row, each time the row is bound.
        final DocumentItem document = findDocument(item);

        // The holder is cleared when the link has no matching document.
        if(document != null) {
            holder.titleView.setText(document.getName());
            holder.titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dispatchMenu(R.id.menu_view, document);
                }

            });
            // Builds " by <subtitle> <url>"; a null subtitle or URL appears as the text "null".
            holder.writerView.setText(" by " + item.getSubtitle() + " "+item.getUrl());
            holder.iconView.setImageResource(getDocumentIcon(document));
            holder.moreView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.PopupMenu_mystyle);
                    PopupMenu popup = new PopupMenu(wrapper, v);
                    popup.getMenuInflater().inflate(R.menu.document_markuplink_sub_menu, popup.getMenu());

                    // Delete is hidden when no network is available.
                    if(!ViewerHelper.isNetworkAvailable(context, true))
                        popup.getMenu().findItem(R.id.menu_delete).setVisible(false);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {

                            // Each handled entry forwards its own id, and any other id in the menu
                            // resource is consumed without action because true is returned.
                            switch(menuItem.getItemId()) {

                                case R.id.menu_view:
                                    dispatchMenu(R.id.menu_view, document);
                                    break;

                                case R.id.menu_delete:
                                    dispatchMenu(R.id.menu_delete, document);
                                    break;

                            }

                            return true;
                        }

                    });
                    popup.show();
                }

            });
        } else {
            // Every text and listener is reset because RecyclerView reuses holders; otherwise a
            // reused row would keep the previous document's text and click handlers.
            holder.titleView.setText("");
            holder.titleView.setOnClickListener(null);
            holder.writerView.setText("");
            holder.iconView.setImageDrawable(null);
            holder.moreView.setOnClickListener(null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_link, parent, false);
        return new LinkViewHolder(view);
    }

    /**
     * Any DocumentItem type other than these two gets project_drawing. For a PdfPageItem, its own
     * flag gives the link icon; otherwise an unflagged folder chain gives the green icon and a
     * flagged chain keeps the default. FileItem icons are delegated to ProjectIconProvider using
     * the chain flag, own flag, display name, offline state and cached state.
     */
    protected int getDocumentIcon(DocumentItem document) {
        int result = R.drawable.project_drawing;

        if(document instanceof PdfPageItem) {
            if(document.isFlagged())
                result = R.drawable.project_drawing_link;
            else if(!isChainFlagged(document))
                result = R.drawable.project_drawing_green;
        } else if(document instanceof FileItem) {
            ProjectIconProvider provider = new ProjectIconProvider();
            result = provider.getIconResource(isChainFlagged(document), document.isFlagged(), ((FileItem) document).getDisplayName(false), ((FileItem) document).isOffline(), ((FileItem) document).isCached());
        }

        return result;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setItems(ArrayList<MarkupLinkItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
