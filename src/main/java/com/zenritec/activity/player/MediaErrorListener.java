package com.zenritec.activity.player;

import android.media.MediaPlayer;

/**
 * Consumes every player error and marks the helper failed, so a tap on play loads the book again.
 */
class MediaErrorListener implements MediaPlayer.OnErrorListener{
	final MediaPlayerHelper helper;

	MediaErrorListener(MediaPlayerHelper helper){
		this.helper = helper;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		helper.markFailed();
		return true;//返回true，告诉系统已处理，否则这里处理完后会继续进入播放结束(End)状态
	}
}
