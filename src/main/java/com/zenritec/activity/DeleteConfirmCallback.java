/*
 * Carries out a confirmed deletion, reaching the list activity through the click listener and
 * adapter chain: it asks the presenter to delete the file, removes the row at its bound position
 * and refreshes the list.
 */
package com.zenritec.activity;

import com.zenritec.model.SharedVolumeModel;
import com.helper.view.DialogView;

class DeleteConfirmCallback implements DialogView.ConfirmDialogListener {
    final DeleteClickListener parent;
    private final SharedVolumeModel model;
    private final int position;

    DeleteConfirmCallback(DeleteClickListener parent, SharedVolumeModel model, int position) {
        this.parent = parent;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm(int index) {
        // Only index 1 deletes; any other index, like onCancel, leaves both the file and the list
        // untouched.
        if (index == 1) {
            parent.adapter.activity.volumePresenter.deleteVolume(model.filePath);
            parent.adapter.activity.sharedVolumes.remove(position);
            parent.adapter.notifyDataSetChanged();
        }
    }
}
