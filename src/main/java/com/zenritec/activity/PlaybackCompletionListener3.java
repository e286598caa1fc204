/*
 * When playback completes, this closes VolumeRecordActivity3's control popup, checking isShowing
 * first so an already closed popup is left alone.
 */
package com.zenritec.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener3 implements MediaPlayer.OnCompletionListener {
    final VolumeRecordActivity3 owner;

    PlaybackCompletionListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(owner.controlPopup.isShowing()){
            owner.controlPopup.dismiss();
        }
    }
}
