/*
 * On each click, saves the same fixed sample PlayRecordModel, built from a literal title and URL,
 * through playRecordPresenter.
 */
package com.zenritec.activity;

import android.view.View;

import com.zenritec.model.PlayRecordModel;

class TestPlayRecordClickListener implements View.OnClickListener {
    final TestActivity activity;
    TestPlayRecordClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.playRecordPresenter.savePlayRecord(new PlayRecordModel("trouble is friend", "http://www.nutella.com"));
    }
}
