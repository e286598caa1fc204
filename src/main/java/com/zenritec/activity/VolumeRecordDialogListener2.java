/*
 * Handles the dialog over an existing recording in VolumeRecordActivity2. Button 0 deletes the
 * recording and starts a new one, and button 1 opens the share dialog.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class VolumeRecordDialogListener2 implements DialogView.ConfirmDialogListener {
	final VolumeRecordActivity2 owner;

	VolumeRecordDialogListener2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onButtonClick(int whichButton) {
		switch (whichButton) {
			case 0:
				owner.currentFile.file.delete();
				// currentFile is cleared before startRecording runs.
				owner.currentFile = null;
				owner.startRecording();
				break;
			case 1:
				owner.shareDialog.show();
				break;
			default:
				break;
		}
	}
}
