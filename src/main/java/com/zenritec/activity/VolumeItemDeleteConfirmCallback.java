/*
 * Handles the delete confirmation for one uploaded file: on the confirm button it asks the
 * activity's volumePresenter to delete that model, reaching the activity through the delete
 * listener's adapter.
 */
package com.zenritec.activity;

import com.zenritec.model.UploadedFileModel;
import com.helper.view.DialogView;

class VolumeItemDeleteConfirmCallback implements DialogView.ConfirmDialogListener{
    final VolumeItemDeleteListener parent;
    private final UploadedFileModel model;

    VolumeItemDeleteConfirmCallback(VolumeItemDeleteListener parent,UploadedFileModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int which) {
        // 1 is the second button ("确定")
        if (which == 1) {
            // Cancel, or button index 0, leaves the file untouched.
            parent.adapter.activity.volumePresenter.deleteFile(model);
        }
    }
}
