/*
 * Records microphone audio to a timestamped MPEG-4/AAC file under external storage, then lets the
 * user replay it, delete it, or open a naming dialog. The record button switches between
 * startRecording and stopRecording, and stopping also opens the dialog. While recording, a Timer
 * task runs every 100 ms and the voice line animates; the task and the handler are both built with
 * this activity. The recording and recorded flags and audioFile, which each prepareRecorder call
 * replaces, hold the state that play, delete and the back key check.
 */
package com.zenritec.activity;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.audio.AudioPlayer;
import com.zenritec.customizedViews.InputDialog;
import com.zenritec.customizedViews.VoiceLineView;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.presenter.SharedVolumePresenter;
import com.zenritec.h.ScanView;
import com.helper.view.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class VolumeRecordActivity extends BaseActivity implements View.OnClickListener, ScanView {

	private TextView recordButton;
	private ImageView playButton,deleteButton;
	/**
	 * recording follows the record button, and recorded becomes true after the first stop; nothing
	 * in this class sets it back to false.
	 */
	private boolean recording=false,recorded=false;
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	MediaRecorder recorder;
	File audioFile;
	VoiceLineView voiceLine;
	private Timer timer;
	private AudioPlayer player;
	InputDialog shareDialog;
	Handler handler=new VolumeRecordMeterHandler(this);
	SharedVolumePresenter uploadPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volume_record);
		setTopBar("音频录制", "我的");
		voiceLine=(VoiceLineView)findViewById(R.id.voicLine);
		recordButton=(TextView)findViewById(R.id.tv_record);
		playButton=(ImageView)findViewById(R.id.iv_play);
		deleteButton=(ImageView)findViewById(R.id.iv_delete);
		findViewById(R.id.tv_upload).setOnClickListener(this);
		player=new AudioPlayer();
		shareDialog=new InputDialog(this);
		shareDialog.setListener(new RecordNameDialogListener(this));
		uploadPresenter = new SharedVolumePresenter(this);
		// A new instance always starts with recording false, so the first label is the start text.
		if(!recording){
			recordButton.setText("开始录音");
		}else{
			recordButton.setText("停止录音");
		}

	    recordButton.setOnClickListener(this);
	    playButton.setOnClickListener(this);
	    deleteButton.setOnClickListener(this);
	}

	/** This recorder never uploads: its naming dialog only closes. */
	@Override
	public void onUploaded(String url) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_upload:
			shareDialog.show();
			break;
		case R.id.iv_play:
			// Play and delete both need a finished take; before the first stop they only show a
			// toast.
			if(recorded){
				player.play(audioFile.getAbsolutePath());
			}else{
				ToastUtil.showToast(this, "请先录制音频", Toast.LENGTH_SHORT);
			}
			
			break;
		case R.id.iv_delete:
			if(recorded){
				// The file is removed from disk first, and then the presenter is asked to drop the
				// entry for the same path.
				audioFile.delete();
				uploadPresenter.deleteVolumeByPath(audioFile.getAbsolutePath());
			}else{
				ToastUtil.showToast(this, "请先录制音频", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.tv_record:
			// Stopping opens the naming dialog. In both branches the flag is flipped afterwards,
			// unless the start failed, and the label follows the new state.
			if(recording){
				stopRecording();
				shareDialog.show();
				recorded=true;
			}else if(!startRecording()){
				break;
			}
			recording=!recording;
			recordButton.setText(recording?"停止录音":"开始录音");
			break;
		}
	}

	/**
	 * The recorder is created lazily and reused. reset returns it to its initial state so it can
	 * be configured again, the source and format must be set before the encoder and output file,
	 * and prepare runs last. Returns false after a toast when prepare throws.
	 */
	private boolean prepareRecorder(){
		if(recorder==null){
			recorder=new MediaRecorder();
		}
		recorder.reset();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		File parentDir = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "FandouReaderSharedVolume");
		// mkdir creates only the last directory level, directly under the external storage root.
		if (!(parentDir.exists() && parentDir.isDirectory())) {
			parentDir.mkdir();
		}
		// Names have one-second precision. A file left over with the same name is deleted;
		// otherwise an empty file is created, and a failure to create it is only logged.
		audioFile=new File(parentDir,"ShareVolume-"+dateFormat.format(new Date())+".mp3");
		if(audioFile.exists()){
			audioFile.delete();
		}else{
			try {
				audioFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		recorder.setOutputFile(audioFile.getAbsolutePath());
		// 10*60*1000 = 600000 ms, so one take is capped at ten minutes.
		recorder.setMaxDuration(10*60*1000);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.showToast(this, "录音失败,请检查存储空间", Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}
	
	private void startTimer(){
		timer=new Timer();
		// A delay of 0 and a period of 100 ms mean the task runs at once and then about ten times
		// a second on the Timer's own thread.
		timer.schedule(new VolumeRecordTimerTask(this), 0, 100);
	}
	
	private void stopTimer(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean isConsumed=false;
		// Back is intercepted only while recording, to ask for confirmation; in every other case
		// the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && recording) {
			showConfirmDialog("取消", "确定", "音频录制中,是否退出?", new RecordExitDialogListener(this));
			isConsumed=true;
		}else{
			isConsumed=super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		player.release();
		// the recorder is only created once recording has started
		if(recorder!=null){
			recorder.release();
		}
	}
	/**
	 * Nothing starts when prepare fails. Play and delete are disabled until stopRecording enables
	 * them again.
	 */
	private boolean startRecording() {
		if(!prepareRecorder()){
			return false;
		}
		recorder.start();
		playButton.setClickable(false);
		deleteButton.setClickable(false);
		startTimer();
		voiceLine.startAnimating();
		return true;
	}

	/**
	 * Play and delete are enabled again and the take is marked as present before stop is called,
	 * and the timer and animation are stopped even if stop threw.
	 */
	final void stopRecording() {
		playButton.setClickable(true);
		deleteButton.setClickable(true);
		recorded=true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when no audio has reached the file yet.
			e.printStackTrace();
		}
		stopTimer();
		voiceLine.stopAnimating();
	}
	
}
