package com.zenritec.activity;

import com.zenritec.customizedViews.CustomizedSeekBar;

class SeekBarListener3 implements CustomizedSeekBar.SeekBarListener {
    final VolumeRecordActivity3 owner;

    SeekBarListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onSeeking(int value) {
        // While seeking is true, PlayerProgressRunnable3 stops moving the thumb under the user's
        // finger.
        owner.seeking = true;
    }

    @Override
    public void onSeekStop(int value) {
        owner.seeking = false;
        owner.player.seekTo(value);
    }
}
