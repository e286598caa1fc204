package com.zenritec.activity.player;

import android.view.View;
import android.widget.AdapterView;

import com.zenritec.presenter.MainPresenter;

class PlayRecordItemClickListener implements AdapterView.OnItemClickListener {
	final PlayerActivity activity;

	PlayRecordItemClickListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The mode is set first, so playIndex treats the position as an index into the play
		// records.
		activity.playerPresenter.setPlayMode(MainPresenter.PlayMode.PlayRecordVolumes);
		activity.playerPresenter.playIndex(position);
		activity.historyPopup.dismiss();
	}
}
