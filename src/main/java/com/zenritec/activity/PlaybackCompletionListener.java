/*
 * Closes the playback popup when the media player reaches the end of the track.
 */
package com.zenritec.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VolumeRecordActivityWav activity;

    PlaybackCompletionListener(VolumeRecordActivityWav activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        // Dismisses only if the popup is still showing, so a popup the user already closed is left
        // alone.
        if (activity.playbackPopup.isShowing()) activity.playbackPopup.dismiss();
    }
}
