/*
 * Holds one page of searched sound results, each with its play path, cover, album title and counts
 * as strings, plus the paging fields.
 */
package com.zenritec.model;

import java.util.List;

public class SearchedVolumeInfoModel {
	public List<SearchedVolumeModel> sourceList;
	public boolean nextPage;
	public String pageSize;
	public String page;

	public class SearchedVolumeModel {
		public String id;
		public String duration;
		public String palyPath;
		public String intro;
		public String coverUrl;
		public String albumTitle;
		public String playCount;
		public String favoritesCount;
		public String SoundName;
	}
}
