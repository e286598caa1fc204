package com.zenritec.activity;

import com.zenritec.model.PlayingVolumeModel;

/**
 * Applies one progress snapshot to the seek bar; progress is skipped while the user is dragging
 * (seeking set).
 */
class PlayerProgressRunnableWav implements Runnable {
    final VolumeRecordActivityWav owner;
    private final PlayingVolumeModel message;

    PlayerProgressRunnableWav(VolumeRecordActivityWav owner, PlayingVolumeModel message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.volumeSeekBar.setMax(message.max);
        owner.playStatus = message.playStatus;
        if (!owner.seeking) {
            owner.volumeSeekBar.setProgress(message.currentProgress);
        }
    }
}
