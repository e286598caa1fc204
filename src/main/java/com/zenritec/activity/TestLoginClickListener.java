/*
 * On click, sends the username and password field texts to loginPresenter.login; the texts are
 * read at that moment, so empty fields pass empty strings.
 */
package com.zenritec.activity;

import android.view.View;

class TestLoginClickListener implements View.OnClickListener {
    final TestActivity activity;
    TestLoginClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.loginPresenter.login(activity.usernameInput.getText().toString(),activity.passwordInput.getText().toString());
    }
}
