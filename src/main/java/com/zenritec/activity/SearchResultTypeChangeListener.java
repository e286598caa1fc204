/*
 * Switches SearchResultActivity's visible results when the type radio group changes, choosing
 * between the combined view and the album, channel and volume lists. The counts are read from the
 * activity at the moment of the change.
 */
package com.zenritec.activity;

import android.widget.RadioGroup;

import com.zenritec.fandoulistenedstory.R;

/**
 * Each radio id triggers one activity call using the matching stored count of new rows. Unlisted ids are
 * ignored.
 */
class SearchResultTypeChangeListener implements RadioGroup.OnCheckedChangeListener{
    final SearchResultActivity activity;
    SearchResultTypeChangeListener(SearchResultActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_all:
                // The combined tab takes no count, unlike the three typed tabs.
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
