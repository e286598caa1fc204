/*
 * Confirm-dialog callback. On code 1 it clears stored play records and the shared PlayQueue, shows
 * a toast and refreshes the history list; cancel does nothing.
 */
package com.zenritec.activity.player;

import android.widget.Toast;

import com.helper.view.DialogView;
import com.helper.view.ToastUtil;

class ClearConfirmListener implements DialogView.ConfirmDialogListener {
	final PlayerActivity activity;

	ClearConfirmListener(PlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm(int code) {
		switch (code){
			case 1:
				activity.playRecordManager.clearRecords();
				ToastUtil.show(activity.getApplicationContext(),"清空成功", Toast.LENGTH_SHORT);
				PlayQueue.getInstance().clear();
				// The refresh runs only after both stores are emptied.
				activity.historyAdapter.notifyDataSetChanged();
				break;
			default: break;
		}
	}

	@Override
	public void onCancel() {
	}
}
