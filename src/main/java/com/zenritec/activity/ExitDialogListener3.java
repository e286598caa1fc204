/*
 * Exit confirmation for VolumeRecordActivity3. Button 1 stops recording and then finishes the
 * activity. Cancel and other buttons keep the screen open.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class ExitDialogListener3 implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivity3 owner;

    ExitDialogListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int whichButton) {
        if (whichButton == 1) {
            // Recording is stopped before finish is called.
            owner.stopRecording();
            owner.finish();
        }
    }
}
