/*
 * Timer tick that sends empty message 0 to VolumeRecordActivity3's handler, so the update runs on
 * the handler's thread, not the timer's.
 */
package com.zenritec.activity;

import java.util.TimerTask;

class VolumeRecordTimerTask3 extends TimerTask {
    final VolumeRecordActivity3 owner;

    VolumeRecordTimerTask3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(0);
    }
}
