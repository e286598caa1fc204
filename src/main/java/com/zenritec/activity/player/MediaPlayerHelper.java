/*
 * Wraps one MediaPlayer with a small PlayStatus state machine and posts status changes on the
 * EventHandler bus. Setting a book calls prepareCurrent, which resets the player, loads the book's
 * soundUrl and prepares it asynchronously; onPrepared then starts playback through play().
 * togglePlay routes a tap by status: it pauses, resumes, retries after failure, or posts a
 * SpareHolder once playback has ended. markFailed and markEnded reset the player. release must be
 * the last call because it nulls the player.
 */
package com.zenritec.activity.player;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.state.PlayStatusHolder;
import com.zenritec.state.SpareHolder;
import com.zenritec.ui.YESeekBar;
import com.zenritec.utils.EventHandler;
import com.helper.view.ToastUtil;

public class MediaPlayerHelper implements DialogInterface.OnKeyListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, YESeekBar.OnSeekBarTouchListener{
	private MediaPlayer mediaPlayer;
	private final int initialPosition=0;
	private final int secondMillis=1000;
	private final int defaultSeekMillis=1000;
	private HimalayaISBNModel.BookDataModel currentBook=null;
	public enum PlayStatus{
		Idle,//空闲中
		Prepare,//准备中
		Playing,
		Pause,
		Fail,//失败
		End,//结束了
	}
	/**
	 * Public and mutable; togglePlay reads it to pick an action. It stays Idle until a book is
	 * set.
	 */
	public PlayStatus playStatus=PlayStatus.Idle;

	public HimalayaISBNModel.BookDataModel getCurrentBook()
	{
		return currentBook;
	}

	public void setCurrentBook(HimalayaISBNModel.BookDataModel currentBook)
	{
		this.currentBook = currentBook;
		// Assigning a book starts loading it at once; there is no separate load step.
		prepareCurrent();
	}

	public MediaPlayerHelper(){
		mediaPlayer=new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
	}

	/**
	 * Idle only shows a toast, and Prepare ignores the tap because prepareAsync is already
	 * running. The status is posted after the switch, so a pause from Playing is reported here
	 * even though pause() posts nothing.
	 */
	public void togglePlay(){
		switch (playStatus){
			case Idle:
				ToastUtil.showToast(FandouApplication.context,"当前无音频可供播放",Toast.LENGTH_SHORT);
				break;
			case Prepare: break;
			case Playing:
				pause();
				break;
			case Pause:
				play();
				break;
			case Fail:
				prepareCurrent();
				break;
			case End:
				EventHandler.getInstance().post(new SpareHolder());
				break;
		}
		EventHandler.getInstance().post(new PlayStatusHolder(playStatus));
	}

	public void prepareCurrent(){
		// Stops only while playing, then resets, because setDataSource needs the player in its
		// idle state.
		try {
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			// A null currentBook or an unusable URL throws here and lands in the catch, leaving
			// the status Fail.
			mediaPlayer.setDataSource(currentBook.soundUrl);
			playStatus=PlayStatus.Prepare;
			mediaPlayer.prepareAsync();//这个会再唤醒 onPrepared()
			// The book itself is posted so subscribers learn which book is loading.
			EventHandler.getInstance().post(currentBook);
		} catch (Exception e) {
			ToastUtil.showToast(FandouApplication.context,"播放异常",Toast.LENGTH_SHORT);
			playStatus=PlayStatus.Fail;
		}
		// Posted in both outcomes: Prepare on success, Fail on error.
		EventHandler.getInstance().post(new PlayStatusHolder(playStatus));
	}

	/**
	 * When not playing, neither the status nor the player changes.
	 */
	public void pause(){
		if(mediaPlayer.isPlaying()){
			mediaPlayer.pause();
			playStatus=PlayStatus.Pause;
		}
	}

	/**
	 * Sets and posts Playing before returning, so this also resumes from Pause.
	 */
	public void play(){
		playStatus=PlayStatus.Playing;
		mediaPlayer.start();
		EventHandler.getInstance().post(new PlayStatusHolder(playStatus));
	}

	/**
	 * Takes milliseconds, unlike onSeekTo, which takes seconds.
	 */
	public void seekTo(int millis){
		mediaPlayer.seekTo(millis);
	}

	/**
	 * @return 长度2，第一项表示当前时间(ms)，第二项表示总时间(ms)
	 */
	public int[] getProgress(){
		return new int[] {
				mediaPlayer.getCurrentPosition(),mediaPlayer.getDuration()
		};
	}

	@Override public void onBufferingUpdate(MediaPlayer mp, int percent) {}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Only logs; returning false leaves the info unhandled.
		System.out.println("MediaPlayer INFO code = " + what + " extra=" + extra);
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) { // 开始缓冲
			System.out.println("Start buffering...");
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {// 缓冲结束
			System.out.println("End buffering...");
			System.out.println("Start buffering...");
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		play();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { return false; }
	@Override
	public void onSeekTo(int seekToTime) {
		// The seek bar reports seconds, e.g. 90 becomes 90 * 1000 = 90000 ms.
		mediaPlayer.seekTo(seekToTime*secondMillis);
	}

	/**
	 * After this, mediaPlayer is null and any further call on this helper throws
	 * NullPointerException.
	 */
	public void release() {
		mediaPlayer.release();
		mediaPlayer =null;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
		mediaPlayer.setOnCompletionListener(onCompletionListener);
	}

	/**
	 * The reset drops the loaded source, so togglePlay's Fail branch has to prepare the book
	 * again.
	 */
	public void markFailed() {
		mediaPlayer.reset();
		playStatus=PlayStatus.Fail;
		EventHandler.getInstance().post(new PlayStatusHolder(playStatus));
	}

	/**
	 * With status End, the next togglePlay posts a SpareHolder instead of replaying.
	 */
	public void markEnded() {
		mediaPlayer.reset();
		playStatus=PlayStatus.End;
		EventHandler.getInstance().post(new PlayStatusHolder(playStatus));
	}
}
