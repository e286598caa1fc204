/*
 * Handles the file-name dialog before uploading the current recording.
 */
package com.zenritec.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.customizedViews.InputDialog;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.SharedVolumeModel;
import com.helper.view.ToastUtil;

class FileNameInputListener implements InputDialog.InputDialogListener {
    final VolumeRecordActivityWav activity;

    FileNameInputListener(VolumeRecordActivityWav activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onConfirm(int buttonPosition, String confirmedValue) {
        // Button 1 confirms the upload. Any other button just closes the dialog.
        if (buttonPosition==1){
            // 确认上传
            if (!TextUtils.isEmpty(confirmedValue)){
                activity.fileNameDialog.dismiss();
                // ".mp3" is appended to the typed name, so "story" is uploaded as "story.mp3". The
                // dialog is closed before the upload starts.
                SharedVolumeModel model = new SharedVolumeModel(FandouApplication.user.id, activity.currentRecord.file.getAbsolutePath(), confirmedValue+".mp3", FandouApplication.user.mobile);
                activity.uploadPresenter.uploadSharedVolume(model);
            }else {
                // On an empty name the dialog stays open so the user can type again.
                ToastUtil.show(FandouApplication.context,"请输入文件名",Toast.LENGTH_SHORT);
            }

        }else {
            // 不确认上传了
            activity.fileNameDialog.dismiss();
        }
    }
}
