package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.model.StatusModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.view.ToastUtil;

class UpdatePasswordListener implements SimpleTask.onHttpAckListener {
    final MemberPasswordPresenter presenter;

    UpdatePasswordListener(MemberPasswordPresenter memberPasswordPresenter) {
        this.presenter = memberPasswordPresenter;
    }

    @Override
    public void onSuccess(String message) {
        try {
            StatusModel statusModel = new Gson().fromJson(message,
                    StatusModel.class);
            if (statusModel != null && "ok".equals(statusModel.status)) {
                ToastUtil.showSuccessToast(presenter.activity, "修改成功", Toast.LENGTH_SHORT);
                presenter.view.onPasswordSet();
            } else if (statusModel != null && "error".equals(statusModel.status)) {
                // The text shown is statusModel.message exactly as the server sent it.
                ToastUtil.showWarningToast(presenter.activity, statusModel.message, Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showWarningToast(presenter.activity, "服务器异常,请稍候重试", Toast.LENGTH_SHORT);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtil.showWarningToast(presenter.activity, "服务器异常,请稍候重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String message) {
        ToastUtil.showWarningToast(presenter.activity, "连接异常,请重试", Toast.LENGTH_SHORT);
    }
}
