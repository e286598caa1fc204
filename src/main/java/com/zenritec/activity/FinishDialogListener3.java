/*
 * Confirm-dialog handler that finishes VolumeRecordActivity3 on button 1. Unlike
 * ExitDialogListener3, it does not stop recording first. Other choices do nothing.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class FinishDialogListener3 implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivity3 owner;

    FinishDialogListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int whichButton) {
        if (whichButton == 1) {
            owner.finish();
        }
    }
}
