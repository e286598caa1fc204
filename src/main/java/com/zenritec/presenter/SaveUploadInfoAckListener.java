/*
 * Handles the reply to saving an uploaded file's record. A success field of 1 passes the public
 * URL to the view and shows a success toast, and any other value shows a check-network toast.
 * Unparseable JSON shows a server-error toast, and a transport failure shows an upload-failed
 * toast. The view is reached through QiniuUploadCompletionHandler, then UploadTokenAckListener, to
 * the presenter.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SaveUploadInfoAckListener implements SimpleTask.onHttpAckListener {
    final QiniuUploadCompletionHandler handler;
    /**
     * Holds the storage key from the upload completion, not the model's original file name, and it
     * becomes the last segment of the URL.
     */
    private final String fileName;

    SaveUploadInfoAckListener(QiniuUploadCompletionHandler qiniuUploadCompletionHandler, String fileName) {
        this.handler = qiniuUploadCompletionHandler;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(String result) {


        try {

            JSONObject jsonObject = new JSONObject(result);


            int success = jsonObject.getInt("success");

            if (success == 1) {
                // On success, the view receives the public URL built from the key through
                // onUploaded.
                handler.handler.presenter.view.onUploaded("http://word.example/"+fileName);
                ToastUtil.showSuccessToast(FandouApplication.context,"上传成功", Toast.LENGTH_SHORT);
            }else {
                ToastUtil.showErrorToast(FandouApplication.context,"请检查网络是否可用", Toast.LENGTH_SHORT);
            }

        } catch (JSONException e) {

            e.printStackTrace();
            ToastUtil.showErrorToast(FandouApplication.context,"服务器异常,请稍候重试", Toast.LENGTH_SHORT);
        }



    }

    @Override
    public void onFail(String error) {

        ToastUtil.showErrorToast(FandouApplication.context,"上传失败,连接服务器失败,请稍候重试", Toast.LENGTH_SHORT);
    }
}
