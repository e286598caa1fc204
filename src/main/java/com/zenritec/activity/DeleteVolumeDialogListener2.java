/*
 * Confirm-dialog handler for VolumeRecordActivity2. Button 1 deletes the current recording file,
 * asks uploadPresenter to forget its path, clears currentFile and shows a short toast.
 */
package com.zenritec.activity;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.helper.view.DialogView;
import com.helper.view.ToastUtil;

class DeleteVolumeDialogListener2 implements DialogView.ConfirmDialogListener {
	final VolumeRecordActivity2 owner;

	DeleteVolumeDialogListener2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onButtonClick(int whichButton) {
		if (whichButton == 1) {
			owner.currentFile.file.delete();
			// The path still comes from currentFile, so it is cleared only afterwards. No
			// record-state update follows, unlike in DeleteDialogListener3.
			owner.uploadPresenter.deleteVolumeByPath(owner.currentFile.file.getAbsolutePath());
			owner.currentFile = null;
			ToastUtil.show(FandouApplication.context, "删除成功", Toast.LENGTH_SHORT);
		}
	}
}
