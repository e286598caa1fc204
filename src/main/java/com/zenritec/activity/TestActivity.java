/*
 * Runs a manual test screen that wires buttons to presenters for login, registration, ISBN lookup,
 * app download and play records. Each button gets its own listener object built with this
 * activity, and each presenter is also built with this activity as its view. The view callbacks in
 * this class all have empty bodies, so presenter results produce no change on this screen.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.IISBNPresenter;
import com.zenritec.ipresenter.RegisterPresenter;
import com.zenritec.ipresenter.TokenPresenter;
import com.zenritec.h.BookListView;
import com.zenritec.h.NetworkView;
import com.zenritec.h.PlayerView;
import com.zenritec.presenter.AppUpdatePresenter;
import com.zenritec.presenter.IsbnScanPresenter;
import com.zenritec.presenter.PlayRecordDao;

public class TestActivity extends BaseActivity implements BookListView, NetworkView, PlayerView {

    private Button loginButton;
    EditText usernameInput;
    EditText passwordInput;
    TokenPresenter loginPresenter;

    EditText accountInput;
    EditText psdInput;
    EditText verifyCodeInput;
    private Button obtainCodeButton;
    private Button verifyButton;
    private Button registerButton;
    RegisterPresenter registerPresenter;

    EditText isbnInput;
    private Button searchButton;

    IISBNPresenter isbnPresenter;
    com.zenritec.ipresenter.SubmitPresenter updatePresenter;
    com.zenritec.ipresenter.PlayRecordPresenter playRecordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        //test login
        loginPresenter = new com.zenritec.presenter.ListenStoryPresenter(this);
        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.pwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        // The listener receives the activity, through which it can reach the input fields and
        // presenters.
        loginButton.setOnClickListener(new TestLoginClickListener(this));

        //test register
        accountInput = (EditText) findViewById(R.id.account);
        psdInput = (EditText) findViewById(R.id.psd);
        verifyCodeInput = (EditText) findViewById(R.id.verifyCode);
        obtainCodeButton = (Button) findViewById(R.id.btn_obtainVerifyCode);
        verifyButton = (Button) findViewById(R.id.btn_verify);
        registerButton = (Button) findViewById(R.id.btn_register);
        // The class name is fully qualified because the simple name RegisterPresenter already
        // refers to the imported interface used for the field's type.
        registerPresenter = new com.zenritec.presenter.RegisterPresenter(this);
        // The code, verify and register buttons each get a different listener class, all built
        // with this activity.
        obtainCodeButton.setOnClickListener(new TestQueryClickListener(this));
        verifyButton.setOnClickListener(new TestTwoArgQueryClickListener(this));
        registerButton.setOnClickListener(new TestRegisterClickListener(this));

        //test isbn
        isbnInput = (EditText) findViewById(R.id.isbn);
        searchButton = (Button) findViewById(R.id.search);
        isbnPresenter = new IsbnScanPresenter(this);
        // The ISBN search button goes through isbnPresenter, which was built with this activity as
        // its view.
        searchButton.setOnClickListener(new TestSingleArgClickListener(this));

        //test download
        updatePresenter = new AppUpdatePresenter(this);
        // The download button's listener is built with this activity, which holds updatePresenter.
        findViewById(R.id.btn_download).setOnClickListener(new TestUploadPathClickListener(this));

        // A PlayRecordDao instance is stored through the PlayRecordPresenter interface type.
        playRecordPresenter = new PlayRecordDao(this);

        EditText volumeIdInput = (EditText) findViewById(R.id.et_volumeId);

        findViewById(R.id.btn_add).setOnClickListener(new TestPlayRecordClickListener(this));
        // The volume-id field is a local variable, not a field, so it is passed straight to the
        // delete listener, which is the only way that listener can read it.
        findViewById(R.id.btn_delete).setOnClickListener(new TestIntegerInputClickListener(this, volumeIdInput));

        // Clear and load each get their own listener, built with this activity like the others.
        findViewById(R.id.btn_clear).setOnClickListener(new TestStopClickListener(this));
        findViewById(R.id.btn_load).setOnClickListener(new TestActionClickListener(this));
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void notifyBooksChanged() {

    }

    @Override
    public void showInputPopup() {
    }


    @Override
    public void setListAdapter(BaseAdapter adapter) {

    }

    @Override
    public void startCountdown() {

    }

    @Override
    public void onMobileRegistered() {

    }

    @Override
    public void onCodeVerified() {

    }

    @Override
    public void onCollected() {

    }

    @Override
    public void onUncollected() {

    }
}
