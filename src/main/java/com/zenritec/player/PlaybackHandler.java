/*
 * Handler that runs the progress tick of a VolumePlayer. On message 0 it reads the position,
 * updates the time text and seek bar, and posts itself again. It works directly on the player's
 * package-private fields.
 */
package com.zenritec.player;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * @desc    播放控制
 *
 */
class PlaybackHandler extends Handler {
	
	final VolumePlayer controller;

	PlaybackHandler(VolumePlayer controller) {
		this.controller = controller;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The check uses the second stored by the previous tick; for example, with a duration
			// of 180, the tick that reads 180 still posts again, and the tick after it stops the
			// chain.
			if (controller.currentSecond < controller.durationSeconds) {
				// The position is in milliseconds and is truncated to whole seconds; for example,
				// 65400 gives 65.
				controller.currentSecond = controller.mediaPlayer.getCurrentPosition() / 1000;
				System.out.println("---isPlaying:"+controller.mediaPlayer.isPlaying());
				controller.currentTimeText.setText(controller.formatTime(controller.currentSecond));
				controller.seekBar.setProgress(controller.currentSecond);
				controller.handler.sendEmptyMessageDelayed(0, controller.tickIntervalMs);
			}
			break;
		}
	}
};
