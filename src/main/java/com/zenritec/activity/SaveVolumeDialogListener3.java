package com.zenritec.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.customizedViews.InputDialog;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.SharedVolumeModel;
import com.helper.view.ToastUtil;

class SaveVolumeDialogListener3 implements InputDialog.InputDialogListener {
    final VolumeRecordActivity3 owner;

    SaveVolumeDialogListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onConfirm(int status, String result) {
        // Status 1 with a non-empty name shares the recording through uploadPresenter; an empty name
        // warns and keeps the dialog open.
        if(status == 1){
            if (!TextUtils.isEmpty(result)) {
                // "take1" is uploaded as "take1.mp3".
                String fileNameToUpload = result + ".mp3";
                owner.shareDialog.dismiss();
                SharedVolumeModel volume = new SharedVolumeModel(FandouApplication.user.id, owner.currentFile.file.getAbsolutePath(), fileNameToUpload, FandouApplication.user.mobile);
                owner.uploadPresenter.uploadSharedVolume(volume);
            } else {
                ToastUtil.showWarning(FandouApplication.context, "请输入文件名", Toast.LENGTH_SHORT);
            }
        }else{
            // Any status other than 1 only closes the dialog.
            owner.shareDialog.dismiss();
        }

    }
}
