/*
 * On click, sends the account text and the entered verification code to
 * registerPresenter.checkCode, reading both fields at that moment.
 */
package com.zenritec.activity;

import android.view.View;

class TestTwoArgQueryClickListener implements View.OnClickListener{
    final TestActivity activity;
    TestTwoArgQueryClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.registerPresenter.checkCode(activity.accountInput.getText().toString(), activity.verifyCodeInput.getText().toString());
    }
}
