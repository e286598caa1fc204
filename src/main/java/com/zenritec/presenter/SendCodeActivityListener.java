/*
 * Confirms to the activity that a verification code was sent. It shows a success toast on any
 * response body without inspecting it, and a failed send produces no message.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

class SendCodeActivityListener implements SimpleTask.onHttpAckListener {
    final ActivityRegisterPresenter presenter;

    SendCodeActivityListener(ActivityRegisterPresenter registerPresenter) {
        presenter = registerPresenter;
    }

    @Override
    public void onSuccess(String response) {
        // The response content is not checked; arrival alone counts as success.
        ToastUtil.showSuccess(presenter.activity, "验证码已发送,请查收", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFail(String error) {

    }
}
