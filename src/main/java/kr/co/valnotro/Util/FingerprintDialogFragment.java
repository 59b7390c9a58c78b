/*
 * Shows a fingerprint prompt built in code (an icon, a status line and a Cancel button) and turns
 * its outcome into one Intent for the ResultCallback. onCreateView builds the views and hands the
 * icon and status text to a FingerprintAuthHandler, which calls back onSuccess or onFailure.
 * onResume starts a scan once FingerprintChecker reports OK, and onPause cancels it. Every path
 * ends in report, which lets only the first result through, so setResultCallback has to be called
 * before any result can arrive.
 */
package kr.co.valnotro.Util;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.valnotro.R;

/**
 * Fingerprint login dialog. It scans with FingerprintAuthHandler while shown and reports once to
 * the ResultCallback with an Intent whose boolean extra "result" tells whether the scan matched.
 * Cancel, Back and a device without enrolled fingerprints report false.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintDialogFragment extends DialogFragment implements FingerprintAuthHandler.FingerprintCallback {

    /**
     * Held only in this instance. A result reported while it is null is dropped, and the latch in
     * report still closes.
     */
    private ResultCallback resultCallback;
    private FingerprintAuthHandler authHandler;
    /**
     * Latch set by the first report call; later successes, failures or cancels are ignored.
     */
    private boolean reported = false;

    public FingerprintDialogFragment() {
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 24 dp in pixels: at density 2.0 this is 48 px, and half of it (24 px) is used for the
        // bottom edge and around the status text.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding / 2);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.ic_fp_40px);
        root.addView(iconView);

        TextView statusText = new TextView(context);
        statusText.setText("Touch sensor");
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(statusText);

        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel counts as a failed scan: the caller gets false and the dialog closes.
                onFailure();
            }
        });
        root.addView(cancelButton);

        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        // The handler draws its progress into iconView and statusText and reports back to this
        // fragment's onSuccess and onFailure.
        authHandler = new FingerprintAuthHandler(fingerprintManager, iconView, statusText, this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a sensor or an enrolled finger the handler would wait for nothing.
        if (new FingerprintChecker().getFingerprintStatus(getActivity()) != FingerprintChecker.FingerprintStatus.OK) {
            onFailure();
            return;
        }
        // Runs on every resume, so a scan that onPause cancelled starts again when the dialog
        // comes back.
        authHandler.authenticate(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // authHandler exists only once onCreateView has run.
        if (authHandler != null)
            authHandler.cancelAuthentication();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or a touch outside reports false; if a result was already reported, this call does
        // nothing.
        report(false);
    }

    @Override
    public void onSuccess() {
        report(true);
        // dismissAllowingStateLoss does not throw when the scan result arrives after the activity
        // saved its state, where dismiss would.
        dismissAllowingStateLoss();
    }

    @Override
    public void onFailure() {
        report(false);
        dismissAllowingStateLoss();
    }

    /**
     * Example: Cancel calls onFailure, which reports false; a scan match that arrives afterwards
     * reaches report with reported already true and is dropped.
     */
    private void report(boolean result) {
        if (reported)
            return;
        reported = true;
        if (resultCallback != null)
            resultCallback.onResult(new Intent().putExtra("result", result));
    }
}
