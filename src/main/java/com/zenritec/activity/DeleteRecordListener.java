/*
 * Handles the confirm dialog for deleting the current recording.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class DeleteRecordListener implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivityWav activity;

    DeleteRecordListener(VolumeRecordActivityWav activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onClick(int buttonPosition) {
        // Only button 1 acts. Any other button leaves the recording as it is.
        if (buttonPosition==1){//删除
            // Deletes the file on disk, then asks the upload presenter to drop its entry by
            // absolute path. The path is read before currentRecord is cleared.
            activity.currentRecord.file.delete();
            activity.uploadPresenter.deleteVolumeByPath(activity.currentRecord.file.getAbsolutePath());
            activity.currentRecord = null;
            // Puts the activity back in record state 0 once no recording is held.
            activity.setRecordState(0);
        }
    }
}
