/*
 * Records a WAV take through the shared recorder. The user can then play it back in a popup,
 * delete it, give it a name through the input dialog, and, once onUploaded reports a URL, share it
 * to WeChat. A RecordedFile tracks the latest take and whether it was saved; starting a new take,
 * leaving and destroying the screen all check that flag, then ask about or delete an unsaved file.
 * setRecordState switches the layout between idle, recording and stopped, and onCreate must build
 * the views, popups and WeChat API before any click arrives. Playback progress arrives as events
 * and is applied on the UI thread.
 */
package com.zenritec.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.audio.AudioPlayer;
import com.zenritec.customizedViews.CustomizedSeekBar;
import com.zenritec.customizedViews.InputDialog;
import com.zenritec.customizedViews.VoiceLineView;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.fandoulistenedstory.wxapi.WXUtil;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.PlayingVolumeModel;
import com.zenritec.presenter.SharedVolumePresenter;
import com.zenritec.state.FlagHolder;
import com.zenritec.utils.AudioRecorder;
import com.zenritec.utils.BitmapPngEncoder;
import com.zenritec.utils.EventHandler;
import com.zenritec.h.ScanView;
import com.helper.util.ScreenUtils;
import com.helper.view.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Serves as the click listener for every view wired in initViews, and as the ScanView passed to
 * the presenter in onCreate.
 */
public class VolumeRecordActivityWav extends BaseActivity implements View.OnClickListener, ScanView{
	
	/**
	 * True between startRecording and stopRecording; both the record button and the exit path
	 * branch on it.
	 */
	private boolean recording = false;
	private IWXAPI wxApi;
	private TextView recordSignText;
	private ImageView recordButton;
	private LinearLayout extraTools;
	private LinearLayout extraToolsSign;
	MediaRecorder mediaRecorder;
	private TextView positionText;
	private Chronometer chronometer;
	PopupWindow playbackPopup;
	ImageView controlButton;
	CustomizedSeekBar volumeSeekBar;
	PopupWindow sharePopup;
	/**
	 * URL received in the last onUploaded; shareToWeChat sends it as the music data URL.
	 */
	private String shareFilePath;
	private TextView uploadText;
	VoiceLineView voiceLineView;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy_MM_dd_HH_mm_ss");
	/**
	 * Latest take, or null before the first one; each startRecording replaces it with a new,
	 * unsaved record.
	 */
	RecordedFile currentRecord = null;
	AudioPlayer volumePlayer;
	InputDialog fileNameDialog;
	/**
	 * One recorded take. saved becomes true only in onUploaded; while false, a new take, exit
	 * or destroy deletes or prompts about this file.
	 */
	public class RecordedFile{
		public RecordedFile(File file) {
			this.file = file;
		}
		File file;
		boolean saved = false;
	}
	
