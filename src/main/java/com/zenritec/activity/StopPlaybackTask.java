package com.zenritec.activity;

/**
 * Runnable that stops playback on the host's activity.
 */
class StopPlaybackTask implements Runnable {
	final RecordProgressCallback host;

	StopPlaybackTask(RecordProgressCallback host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.activity.hideLoading();
	}
}
