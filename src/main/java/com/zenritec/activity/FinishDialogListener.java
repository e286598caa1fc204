/*
 * On confirmation with button 1, closes the recording screen. Other buttons do nothing.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class FinishDialogListener implements DialogView.ConfirmDialogListener {
    final VolumeRecordActivityWav activity;

    FinishDialogListener(VolumeRecordActivityWav activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onClick(int buttonPosition) {
        //确认结束返回
        if (buttonPosition==1){
            activity.finish();
        }
    }
}
