package com.zenritec.activity;

import android.os.Handler;
import android.os.Message;

/**
 * On each message, reads VolumeRecordActivityWav's mediaRecorder peak amplitude, converts it to
 * decibels and updates voiceLineView. It returns early while mediaRecorder is null.
 */
class VolumeRecordMeterHandlerWav extends Handler {
    final VolumeRecordActivityWav owner;

    VolumeRecordMeterHandlerWav(VolumeRecordActivityWav owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.mediaRecorder == null) return;
        // Amplitude 32767 gives a ratio of 327.67, and 20·log10 of that is about 50.3, shown as
        // 50. A ratio at or below 1 leaves 0.
        double ratio = (double) owner.mediaRecorder.getMaxAmplitude() / 100;
        double db = 0;// 分贝
        if (ratio > 1) {
            db = 20 * Math.log10(ratio);
        }
        owner.voiceLineView.setVolume((int)db);
    }
}
