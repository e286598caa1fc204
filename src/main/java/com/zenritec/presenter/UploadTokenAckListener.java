/*
 * Second step of a shared-volume upload. It receives the token reply to SharedVolumePresenter's
 * request, reads uptoken from the JSON, and uploads the model's local file under the generated
 * file name. Completion is handed to QiniuUploadCompletionHandler. A missing or non-regular file,
 * a reply without uptoken and a transport failure each end in a toast instead of an upload.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.SharedVolumeModel;
import com.zenritec.task.SimpleTask;
import com.zenritec.utils.QiniuUploader;
import com.helper.view.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UploadTokenAckListener implements SimpleTask.onHttpAckListener {
    final SharedVolumePresenter presenter;
    private final SharedVolumeModel model;
    /**
     * The timestamped .wav name made in uploadSharedVolume; it becomes the storage key and so the
     * last segment of the public URL.
     */
    private final String fileName;

    UploadTokenAckListener(SharedVolumePresenter presenter, SharedVolumeModel model,
                           String fileName) {
        this.presenter = presenter;
        this.model = model;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(String result) {


        try {

            JSONObject jsonObject = new JSONObject(result);


           // getString throws JSONException when uptoken is absent, which leads to the
           // server-error toast in the catch below.
           String  uptoken= jsonObject.getString("uptoken");


            File file = new File(model.filePath);
            // The file is checked before the uploading message is shown, so a missing file never
            // leaves the uploading state on screen.
            if (file.exists() && file.isFile()) {
                presenter.view.showError("上传中");
                QiniuUploader.getInstance().upload(file, fileName , uptoken, new QiniuUploadCompletionHandler(this,model));
            } else {
                ToastUtil.showErrorToast(FandouApplication.context,"上传失败,无效源文件", Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showErrorToast(FandouApplication.context,"上传失败,服务器异常", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String error) {

        ToastUtil.showErrorToast(FandouApplication.context,"服务器异常,请稍候重试", Toast.LENGTH_SHORT);
    }
}
