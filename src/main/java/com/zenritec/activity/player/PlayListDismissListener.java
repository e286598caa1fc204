/*
 * Click handler that only closes the activity's ISBN popup.
 */
package com.zenritec.activity.player;

import android.view.View;

class PlayListDismissListener implements View.OnClickListener {
	final PlayerActivity activity;

	PlayListDismissListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isbnPopup.dismiss();
	}
}
