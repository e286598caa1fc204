/*
 * Toggles pause and resume on VolumeRecordActivityWav's volumePlayer, and updates owner.playStatus
 * and the control button icon to match.
 */
package com.zenritec.activity;

import android.view.View;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.PlayingVolumeModel;

class PlayPauseClickListenerWav implements View.OnClickListener {
    final VolumeRecordActivityWav owner;

    PlayPauseClickListenerWav(VolumeRecordActivityWav owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only Playing leads to a pause. Every other status resumes. playStatus is also
        // overwritten by each progress snapshot in PlayerProgressRunnableWav, so a tap acts on the
        // latest reported state.
        if (owner.playStatus == PlayingVolumeModel.PlayStatus.Playing) {
            owner.volumePlayer.pause();
            owner.playStatus = PlayingVolumeModel.PlayStatus.Pause;
            owner.controlButton.setImageResource(R.drawable.ic_pw_play);
        } else {
            owner.volumePlayer.resume();
            owner.playStatus = PlayingVolumeModel.PlayStatus.Playing;
            owner.controlButton.setImageResource(R.drawable.ic_pw_pause);
        }
    }
}
