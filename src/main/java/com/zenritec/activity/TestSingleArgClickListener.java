/*
 * On click, hands isbnInput's current text to isbnPresenter.loadIsbn, reading the field at that
 * moment.
 */
package com.zenritec.activity;

import android.view.View;

class TestSingleArgClickListener implements View.OnClickListener{
    final TestActivity activity;
    TestSingleArgClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.isbnPresenter.loadIsbn(activity.isbnInput.getText().toString());
    }
}
