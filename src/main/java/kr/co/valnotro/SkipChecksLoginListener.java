/*
 * Confirm listener for the OTHER dialog: it closes the dialog and repeats the login with skipMore,
 * which skips the trial, email and host steps and sends checked=*.
 */
package kr.co.valnotro;

import android.view.View;

import kr.co.valnotro.Util.ActionDialog;

class SkipChecksLoginListener implements View.OnClickListener {
    final LoginResponseHandler handler;
    final ActionDialog dialog;

    SkipChecksLoginListener(LoginResponseHandler parent, ActionDialog dialog) {
        this.handler = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        handler.activity.attemptLogin(handler.loginInfo, true, handler.fingerprintLogin);
    }
}
