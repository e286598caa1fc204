/*
 * Login screen that collects a phone number and password and hands them to a ListenStoryPresenter,
 * which reports back through onLoginSuccess as the NetworkView. onCreate wires the login, register
 * and password-recovery taps, pre-fills the last used mobile number, and gives the inherited
 * loading dialog a key listener. A back press on that dialog releases the presenter. After success
 * the screen either returns a result to its caller or opens the player.
 */
package com.zenritec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.TokenPresenter;
import com.zenritec.h.NetworkView;
import com.zenritec.presenter.ListenStoryPresenter;
import com.helper.util.SystemUtils;
import com.helper.view.ToastUtil;

public class LogInActivity extends BaseActivity implements DialogInterface.OnKeyListener,
        View.OnClickListener, NetworkView {

    private EditText phoneInput;
    private EditText passwordInput;
    private TokenPresenter tokenPresenter;
    private String account;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_retrivepwd).setOnClickListener(this);
        // loadingDialog comes from BaseActivity; routing its keys to onKey lets back cancel a
        // login in progress.
        loadingDialog.setOnKeyListener(this);
        phoneInput = (EditText) findViewById(R.id.edt_login_phone);
        passwordInput = (EditText) findViewById(R.id.edt_login_phone_pwd);
        tokenPresenter = new ListenStoryPresenter(this);
        String savedPhone = tokenPresenter.getLastLoginMobile();
        // Only a non-empty saved number is applied; null or "" leaves the field as laid out.
        if (!TextUtils.isEmpty(savedPhone)) {
            phoneInput.setText(savedPhone);
        }
    }

    @Override
    public void onLoginSuccess() {
        ToastUtil.show(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT);
        // With the "needToCallBack" extra the caller gets result code 1000; without it (the
        // default is false) the player opens instead.
        if (getIntent().getBooleanExtra("needToCallBack", false)) {
            setResult(1000);
            finish();
        } else {
            startActivity(new Intent(this, PlayerActivity.class));
            // Finishing keeps the login screen out of the back stack behind the player.
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_retrivepwd:
                Intent intent = new Intent(this, RetrievePwdActivity.class);
                intent.putExtra("INTENT_TITLE", "找回密码");
                startActivity(intent);
                break;
            case R.id.btn_login_login:
                // The network check comes before the fields are read, so offline taps stop at a
                // toast and never reach the presenter.
                if (!SystemUtils.isNetworkConnected(this)) {
                    ToastUtil.showMessage(this, "当前网络不可用", Toast.LENGTH_SHORT);
                    return;
                }
                account = phoneInput.getText().toString();
                password = passwordInput.getText().toString();
                // Only emptiness is checked, so a password of " " passes and is sent as typed.
                if (account.isEmpty() || password.isEmpty()) {
                    ToastUtil.showMessage(this, "账号/密码不能为空", Toast.LENGTH_SHORT);
                } else {
                    tokenPresenter.login(account, password);
                }
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 on the key-down makes a held back key cancel only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            ToastUtil.showMessage(this, "已取消操作", Toast.LENGTH_SHORT);
            tokenPresenter.release();
        }
        // Returning true for every key means the dialog's own key handling, including its default
        // dismiss on back, never runs.
        return true;
    }
}
