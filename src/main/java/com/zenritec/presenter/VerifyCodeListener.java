/*
 * Checks the verification code for RegisterPresenter. It reads data.code from the response and
 * compares it with the typed code. A match shows a success toast and then calls onCodeVerified; a
 * mismatch, malformed JSON or a transport failure each show their own error toast.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeListener implements SimpleTask.onHttpAckListener {
    final RegisterPresenter presenter;
    /**
     * The code the user typed, kept for comparison with the code in the response.
     */
    private final String code;

    VerifyCodeListener(RegisterPresenter registerPresenter, String code) {
        presenter = registerPresenter;
        this.code = code;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Missing "data" or "code" raises JSONException and reaches the catch below.
            String backCode = new JSONObject(response).getJSONObject("data").getString("code");
            // The comparison is an exact string match, so "1234 " does not equal "1234".
            if (backCode.equals(code)) {
                // Unlike the activity variant, this success path shows a toast before notifying
                // the view.
                ToastUtil.showSuccess(FandouApplication.context, "验证通过", Toast.LENGTH_SHORT);
                presenter.view.onCodeVerified();
            } else {
                ToastUtil.showError(FandouApplication.context, "验证不通过,请重试", Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "服务器异常,请稍候重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String error) {
        ToastUtil.showError(FandouApplication.context, "连接服务器失败,请检查网络", Toast.LENGTH_SHORT);
    }
}
