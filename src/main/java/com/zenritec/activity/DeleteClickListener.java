/*
 * Handles a tap on a recording row's delete icon by opening the list activity's confirm dialog,
 * passing along the row's model and position so the callback can later remove them.
 */
package com.zenritec.activity;

import android.view.View;

import com.zenritec.model.SharedVolumeModel;

class DeleteClickListener implements View.OnClickListener {
    final RecordVolumeAdapter adapter;
    private final SharedVolumeModel model;
    private final int position;

    DeleteClickListener(RecordVolumeAdapter adapter, SharedVolumeModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.activity.showConfirmDialog("取消", "确定", "删除文件?", new DeleteConfirmCallback(this, model, position));
    }
}
