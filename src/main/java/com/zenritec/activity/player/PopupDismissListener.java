/*
 * When the popup closes, clears the input text and makes the activity window fully opaque again.
 */
package com.zenritec.activity.player;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PlayerActivity activity;

	PopupDismissListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Clearing here means a reopened popup starts with an empty field.
		activity.inputEditText.getText().clear();
		activity.setWindowAlpha(activity, 1f);//恢复不透明
	}
}
