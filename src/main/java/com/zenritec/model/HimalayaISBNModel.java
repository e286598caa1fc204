/*
 * Holds the result of looking up audio for a book ISBN: a list of BookDataModel entries, a message
 * and a next-page flag. Both classes implement Serializable. BookDataModel is a non-static inner
 * class, so each entry holds a reference to an outer model, and that model is serialised along
 * with the entry. BookDataModel has constructors taking from four to nine arguments. Any field a
 * constructor does not set keeps its default.
 */
package com.zenritec.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @desc   查询图书isbn对应的音频
 *
 */
public class HimalayaISBNModel implements Serializable {
	public List<BookDataModel> data;
	public String msg;
	public boolean nextpage;

	/**
	 * As a non-static inner class, each entry can only be created through an enclosing
	 * HimalayaISBNModel instance.
	 */
	public class BookDataModel implements Serializable {
		/**
		 * String fields start empty rather than null, so dataUrl, and also serierName and ISBN
		 * under the four-argument constructor, read as empty strings when not set.
		 */
		public String dataUrl="";
		public String image="";
		public String soundId="";
		public String soundName="";
		public String soundUrl="";
		public String serierName="";
		public String ISBN="";
		public boolean isEnshrined=false;
		/**
		 * A value of -1 marks play count and collection number as not given; only the constructors
		 * with seven or more arguments overwrite them.
		 */
		public int play_count=-1;
		public int collectionNumber=-1;
		/**
		 * source and site have no default and stay null; only the nine-argument constructor sets
		 * site.
		 */
		public String source;
		public String site;
		public int id;
		public BookDataModel(String image, String soundId, String soundName, String soundUrl) {
			this.image = image;
			this.soundId = soundId;
			this.soundName = soundName;
			this.soundUrl = soundUrl;
		}

		public BookDataModel(String image, String soundId, String soundName, String soundUrl, String serierName, String ISBN) {
			this.image = image;
			this.soundId = soundId;
			this.soundName = soundName;
			this.soundUrl = soundUrl;
			this.serierName = serierName;
			this.ISBN = ISBN;
		}

		public BookDataModel(String image, String soundId, String soundName, String soundUrl, String serierName, String ISBN, int play_count) {
			this.image = image;
			this.soundId = soundId;
			this.soundName = soundName;
			this.soundUrl = soundUrl;
			this.serierName = serierName;
			this.ISBN = ISBN;
			this.play_count = play_count;
		}

		public BookDataModel(String image, String soundId, String soundName, String soundUrl, String serierName, String ISBN, int play_count, int collectionNumber) {
			this.image = image;
			this.soundId = soundId;
			this.soundName = soundName;
			this.soundUrl = soundUrl;
			this.serierName = serierName;
			this.ISBN = ISBN;
			this.play_count = play_count;
			this.collectionNumber = collectionNumber;
		}
		public BookDataModel(String image, String soundId, String soundName, String soundUrl, String serierName, String ISBN, int play_count, int collectionNumber,String site) {
			this.image = image;
			this.soundId = soundId;
			this.soundName = soundName;
			this.soundUrl = soundUrl;
			this.serierName = serierName;
			this.ISBN = ISBN;
			this.play_count = play_count;
			this.collectionNumber = collectionNumber;
			this.site=site;
		}
		/**
		 * Sets the enshrined flag instead of the counters, which stay at -1.
		 */
		public BookDataModel(String image, String soundId, String soundName, String soundUrl, String serierName, String ISBN, boolean isEnshrined) {
			this.image = image;
			this.soundId = soundId;
			this.soundName = soundName;
			this.soundUrl = soundUrl;
			this.serierName = serierName;
			this.ISBN = ISBN;
			this.isEnshrined = isEnshrined;
		}
		/**
		 * Shows only dataUrl, image and the three sound fields; series, ISBN, counters and flags
		 * are left out.
		 */
		@Override
		public String toString() {
			return "BookDataModel [dataUrl=" + dataUrl + ", image=" + image + ", soundId=" + soundId + ", soundName=" + soundName + ", soundUrl=" + soundUrl + "]";
		}

	}

	/**
	 * msg stays null and nextpage stays false until they are assigned.
	 */
	public HimalayaISBNModel(List<BookDataModel> data) {
		super();
		this.data = data;
	}

	@Override
	public String toString() {
		// The data list is printed through its own toString, which calls each entry's toString.
		return "HimalayaISBNModel [msg=" + msg + ", data=" + data + ", nextpage=" + nextpage + "]";
	}

	public HimalayaISBNModel() {
		super();
	}

}
