/*
 * Uploaded sound entry: creation time, duration, file URL, name and paths, numeric id and source.
 */
package com.zenritec.model;

public class UploadedVolumeModel {
	public String createTime;
	public String duration;
	public String fileUrl;
	public String fileName;
	public String filePath;
	public String epalId;
	public int id;
	public String source;
	public String path;
}
