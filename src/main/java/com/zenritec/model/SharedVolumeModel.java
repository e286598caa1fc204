/*
 * Describes a shared audio file: its local path, name and shared URL, the sharing user's id and
 * phone, whether it exists and whether it is playing. Three constructors fill different subsets of
 * these fields. Setters later update the user id, the path and the shared URL.
 */
package com.zenritec.model;

public class SharedVolumeModel {
	public String filePath;
	public String fileName;
	public String sharedUrl;
	public String userPhone;
	/**
	 * By default the file counts as existing and not playing, unless a constructor or caller
	 * changes this.
	 */
	public boolean isExist=true;
	public boolean isPlaying=false;
	public String lastModifyTime;
	public int userId;
	public SharedVolumeModel(String filePath, String sharedUrl, String fileName) {
		super();
		this.filePath = filePath;
		this.sharedUrl = sharedUrl;
		this.fileName = fileName;
	}
	/**
	 * This is the only constructor that sets the user id and phone; sharedUrl stays null.
	 */
	public SharedVolumeModel(int userId,String filePath, String fileName, String userPhone) {
		super();
		this.userId=userId;
		this.filePath = filePath;
		this.fileName = fileName;
		this.userPhone = userPhone;
	}
	
	/**
	 * This is the only constructor that sets isExist and lastModifyTime.
	 */
	public SharedVolumeModel(String filePath, String sharedUrl, String fileName, boolean isExist, String lastModifyTime) {
		super();
		this.filePath = filePath;
		this.sharedUrl = sharedUrl;
		this.fileName = fileName;
		this.isExist = isExist;
		this.lastModifyTime = lastModifyTime;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setSharedUrl(String sharedUrl) {
		this.sharedUrl = sharedUrl;
	}
}
