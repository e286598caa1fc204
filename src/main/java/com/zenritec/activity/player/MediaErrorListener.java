package com.zenritec.activity.player;

import android.media.MediaPlayer;

/**
 * Consumes every player error without changing the helper's status.
 */
class MediaErrorListener implements MediaPlayer.OnErrorListener{
	final MediaPlayerHelper helper;

	MediaErrorListener(MediaPlayerHelper helper){
		this.helper = helper;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return true;//返回true，告诉系统已处理，否则这里处理完后会继续进入播放结束(End)状态
	}
}
