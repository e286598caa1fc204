/*
 * Passes the seek bar's onSeekTo value to the presenter's seekTo unchanged, without converting
 * units.
 */
package com.zenritec.activity.player;

import com.zenritec.ui.YESeekBar;

class SeekBarListener implements YESeekBar.OnSeekBarTouchListener {
	final PlayerActivity activity;

	SeekBarListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSeekTo(int seekToTime) {
		activity.playerPresenter.seekTo(seekToTime);
	}
}
