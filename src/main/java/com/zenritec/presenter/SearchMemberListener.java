/*
 * Handles the mobile lookup for RegisterPresenter, which maps the statuses the other way round
 * from the activity variant. Status "0" starts the view's countdown and requests a code; status
 * "1" tells the view that the mobile is already registered. Other statuses do nothing, and
 * malformed JSON or a missing status shows a toast.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SearchMemberListener implements SimpleTask.onHttpAckListener {
    final RegisterPresenter presenter;
    private final String mobile;

    SearchMemberListener(RegisterPresenter registerPresenter, String mobile) {
        presenter = registerPresenter;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            // Status "0" leads here to a code request, whereas the activity variant treats "0" as
            // not registered.
            if (status.equals("0")) {
                // The countdown starts before the send request and does not depend on its outcome.
                presenter.view.startCountdown();
                presenter.sendCode(mobile);//发送验证码
            } else if (status.equals("1")) {
                presenter.view.onMobileRegistered();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing "status" key raises JSONException too, so it also ends here.
            ToastUtil.showError(FandouApplication.context, "连接异常,请检查是否连接需要验证的WIFI", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String error) {
        ToastUtil.showError(FandouApplication.context, "连接异常，请稍候重试", Toast.LENGTH_SHORT);
    }
}
