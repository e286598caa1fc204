/*
 * Wraps a MediaPlayer that plays one volume at a time and shows its progress in bound views.
 * Callers construct it with a presenter, call bind with the dialog, seek bar and text views, and
 * then call prepare with a title and URL. Preparation runs asynchronously. onPrepared then starts
 * playback, fills the views and begins the tick that PlaybackHandler posts every tickIntervalMs.
 * Seek-bar touches seek the player, and the back key on the loading dialog cancels through the
 * presenter.
 */
package com.zenritec.player;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.ipresenter.IISBNPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.ui.YESeekBar;
import com.helper.view.LoadingDialog;
import com.helper.view.ToastUtil;

/**
 * 
 * @desc  播放控制类
 *
 */
public  class VolumePlayer implements DialogInterface.OnKeyListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, YESeekBar.OnSeekBarTouchListener {

	final private int startOffset=0;
	/**
	 * Delay between progress ticks, in milliseconds; PlaybackHandler reposts with it too.
	 */
	final int tickIntervalMs = 1000;
	final private int stepMs = 1000;

    Handler handler;
	private IISBNPresenter presenter;
	MediaPlayer mediaPlayer;
	private LoadingDialog loadingDialog;
	YESeekBar seekBar;
	private TextView titleText;
	TextView currentTimeText;
	private TextView durationText;
	private String title;
	private String url;
	/**
	 * Both values are whole seconds, the same unit as the seek bar's max and progress;
	 * PlaybackHandler reads and updates them.
	 */
	int currentSecond = 0;
	int durationSeconds = 0;
	/**
	 * Only the prepared listener is set here; the buffering listener is added in onPrepared, and
	 * the completion listener through setCompletionListener.
	 */
	public VolumePlayer(IISBNPresenter presenter) {
		handler = new PlaybackHandler(this);
		this.presenter=presenter;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
	}

	/**
	 * Must run before preparation completes, since onPrepared uses the dialog, seek bar and text
	 * views. Returns this so it can be chained.
	 */
	public VolumePlayer bind(LoadingDialog loadingDialog, YESeekBar seekBar,TextView titleText,TextView currentTimeText,TextView durationText) {
		this.loadingDialog=loadingDialog;
		this.seekBar = seekBar;
		this.titleText=titleText;
		this.currentTimeText=currentTimeText;
		this.durationText=durationText;
		this.loadingDialog.setOnKeyListener(this);
		this.seekBar.setOnSeekBarTouchListener(this);
		return this;
	}
	
	
	/**
	 * Exceptions from reset, setDataSource or prepareAsync are caught and reported with a toast
	 * instead of being thrown.
	 */
	public void prepare(final String title, final String url) {
		this.title=title;
		this.url=url;
		try {
			// reset puts the player back in the idle state that setDataSource requires, so prepare
			// can be called again on the same player.
			// The earlier volume's ticks stop; onPrepared starts them again.
			handler.removeMessages(0);
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			if (loadingDialog!= null)
				loadingDialog.show("正在准备...");
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(FandouApplication.context, "播放出现异常,请重试", Toast.LENGTH_SHORT);
		}
	}


	/**
	 * Ticks stop only if the player was actually playing; otherwise nothing changes.
	 */
	public void pause() {
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
			handler.removeMessages(0);
        }
	}


	/**
	 * Starts or resumes playback and schedules the next tick after tickIntervalMs; pause removes
	 * the pending ticks again.
	 */
	public void start() {
        mediaPlayer.start();	
		handler.sendEmptyMessageDelayed(0, tickIntervalMs);
	}
	

	/**
	 * Formats seconds as minutes:seconds without zero padding; for example, 125 gives 2:5 and 0
	 * gives 0:0.
	 */
	String formatTime(int timeTick) {
		int minute = timeTick / 60;
		int second = timeTick % 60;
		return new StringBuilder(String.valueOf(minute)).append(':').append(second).toString();
	}
	
	
	@Override
	public void onPrepared(MediaPlayer mp) {

		loadingDialog.hide();
		currentSecond = 0;
		// The duration is in milliseconds and is truncated to seconds; for example, 185700 gives
		// 185, which becomes the seek bar's max.
		durationSeconds= mediaPlayer.getDuration() / 1000;
	    mediaPlayer.start();
        mediaPlayer.setOnBufferingUpdateListener(this);
		seekBar.setMax(durationSeconds);
		titleText.setText(Html.fromHtml(title));
		durationText.setText(formatTime(durationSeconds));
		// Matches formatTime(0), so the display starts in the same form the ticks use.
		currentTimeText.setText("0:0");
		handler.sendEmptyMessageDelayed(0, tickIntervalMs);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the first key-down of the back key cancels; repeats and key-up events are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			presenter.release();
			ToastUtil.showToast(FandouApplication.context, "已取消加载", Toast.LENGTH_SHORT);
			// Reset returns the player to idle, abandoning the preparation that prepare started.
			mediaPlayer.reset();
		}
		// Returning false leaves the key event to the dialog's default handling.
		return false;
	}

	@Override
	public void onSeekTo(int seconds) {
		// The seek bar works in seconds, so the value is converted to milliseconds; for example,
		// 42 seeks to 42000.
		mediaPlayer.seekTo(seconds*1000);
	}


	/**
	 * Removes every pending tick before freeing the player. After this, isPlaying returns false,
	 * and the other methods need a live player.
	 */
	public void release() {
		handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();//释放MediaPlayer对象
		mediaPlayer=null;
	}

	public  void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mediaPlayer.setOnCompletionListener(listener);
	}
	
	public boolean isPlaying() {
		if(mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The buffered percentage is scaled to seconds for the seek bar; for example, 40 percent
		// of a 300-second volume gives 120.
		seekBar.setBuffer(durationSeconds * percent / 100);
		System.out.println("-----percent" + percent);

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		System.out.println("MediaPlayer INFO code = "+what+" extra="+extra);
		if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
        {
			System.out.println("Start buffering...");
        } else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
        {
        	System.out.println("End buffering...");
        	System.out.println("Start buffering...");
        }
		return false;
	}
}
