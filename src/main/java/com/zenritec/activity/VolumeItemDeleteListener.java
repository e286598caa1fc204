/*
 * Row delete-button handler: shows the cancel/confirm dialog asking whether to delete the file,
 * giving the row's model to the callback that performs the delete.
 */
package com.zenritec.activity;

import android.view.View;

import com.zenritec.model.UploadedFileModel;

class VolumeItemDeleteListener implements View.OnClickListener{
    final VolumeListAdapter adapter;
    private final UploadedFileModel model;
    VolumeItemDeleteListener(VolumeListAdapter adapter,UploadedFileModel model){
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        adapter.activity.showConfirmDialog("取消", "确定", "删除文件?", new VolumeItemDeleteConfirmCallback(this,model));
    }
}
