/*
 * Timer tick that sends empty message 0 to VolumeRecordActivity2's handler, moving each update
 * onto the handler's thread.
 */
package com.zenritec.activity;

import java.util.TimerTask;

class VolumeRecordTimerTask2 extends TimerTask {
	final VolumeRecordActivity2 owner;

	VolumeRecordTimerTask2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
