/*
 * On click, asks TestActivity's playRecordPresenter to load the stored play records.
 */
package com.zenritec.activity;

import android.view.View;

class TestActionClickListener implements View.OnClickListener {
    final TestActivity activity;
    TestActionClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.playRecordPresenter.getPlayRecords();
    }
}
