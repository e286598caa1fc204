/*
 * Handles dialog keys. A first Back press stops the progress timer, closes the activity's
 * preparing dialog and marks playback failed.
 */
package com.zenritec.activity.player;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final PlayerActivity activity;

	BackKeyListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Requiring repeat count 0 runs this once per press, not on auto-repeat. Other keys return
		// false and are not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			activity.stopProgressTimer();
			activity.preparingDialog.dismiss();
			activity.playerPresenter.markFailed();
			return true;
		}else return false;
	}
}
