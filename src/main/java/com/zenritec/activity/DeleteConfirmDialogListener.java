/*
 * Handles the buttons of a confirm dialog opened by RecordNameDialogListener, and reaches the
 * VolumeRecordActivity through that listener's owner field.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class DeleteConfirmDialogListener implements DialogView.ConfirmDialogListener {
	final RecordNameDialogListener owner;

	DeleteConfirmDialogListener(RecordNameDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onButtonClick(int whichButton) {
		// Button 0 reopens the share dialog. Button 1 deletes the recording file and then asks
		// uploadPresenter to drop the same path. Cancel and other buttons do nothing.
		switch (whichButton) {
			case 0:
				owner.owner.shareDialog.show();
				break;
			case 1:
				owner.owner.audioFile.delete();
				owner.owner.uploadPresenter.deleteVolumeByPath(owner.owner.audioFile.getAbsolutePath());
				break;
			default:
				break;
		}
	}
}
