/*
 * Every row of the Me menu leads to the same action, whatever the position.
 */
package com.zenritec.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenritec.listenedstory.FandouApplication;

class MeItemClickListener implements AdapterView.OnItemClickListener {
    final MeActivity activity;

    MeItemClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is dismissed before the bind request is made.
        activity.channelMenu.dismiss();//消失
        // The user id is sent as a decimal string with a fixed second argument.
        activity.channelPresenter.bindChannel(String.valueOf(FandouApplication.user.id),"abcd");
    }
}
