/*
 * Runs the first step of sign-up: the user enters a mobile number, requests a verification code,
 * types the code and accepts the terms, after which onCodeVerified opens SetPasswordActivity in
 * register mode with the number. Button clicks pass a network check and field checks before
 * reaching a RegisterPresenter, which answers through the PlayerView callbacks startCountdown,
 * onCodeVerified and onMobileRegistered. getCodeButton's clickable state guards against repeated
 * requests: it is turned off on request and in startCountdown, and back on in onMobileRegistered
 * and onDestroy. The countdown runs on a Timer whose task is built with this activity, next to a
 * Handler built the same way.
 */
package com.zenritec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.h.PlayerView;
import com.helper.util.ScreenUtils;
import com.helper.util.SystemUtils;
import com.helper.view.ToastUtil;

import java.util.Timer;

public class RegisterActivity extends BaseActivity implements
		DialogInterface.OnKeyListener, View.OnClickListener, PlayerView{

	private final String titleText = "注册";
	/**
	 * Rendered through Html.fromHtml in onCreate: a non-breaking space, then the terms text
	 * underlined in blue.
	 */
	private final String agreementText = "我已阅读并同意&nbsp;<u><font color=\"blue\">服务条款和隐私政策</font></u>";
	
	private EditText usernameInput;
	private EditText verifyCodeInput;
	Button getCodeButton;
	private Button nextButton;
	private TextView protocolText;
	private CheckBox agreeCheckBox;
	
	private com.zenritec.ipresenter.RegisterPresenter registerPresenter;
	/**
	 * Last number read from the input, refreshed on either button press and passed on to
	 * SetPasswordActivity.
	 */
	private String phoneNumber = "";

	final int countdownSeconds = 60;
	private final int stateNone = 0;
	private final int stateSending = 1;
	int elapsedSeconds;
	Timer countdownTimer;

	private final int tickMillis = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTopBar(this.titleText, "登录");
		loadingDialog.setOnKeyListener(this);
		usernameInput = (EditText) findViewById(R.id.edt_register_username);
		verifyCodeInput = (EditText) findViewById(R.id.edt_register_verifycode);
		getCodeButton = (Button) findViewById(R.id.btn_register_getcode);
		nextButton = (Button) findViewById(R.id.btn_register_next);
		protocolText = (TextView)findViewById(R.id.tv_register_procotol);
		agreeCheckBox = (CheckBox)findViewById(R.id.chk_register_agree);
		// The checkbox is a square one eighteenth of the screen width, e.g. 1080 / 18 = 60 pixels.
		agreeCheckBox.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this)/18, ScreenUtils.getScreenWidth(this) / 18));
		protocolText.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		registerPresenter = new com.zenritec.presenter.RegisterPresenter(this);
		
		protocolText.setText(Html.fromHtml(agreementText));
	}


	/**
	 * 请求获取验证码，解析现在输入的手机号
	 */
	@Override
	public void onClick(View v) {
		// The terms link is handled before the network check, so it opens even offline.
		if(v.getId() == R.id.tv_register_procotol){
			startActivity(new Intent(this, ProcotolActivity.class));
			return;
		}
		if ( !SystemUtils.isNetworkConnected(this) ) {
			ToastUtil.showToast(this, "当前网络不可用", Toast.LENGTH_SHORT);
			return;
		}
		switch (v.getId()) {
		case R.id.btn_register_getcode:
			phoneNumber = usernameInput.getText().toString();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtil.showToast(this,"请输入手机号码", Toast.LENGTH_SHORT);
				return;
			}
			// Exactly 11 digits: a 1, then 3, 5 or 8, then nine more; 13812345678 passes, while
			// 14812345678 and the 10-digit 1381234567 fail.
			if ( !phoneNumber.matches("[1][358]\\d{9}") ){
				ToastUtil.showToast(this,"请输入有效的手机号码", Toast.LENGTH_SHORT);
				return;
			}
			// Stays unclickable until onMobileRegistered re-enables it, which blocks repeated sends.
			getCodeButton.setClickable(false);
			registerPresenter.requestCode(phoneNumber);
			break;
		case R.id.btn_register_next:
			// The number is read again, and only the code and the agreement box are checked on
			// this path, so the number is not matched against the pattern or against the one the
			// code was sent to.
			phoneNumber = usernameInput.getText().toString();
			String verifyCode = verifyCodeInput.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				ToastUtil.showToast(getApplicationContext(),"验证码为空", Toast.LENGTH_SHORT);
				return;
			}
			if(!agreeCheckBox.isChecked()){
				ToastUtil.showToast(getApplicationContext(),"你需要先同意协议的内容", Toast.LENGTH_SHORT);
				return;
			}
			registerPresenter.checkCode(phoneNumber,verifyCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countdownTimer!=null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		elapsedSeconds = 0;
		getCodeButton.setClickable(true);
		getCodeButton.setText("验证码");
		getCodeButton.setTextColor(getResources().getColor(
				com.helper.R.color.blue));
		// A null token makes Handler drop every pending callback and message, so nothing queued on
		// uiHandler runs against the destroyed activity.
		uiHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Set by a field initializer, so it exists before onCreate runs.
	 */
	Handler uiHandler = new RegisterCountdownHandler(this);

	@Override
	public void startCountdown() {
		getCodeButton.setClickable(false);
		// One Timer is reused across calls; onDestroy cancels it and sets it to null.
		if(countdownTimer==null){
			countdownTimer = new Timer();
		}
		// The task first runs one second after scheduling, then every second.
		countdownTimer.schedule(new RegisterCountdownTask(this),tickMillis,tickMillis);
	}


	@Override
	public void onCodeVerified() {
		Intent intent = new Intent(this,SetPasswordActivity.class);
		// SetPasswordActivity gets the number under INTENT_EXTRA and the mode INTENT_REGISTER;
		// this screen is not finished, so it stays on the back stack.
		intent.putExtra("INTENT_EXTRA",phoneNumber);
		intent.putExtra("INTENT_MODE","INTENT_REGISTER");
		this.startActivity(intent);
	}

	@Override
	public void onMobileRegistered() {
		ToastUtil.showToast(this, "该手机号码已注册", Toast.LENGTH_SHORT);
		getCodeButton.setClickable(true);
	}

	/**
	 * 按返回键时取消当前操作
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the first ACTION_DOWN of the back key counts, not auto-repeats; returning false
		// leaves the dialog's own back handling in place.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			ToastUtil.showToast(this, "已取消操作", Toast.LENGTH_SHORT);
			registerPresenter.release();
		}
		return false;
	}
}
