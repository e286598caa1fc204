/*
 * Bridges the media player's completion callback to MainPresenter.playNext(true), so a finished
 * track advances the current queue or ends playback.
 */
package com.zenritec.presenter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainPresenter presenter;

    PlaybackCompletionListener(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        presenter.playNext(true);
    }
}
