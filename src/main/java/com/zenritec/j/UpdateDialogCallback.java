/*
 * Listener for the update dialog: button 1 downloads the new version when external storage is
 * mounted and otherwise shows a toast, and any button press moves the next allowed check forward.
 */
package com.zenritec.j;

import android.os.Environment;
import android.widget.Toast;

import com.zenritec.model.AppVerisonModel;
import com.helper.view.DialogView;
import com.helper.view.ToastUtil;


class UpdateDialogCallback implements DialogView.ConfirmDialogListener {
    final UpdateCheckCallback owner;
    private final AppVerisonModel versionInfo;

    UpdateDialogCallback(UpdateCheckCallback owner, AppVerisonModel versionInfo) {
        this.owner = owner;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int btnNum) {
        if (btnNum == 1) {
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                // The request takes a public directory type, not a path: the download goes to Downloads.
                owner.owner.downloader.startDownload(versionInfo.url, versionInfo.size, Environment.DIRECTORY_DOWNLOADS);
            } else {
                ToastUtil.showToast(owner.owner.activity, "请插入sd卡", Toast.LENGTH_SHORT);
            }
        }
        //记录下次允许检查更新的时间（两天后），避免频繁提示更新
        owner.owner.lastCheckTime = String.valueOf(System.currentTimeMillis() + 172800L * 1000);
    }
}
