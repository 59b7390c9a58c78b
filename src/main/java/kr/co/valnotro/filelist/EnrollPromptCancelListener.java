/*
 * Handles cancel on the fingerprint enrollment prompt: closes the dialog, unchecks the switch the
 * prompt was raised for, and saves that unchecked state through the fragment so the stored setting
 * stays off.
 */
package kr.co.valnotro.filelist;

import android.view.View;

import kr.co.valnotro.Util.ActionDialog;

class EnrollPromptCancelListener implements View.OnClickListener
{
    final FingerprintSwitchListener listener;
    final ActionDialog dialog;

    EnrollPromptCancelListener(FingerprintSwitchListener listener, ActionDialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.dialog.dismissDialog();
        this.listener.fingerprintSwitch.setChecked(false);
        this.listener.fragment.saveFingerprintSetting(this.listener.view);
    }
}
