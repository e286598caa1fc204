/*
 * On click, asks updatePresenter to check for an update, building the version URL from
 * FandouApplication.domain plus a fixed path and passing the "ListenStory" name.
 */
package com.zenritec.activity;

import android.view.View;

import com.zenritec.listenedstory.FandouApplication;

class TestUploadPathClickListener implements View.OnClickListener{
    final TestActivity activity;
    TestUploadPathClickListener(TestActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.updatePresenter.checkUpdate(FandouApplication.domain + "/wechat/wechatImages/fandoures/version/listenlibrary/version", "ListenStory");
    }
}
