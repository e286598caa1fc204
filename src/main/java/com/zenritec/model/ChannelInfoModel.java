/*
 * Holds one page of channel results, each with its name, fans, intro and image, plus a next-page
 * flag and the paging values as strings.
 */
package com.zenritec.model;

import java.util.List;

/**
 * 
 * @desc 频道列表
 * 
 */
public class ChannelInfoModel {
	public List<ChannelModel> sourceList;
	public boolean nextPage;
	public String pageSize;
	public String page;

	public class ChannelModel {
		public int id;
		public String type;
		public String name;
		public String fans;
		public String intro;
		public String image;
	}
}
