/*
 * Runs the phone-verification step for recovering or changing a password. The user enters a mobile
 * number, asks for a code, then submits the code. Both buttons share one click handler, which
 * checks connectivity and reads the number again before each action, then passes the work to a
 * presenter built on this activity; its answers arrive through the RefreshView callbacks. Asking
 * for a code disables the code button until onMobileNotRegistered turns it back on, or while
 * startCountdown runs a one-second Timer. When the code is verified, the number and a retrieve
 * mode go on to SetPasswordActivity.
 */
package com.zenritec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.LoginPresenter;
import com.zenritec.h.RefreshView;
import com.zenritec.i.NoopClickListener;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.presenter.ActivityRegisterPresenter;
import com.helper.util.SystemUtils;
import com.helper.view.ToastUtil;

import java.util.Timer;

public class RetrievePwdActivity extends BaseActivity implements DialogInterface.OnKeyListener, RefreshView {


    private EditText usernameInput;
    private Button retrieveButton;
    private ClickHandler clickHandler;
    private LoginPresenter retrievePresenter;
    /**
     * Read from the input on every click before the switch, so checkCode and the extra passed on
     * in onCodeVerified both use the value from the most recent tap.
     */
    private String phoneNumber;
    private EditText verifyCodeInput;
    Button getCodeButton;
    Timer timer;
    /**
     * Put back to 0 in onDestroy, together with the timer and the code button's text, colour and
     * clickability.
     */
    int elapsedSeconds;
    final int countdownSeconds = 60;
    private final int countdownStart = 0;
    private final int countdownStep = 1;
    /**
     * Used both as the delay before the first countdown tick and as the period between ticks, in
     * milliseconds.
     */
    private final int tickMillis = 1000;
    /**
     * Shared by the code and retrieve buttons: the network check runs first for either one, then
     * the view id picks the action.
     */
    private class ClickHandler extends NoopClickListener {
        @Override
        public void onClick(View v) {
            super.onClick(v);

            if (!SystemUtils.isNetworkConnected(RetrievePwdActivity.this)) {
                ToastUtil.showTip(RetrievePwdActivity.this, "当前网络不可用", Toast.LENGTH_SHORT);
                return;
            }
            phoneNumber = usernameInput.getText().toString();

            switch (v.getId()) {
                case R.id.btn_retrievepwd_getcode:
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtil.showTip(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Accepts exactly 11 digits: a 1, then 3, 5 or 8, then nine more digits; a
                    // number starting with 12, or one with 10 digits, shows the invalid-number
                    // tip.
                    if (!phoneNumber.matches("[1][358]\\d{9}")) {
                        ToastUtil.showTip(getApplicationContext(), "请输入有效的手机号码", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Disabled before the request so further taps can't send more requests;
                    // onMobileNotRegistered re-enables it, and startCountdown keeps it disabled.
                    getCodeButton.setClickable(false);

                    retrievePresenter.requestCode(phoneNumber);
                    break;
                case R.id.btn_retrievepwd_retrieve:
                    String verifyCode = verifyCodeInput.getText().toString();
                    // An empty code shows a tip and leaves the switch without calling the
                    // presenter.
                    if (verifyCode.isEmpty()) {
                        ToastUtil.showTip(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT);
                        break;
                    }
                    // A successful check arrives at onCodeVerified, which forwards the same
                    // phoneNumber.
                    retrievePresenter.checkCode(phoneNumber, verifyCode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrievepwd);

        // The title from the intent sets the top bar and decides the retrieve button's label
        // below.
        String title = getIntent().getStringExtra("INTENT_TITLE");
        setTopBar(title, "返回");

        clickHandler = new ClickHandler();
        retrieveButton = (Button) findViewById(R.id.btn_retrievepwd_retrieve);
        retrieveButton.setOnClickListener(clickHandler);

        // A title equal to the retrieve-password text becomes the label; one ending in the
        // change-password text gives the label a next-step wording; any other title keeps the
        // label from the layout.
        if (title.equals("找回密码"))
            retrieveButton.setText(title);
        else if (title.endsWith("修改密码"))
            retrieveButton.setText("下一步");

        // Key events on the inherited loading dialog are sent to onKey below.
        loadingDialog.bindKeyListener(this);

        usernameInput = (EditText) findViewById(R.id.edt_retrievepwd_username);
        verifyCodeInput = (EditText) findViewById(R.id.edt_retrievepwd_verifycode);

        getCodeButton = (Button) findViewById(R.id.btn_retrievepwd_getcode);
        getCodeButton.setOnClickListener(clickHandler);

        // Pre-fills the number with the logged-in user's mobile when a user is present.
        if (FandouApplication.user != null)
            usernameInput.setText(FandouApplication.user.mobile);

        // The presenter receives this activity as its view, so its results come back to the
        // RefreshView methods here.
        retrievePresenter = new ActivityRegisterPresenter(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reacts only to the first down event of Back; repeats and key-ups pass through. Returning
        // false leaves the event unconsumed, so the dialog's own Back handling still runs after
        // the presenter is released.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            ToastUtil.showTip(this, "已取消操作", Toast.LENGTH_SHORT);
            retrievePresenter.release();
        }
        return false;
    }

    @Override
    public void onCodeVerified() {
        ToastUtil.show(getApplicationContext(), "验证成功,请重新设置密码", Toast.LENGTH_SHORT);
        Intent intent = new Intent(RetrievePwdActivity.this, SetPasswordActivity.class);
        intent.putExtra("INTENT_EXTRA", phoneNumber);
        // SetPasswordActivity checks for this mode string to hide its invite-code field and to
        // call setPassword instead of register.
        intent.putExtra("INTENT_MODE", "INTENT_RETRIEVE");
        startActivity(intent);
    }

    @Override
    public void onMobileNotRegistered() {
        ToastUtil.showTip(this, "该号码还没有注册", Toast.LENGTH_SHORT);
        // Re-enables the code button that was disabled when the request was sent, so the user can
        // retry with another number.
        getCodeButton.setClickable(true);
    }

    /**
     * Created with this activity when the instance is built; onDestroy drops any messages still
     * queued on it.
     */
    Handler handler = new RetrievePwdCountdownHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further scheduled tasks, and removing the handler's callbacks
        // below drops ticks that were already posted.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        elapsedSeconds = 0;
        getCodeButton.setClickable(true);
        getCodeButton.setText("验证码");
        getCodeButton.setTextColor(getResources().getColor(com.helper.R.color.blue));
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startCountdown() {
        getCodeButton.setClickable(false);
        // The timer is created lazily. Each call schedules one more task on the same timer; it
        // first runs after 1000 ms and then again every 1000 ms.
        if(timer == null) {
            timer = new Timer();
        }
        timer.schedule(new RetrievePwdCountdownTask(this), tickMillis, tickMillis);
    }
}
