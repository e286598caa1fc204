/*
 * Plays one audio path at a time through a single MediaPlayer. play resets the player and prepares
 * it asynchronously. onPrepared then starts playback and a Timer that runs PlayProgressTask every
 * 2000 ms. stop, completion and release cancel that timer. The player, the current path and the
 * timer are shared with PlayProgressTask and with the completion wrapper. After release the player
 * field is null, so every other method then needs a new AudioPlayer.
 */
package com.zenritec.audio;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.helper.view.ToastUtil;

import java.util.Timer;

public class AudioPlayer implements MediaPlayer.OnPreparedListener{

    /**
     * Package-visible so PlayProgressTask can read the play state, duration and position directly.
     */
    MediaPlayer mediaPlayer;
    private Timer progressTimer;
    /**
     * Path last handed to play; it is cleared on completion and on release, and is posted with
     * each progress event.
     */
    String playingPath;
    public AudioPlayer() {
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        // This first timer is never scheduled; onPrepared cancels it and makes its own.
        progressTimer =new Timer();
    }
    public void play(String path){

        mediaPlayer.stop();
        this.playingPath = path;
        try {
            // reset puts the player back in the idle state that setDataSource requires.
            // prepareAsync returns at once, and onPrepared runs when the source is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
          // Any failure in reset, setDataSource or prepareAsync is only logged and shown as a
          // short toast, and playingPath keeps the new path.
          e.printStackTrace();
            ToastUtil.show(FandouApplication.context, "播放出现异常,请重试", Toast.LENGTH_SHORT);
        }
    }

    public void pause() {
        if(mediaPlayer.isPlaying())
        mediaPlayer.pause();
    }
    /**
     * Unlike pause, this has no state check; it is the same start call that onPrepared makes.
     */
    public void resume(){
        mediaPlayer.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
        // The earlier track's timer is cancelled, and a new Timer is needed because cancelled
        // timers cannot be reused.
        cancelProgressTimer();
        progressTimer =new Timer();
        progressTimer.schedule(new PlayProgressTask(this), 0, 2000);
    }

    public void release(){
        // The timer goes first, so no progress task reads the player after it is released.
        cancelProgressTimer();
        mediaPlayer.release();
        mediaPlayer=null;
        playingPath=null;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        // Each call replaces the earlier listener; the wrapper clears the path and stops progress
        // updates after the caller's listener has run.
        mediaPlayer.setOnCompletionListener(new CompletionListenerWrapper(onCompletionListener));
    }
    public class CompletionListenerWrapper implements MediaPlayer.OnCompletionListener{
        public MediaPlayer.OnCompletionListener delegate;
        public CompletionListenerWrapper(MediaPlayer.OnCompletionListener onCompletionListener){
            super();
            delegate=onCompletionListener;
        }
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The delegate runs first, so during its callback playingPath still holds the finished
            // track.
            delegate.onCompletion(mp);
            playingPath=null;
            cancelProgressTimer();
        }
    }

    public void stop() {
        if(mediaPlayer.isPlaying())
            mediaPlayer.stop();
        cancelProgressTimer();
    }

    /**
     * The null check lets this run any number of times; after a cancel the field stays null until
     * onPrepared makes a new timer.
     */
    public void cancelProgressTimer() {
        if (progressTimer !=null){
            progressTimer.cancel();
            progressTimer =null;
        }

    }

    public void seekTo(int millis) {
        mediaPlayer.seekTo(millis);
    }

}
