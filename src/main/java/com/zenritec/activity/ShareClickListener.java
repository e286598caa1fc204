/*
 * Handles a row's share icon. If the model marks the file as existing, it stores the row's shared
 * URL in the activity's volumeDataUrl and shows the menu popup centered on the window. Otherwise
 * it shows a short toast and stores nothing.
 */
package com.zenritec.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenritec.model.SharedVolumeModel;
import com.helper.view.ToastUtil;

class ShareClickListener implements View.OnClickListener {
	final RecordVolumeAdapter adapter;
	private final SharedVolumeModel model;

	ShareClickListener(RecordVolumeAdapter adapter, SharedVolumeModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		if (model.isExist) {
			adapter.activity.volumeDataUrl = model.sharedUrl;
			adapter.activity.menuPopup.showAtLocation(adapter.activity.getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		} else {
			ToastUtil.showToast(adapter.activity, "文件不存在或已被删除",Toast.LENGTH_SHORT);
		}
	}
}
