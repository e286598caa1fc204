/*
 * Reports the outcome of UploadedFilePresenter.deleteFile. It reads the integer success field from
 * the JSON reply, and on 1 removes the same model from the view and shows a success toast. Any
 * other value shows a failure toast. A reply that cannot be parsed, or a transport failure, shows
 * the check-network toast.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.UploadedFileModel;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFileAckListener implements SimpleTask.onHttpAckListener {
    final UploadedFilePresenter presenter;

    /**
     * The model passed to deleteFile, kept so the view removes exactly that entry once the server
     * confirms the delete.
     */
    private final UploadedFileModel model;

    DeleteFileAckListener(UploadedFilePresenter presenter, UploadedFileModel model) {
        this.presenter = presenter;
        this.model = model;
    }



    @Override
    public void onSuccess(String result) {


        try {

            JSONObject jsonObject = new JSONObject(result);


            int success = jsonObject.getInt("success");

            if (success == 1) {
                presenter.view.removeUploadedFile(model);

                ToastUtil.showSuccessToast(FandouApplication.context,"删除成功", Toast.LENGTH_SHORT);
            }else {
                ToastUtil.showErrorToast(FandouApplication.context,"删除失败", Toast.LENGTH_SHORT);
            }

        } catch (JSONException e) {


            e.printStackTrace();

            ToastUtil.showErrorToast(FandouApplication.context,"请检查网络是否可用", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String error) {

        ToastUtil.showErrorToast(FandouApplication.context,"请检查网络是否可用", Toast.LENGTH_SHORT);

    }
}
