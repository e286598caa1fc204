/*
 * Tapping a playlist row switches the presenter to PlayList mode, plays the tapped position as the
 * index and then closes the ISBN popup.
 */
package com.zenritec.activity.player;

import android.view.View;
import android.widget.AdapterView;

import com.zenritec.presenter.MainPresenter;

class PlayListItemClickListener implements AdapterView.OnItemClickListener {
	final PlayerActivity activity;

	PlayListItemClickListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.playerPresenter.setPlayMode(MainPresenter.PlayMode.PlayList);
		activity.playerPresenter.playIndex(position);
		activity.isbnPopup.dismiss();
	}
}
