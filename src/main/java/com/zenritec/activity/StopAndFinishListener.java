package com.zenritec.activity;

import com.helper.view.DialogView;

/**
 * On confirmation with button 1, ends recording and closes the screen.
 */
class StopAndFinishListener implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivityWav activity;

    StopAndFinishListener(VolumeRecordActivityWav activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onClick(int buttonPosition) {
        if (buttonPosition==1){
            // Recording is stopped before finish so it ends while the activity still exists.
            activity.stopRecording();
            activity.finish();
        }
    }
}
