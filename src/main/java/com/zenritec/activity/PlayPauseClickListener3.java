/*
 * Toggles pause and resume on VolumeRecordActivity3's player, and keeps owner.playStatus and the
 * control button icon in step with it.
 */
package com.zenritec.activity;

import android.view.View;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.PlayingVolumeModel;

class PlayPauseClickListener3 implements View.OnClickListener {
    final VolumeRecordActivity3 owner;

    PlayPauseClickListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any status other than Playing, including Pause, is treated as paused, so the click
        // resumes. The icon is set to the action the next tap will perform.
        if (owner.playStatus == PlayingVolumeModel.PlayStatus.Playing) {
            owner.player.pause();
            owner.playStatus = PlayingVolumeModel.PlayStatus.Pause;
            owner.controlButton.setImageResource(R.drawable.ic_pw_play);
        } else {
            owner.player.resume();
            owner.playStatus = PlayingVolumeModel.PlayStatus.Playing;
            owner.controlButton.setImageResource(R.drawable.ic_pw_pause);
        }
    }
}
