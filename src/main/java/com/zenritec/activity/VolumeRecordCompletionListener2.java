/*
 * When the media player reaches the end, this closes VolumeRecordActivity2's dialogs through its
 * dismissDialogs method.
 */
package com.zenritec.activity;

import android.media.MediaPlayer;

class VolumeRecordCompletionListener2 implements MediaPlayer.OnCompletionListener {
	final VolumeRecordActivity2 owner;

	VolumeRecordCompletionListener2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.dismissDialogs();
	}
}
