/*
 * Dialog listener for VolumeRecordActivity2 that acts only on cancel. Cancel stops the player and
 * shows a short toast, while button clicks are ignored.
 */
package com.zenritec.activity;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.helper.view.DialogView;
import com.helper.view.ToastUtil;

class PlaybackEndDialogListener2 implements DialogView.ConfirmDialogListener {
	final VolumeRecordActivity2 owner;

	PlaybackEndDialogListener2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		// The player is stopped before the toast is shown.
		owner.player.stop();
		ToastUtil.show(FandouApplication.context, "回放结束", Toast.LENGTH_SHORT);
	}

	@Override
	public void onButtonClick(int whichButton) {

	}
}
