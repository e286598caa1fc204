/*
 * Confirms a sent verification code for RegisterPresenter with an application-level toast. The
 * response body is never inspected, and a failed send shows nothing.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

class SendCodeListener implements SimpleTask.onHttpAckListener {
    final RegisterPresenter presenter;

    SendCodeListener(RegisterPresenter registerPresenter) {
        presenter = registerPresenter;
    }

    @Override
    public void onSuccess(String response) {
        // Any response, whatever its content, produces the success toast.
        ToastUtil.showSuccess(FandouApplication.context, "验证码已发送,请查收", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFail(String error) {

    }
}
