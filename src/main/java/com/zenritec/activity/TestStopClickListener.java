/*
 * On click, asks TestActivity's playRecordPresenter to clear the stored play records.
 */
package com.zenritec.activity;

import android.view.View;

class TestStopClickListener implements View.OnClickListener{
    final TestActivity activity;
    TestStopClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.playRecordPresenter.clearRecords();
    }
}
