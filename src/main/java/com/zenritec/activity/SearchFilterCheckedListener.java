/*
 * Reacts to the filter radio group on the ISBN search results screen.
 */
package com.zenritec.activity;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.helper.view.ToastUtil;

class SearchFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ISBNSearchResultActivity activity;

    SearchFilterCheckedListener(ISBNSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each filter button shows a short toast of its index: all is "0", album "1", channel "2"
        // and volume "3".
        switch (checkedId){
            case R.id.rb_all:
                ToastUtil.showText(FandouApplication.context,"0",Toast.LENGTH_SHORT);
                break;
            case R.id.rb_album:
                ToastUtil.showText(FandouApplication.context,"1",Toast.LENGTH_SHORT);
                break;
            case R.id.rb_channel:
                ToastUtil.showText(FandouApplication.context,"2",Toast.LENGTH_SHORT);
                break;
            case R.id.rb_volume:
                ToastUtil.showText(FandouApplication.context,"3",Toast.LENGTH_SHORT);
                // Any other checked id shows nothing.
                break;

        }
    }
}
