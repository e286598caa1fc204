/*
 * Holds the detail of a channel subject: the author, the author's head image, the content text and
 * the series image, together with the list of sound entries under it. The constructor sets only
 * that list. The other fields are filled through the setters or directly, since they are public.
 */
package com.zenritec.model;

import java.util.List;

public class ChannelSubjectDetailModel {

	public String author;
	
	public String author_head;
	
	public String content;
	
	public String series_image;

	public List<SourceModel> sourcelist;

	public ChannelSubjectDetailModel(List<SourceModel> data) {
		super();
		this.sourcelist = data;
	}

	
	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor_head() {
		return author_head;
	}

	public void setAuthor_head(String author_head) {
		this.author_head = author_head;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public String getSeries_image() {
		return series_image;
	}


	public void setSeries_image(String series_image) {
		this.series_image = series_image;
	}

	/**
	 * Sound entry in which every field, including play count and duration, is kept as a string.
	 */
	public class SourceModel {
		public String image;
		public String soundName;
		public String updateTime;
		public String play_count;
		public String duration;
		public String type;
		public String soundId;
		public String soundUrl;
	}
	
}
