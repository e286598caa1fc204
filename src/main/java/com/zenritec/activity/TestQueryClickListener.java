/*
 * On click, passes accountInput's current text to registerPresenter.requestCode, reading the field
 * at that moment.
 */
package com.zenritec.activity;

import android.view.View;

class TestQueryClickListener implements View.OnClickListener{
    final TestActivity activity;
    TestQueryClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.registerPresenter.requestCode(activity.accountInput.getText().toString());
    }
}
