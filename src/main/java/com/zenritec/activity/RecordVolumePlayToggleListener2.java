/*
 * Toggles playback from the controller button: a Playing status pauses the player, any other
 * status resumes it, and the status field and button icon are updated to match.
 */
package com.zenritec.activity;

import android.view.View;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.PlayingVolumeModel;

class RecordVolumePlayToggleListener2 implements View.OnClickListener{
    final RecordVolumeListActivity2 activity;
    RecordVolumePlayToggleListener2(RecordVolumeListActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The icon shows the next action, so a paused player gets the play icon and a playing one
        // the pause icon.
        if (activity.playStatus == PlayingVolumeModel.PlayStatus.Playing) {
            activity.audioPlayer.pause();
            activity.playStatus = PlayingVolumeModel.PlayStatus.Pause;
            activity.controlButton.setImageResource(R.drawable.ic_pw_play);
        } else {
            activity.audioPlayer.resume();
            activity.playStatus = PlayingVolumeModel.PlayStatus.Playing;
            activity.controlButton.setImageResource(R.drawable.ic_pw_pause);
        }
    }
}
