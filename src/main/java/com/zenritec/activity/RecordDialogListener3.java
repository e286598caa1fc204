/*
 * Handles the dialog shown over an existing recording in VolumeRecordActivity3. Button 0 discards
 * the recording and records again, and button 1 opens the share dialog.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class RecordDialogListener3 implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivity3 owner;

    RecordDialogListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int whichButton) {
        switch (whichButton) {
            case 0:
                owner.currentFile.file.delete();
                owner.currentFile = null;
                // The state moves to 1 only when startRecording returns true. If it returns false,
                // the old file is already deleted and currentFile stays null.
                if (owner.startRecording()) {
                    owner.updateRecordState(1);
                }
                break;
            case 1:
                owner.shareDialog.show();
                break;
            default:
                break;
        }
    }
}
