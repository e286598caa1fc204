/*
 * On click, registers through registerPresenter.register with the account and password field
 * texts, both read at that moment.
 */
package com.zenritec.activity;

import android.view.View;

class TestRegisterClickListener implements View.OnClickListener{
    final TestActivity activity;
    TestRegisterClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.registerPresenter.register(activity.accountInput.getText().toString(), activity.psdInput.getText().toString());
    }
}
