/*
 * Exit confirmation for VolumeRecordActivity. On button 1 it stops recording and then finishes the
 * activity. Cancel and other buttons do nothing.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class RecordExitDialogListener implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivity owner;

    RecordExitDialogListener(VolumeRecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int whichButton) {
        if (whichButton == 1) {
            owner.stopRecording();
            owner.finish();
        }
    }
}
