package com.zenritec.activity;

import com.zenritec.customizedViews.CustomizedSeekBar;

class RecordVolumeSeekBarListener implements CustomizedSeekBar.SeekBarListener{
    final RecordVolumeListActivity activity;
    RecordVolumeSeekBarListener(RecordVolumeListActivity activity){
        this.activity = activity;
    }
    /**
     * seeking stays true while the thumb is dragged. Only the release position reaches seekTo.
     */
    @Override
    public void onSeeking(int seconds) {
        activity.seeking = true;
    }

    @Override
    public void onSeekStop(int seconds) {
        activity.seeking = false;
        activity.audioPlayer.seekTo(seconds);
    }
}
