/*
 * Records microphone audio into a timestamped file, then plays it back, deletes it, or opens a
 * save dialog; onUploaded takes the resulting URL and offers a popup to share it to WeChat.
 * currentFile holds the single take together with its saved flag. That flag decides what upload,
 * play, delete, record, the exit path and onDestroy do, and an unsaved take is deleted on destroy.
 * One MediaRecorder is created in onCreate, reset for each take and released on destroy. The
 * dialog, completion, timer, handler and list listeners are all built with this activity.
 */
package com.zenritec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.audio.AudioPlayer;
import com.zenritec.customizedViews.InputDialog;
import com.zenritec.customizedViews.VoiceLineView;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.fandoulistenedstory.wxapi.WXUtil;
import com.zenritec.h.ScanView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.presenter.SharedVolumePresenter;
import com.zenritec.utils.BitmapPngEncoder;
import com.helper.util.ScreenUtils;
import com.helper.view.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class VolumeRecordActivity2 extends BaseActivity implements ScanView,View.OnClickListener{

	private TextView recordButton;
	private TextView uploadButton;
	private ImageView playButton,deleteButton;
	/**
	 * True from a successful startRecording until stopRecording; it decides both the record
	 * button's action and the exit path.
	 */
	private boolean recording=false;
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	MediaRecorder recorder;
	VoiceLineView voiceLine;
	private Timer timer;
	AudioPlayer player;
	InputDialog shareDialog;
	Handler handler=new VolumeRecordMeterHandler2(this);
	SharedVolumePresenter uploadPresenter;
	/**
	 * Null until the first prepareRecorder, then replaced by each new take; uploaded stays false
	 * until onUploaded.
	 */
	RecordedFile currentFile=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volume_record);
		setTopBar("音频录制", "我的");
		initSharePopup();
		initViews();
		registerWeChat();
		player=new AudioPlayer();
		player.setOnCompletionListener(new VolumeRecordCompletionListener2(this));
		// A single recorder serves every take, because prepareRecorder resets it instead of
		// creating a new one.
		recorder=new MediaRecorder();
		shareDialog=new InputDialog(this);
		shareDialog.setListener(new SaveVolumeDialogListener2(this));
	    recordButton.setOnClickListener(this);
	    playButton.setOnClickListener(this);
	    deleteButton.setOnClickListener(this);
	    // The base presenter field and uploadPresenter hold the same SharedVolumePresenter.
	    this.presenter=uploadPresenter=new SharedVolumePresenter(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_upload:
			// Saving needs a take, and an already saved take only gets a toast, so the dialog
			// opens at most for an unsaved take.
			if(currentFile==null){
				ToastUtil.showToast(FandouApplication.context, "当前没有需要保存的文件", Toast.LENGTH_SHORT);
			}else{
				if(currentFile.uploaded){
					ToastUtil.showToast(FandouApplication.context, "文件已经保存", Toast.LENGTH_SHORT);
				}else{
					shareDialog.show();
				}
			}
			break;
		case R.id.iv_play:
			if(currentFile==null){
				ToastUtil.showToast(FandouApplication.context, "当前没有能回放的音频", Toast.LENGTH_SHORT);
			}else{
				// A dialog stays up while the take plays; its listener and the player's completion
				// listener are both built with this activity.
				showConfirmDialog("取消", "正在回放音频", new PlaybackEndDialogListener2(this));
				player.play(currentFile.file.getAbsolutePath());
			}
			break;
		case R.id.iv_delete:
			if(currentFile==null){
				ToastUtil.showToast(FandouApplication.context, "当前没有需要删除的音频", Toast.LENGTH_SHORT);
			}else{
				showConfirmDialog("取消", "确定", "确定删除该音频文件吗？", new DeleteVolumeDialogListener2(this));
			}
			break;
		case R.id.tv_record:
			// A new take starts at once only when there is no take or the last one is saved; an
			// unsaved take first goes through a confirm dialog whose listener decides.
			if(recording){
				stopRecording();
			}else{
				if(currentFile==null){
					startRecording();
				}else{
					if(currentFile.uploaded){
						startRecording();
					}else{
						showConfirmDialog("继续", "保存", "上一个录制的音频未保存，是否继续录制新的音频,继续将删除上一个音频",new VolumeRecordDialogListener2(this));
					}
				}
			}
			break;
		// The helper library's top-bar back controls use the same exit check as the back key.
		case com.helper.R.id.iv_localsidebar_back:
		case com.helper.R.id.tv_localsidebar_pre:
			exitOrConfirm();
			break;
		}
	}

	private void initViews(){
		voiceLine=(VoiceLineView)findViewById(R.id.voicLine);
		recordButton=(TextView)findViewById(R.id.tv_record);
		playButton=(ImageView)findViewById(R.id.iv_play);
		deleteButton=(ImageView)findViewById(R.id.iv_delete);
		uploadButton=(TextView)findViewById(R.id.tv_upload);
		uploadButton.setOnClickListener(this);
		findViewById(com.helper.R.id.iv_localsidebar_back).setOnClickListener(this);
		findViewById(com.helper.R.id.tv_localsidebar_pre).setOnClickListener(this);
	}
	
	/**
	 * Unlike the first recorder screen, no empty file is created. currentFile is replaced before
	 * prepare, so after a failed prepare it still names the new, unsaved path.
	 */
	private boolean prepareRecorder(){
		recorder.reset();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		File parentDir = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator + "FandouReaderSharedVolume");
		if (!(parentDir.exists() && parentDir.isDirectory())) {
			parentDir.mkdir();
		}
		// The previous take's file is not touched here; a new take simply replaces the reference.
		currentFile=new RecordedFile(new File(parentDir,"ShareVolume-"+dateFormat.format(new Date())+".mp3"));
		recorder.setOutputFile(currentFile.file.getAbsolutePath());
		// 600000 ms caps one take at ten minutes.
		recorder.setMaxDuration(10*60*1000);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			ToastUtil.showToast(FandouApplication.context, "录音失败,请检查存储空间", Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}
	
	private void startTimer(){
		timer=new Timer();
		// The task runs at once and then every 100 ms on the Timer's own thread.
		timer.schedule(new VolumeRecordTimerTask2(this), 0, 100);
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
		// Back is always consumed here, and leaving depends on exitOrConfirm.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitOrConfirm();
			isConsumed=true;
		}else{
			isConsumed=super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wxApi.unregisterApp();
		// A take that was never marked uploaded is deleted from disk when the screen goes away.
		if(currentFile!=null){
			if(!currentFile.uploaded){
				currentFile.file.delete();
			}
		}
		stopTimer();
		player.release();
		recorder.release();
	}
	final void startRecording() {
		// A failed prepare starts nothing. The state and label change before recorder.start().
		if(!prepareRecorder()){
			return;
		}
		this.recording=true;
		recordButton.setText("停止录音");
		uploadButton.setClickable(false);
		recorder.start();
		playButton.setClickable(false);
		deleteButton.setClickable(false);
		startTimer();
		voiceLine.startAnimating();
	}

	/**
	 * The flag, label and buttons go back to idle before stop is called, so the screen is usable
	 * again even if stop throws.
	 */
	final void stopRecording() {
		this.recording=false;
		recordButton.setText("开始录音");
		playButton.setClickable(true);
		deleteButton.setClickable(true);
		uploadButton.setClickable(true);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when no audio has reached the file yet.
			e.printStackTrace();
		}
		stopTimer();
		voiceLine.stopAnimating();
	}
	
	/**
	 * Recording, or holding an unsaved take, leads to a confirm dialog; with no take or a saved
	 * take the screen finishes at once.
	 */
	private void exitOrConfirm(){
		if(recording){
			showConfirmDialog("取消", "确定", "音频录制中,是否退出?", new ExitDialogListener2(this));
		}else{
			if(currentFile!=null){
				if(!currentFile.uploaded){
					showConfirmDialog("取消", "确定","音频文件未保存,退出该文件将被删除?", new FinishDialogListener2(this));
				}else{
					finish();
				}
			}else{
				finish();
			}
		}
	}

	@Override
	public void onUploaded(String url) {
		// shareUrl is what shareToWeChat later sends. Marking the take uploaded keeps destroy from
		// deleting it and lets the next recording start without a prompt. This assumes currentFile
		// is set.
		this.shareUrl=url;
		currentFile.uploaded=true;
		// The share popup opens only when WeChat is installed; otherwise the saved take just stays
		// saved.
		if (WXUtil.isWeChatInstalled(FandouApplication.context)) {
			sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
		} else {
			ToastUtil.showToast(FandouApplication.context, "检测到系统未安装微信,无法分享",Toast.LENGTH_LONG);
		}
	}
	PopupWindow sharePopup;

	// option 0 shares to the timeline, option 1 to a chat
	void shareToWeChat(int i) {
		// musicUrl is a fixed address, while musicDataUrl carries the uploaded file's URL.
		WXMusicObject music = new WXMusicObject();
		music.musicUrl = "http://www.sample-host.example";
		music.musicDataUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(music);
		msg.title = "音频分享";
		msg.description = "读绘本录制音频";
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
		msg.thumbData=BitmapPngEncoder.toPngBytes(bmp,true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// For example, "music" with a clock value of 123456 gives "music123456".
		req.transaction = this.createTransactionId("music");
		req.message = msg;
		// Any other value leaves scene at the request's default.
		if (i == 0) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else if (i == 1) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		wxApi.sendReq(req);
		// The screen finishes straight after the request is sent, whatever its result.
		finish();
	}
	
	private void initSharePopup() {
		//初始化分享弹框
		final View shareRootView=LayoutInflater.from(this).inflate(R.layout.fs_view_list, null);
		final ListView optionList=(ListView)shareRootView.findViewById(R.id.lv_view_list);
		TextView title=(TextView)shareRootView.findViewById(R.id.tv_title);
		title.setText("分享音频");
		// The width is 25/36 of the screen: a 1080 px screen gives 1080*25/36 = 750 px.
		sharePopup=new PopupWindow(shareRootView, Math.round(ScreenUtils.getScreenWidth(this)
				* 25 / 36f), ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.animation_tipdialog);
		// Outside touches, focus and a transparent background together let a tap outside the popup
		// dismiss it.
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);
		sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The options sit at list positions 0, 1 and 2, and VolumeRecordItemClickListener2
		// receives the tapped position.
		String[] options = { "分享到朋友圈", "分享微信好友", "取消" };
		optionList.setAdapter(new StringListAdapter(this, options));
		optionList.setOnItemClickListener(new VolumeRecordItemClickListener2(this));
	}
	
	// WX
	private IWXAPI wxApi;
	private String shareUrl;
	// WX
	private void registerWeChat() {
		wxApi = WXAPIFactory.createWXAPI(this, "_id", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	private String createTransactionId(String type) {
		// A null type gives only the millisecond clock value; otherwise the type is put in front
		// of it.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ String.valueOf(System.currentTimeMillis());
	}
	/**
	 * Pairs the take's file with whether it has been uploaded; each prepareRecorder call creates a
	 * new one.
	 */
	public class RecordedFile{
		public File file;
		public boolean uploaded=false;
		public RecordedFile(File file) {
			this.file=file;
		}
	}
	
}
