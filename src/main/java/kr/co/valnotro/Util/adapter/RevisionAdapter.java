/*
 * Lists the revisions of one PDF page, labeling the first entry "current" and the rest with
 * descending version numbers. Tapping the underlined author name opens RevisionActivity for that
 * revision. The more button opens a popup through MoreButtonListener, which also calls
 * openRevision. Both listeners reach openRevision and context through this adapter's package-level
 * members.
 */
package kr.co.valnotro.Util.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.co.valnotro.PDF.RevisionActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.RevisionItem;

public class RevisionAdapter extends RecyclerView.Adapter {
    /**
     * Package-level so MoreButtonListener and MenuItemListener can reach it.
     */
    Context context;
    PdfPageItem pdfPage;
    ArrayList<RevisionItem> revisions;

    public RevisionAdapter(Context context, PdfPageItem pdfPage, ArrayList<RevisionItem> revisions) {
        this.context = context;
        this.pdfPage = pdfPage;
        this.revisions = revisions;
    }

    /**
     * Starts RevisionActivity with the row title, this adapter's PDF page and the chosen revision
     * as extras. FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an Activity.
     */
    final void openRevision(String title, RevisionItem revision) {
        Intent intent = new Intent(context, RevisionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("item", pdfPage);
        intent.putExtra("revisionItem", revision);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RevisionViewHolder revisionViewHolder = (RevisionViewHolder) holder;
        String title = context.getResources().getString(R.string.current);

        // Position 0 is labeled "current"; the others count down. Example: with 4 revisions,
        // position 1 gets version 3 and position 3 gets version 1.
        if (position != 0) {
            title = context.getResources().getString(R.string.version) + (revisions.size() - position);
        }

        RevisionItem revision = revisions.get(position);
        revisionViewHolder.versionText.setText(title);
        SpannableString spannableString = new SpannableString(revision.getAuthor());
        // The underline marks the author name as the tappable link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        revisionViewHolder.nameText.setText(spannableString);
        // The writer line holds the date and the comment; the comment line holds the reviewer.
        revisionViewHolder.writerText.setText("by " + revision.getDate() + " " + revision.getComment());
        revisionViewHolder.commentText.setText(revision.getReviewer());

        // title is reassigned above, so a fixed copy is needed for the anonymous listener to
        // capture.
        String strTitle = title;
        revisionViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRevision(strTitle, revision);
            }
        });
        // A new listener per bind carries this row's title and revision into the popup menu.
        revisionViewHolder.moreButton.setOnClickListener(new MoreButtonListener(this, strTitle, revision));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_item_revision, parent, false);
        return new RevisionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return revisions.size();
    }

    public static class RevisionViewHolder extends RecyclerView.ViewHolder {
        private TextView versionText;
        private TextView nameText;
        private TextView writerText;
        private TextView commentText;
        private ImageView moreButton;

        public RevisionViewHolder(View itemView) {
            super(itemView);

            versionText = itemView.findViewById(R.id.text_version);
            nameText = itemView.findViewById(R.id.text_name);
            writerText = itemView.findViewById(R.id.text_writer);
            commentText = itemView.findViewById(R.id.text_comment);
            moreButton = itemView.findViewById(R.id.image_more);
        }
    }
}
