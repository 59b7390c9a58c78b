/*
 * Confirm listener for the NOREG dialog: it closes the dialog and registers this device through
 * the activity, which then retries the login with the early checks skipped.
 */
package kr.co.valnotro;

import android.view.View;

import kr.co.valnotro.Util.ActionDialog;

class RegistrationRetryListener implements View.OnClickListener {
    final LoginResponseHandler handler;
    final ActionDialog dialog;

    RegistrationRetryListener(LoginResponseHandler handler, ActionDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        handler.activity.registerDevice(handler.loginInfo, handler.fingerprintLogin);
    }
}
