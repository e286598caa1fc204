package com.zenritec.activity.player;

import android.view.View;

class PlayRecordDismissListener implements View.OnClickListener {
	final PlayerActivity activity;

	PlayRecordDismissListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only closes the history popup; no state is changed.
		activity.historyPopup.dismiss();
	}
}
