/*
 * Handles the name dialog of VolumeRecordActivity2 and turns a confirmed name into an upload of
 * the current recording.
 */
package com.zenritec.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.customizedViews.InputDialog;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.SharedVolumeModel;
import com.helper.view.ToastUtil;

class SaveVolumeDialogListener2 implements InputDialog.InputDialogListener {
	final VolumeRecordActivity2 owner;

	SaveVolumeDialogListener2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onDismissed() {

	}

	@Override
	public void onConfirm(int status, String result) {
		if (status == 1) {
			if (!TextUtils.isEmpty(result)) {
				// A .mp3 suffix is added to the typed name. For example, story becomes story.mp3,
				// which is the name sent with the upload.
				String fileNameToUpload = result + ".mp3";
				owner.shareDialog.dismiss();
				// The logged-in user's id and mobile are combined with the current file's absolute
				// path, so FandouApplication.user and currentFile must be set here.
				SharedVolumeModel volume = new SharedVolumeModel(FandouApplication.user.id, owner.currentFile.file.getAbsolutePath(), fileNameToUpload, FandouApplication.user.mobile);
				owner.uploadPresenter.uploadSharedVolume(volume);
			} else {
				ToastUtil.showWarning(FandouApplication.context, "请输入文件名", Toast.LENGTH_SHORT);
			}
		} else {
			// Any status other than 1 closes the dialog without uploading.
			owner.shareDialog.dismiss();
		}
	}
}
