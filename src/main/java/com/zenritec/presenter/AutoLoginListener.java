/*
 * Handles the reply to an automatic login for MemberPasswordPresenter: the "infoList" array is
 * parsed into UserModel objects, the first becomes the application's global user, and the
 * presenter's view is told the password is set.
 */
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

class AutoLoginListener implements SimpleTask.onHttpAckListener {
    final MemberPasswordPresenter presenter;

    AutoLoginListener(MemberPasswordPresenter memberPasswordPresenter) {
        this.presenter=memberPasswordPresenter;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("infoList");
            // UserListTypeToken4 supplies the generic List<UserModel> type that Gson needs.
            List<UserModel> list = new Gson().fromJson(jsonArray.toString(), new UserListTypeToken4(this).getType());
            FandouApplication.user=list.get(0);
            presenter.view.onPasswordSet();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(presenter.activity, "服务器更新,请稍候重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String error) {
        ToastUtil.showError(presenter.activity, "自动登录失败,请稍候重试", Toast.LENGTH_SHORT);
    }
}
