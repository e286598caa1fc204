/*
 * Confirm-dialog listener that the Operation menu's delete row hands to showConfirmDialog, keeping
 * the item-click listener that created it.
 */
package com.zenritec.activity;

import com.helper.view.DialogView;

class RecordVolumeDeleteCallback implements DialogView.ConfirmDialogListener {
    final RecordVolumeItemClickListener parent;

    RecordVolumeDeleteCallback(RecordVolumeItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int which) {

    }
}
