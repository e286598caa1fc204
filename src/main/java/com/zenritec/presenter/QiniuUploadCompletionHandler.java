/*
 * Runs when the cloud upload started by UploadTokenAckListener finishes, and first hides the
 * loading view. A failed upload shows a toast. A successful one posts the file record to the
 * save-info endpoint: the user phone, the file name, the current time, a fixed path and type, and
 * a public URL built from the returned key. The reply goes to SaveUploadInfoAckListener.
 */
package com.zenritec.presenter;

import android.util.Pair;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.SharedVolumeModel;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

class QiniuUploadCompletionHandler implements UpCompletionHandler {
    final UploadTokenAckListener handler;
    private final SharedVolumeModel model;

    QiniuUploadCompletionHandler(UploadTokenAckListener uploadTokenAckListener, SharedVolumeModel model) {
        this.handler = uploadTokenAckListener;
        this.model = model;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {

        handler.presenter.view.hideLoading();

        if (!info.isOK()) {
            ToastUtil.showErrorToast(FandouApplication.context,"上传失败", Toast.LENGTH_SHORT);
        } else {
            List<Pair<String, String>> params=new ArrayList<>();

            params.add(new Pair<>("userId", model.userPhone));
            params.add(new Pair<>("fileName", model.fileName));
            // The time uses the presenter's shared "yyyy-MM-dd HH:mm:ss" formatter.
            params.add(new Pair<>("time", handler.presenter.dateFormat.format(new Date())));
            params.add(new Pair<>("filePath", "sharedVolume"));
            params.add(new Pair<>("musicUrl", "http://word.example/"+key));
            params.add(new Pair<>("type", "sharedVolume"));
            // The task is stored in the presenter's volumeTask so SharedVolumePresenter.release
            // can cancel this save request. The key is passed on so the success handler builds the
            // same URL.
            handler.presenter.volumeTask = new SimpleTask(FandouApplication.domain+"/wechat/api/saveUploadFileInfo", true, params).ui(handler.presenter.view, true, "上传中").setOnHttpAckListener(new SaveUploadInfoAckListener(this, key)).start();
        }
    }
}
