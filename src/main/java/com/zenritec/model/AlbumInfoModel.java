/*
 * Holds one page of album results: the list of albums, a next-page flag, and the page and page
 * size as strings.
 */
package com.zenritec.model;

import java.util.List;

/**
 * 
 * @desc   专辑列表
 *
 */
public class AlbumInfoModel {
	public List<AlbumModel> sourceList;
	public boolean nextPage;
	public String pageSize;
	public String page;
	
	public class AlbumModel {
		public int id;
		public int zhubo_id;
		public String type;
		public String name;
		public String intro;
		public String image;
	}
}
