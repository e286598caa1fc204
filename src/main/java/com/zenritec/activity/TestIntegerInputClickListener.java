package com.zenritec.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class TestIntegerInputClickListener implements View.OnClickListener {
    final TestActivity activity;
    private final EditText text;
    TestIntegerInputClickListener(TestActivity activity,EditText editText){
        this.activity = activity;
        this.text = editText;
    }
    @Override
    public void onClick(View v) {
        String input = text.getText().toString();
        // Empty input deletes the play record with id 1. "3" deletes the record with id 3, while
        // non-digit text makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(input)) {
            activity.playRecordPresenter.deleteRecord(Integer.parseInt(input));
        } else {
            activity.playRecordPresenter.deleteRecord(1);
        }
    }
}
