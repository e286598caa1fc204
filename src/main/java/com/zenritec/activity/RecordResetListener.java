/*
 * Handles the dialog shown for a recording that already exists.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class RecordResetListener implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivityWav activity;

    RecordResetListener(VolumeRecordActivityWav activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onClick(int buttonPosition) {
        // Button 0 discards the recording and records again. Button 1 asks for a file name. Other
        // values do nothing.
        switch (buttonPosition){
            case 0://重新录制
                //删除之前的记录
                activity.currentRecord.file.delete();
                // currentRecord is cleared before startRecording so the new take is not confused
                // with the deleted one.
                activity.currentRecord = null;
                activity.startRecording();
                activity.setRecordState(1);
                break;
            case 1:
                activity.fileNameDialog.show();
                break;
        }

    }
}
