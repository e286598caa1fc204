/*
 * Plays a fixed mp3 from the root of external storage through the list activity's player, then
 * shows the controller popup centered over the window.
 */
package com.zenritec.activity;

import android.os.Environment;
import android.view.Gravity;
import android.view.View;

import java.io.File;

class ShareSampleClickListener implements View.OnClickListener {
	final RecordVolumeListActivity activity;

	ShareSampleClickListener(RecordVolumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.audioPlayer.play(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "just like water.mp3");
		activity.controllerPopup.showAtLocation(activity.getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
	}
}
