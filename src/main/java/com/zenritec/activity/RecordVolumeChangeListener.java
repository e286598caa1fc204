/*
 * Passes each recorder volume reading to the screen's voice line view, cast to int, so 37.8
 * becomes 37.
 */
package com.zenritec.activity;

import com.zenritec.audio.AudioRecorder;

class RecordVolumeChangeListener implements AudioRecorder.VolumeListener {
	final RecordActivity activity;

	RecordVolumeChangeListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVolumeChanged(double value) {
		activity.voiceLineView.setVolume((int) value);
	}
}
