/*
 * Handles confirm on the fingerprint enrollment prompt by closing the dialog and starting
 * FingerPrintSettingActivity from the owning fragment. Unlike the cancel path, it leaves the
 * switch checked and writes no preference.
 */
package kr.co.valnotro.filelist;

import android.content.Intent;
import android.view.View;

import kr.co.valnotro.FingerPrintSettingActivity;
import kr.co.valnotro.Util.ActionDialog;

class EnrollPromptOkListener implements View.OnClickListener
{
    final FingerprintSwitchListener listener;
    final ActionDialog dialog;

    EnrollPromptOkListener(FingerprintSwitchListener listener, ActionDialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.dialog.dismissDialog();

        Intent intent = new Intent(this.listener.fragment.getContext(), FingerPrintSettingActivity.class);
        this.listener.fragment.startActivity(intent);
    }
}
