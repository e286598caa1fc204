/*
 * Receives level readings from the recorder and hands each one to the UI thread.
 */
package com.zenritec.activity;

import com.zenritec.utils.AudioRecorder;

class VolumeLevelListener implements AudioRecorder.LevelListener {
    final VolumeRecordActivityWav activity;

    VolumeLevelListener(VolumeRecordActivityWav activity) {
        this.activity = activity;
    }

    @Override
    public void onLevelChanged(double level) {

        // 注意，这个回调在子线程中，不能直接更新UI
        // 有音量输入
        activity.runOnUiThread(new VolumeUiUpdater(this,level));
    }
}
