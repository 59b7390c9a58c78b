/*
 * Builds and shows an AlertDialog with one text field, inflated from R.layout.dialog_input, and
 * shows or hides the title and the buttons depending on which arguments are non-null. The soft
 * keyboard is shown when the dialog appears and hidden when it is dismissed. Button listeners can
 * be set before or after showInputDialog, and getInputText reads the field's current text.
 */
package kr.co.valnotro.Util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kr.co.valnotro.R;

public class InputDialogHelper {
	/**
	 * Null until showInputDialog runs, and each call replaces it; getInputText and the default
	 * listener dereference it without a check.
	 */
	private AlertDialog dialog;


	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public String getInputText() {
		return ((EditText)dialog.findViewById(R.id.text_content)).getText().toString();
	};

	// Both buttons dismiss the dialog until a listener is set.
	private View.OnClickListener okListener,cancelListener = okListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the dialog field at click time, so the shared default closes whichever dialog
			// was shown last.
			dialog.dismiss();
		}
	};

	/**
	 * The stored listener is reused by later showInputDialog calls; if a dialog already exists, it
	 * is also attached to that dialog's button at once.
	 */
	public void setButtonListener(boolean isOKButton, View.OnClickListener listener) {
		if(isOKButton) {
			okListener = listener;
			if (dialog != null) {
				dialog.findViewById(R.id.btn_ok).setOnClickListener(okListener);
			}
		} else {
			cancelListener = listener;
			if(dialog != null) {
				dialog.findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);
			}
		}

	}


	public void showInputDialog(final Activity activity, String title, String text, String ok, String cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final View view = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);

		builder.setView(view );


		dialog = builder.create();

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(InputDialogHelper.this.dialog.findViewById(R.id.text_content).getWindowToken(), 0);
			}
		});

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				EditText et = (EditText)InputDialogHelper.this.dialog.findViewById(R.id.text_content);
				et.requestFocus();
				// The keyboard request is deferred 30 ms on the view's message queue, so it runs
				// after onShow returns and the text field already holds focus.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(InputDialogHelper.this.dialog.findViewById(R.id.text_content),0);
					}
				}, 30);
			}
		});

        // Views are looked up only after show(), because the AlertDialog's content is in place by
        // then.
        dialog.show();

		TextView tv_title = (TextView)dialog.findViewById(R.id.text_title);
		if(title != null && !title.isEmpty()) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}else{
            tv_title.setVisibility(View.GONE);
        }

        if(text != null && !text.isEmpty()) {
            ((EditText)dialog.findViewById(R.id.text_content)).setText(text);
            ((EditText)dialog.findViewById(R.id.text_content)).selectAll();
        }

        if(ok != null) {
            Button tv_ok = (Button) dialog.findViewById(R.id.btn_ok);
            tv_ok.setText(ok);
            // Re-applies the stored listener, whether the default or a custom one, to the button
            // just inflated.
            setButtonListener(true, okListener);
        }else{
            // The divider is hidden whenever either button is left out.
            dialog.findViewById(R.id.viewDivider).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn_ok).setVisibility(View.GONE);
        }

        if(cancel != null) {
            Button tv_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            tv_cancel.setText(cancel);
            setButtonListener(false, cancelListener);
        }else{
            dialog.findViewById(R.id.viewDivider).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }
	}
}
