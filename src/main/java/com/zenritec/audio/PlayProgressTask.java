/*
 * Runs on the Timer's thread each time it is scheduled, and posts a PlayingVolumeModel to the
 * shared EventHandler. The model holds the player's play or pause status, duration, current
 * position and path. AudioPlayer schedules it every 2000 ms from onPrepared.
 */
package com.zenritec.audio;

import com.zenritec.model.PlayingVolumeModel;
import com.zenritec.utils.EventHandler;

import java.util.TimerTask;

class PlayProgressTask extends TimerTask{
    final AudioPlayer player;


    PlayProgressTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // AudioPlayer.release cancels the timer before it nulls mediaPlayer, which these reads
        // depend on.
        EventHandler.getInstance().post(
                new PlayingVolumeModel(
                        player.mediaPlayer.isPlaying()?
                                PlayingVolumeModel.PlayStatus.Playing:
                                PlayingVolumeModel.PlayStatus.Pause,
                        player.mediaPlayer.getDuration(),
                        player.mediaPlayer.getCurrentPosition(),
                        player.playingPath
                )
        );

    }
}
