package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.UserModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberLookupListener implements SimpleTask.onHttpAckListener {
    final MemberPasswordPresenter presenter;
    /**
     * Password to send once the lookup has supplied the member id.
     */
    private final String newPassword;

    MemberLookupListener(MemberPasswordPresenter memberPasswordPresenter, String newPassword) {
        this.presenter = memberPasswordPresenter;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccess(String message) {
        try {
            JSONObject object = new JSONObject(message);
            JSONArray array = object.getJSONArray("infoList");
            Gson gson = new Gson();
            List<UserModel> users = gson.fromJson(array.toString(),
                    new UserListTypeToken3(this).getType());
            // An empty infoList throws here and lands in the catch below, so no update is sent.
            // Once set, this user makes later setPassword calls skip the lookup.
            FandouApplication.user = users.get(0);
            presenter.updatePassword(FandouApplication.user.id, newPassword);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showWarningToast(presenter.activity, "服务器异常，请稍候重新", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String message) {
        ToastUtil.showWarningToast(presenter.activity, "连接异常,请重试", Toast.LENGTH_SHORT);
    }
}
