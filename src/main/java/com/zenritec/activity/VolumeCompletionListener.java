/*
 * When playback ends, clears isPlaying on the entry at the activity's selectedIndex and refreshes
 * the list so that row shows the trial icon again; selectedIndex must still be a valid position.
 */
package com.zenritec.activity;

import android.media.MediaPlayer;

import com.zenritec.model.SharedVolumeModel;

class VolumeCompletionListener implements MediaPlayer.OnCompletionListener {
	final RecordVolumeListActivity activity;

	VolumeCompletionListener(RecordVolumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		SharedVolumeModel shareModel = activity.sharedVolumes.get(activity.selectedIndex);
		shareModel.isPlaying = false;
		activity.volumeAdapter.notifyDataSetChanged();
	}
}
