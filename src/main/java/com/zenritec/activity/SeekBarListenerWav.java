package com.zenritec.activity;

import com.zenritec.customizedViews.CustomizedSeekBar;

class SeekBarListenerWav implements CustomizedSeekBar.SeekBarListener {
    final VolumeRecordActivityWav owner;

    SeekBarListenerWav(VolumeRecordActivityWav owner) {
        this.owner = owner;
    }

    @Override
    public void onSeeking(int value) {
        // While dirty is true, PlayerProgressRunnableWav stops moving the thumb under the user's
        // finger.
        owner.dirty = true;
    }

    @Override
    public void onSeekStop(int value) {
        owner.dirty = false;
        owner.volumePlayer.seekTo(value);
    }
}
