/*
 * Snapshot of playback: whether it is playing or paused, the maximum and current progress, and
 * optionally the file URL.
 */
package com.zenritec.model;

public class PlayingVolumeModel {
	public int max;
	public int currentProgress;
	public String fileUrl;
	public PlayStatus playStatus;
	/**
	 * With this constructor, fileUrl stays null.
	 */
	public PlayingVolumeModel(PlayStatus playStatus,int max,int currentProgress) {
		this.playStatus=playStatus;
		this.max=max;
		this.currentProgress=currentProgress;
	}
	public PlayingVolumeModel(PlayStatus playStatus,int max,int currentProgress,String fileUrl) {
		this.playStatus=playStatus;
		this.max=max;
		this.currentProgress=currentProgress;
		this.fileUrl=fileUrl;
	}
	public enum PlayStatus {Playing,Pause}
	
}
