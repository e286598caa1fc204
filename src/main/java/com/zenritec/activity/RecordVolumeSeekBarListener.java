package com.zenritec.activity;

import com.zenritec.customizedViews.CustomizedSeekBar;

class RecordVolumeSeekBarListener implements CustomizedSeekBar.SeekBarListener{
    final RecordVolumeListActivity activity;
    RecordVolumeSeekBarListener(RecordVolumeListActivity activity){
        this.activity = activity;
    }
    /**
     * paused stays true while the thumb is dragged. Only the release position reaches seekTo.
     */
    @Override
    public void onSeeking(int seconds) {
        activity.paused = true;
    }

    @Override
    public void onSeekStop(int seconds) {
        activity.paused = false;
        activity.audioPlayer.seekTo(seconds);
    }
}
