/*
 * Saved sound entry that links a sound, its series and its ISBN to a user id.
 */
package com.zenritec.model;

public class EnshrinedVolumeModel {
	public int id;
	public String image;
	public String soundId;
	public String soundName;
	public String soundUrl;
	public String serierName;
	public String userId;
	public String ISBN;
}
