/*
 * Uploaded file entry with its name, path, owner id, type, time, music URL and id.
 */
package com.zenritec.model;

public class UploadedFileModel {
	public String fileName;
	public String filePath;
	public String userId;
	public String type;
	public String time;
	public String musicUrl;
	public String id;
}
