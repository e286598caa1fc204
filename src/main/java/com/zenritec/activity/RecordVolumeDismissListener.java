/*
 * When the popup it is attached to closes, stops the activity's audio player and then resets the
 * volume controller through initVolumeController.
 */
package com.zenritec.activity;

import android.widget.PopupWindow;

class RecordVolumeDismissListener implements PopupWindow.OnDismissListener{
    final RecordVolumeListActivity activity;
    RecordVolumeDismissListener(RecordVolumeListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        activity.audioPlayer.stop();
        activity.initVolumeController();
    }
}