	/**
	 * State 0 is idle before any take, 1 is recording, and 2 is stopped with a take on hand; any
	 * other value changes nothing. Only state 2 shows the extra tools and the upload text, and
	 * only state 1 shows the chronometer.
	 */
	void setRecordState(int state) {
		switch (state) {
		case 0:
			extraTools.setVisibility(View.INVISIBLE);
			extraToolsSign.setVisibility(View.INVISIBLE);
			recordButton.setImageResource(R.drawable.ic_start_record);
			recordSignText.setText("开始录音");
			chronometer.setVisibility(View.INVISIBLE);
			positionText.setVisibility(View.VISIBLE);
			uploadText.setVisibility(View.INVISIBLE);
			break;

		case 1:
			extraTools.setVisibility(View.INVISIBLE);
			extraToolsSign.setVisibility(View.INVISIBLE);
			recordButton.setImageResource(R.drawable.ic_breakdown);
			recordSignText.setText("停止录音");
			uploadText.setVisibility(View.INVISIBLE);
			positionText.setVisibility(View.INVISIBLE);
			chronometer.setVisibility(View.VISIBLE);
			// The chronometer is stopped, its base reset to now, then started again, so each take
			// counts from zero instead of continuing from the previous take's time.
			chronometer.stop();
			chronometer.setBase(SystemClock.elapsedRealtime());
			chronometer.start();
			break;

		case 2:
			extraTools.setVisibility(View.VISIBLE);
			extraToolsSign.setVisibility(View.VISIBLE);
			chronometer.stop();
			recordSignText.setText("开始录音");
			recordButton.setImageResource(R.drawable.ic_start_record);
			chronometer.setVisibility(View.INVISIBLE);
			uploadText.setVisibility(View.VISIBLE);
			positionText.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Looks up the views and sets this activity as their click listener; it must run after
	 * setContentView and before setRecordState, which uses these fields.
	 */
	private void initViews() {
		voiceLineView = (VoiceLineView) findViewById(R.id.voicLine);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		// A bare %s format shows only the elapsed time, with no text around it.
		chronometer.setFormat("%s");
		uploadText = (TextView)findViewById(R.id.tv_upload);
		uploadText.setOnClickListener(this);
		findViewById(com.helper.R.id.iv_localsidebar_back).setOnClickListener(this);
		findViewById(com.helper.R.id.tv_localsidebar_pre).setOnClickListener(this);
		positionText = (TextView) findViewById(com.helper.R.id.tv_localsidebar_curposition);

		extraTools = (LinearLayout) findViewById(R.id.ll_extraTools);
		extraToolsSign = (LinearLayout) findViewById(R.id.ll_extraToolsSign);
		recordButton = (ImageView) findViewById(R.id.iv_record);
		recordButton.setOnClickListener(this);
		recordSignText = (TextView)findViewById(R.id.tv_recordSign);
		findViewById(R.id.iv_delete_volume).setOnClickListener(this);
		findViewById(R.id.iv_playback).setOnClickListener(this);
		fileNameDialog = new InputDialog(this);
		fileNameDialog.setListener(new FileNameInputListener(this));
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volume_record2);
		
		// Posts FlagHolder(true) here and FlagHolder(false) in onDestroy, so the two events
		// bracket this screen's lifetime.
		EventHandler.getInstance().post(new FlagHolder(true));
		setTopBar("录音", "我的");
		initViews();
		setupSharePopup();
		registerWeChat();
		setupPlaybackPopup();

		// From here on, onEvent receives PlayingVolumeModel updates until onDestroy unregisters
		// this screen.
		EventHandler.getInstance().register(this);
		// Needs the views from initViews; the screen starts in the idle layout.
		setRecordState(0);
		
		volumePlayer = new AudioPlayer();
		volumePlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		
		mediaRecorder = new MediaRecorder();
		// One presenter instance fills both the inherited presenter field and uploadPresenter.
		presenter = uploadPresenter = new SharedVolumePresenter(this);
	}
	
	@Override
	public void onUploaded(String shareUrl) {
		this.shareFilePath = shareUrl;
        // Marking the take saved keeps its file: exit and new takes stop asking, and onDestroy no
        // longer deletes it.
        currentRecord.saved = true;
		if (WXUtil.isWeChatInstalled(FandouApplication.context))
			sharePopup.showAtLocation(getWindow().getDecorView(),
					Gravity.CENTER, 0, 0);
		else {
			ToastUtil.showToast(FandouApplication.context,"检测到系统未安装微信,无法分享",
							Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_record:
			// While recording, a tap stops and moves to state 2. Otherwise a new take starts at
			// once only if there is no take yet or the last one is saved; if not, the user must
			// first confirm discarding the unsaved take.
			if(recording){
				stopRecording();
				setRecordState(2);
            }else{
				if(currentRecord == null){
					startRecording();
					setRecordState(1);
				}else {
					if(currentRecord.saved){
						startRecording();
						setRecordState(1);
					}else{
						showConfirmDialog("继续","保存", "上一个录制的音频未保存，是否继续录制新的音频,继续将删除上一个音频", new RecordResetListener(this));
					}
				}
			}
			break;
		case com.helper.R.id.iv_localsidebar_back:
		case com.helper.R.id.tv_localsidebar_pre:
			handleExit();
			break;
		case R.id.tv_upload:
			// Only an existing, unsaved take reaches the file name dialog; the other two cases
			// only show a toast.
			if(currentRecord == null)
				ToastUtil.showToast(FandouApplication.context, "当前没有需要保存的文件", Toast.LENGTH_SHORT);
			else if(currentRecord.saved)
				ToastUtil.showToast(FandouApplication.context, "文件已经保存", Toast.LENGTH_SHORT);
			else
				fileNameDialog.show();
			break;
		case R.id.iv_playback:
			if(currentRecord == null)
				ToastUtil.showToast(FandouApplication.context, "当前没有能回放的音频", Toast.LENGTH_SHORT);
			else{
				// Plays the latest take whether or not it is saved, then dims the window to half
				// opacity behind the popup.
				volumePlayer.play(currentRecord.file.getAbsolutePath());
				playbackPopup.showAtLocation(getWindow().getDecorView(),
						Gravity.CENTER, 0, 0);
				setWindowAlpha(this,0.5f);
			}
			break;
		case R.id.iv_delete_volume:
			// With no take there is only a toast; otherwise deletion waits for the confirm dialog.
			if(currentRecord == null)
				ToastUtil.showToast(FandouApplication.context, "当前没有需要删除的音频", Toast.LENGTH_SHORT);
			else{
				showConfirmDialog("取消","确定", "确定删除该音频文件吗？", new DeleteRecordListener(this));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化音频录制
	 */
	final void startRecording() {
		recording = true;
		AudioRecorder.getInstance().start();
		// The path is read after start() and wrapped in a fresh unsaved record; the previous
		// RecordedFile is dropped here without touching its file.
		currentRecord = new RecordedFile(new File(AudioRecorder.getInstance().getWavFilePath()));
		// A new level listener bound to this screen is set for each take.
		registerRecorderCallback();
		voiceLineView.startAnimating();
	}
	
	/**
	 * 停止录音
	 */
	final void stopRecording() {
		recording = false;
		AudioRecorder.getInstance().stop();
		voiceLineView.stopAnimating();
	}
	
	private void registerRecorderCallback(){
		AudioRecorder.getInstance().setLevelListener(new VolumeLevelListener(this));
	}
	
	private Handler handler = new VolumeRecordMeterHandlerWav(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false; 
		// Back never reaches the default handling; it always goes through handleExit, which may
		// only ask for confirmation instead of finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				handleExit();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops onEvent from being delivered to a destroyed screen.
		EventHandler.getInstance().unregister(this);
		wxApi.unregisterApp();
		// A take still recording ends first, so the recorder lets go of the file and this screen.
		stopRecording();
		// Whatever path ends the screen, an unsaved take's file is removed at this point.
		if(currentRecord!=null&&!currentRecord.saved){
			currentRecord.file.delete();
		}
		volumePlayer.release();
		mediaRecorder.release();
		EventHandler.getInstance().post(new FlagHolder(false));
	}
	
	/**
	 * Three cases: while recording it asks before stopping and leaving; with an unsaved take it
	 * asks before leaving and losing the file; otherwise it finishes at once.
	 */
	private void handleExit(){
		if(recording){
			showConfirmDialog("取消", "确定", "音频录制中,是否退出?", new StopAndFinishListener(this));

		}else {
			if(currentRecord!=null && !currentRecord.saved) {
				showConfirmDialog("取消", "确定", "音频文件未保存,退出该文件将被删除?", new FinishDialogListener(this));

			}else{
				finish();
			}
		}
	}
	private void setupSharePopup(){
		View menuView = LayoutInflater.from(this).inflate(R.layout.fs_view_list, null);
		ListView menuList = (ListView)menuView.findViewById(R.id.lv_view_list);
		TextView title = (TextView)menuView.findViewById(R.id.tv_title);
		title.setText("分享音频");
		// Width is 25/36 of the screen width, rounded; on a 1080 px wide screen that gives 750 px.
		int width = Math.round(ScreenUtils.getScreenWidth(this)*25/36.0f);
		sharePopup = new PopupWindow(menuView, width, LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.animation_tipdialog);
		// Being focusable and outside-touchable with a transparent background lets a tap outside,
		// or back, dismiss the menu.
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);
		sharePopup.setBackgroundDrawable(new ColorDrawable(0));
		String[] options = { "分享到朋友圈", "分享微信好友","取消" };
		menuList.setAdapter(new VolumeOptionsAdapter(this, options));
		menuList.setOnItemClickListener(new VolumeRecordItemClickListenerWav(this));
	}

	/**
	 * Tag 0 posts to the timeline and tag 1 to a chat session; any other tag leaves the scene
	 * unset. The music object carries the uploaded URL from onUploaded as its data URL, alongside
	 * a fixed page URL. The screen finishes right after sending, which leads to onDestroy.
	 */
	void shareToWeChat(int tag) {
		WXMusicObject music = new WXMusicObject();
		music.musicUrl = "http://www.demo.example";
		music.musicDataUrl = shareFilePath;
		WXMediaMessage msg = new WXMediaMessage(music);
		msg.title = "音频分享";
		msg.description = "读绘本录制音频";
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.wechat_shared_bg);
		// The bundled share image is PNG-encoded to become the message thumbnail.
		byte[] thumb = BitmapPngEncoder.toPngBytes(bmp, true);
		msg.thumbData = thumb;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the type followed by the current time in milliseconds, which
		// identifies this request in the reply.
		req.transaction = buildTransaction("music");
		req.message = msg;
		if (tag == 0)
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		else if (tag == 1)
			req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
		finish();
	}

	private void registerWeChat() {
		// The true argument turns on signature checking; onDestroy unregisters the app again.
		wxApi = WXAPIFactory.createWXAPI(this, "_id", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private String buildTransaction(final String type) {
		// A null type gives the bare milliseconds as the id; otherwise the type is put in front.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	private void setupPlaybackPopup() {
		View v = View.inflate(this, R.layout.voice_controller, null);
		// The popup is 93.6% of the screen width and 13.5% of its height, truncated; on a 1080 x
		// 1920 screen that is 1010 x 259 px.
		int width = (int) (ScreenUtils.getScreenWidth(this) * 0.936f);
		int height = (int) (ScreenUtils.getScreenHeight(this) * 0.135f);
		playbackPopup = new PopupWindow(v, width, height);
		playbackPopup.setFocusable(true);
		// A tap outside does not close it; back or a control inside does, and the dismiss listener
		// then runs.
		playbackPopup.setOutsideTouchable(false);
		playbackPopup.setBackgroundDrawable(new ColorDrawable(0));
		controlButton = (ImageView) v.findViewById(R.id.iv_control);
		volumeSeekBar = (CustomizedSeekBar) v
				.findViewById(R.id.sb_volumeController);
		v.setBackgroundDrawable(createRoundedBackground());
		controlButton.setOnClickListener(new PlayPauseClickListenerWav(this));
		volumeSeekBar = (CustomizedSeekBar) v.findViewById(R.id.sb_volumeController);
		volumeSeekBar
				.setOnSeekChangeListener(new SeekBarListenerWav(this));
		playbackPopup.setAnimationStyle(R.style.animation_tipdialog);

		playbackPopup.setOnDismissListener(new PopupDismissListenerWav(this));
	}

	/**
	 * Builds a white rectangle with a 10 px corner radius for the playback popup's body.
	 */
	private Drawable createRoundedBackground() {
		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(10);
		gd.setGradientType(GradientDrawable.RECTANGLE);
		gd.setColor(Color.WHITE);
		return gd;
	}

	SharedVolumePresenter uploadPresenter;
	public boolean seeking = false;
	public PlayingVolumeModel.PlayStatus playStatus = PlayingVolumeModel.PlayStatus.Playing;

	public void onEvent(PlayingVolumeModel model) {
		// The delivering thread is not assumed, so the update is posted through runOnUiThread,
		// which runs it at once when already on the UI thread.
		VolumeRecordActivityWav.this.runOnUiThread(new PlayerProgressRunnableWav(VolumeRecordActivityWav.this, model));
	}

	/**
	 * Sets the alpha of the whole window and adds the dim-behind flag; 0.5 shows the screen at
	 * half opacity.
	 */
	void setWindowAlpha(Activity context, float alpha) {
	    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
	    lp.alpha = alpha;
	    context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    context.getWindow().setAttributes(lp);
	}
}
