/*
 * Shows a confirm/cancel dialog built from the dialog_action layout, with an optional title, two
 * optional comment lines and up to two buttons. Alignments and button listeners can be set before
 * show(), which applies them while it builds the dialog. setCancelable and setContentPadding only
 * act on a dialog that show() has already created, and they store nothing. Both button listeners
 * start as a handler that only dismisses. Each show() call builds a new AlertDialog and replaces
 * the stored one.
 */
package kr.co.valnotro.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kr.co.valnotro.R;

public class ActionDialog
{
    /**
     * Null until show() runs, and every guarded method below checks it; a later show() overwrites
     * it without dismissing the earlier dialog.
     */
    private AlertDialog dialog;
    /**
     * Both alignments are read only inside show(), so a change made after show() affects the next
     * call.
     */
    private int comment1Align = View.TEXT_ALIGNMENT_CENTER;
    private int comment2Align = View.TEXT_ALIGNMENT_CENTER;

    /**
     * The default positive action only dismisses; it reads the dialog field at click time, so it
     * closes whichever dialog show() created last.
     */
    private View.OnClickListener okListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            dialog.dismiss();
        }
    };

    /**
     * The cancel button shares this dismiss-only listener until setButtonListener(false, ...)
     * replaces it.
     */
    private View.OnClickListener cancelListener = okListener;

    public void dismissDialog()
    {
        if(dialog != null)
            dialog.dismiss();
    }

    public Dialog getDialog()
    {
        return dialog;
    }

    public void setComment1Alignment(int alignment)
    {
        comment1Align = alignment;
    }

    public void setComment2Alignment(int alignment)
    {
        comment2Align = alignment;
    }

    /**
     * Covers both back-key cancel and outside-touch cancel; before show() the call is ignored and
     * the value is not remembered.
     */
    public void setCancelable(boolean cancelable)
    {
        if(dialog != null)
        {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * The listener is always stored for the next show(), and the button is also rebound at once if
     * the dialog already exists. A stored null cancel listener is skipped by the onCancel hook in
     * show().
     */
    public void setButtonListener(boolean isPositive, View.OnClickListener listener)
    {
        if(isPositive)
        {
            okListener = listener;
            if (dialog != null)
                dialog.findViewById(R.id.btn_ok).setOnClickListener(okListener);
        }
        else
        {
            cancelListener = listener;
            if (dialog != null)
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);
        }
    }

    /**
     * Pads the layout's content view, and only once show() has created the dialog.
     */
    public void setContentPadding(int left, int top, int right, int bottom)
    {
        if(dialog != null)
            dialog.findViewById(R.id.content).setPadding(left, top, right, bottom);
    }

    public void show(final Activity activity, final String title, final String comment1, final String comment2, final String textOk, final String textCancel)
    {
        // A finishing or destroyed activity is skipped, and the previously stored dialog stays as
        // it was.
        if(activity.isDestroyed() || activity.isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_action, null));

        // builder.show() creates and displays the dialog first, so the findViewById lookups below
        // can reach the inflated views.
        dialog = builder.show();
        TextView txtTitle = dialog.findViewById(R.id.text_title);
        // A null or empty text makes the view GONE so it takes no space; otherwise visibility is
        // set to VISIBLE explicitly, so every call sets the state itself.
        if(title == null || title.isEmpty())
            txtTitle.setVisibility(View.GONE);
        else
        {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        }
        TextView txtComment1 = dialog.findViewById(R.id.text_comment1);
        txtComment1.setTextAlignment(comment1Align);
        if(comment1 == null || comment1.isEmpty())
            txtComment1.setVisibility(View.GONE);
        else
        {
            txtComment1.setVisibility(View.VISIBLE);
            txtComment1.setText(comment1);
        }

        TextView txtComment2 = dialog.findViewById(R.id.text_comment2);
        txtComment2.setTextAlignment(comment2Align);
        if(comment2 == null || comment2.isEmpty())
            txtComment2.setVisibility(View.GONE);
        else
        {
            txtComment2.setVisibility(View.VISIBLE);
            txtComment2.setText(comment2);
        }

        // Only a null label hides the button together with the divider; an empty string still
        // shows an empty button.
        if(textOk != null)
        {
            Button okButton = dialog.findViewById(R.id.btn_ok);
            okButton.setText(textOk);
            // Binds whatever okListener holds now: the default dismiss or a listener set earlier.
            setButtonListener(true, okListener);
        }
        else
        {
            dialog.findViewById(R.id.viewDivider).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn_ok).setVisibility(View.GONE);
        }
        if(textCancel != null)
        {
            Button cancelButton = dialog.findViewById(R.id.btn_cancel);
            cancelButton.setText(textCancel);
            setButtonListener(false, cancelListener);
            // Back-press or outside-touch cancellation runs the cancel listener as if the cancel
            // button had been clicked, so both paths share one handler.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    if(cancelListener != null)
                        cancelListener.onClick(cancelButton);
                }
            });
        }
        else
        {
            // Either missing button hides the shared divider.
            dialog.findViewById(R.id.viewDivider).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }
    }
}
