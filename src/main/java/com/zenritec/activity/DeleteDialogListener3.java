/*
 * Confirm-dialog handler for VolumeRecordActivity3. On button 1 it removes the current recording
 * and resets the screen. Cancel and other buttons are ignored.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class DeleteDialogListener3 implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivity3 owner;

    DeleteDialogListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int whichButton) {
        if (whichButton == 1) {
            owner.currentFile.file.delete();
            // The path is read from the same File object after the delete, so currentFile must
            // stay set until this line.
            owner.uploadPresenter.deleteVolumeByPath(owner.currentFile.file.getAbsolutePath());
            owner.currentFile = null;
            // currentFile is cleared before the activity moves to record state 0.
            owner.updateRecordState(0);
        }
    }
}
