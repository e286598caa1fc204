/*
 * Handles the account-creation response for RegisterPresenter. On status "ok" it shows a success
 * toast and asks the presenter to load the new member, so that FandouApplication.user is filled
 * in. An "error" status shows the server's own message, and any other status or malformed JSON
 * shows a generic server message.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.StatusModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.view.ToastUtil;

class RegisterListener implements SimpleTask.onHttpAckListener {
    final RegisterPresenter presenter;
    /**
     * Kept so that loadMember can fetch the account that was just created.
     */
    private final String mobile;

    RegisterListener(RegisterPresenter registerPresenter, String mobile) {
        presenter = registerPresenter;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(String response) {
        try {
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
            // The status is compared as exact strings; any value other than "ok" or "error" falls
            // to the generic branch.
            if (statusModel.status.equals("ok")) {
                ToastUtil.showSuccess(FandouApplication.context, "注册成功", Toast.LENGTH_SHORT);
                // The member load starts only after the success toast has been queued.
                presenter.loadMember(mobile);
            } else if (statusModel.status.equals("error")) {
                ToastUtil.showError(FandouApplication.context, statusModel.message, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showError(FandouApplication.context, "服务器异常,请稍候重试", Toast.LENGTH_SHORT);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "服务器异常,请稍候重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String error) {
        ToastUtil.showError(FandouApplication.context, "连接服务器失败,请检查网络", Toast.LENGTH_SHORT);
    }
}
