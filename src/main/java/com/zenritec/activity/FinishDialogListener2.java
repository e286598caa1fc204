/*
 * Confirm-dialog handler that finishes VolumeRecordActivity2 on button 1 without calling
 * stopRecording first. Every other choice is ignored.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class FinishDialogListener2 implements DialogView.ConfirmDialogListener {
	final VolumeRecordActivity2 owner;

	FinishDialogListener2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onButtonClick(int whichButton) {
		if (whichButton == 1) {
			owner.finish();
		}
	}
}
