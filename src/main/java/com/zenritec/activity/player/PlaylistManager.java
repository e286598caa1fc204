/*
 * Singleton holding the shared play list and current index in static fields. next and previous
 * step the index and return the book there, or null at either end. The index starts at -1, so the
 * first next() returns item 0.
 */
package com.zenritec.activity.player;

import com.zenritec.model.HimalayaISBNModel;

import java.util.ArrayList;
import java.util.List;

// 播放列表的播放管理器
public class PlaylistManager{
	private static volatile PlaylistManager instance=null;
	private static List<HimalayaISBNModel.BookDataModel> playList =new ArrayList<>();
	private static int currentIndex=-1;//用于记录当前播放的音频在playList中的下标

	private PlaylistManager(){
	}

	public static PlaylistManager getInstance(){
		if(instance==null){
			synchronized (PlaylistManager.class){
				if(instance==null){
					instance=new PlaylistManager();
				}
			}
		}
		return instance;
	}

	public List<HimalayaISBNModel.BookDataModel> getPlayList(){
		return playList;
	}

	/**
	 * Replaces the shared list with the caller's own list object.
	 */
	public void setPlayList(List<HimalayaISBNModel.BookDataModel> playList){
		this.playList = playList;
	}

	public HimalayaISBNModel.BookDataModel next(){
		return playList!=null&&currentIndex<playList.size()-1?playList.get(++currentIndex):null;
	}

	public HimalayaISBNModel.BookDataModel previous(){
		return playList!=null&&currentIndex>0?playList.get(--currentIndex):null;
	}

	public void setCurrentIndex(int currentIndex){
		PlaylistManager.currentIndex = currentIndex;
	}

	/**
	 * Throws while the index is -1 or past the end, so set the index or call next first.
	 */
	public HimalayaISBNModel.BookDataModel getCurrent() {
		return playList.get(currentIndex);
	}
}
