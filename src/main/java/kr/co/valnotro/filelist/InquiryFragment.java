/*
 * Customer-support screen offering two phone entries and an e-mail entry. A tap on a phone entry
 * opens a confirmation dialog that can launch the dialer, a tap on the e-mail entry opens a mail
 * chooser, and a long press on any entry copies the number or address to the clipboard with a
 * toast.
 */
package kr.co.valnotro.filelist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.ViewerHelper;

public class InquiryFragment extends BaseFragment
{
    @Override
    protected int getPrimaryColor() {
        return Color.parseColor("#788BA0");
    }

    /**
     * Replaces the system clipboard's primary clip and tells the user with a long toast.
     */
    private void copyToClipboard(ClipData clip) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getContext(), getResources().getString(R.string.copy_clipboard), Toast.LENGTH_LONG).show();
    }

    /**
     * str is only displayed in the dialog, while uri (already prefixed with "tel:") is what the OK
     * button passes to the dialer.
     */
    private void showCallDialog(String str, final String uri) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = li.inflate(R.layout.dialog_customer_support_call, null);

        TextView tv = dialogView.findViewById(R.id.text_phone_number);
        tv.setText(str);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        // The width is a fixed 271 dp converted to pixels, for example 813 px on a density 3.0
        // screen, and the height wraps the content; this must run after show() because the window
        // is only laid out then.
        dialog.getWindow().setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 271, getContext().getResources().getDisplayMetrics()), ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent dial = new Intent("android.intent.action.DIAL", Uri.parse(uri));
                InquiryFragment.this.startActivity(dial);
            }
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_inquiry);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_inquiry, container, false);
        // Each phone entry reads its display text and dial number from separate string resources,
        // so the shown text and the dialed number can differ.
        view.findViewById(R.id.call1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCallDialog(InquiryFragment.this.getContext().getResources().getString(R.string.tel_1_str), "tel:" + InquiryFragment.this.getContext().getResources().getString(R.string.tel_1_uri));
            }
        });

        // The long press copies the bare number resource without the "tel:" prefix and returns
        // true so the tap handler does not also fire.
        view.findViewById(R.id.call1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(ClipData.newPlainText("text", InquiryFragment.this.getContext().getResources().getString(R.string.tel_1_uri)));
                return true;
            }
        });

        view.findViewById(R.id.call2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog(InquiryFragment.this.getContext().getResources().getString(R.string.tel_2_str),"tel:" + InquiryFragment.this.getContext().getResources().getString(R.string.tel_2_uri));
            }
        });

        view.findViewById(R.id.call2).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(ClipData.newPlainText("text", InquiryFragment.this.getContext().getResources().getString(R.string.tel_2_uri)));
                return true;
            }
        });

        // EMAIL
        view.findViewById(R.id.email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mail body carries the user's id from ViewerHelper.getUserId so support can
                // identify the account; the subject joins the app name and the contact string.
                final String id = ViewerHelper.getUserId(getContext(), "");
                final String emailTo = "contact@support.example";
                final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailTo, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.contact));
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " ID : " + id + "\n");
                // Failure to start the chooser is logged rather than shown to the user.
                try {
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_mail)));
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        });

        // Copies the same support address used by the mail intent above.
        view.findViewById(R.id.email).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(ClipData.newPlainText("text", "contact@support.example"));
                return true;
            }
        });

        return view;
    }
}
