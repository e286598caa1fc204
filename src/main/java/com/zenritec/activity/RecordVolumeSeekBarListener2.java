package com.zenritec.activity;

import com.zenritec.customizedViews.CustomizedSeekBar;

class RecordVolumeSeekBarListener2 implements CustomizedSeekBar.SeekBarListener{
    final RecordVolumeListActivity2 activity;
    RecordVolumeSeekBarListener2(RecordVolumeListActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onSeeking(int seconds) {
        // While dragging, seeking is held true. The seek happens only on release, using its seconds
        // value.
        activity.seeking = true;
    }

    @Override
    public void onSeekStop(int seconds) {
        activity.seeking = false;
        activity.audioPlayer.seekTo(seconds);
    }
}
