/*
 * Summary of a channel subject with its series image, name, counters and content, all as strings.
 */
package com.zenritec.model;

public class ChannelSubjectModel {
	public String series_image;
	public String name;
	public String updateTime;
	public String play_count;
	public String type;
	public String id;
	public String content;
}
