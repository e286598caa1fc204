/*
 * Exit confirmation for VolumeRecordActivity2. Button 1 stops recording and then finishes the
 * activity. Cancel and other buttons leave it open.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class ExitDialogListener2 implements DialogView.ConfirmDialogListener {
	final VolumeRecordActivity2 owner;

	ExitDialogListener2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onButtonClick(int whichButton) {
		if (whichButton == 1) {
			owner.stopRecording();
			owner.finish();
		}
	}
}
