/*
 * Enum naming where a volume is played from: ISBN, play records or favourites.
 */
package com.zenritec.activity.player;

public class MainPresenter{
	public enum PlayMode{
		ISBNVolumes,//从ISBN中播放
		PlayRecordVolumes,//从播放记录中播放
		EnshrinedVolumes,//从收藏中播放
	}
}
