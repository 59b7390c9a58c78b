/*
 * Closes the verification failure dialog. When the failure count is 5 it also finishes the
 * authentication screen, reached through the handler's listener; with a count of 2 only the dialog
 * closes.
 */
package kr.co.valnotro;

import android.view.View;

import kr.co.valnotro.Util.ActionDialog;

class DialogCloseListener implements View.OnClickListener
{
    final AuthResponseHandler responseHandler;
    final ActionDialog dialog;
    final int failCount;

    DialogCloseListener(AuthResponseHandler responseHandler, ActionDialog dialog, int failCount)
    {
        this.responseHandler = responseHandler;
        this.dialog = dialog;
        this.failCount = failCount;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismissDialog();
        if(failCount==5) responseHandler.listener.activity.finish();
    }
}
