/*
 * Book details looked up by ISBN: publication data, an author list, a summary and a nested rating
 * with its average, bounds and number of raters.
 */
package com.zenritec.model;

import java.util.List;

/**
 * 
 * @desc   查询图书isbn对应的详情
 *
 */
public class DouBanISBNModel {
	public String pubdate;
	public String price;
	public String image;
	public String id;
	public String alt_title;
	public String publisher;
	public String pages;
	public List<String> author;
	public String title;
	public String summary;
	public DouBanRatingModel rating;

	public class DouBanRatingModel {
		public String average;
		public int max;
		public int min;
		public int numRaters;
	}
}
