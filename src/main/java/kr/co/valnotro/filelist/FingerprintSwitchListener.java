/*
 * Decides what turning the fingerprint switch on or off does. Turning it off, or on while
 * fingerprint use is already enabled, just saves the switch state. Otherwise it checks the
 * device's fingerprint status and either shows an enrollment prompt, whose OK and cancel listeners
 * read this object's fields, or shows an error and reverts the switch.
 */
package kr.co.valnotro.filelist;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.FingerprintChecker;

class FingerprintSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingFragment fragment;
    /**
     * Snapshot of the fingerprint_enable preference, taken when the listener was created in
     * onResume.
     */
    final boolean fingerprintEnabled;
    final View view;
    final Switch fingerprintSwitch;

    FingerprintSwitchListener(SettingFragment fragment, boolean fingerprintEnabled, View view, Switch fingerprintSwitch)
    {
        this.fragment = fragment;
        this.fingerprintEnabled = fingerprintEnabled;
        this.view = view;
        this.fingerprintSwitch = fingerprintSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
    {
        // Without a context there is no preference store or resources, so the change is dropped
        // unsaved.
        if (this.fragment.getContext() == null) {
            return;
        }

        if (checked == false) {
            this.fragment.saveFingerprintSetting(view);
            return;
        }

        if (this.fingerprintEnabled) {
            this.fragment.saveFingerprintSetting(view);
            return;
        }

        FingerprintChecker checker = new FingerprintChecker();
        FingerprintChecker.FingerprintStatus status = checker.getFingerprintStatus(this.fragment.getContext());

        if (status == FingerprintChecker.FingerprintStatus.OK) {
            ActionDialog dialog = new ActionDialog();

            dialog.show(
                    this.fragment.getActivity(),
                    this.fragment.getResources().getString(R.string.set_fingerprint),
                    this.fragment.getResources().getString(R.string.msg_set_fingerprint),
                    null,
                    this.fragment.getResources().getString(R.string.confirm),
                    this.fragment.getResources().getString(R.string.cancel)
            );
            dialog.setCancelable(false);
            dialog.setButtonListener(true, new EnrollPromptOkListener(this, dialog));
            dialog.setButtonListener(false, new EnrollPromptCancelListener(this, dialog));
        } else {
            this.fragment.showFingerprintError(status);
            // setChecked(false) calls this method again with checked false, which already saves;
            // the explicit save follows it.
            this.fingerprintSwitch.setChecked(false);
            this.fragment.saveFingerprintSetting(this.view);
        }
    }
}
