/*
 * Timer tick that moves the update onto the UI thread, because views may only be touched there.
 */
package com.zenritec.activity.player;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final PlayerActivity activity;

	ProgressTimerTask(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ProgressUpdateRunnable(this));
	}
}
