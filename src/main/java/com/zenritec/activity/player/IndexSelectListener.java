/*
 * Saves the tapped playlist position in the activity, then passes the book at that position to the
 * presenter's cancelTop.
 */
package com.zenritec.activity.player;

import com.zenritec.adapter.BookDataAdapter;

class IndexSelectListener implements BookDataAdapter.OnCancelTopClickListener {
	final PlayerActivity activity;

	IndexSelectListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancelTopClick(int position) {
		activity.selectedIndex = position;
		activity.playerPresenter.cancelTop(activity.playlistAdapter.getBookData(position));
	}
}
