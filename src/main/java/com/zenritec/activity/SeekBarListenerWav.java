package com.zenritec.activity;

import com.zenritec.customizedViews.CustomizedSeekBar;

class SeekBarListenerWav implements CustomizedSeekBar.SeekBarListener {
    final VolumeRecordActivityWav owner;

    SeekBarListenerWav(VolumeRecordActivityWav owner) {
        this.owner = owner;
    }

    @Override
    public void onSeeking(int value) {
        // While seeking is true, PlayerProgressRunnableWav stops moving the thumb under the user's
        // finger.
        owner.seeking = true;
    }

    @Override
    public void onSeekStop(int value) {
        owner.seeking = false;
        owner.volumePlayer.seekTo(value);
    }
}
