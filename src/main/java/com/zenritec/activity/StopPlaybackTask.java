package com.zenritec.activity;

/**
 * Runnable that hides the host activity's loading dialog once encoding has finished.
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
