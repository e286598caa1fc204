package com.zenritec.activity;

import android.widget.RadioGroup;

import com.zenritec.fandoulistenedstory.R;

/**
 * Each radio id maps to one activity call with its own stored count of new rows. An id not listed does
 * nothing.
 */
class SearchTypeChangeListener implements RadioGroup.OnCheckedChangeListener{
    final SearchActivity activity;
    SearchTypeChangeListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_all:
                activity.showComprehensiveResults();
                break;
            case R.id.rb_album:
                activity.showAlbumResults(activity.newAlbumCount);
                break;
            case R.id.rb_channel:
                activity.showChannelResults(activity.newChannelCount);
                break;
            case R.id.rb_volume:
                activity.showSoundResults(activity.newSoundCount);
                break;
        }
    }
}
