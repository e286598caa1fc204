/*
 * Connects the record layout's start and stop events to the activity's recorder.
 */
package com.zenritec.activity;

import android.os.Environment;

import com.zenritec.customizedViews.AudioRecordLayout;

import java.io.File;

class RecordLayoutCallback implements AudioRecordLayout.AudioRecordListener {
    final RecordActivity activity;

    RecordLayoutCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        // Every recording goes to the same path, test.mp3, at the root of external storage.
        activity.recorder.startRecording(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"test.mp3");
    }

    @Override
    public void onRecordStop() {
        activity.recorder.stopRecording();
    }
}
