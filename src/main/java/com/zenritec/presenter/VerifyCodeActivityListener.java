/*
 * Checks the verification code for ActivityRegisterPresenter. It reads data.code from the response
 * and compares it with the code the user typed. On a match it calls onCodeVerified without a
 * toast; on a mismatch, or when the JSON is malformed, it shows an error toast against the
 * activity.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeActivityListener implements SimpleTask.onHttpAckListener {
    final ActivityRegisterPresenter presenter;
    /**
     * The code the user typed, kept for comparison with the server's value.
     */
    private final String code;

    VerifyCodeActivityListener(ActivityRegisterPresenter registerPresenter, String code) {
        presenter = registerPresenter;
        this.code = code;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A missing "data" object or "code" field throws JSONException and goes to the catch.
            String backCode = new JSONObject(response).getJSONObject("data").getString("code");
            // String.equals is exact, so extra whitespace or a different case counts as a
            // mismatch.
            if (backCode.equals(code)) {
                presenter.view.onCodeVerified();
            } else {
                ToastUtil.showError(presenter.activity, "请输入正确的验证码", Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showError(presenter.activity, "连接异常,请检查是否连接需要验证的WIFI", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String error) {
        // A transport failure leaves the view unchanged and only shows a toast.
        ToastUtil.showError(presenter.activity, "连接失败,请稍后再试", Toast.LENGTH_SHORT);
    }
}
