/*
 * Handles the last step of registration or password retrieval: the user types a password twice and
 * submits it for the number passed in the intent. The intent's mode string decides both the screen
 * and the presenter call. The retrieve mode hides the invite-code field, relabels the button and
 * calls setPassword; the register mode calls register. When onPasswordSet is called, the activity
 * either unwinds to a main screen that is already open, or saves auto-login preferences and starts
 * MainActivity.
 */
package com.zenritec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.PhoneLoginPresenter;
import com.zenritec.h.EmptyView;
import com.zenritec.i.NoopClickListener;
import com.zenritec.activitystack.ActivityStack;
import com.zenritec.presenter.MemberPasswordPresenter;
import com.helper.util.PrefsHelper;
import com.helper.view.ToastUtil;

import java.util.Stack;

public class SetPasswordActivity extends BaseActivity implements DialogInterface.OnKeyListener, EmptyView {
    private String username;
    private EditText pwdInput;
    private EditText pwdVerifyInput;
    private String password;
    private PhoneLoginPresenter passwordPresenter;
    private EditText inviteCodeInput;
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword);
        setTopBar("设置密码","返回");

        // RetrievePwdActivity puts the phone number under this key, and it is used as the account
        // name in the presenter calls.
        username = getIntent().getStringExtra("INTENT_EXTRA");
        mode = getIntent().getStringExtra("INTENT_MODE");

        loadingDialog.bindKeyListener(this);

        findViewById(R.id.btn_setpassword_action).setOnClickListener(new SubmitClickListener());

        pwdInput = (EditText) findViewById(R.id.edt_setpassword_pwd);
        pwdVerifyInput = (EditText) findViewById(R.id.edt_setpassword_pwd_verify);
        inviteCodeInput = (EditText) findViewById(R.id.edt_setpassword_invitecode);

        // Only the retrieve mode changes the layout; any other mode keeps the invite-code field
        // and the default button text.
        if (mode.equals("INTENT_RETRIEVE")) {
            inviteCodeInput.setVisibility(View.GONE);
            ((Button) findViewById(R.id.btn_setpassword_action)).setText("完成修改");
        }

        passwordPresenter = new MemberPasswordPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPasswordSet() {

        PrefsHelper prefsHelper = new PrefsHelper(this);
        Stack<BaseActivity> stack = ActivityStack.getInstance().getStack();
        // With a null or empty activity stack the method does nothing at all.
        if (stack != null && stack.size() > 0) {
            boolean found = false;
            // This first pass only looks for an activity tagged as the main screen.
            for (BaseActivity activity : stack) {
                if (activity.pageTag.equals("MAIN_ACTIVITY")) {
                    found = true;
                    break;
                }
            }
            if (found) {
                // Walks from the top of the stack down and finishes every activity not tagged as
                // main, including this one, so the main screen is left on top.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    BaseActivity activity = stack.get(i);
                    if (!activity.pageTag.equals("MAIN_ACTIVITY"))
                        activity.finish();
                }
            } else {
                // With no main screen in the stack, the auto-login flag and username are saved
                // before MainActivity is started and all activities are finished.
                prefsHelper.putString("SP_AUTOLOGIN", "true");
                prefsHelper.putString("SP_USERNAME", username);

                ToastUtil.show(getApplicationContext(), "已自动登录", Toast.LENGTH_SHORT);
                startActivity(new Intent(this, MainActivity.class));
                finishAllActivities();
            }
        }
    }

    public class SubmitClickListener extends NoopClickListener {

        @Override
        public void onClick(View v) {
            super.onClick(v);

            password = pwdInput.getText().toString();
            String verifyPassword = pwdVerifyInput.getText().toString();

            // Both fields must be non-empty; if either one is empty, the empty-password tip is
            // shown instead of the mismatch tip.
            if (!password.isEmpty() && !verifyPassword.isEmpty()) {
                if (!password.equals(verifyPassword)) {
                    ToastUtil.showTip(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT);
                } else {
                    // A mode other than register or retrieve passes validation but makes no
                    // presenter call.
                    if (mode.equals("INTENT_REGISTER")) {
                        passwordPresenter.register(username, password);
                    } else if (mode.equals("INTENT_RETRIEVE")) {
                        passwordPresenter.setPassword(username, password);
                    }
                }
            } else {
                ToastUtil.showTip(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first down event of Back shows the cancel tip and releases the presenter.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            ToastUtil.showTip(this, "已取消操作", Toast.LENGTH_SHORT);
            passwordPresenter.release();
        }
        // Returns true for every key, so the dialog's own key handling, including Back, never
        // runs.
        return true;
    }
}
