/*
 * Shows notices in a RecyclerView and lets permitted users edit or delete them. Each bound row
 * gets a MenuClickListener, whose popup calls back into confirmDelete or showEditDialog. Both
 * recheck canManage, send a request through HttpReconnector, and on the server's reply call the
 * ResultCallback set with setRefreshListener so the owner can reload the list. The Context given
 * to the constructor is shared by inflation, permission checks, dialogs and requests, and
 * confirmDelete needs it to be an Activity.
 */
package kr.co.valnotro.Util.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.ViewItem.NoticeItem;
import kr.co.valnotro.ViewerHelper;

public class NoticeAdapter extends RecyclerView.Adapter {
    /**
     * Refresh callback; it may stay null, and then server replies are handled without notifying
     * anyone.
     */
    private ResultCallback listener;
    ArrayList<NoticeItem> notices = new ArrayList<>();
    Context context;
    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, writerView;
        private ImageView moreButton;

        public NoticeViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.text_notice);
            writerView = (TextView) view.findViewById(R.id.text_writer);
            moreButton = (ImageView) view.findViewById(R.id.image_more);

        }
    }

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
        NoticeItem item = notices.get(position);

        noticeViewHolder.titleView.setText(item.getHeading());
        // The writer line joins body and author with spaces, e.g. body "A" and author "B" give "
        // by A B".
        noticeViewHolder.writerView.setText(" by " + item.getBody() + " " + item.getAuthor());
        // INVISIBLE rather than GONE keeps the button's space, so titles line up whether or not
        // the user may manage the item.
        noticeViewHolder.moreButton.setVisibility(canManage(item) ? View.VISIBLE : View.INVISIBLE);
        // A new listener on each bind is needed because holders are recycled; it captures the item
        // at this position.
        noticeViewHolder.moreButton.setOnClickListener(new MenuClickListener(this, item));
    }

    public void setRefreshListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * Stores the given list itself and sends no change notification, so rows update only after a
     * notify call on the adapter.
     */
    public void setNotices(ArrayList<NoticeItem> notices) {
        this.notices = notices;
    }

    final void confirmDelete(NoticeItem item) {
        if(canManage(item)) {
            ActionDialog dialog = new ActionDialog();
            // The cast means the adapter must be built with an Activity context for deletion to
            // work.
            dialog.show((Activity) context, context.getResources().getString(R.string.warning), context.getResources().getString(R.string.msg_delete_comment), null,
                    context.getResources().getString(R.string.confirm), context.getResources().getString(R.string.cancel));
            dialog.setButtonListener(true, new View.OnClickListener() {
                public void onClick(View view) {
                    // Request for deleteNotice keyed by the item's label as ntId; the refresh
                    // callback fires on any reply, whatever it contains.
                    Map<String, Object> request = new HashMap<>();
                    request.put("url", "deleteNotice");
                    request.put("ntId", item.getLabel());
                    new HttpReconnector(context, request, new DataHandler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if(listener != null)
                                listener.onResult(null);
                        }
                    }).execute();
                    // The dialog closes right after the request starts, without waiting for the
                    // reply.
                    dialog.dismissDialog();
                }
            });
        }
    }

    /**
     * Allowed when the user has manager authority or when the item's date value exactly equals the
     * stored user id, case included.
     */
    private boolean canManage(NoticeItem item) {
        return ViewerHelper.isManagerAuthority(context) || item.getDate().compareTo(ViewerHelper.getUserId(context, "")) == 0;
    }

    final void showEditDialog(NoticeItem item) {
        if(canManage(item)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forcing the keyboard open before the dialog shows lets the user type at once; the
            // dismiss listener below reverses it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            View view = inflater.inflate(R.layout.dialog_document_notice, null);
            final EditText editText = (EditText) view.findViewById(R.id.edit_comment);
            editText.setText(item.getHeading());
            editText.requestFocus();
            // Puts the cursor after the existing heading, e.g. a five-character heading gives
            // selection index 5.
            editText.setSelection(editText.length());

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            final AlertDialog dialog = builder.show();
            view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the edited text as ntDs for the item's ntId; as with delete, the
                    // refresh callback runs whatever the reply says.
                    Map<String, Object> request = new HashMap<>();
                    request.put("url", "updateNotice");
                    request.put("ntId", item.getLabel());
                    request.put("ntDs", editText.getText().toString());
                    new HttpReconnector(context, request, new DataHandler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if(listener != null)
                                listener.onResult(null);
                        }
                    }).execute();
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Runs on every dismissal, whether ok, cancel or back press, so the keyboard forced
            // open above is hidden again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
            });
        }
    }
}
