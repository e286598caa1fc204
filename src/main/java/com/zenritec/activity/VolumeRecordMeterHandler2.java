package com.zenritec.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Each message turns VolumeRecordActivity2's recorder peak amplitude into a decibel figure for
 * voiceLine, and does nothing while recorder is null.
 */
class VolumeRecordMeterHandler2 extends Handler {
    final VolumeRecordActivity2 owner;

    VolumeRecordMeterHandler2(VolumeRecordActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.recorder == null) return;
        double ratio = (double) owner.recorder.getMaxAmplitude() / 100;
        double db = 0;// 分贝
        // For example, amplitude 1000 gives a ratio of 10, which is 20 dB. A ratio at or below 1
        // stays 0, and the int cast truncates 20.9 to 20.
        if (ratio > 1) db = 20 * Math.log10(ratio);
        owner.voiceLine.setVolume((int)db);
    }
}
