/*
 * Confirm listener for the NOREG_OTHER dialog: it closes the dialog, then registers this device
 * through the activity, which retries the login if registration succeeds.
 */
package kr.co.valnotro;

import android.view.View;

import kr.co.valnotro.Util.ActionDialog;

class RegistrationRetryDialogListener implements View.OnClickListener {
    final LoginResponseHandler handler;
    final ActionDialog dialog;

    RegistrationRetryDialogListener(LoginResponseHandler parent, ActionDialog dialog) {
        this.handler = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        handler.activity.registerDevice(handler.loginInfo, handler.fingerprintLogin);
    }
}
