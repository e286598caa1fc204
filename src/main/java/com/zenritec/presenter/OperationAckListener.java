/*
 * Reports the outcome of a generic operation request. Success 1 shows the success toast and clears
 * the view's selected source, and any other value shows the server-error toast. A reply that is
 * not JSON or lacks success shows the network toast.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class OperationAckListener implements SimpleTask.onHttpAckListener {
    final MainPresenter presenter;

    OperationAckListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getInt("success") == 1) {
                ToastUtil.showSuccess(FandouApplication.context, "操作成功", Toast.LENGTH_SHORT);
                presenter.view.clearSelectedSource();
            } else
                ToastUtil.showError(FandouApplication.context, "服务器异常，请稍候重试", Toast.LENGTH_SHORT);
        } catch (JSONException e) {
            // Only JSONException is caught; getInt throws it for a missing or non-numeric success
            // key as well.
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String reason) {
        ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
