/*
 * Reads position and duration in milliseconds from the presenter, then updates the seek bar range,
 * its progress and both time labels.
 */
package com.zenritec.activity.player;

import java.util.Date;

class ProgressUpdateRunnable implements Runnable {
	final ProgressTimerTask timerTask;

	ProgressUpdateRunnable(ProgressTimerTask timerTask){
		this.timerTask = timerTask;
	}

	@Override
	public void run(){
		int[] state=timerTask.activity.playerPresenter.getPlayerState();
		timerTask.activity.seekBar.setMax(state[1]);
		timerTask.activity.seekBar.setProgress(state[0]);
		// Milliseconds are wrapped in a Date for timeFormat; with a minutes:seconds pattern, 65000
		// ms shows as 01:05.
		timerTask.activity.progressView.setText(timerTask.activity.timeFormat.format(new Date(state[0])));
		timerTask.activity.durationView.setText(timerTask.activity.timeFormat.format(new Date(state[1])));
	}

}
