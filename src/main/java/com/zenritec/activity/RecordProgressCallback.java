/*
 * Forwards recorder progress events from the recorder's callback thread to the record screen's UI
 * thread.
 */
package com.zenritec.activity;

import com.zenritec.audio.AudioRecorder;

class RecordProgressCallback implements AudioRecorder.RecordStateListener {

    final RecordActivity activity;

    RecordProgressCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordFinished() {
        // After recording ends, the converting status message is posted to the UI thread.
        activity.runOnUiThread(new ConvertingStatusUpdater(this));
    }

    /**
     * When encoding finishes, the stop task is run on the UI thread.
     */
    @Override
    public void onEncodeFinished() {
        activity.runOnUiThread(new StopPlaybackTask(this));
    }
}
