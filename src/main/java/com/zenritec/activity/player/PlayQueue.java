/*
 * Singleton queue of books with a cursor index. Its state is static, so every caller shares one
 * list and one position. add puts new books at the front, and next and previous move the cursor,
 * returning null at either end.
 */
package com.zenritec.activity.player;

import com.zenritec.model.HimalayaISBNModel;

import java.util.ArrayList;
import java.util.List;

//播放队列
public class PlayQueue {
	/**
	 * volatile lets the double-checked lock in getInstance publish the instance.
	 */
	private static volatile PlayQueue instance=null;
	private static List<HimalayaISBNModel.BookDataModel> items =new ArrayList<>();
	private static int index=-1;//用于记录当前播放的音频在items中的下标

	private PlayQueue(){
	}

	public static PlayQueue getInstance(){
		if(instance==null){
			synchronized (PlayQueue.class){
				if(instance==null){
					instance=new PlayQueue();
				}
			}
		}
		return instance;
	}

	public List<HimalayaISBNModel.BookDataModel> getItems(){
		return items;
	}

	/**
	 * 将该项加到队列最前面
	 */
	public void add(HimalayaISBNModel.BookDataModel bookDataModel) {
		items.add(0,bookDataModel);
	}

	/**
	 * Afterwards getCurrent throws IndexOutOfBoundsException until items are added, since index 0
	 * is out of range.
	 */
	public void clear() {
		items.clear();
		index=0;//仍然记住自己是从第一项开始播放的
	}

	/**
	 * Keeps the caller's list object itself, so later changes to it show here.
	 */
	public void setItems(List<HimalayaISBNModel.BookDataModel> list) {
		items=list;
	}

	public HimalayaISBNModel.BookDataModel next(){
		// Increments only when a further item exists; with 3 items and index 2 it returns null and
		// leaves the index at 2.
		return items !=null&& index < items.size()-1?items.get(++ index):null;
	}
	
	public HimalayaISBNModel.BookDataModel previous(){
		return items !=null&& index >0? items.get(-- index):null;
	}

	public void setIndex(int index){
		PlayQueue.index = index;
	}

	public HimalayaISBNModel.BookDataModel getCurrent() {
		return items.get(index);
	}

	public boolean isEmpty() {
		return items.size()==0;
	}
}
