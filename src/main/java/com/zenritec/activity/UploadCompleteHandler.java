/*
 * Receives the result of an upload made through the Qiniu SDK. It hides the activity's loading
 * indicator and tells the user, with a toast, whether the upload succeeded.
 */
package com.zenritec.activity;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.helper.view.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompleteHandler implements UpCompletionHandler {
    final UploadTokenCallback owner;

    UploadCompleteHandler(UploadTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
        // The loader is hidden first, so it closes on both success and failure. The activity is
        // reached through UploadTokenCallback and its UploadClickListener.
        owner.owner.activity.hideLoading();
        System.out.println("URL:http://files.example/" + key);
        // respInfo.isOK decides which toast is shown. The full response is printed to standard
        // output either way.
        if (respInfo.isOK()) {
            ToastUtil.show(FandouApplication.context, "上传成功", Toast.LENGTH_SHORT);
            System.out.println("success:" + respInfo.toString());
        } else {
            ToastUtil.showWarning(FandouApplication.context, "上传失败", Toast.LENGTH_SHORT);
            System.out.println("failure:" + respInfo.toString());
        }
    }
}
