/*
 * Timer tick that sends empty message 0 to VolumeRecordActivity's handler, so the meter update
 * runs on that handler's thread.
 */
package com.zenritec.activity;

import java.util.TimerTask;

class VolumeRecordTimerTask extends TimerTask {
    final VolumeRecordActivity owner;

    VolumeRecordTimerTask(VolumeRecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(0);
    }
}
