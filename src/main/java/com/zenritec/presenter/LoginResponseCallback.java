/*
 * Handles the login reply. On status "ok", it starts the member-info request for the same account
 * and stores it in the presenter's memberTask so release can stop it. On status "error", it shows
 * the server's message. Any other status, or an unparseable body, shows a generic connection
 * toast.
 */
package com.zenritec.presenter;

import android.util.Pair;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback implements SimpleTask.onHttpAckListener {
    final ListenStoryPresenter presenter;

    /**
     * 登陆账号
     */
    private final String account;

    LoginResponseCallback(ListenStoryPresenter presenter, String account) {
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // getString throws JSONException when status is missing, which sends that case to the
            // catch below.
            String status = obj.getString("status");
            if (status.equals("ok")) {
                List<Pair<String, String>> pairList = new ArrayList<>();
                pairList.add(new Pair<String, String>("mobile", account));
                presenter.memberTask = new SimpleTask(FandouApplication.domain + "/wechat/memberApi/getMember", pairList)
                        .ui(presenter.view)
                        .setOnHttpAckListener(new MemberInfoCallback(this))
                        .start();
            } else if (status.equals("error")) {
                ToastUtil.show(presenter.activity, obj.getString("message"), Toast.LENGTH_SHORT);
            } else {
                ToastUtil.show(presenter.activity, "连接异常，请稍候重试", Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(presenter.activity, "连接异常,请检查是否连接需要验证的WIFI", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String ack) {
        ToastUtil.show(presenter.activity, "连接异常,请稍后再试", Toast.LENGTH_SHORT);
    }
}
