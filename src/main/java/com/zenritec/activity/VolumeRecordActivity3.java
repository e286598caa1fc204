/*
 * Records microphone audio into an MPEG-4/AAC file on external storage, draws its live level, and
 * lets the user play back, delete, or upload the take and then share the uploaded link to WeChat.
 * The shared state is the `recording` flag and `currentFile`, whose `saved` flag is set only once
 * an upload completes. A click on the record button alternates between `startRecording` and
 * `stopRecording`, and each start creates a fresh output file. While recording, a background timer
 * pings the main-thread handler every 100 ms to sample the amplitude. Exit paths ask for
 * confirmation while recording or while the file is unsaved, and `onDestroy` deletes an unsaved
 * file and releases the player and recorder.
 */
package com.zenritec.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.customizedViews.CustomizedSeekBar;
import com.zenritec.customizedViews.InputDialog;
import com.zenritec.customizedViews.VoiceLineView;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.fandoulistenedstory.wxapi.WXUtil;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.PlayingVolumeModel;
import com.zenritec.audio.AudioPlayer;
import com.zenritec.presenter.SharedVolumePresenter;
import com.zenritec.state.FlagHolder;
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VolumeRecordActivity3 extends BaseActivity implements View.OnClickListener, ScanView {

    private TextView uploadText;
    private LinearLayout extraToolsSign;
    private LinearLayout extraTools;
    private ImageView recordButton;
    private TextView recordSignText;
    private TextView positionText;
    /**
     * True from `recorder.start()` until `stopRecording`. It gates amplitude sampling in the
     * handler and decides what the record button and exit paths do.
     */
    private boolean recording = false;
    private Chronometer chronometer;
    VoiceLineView voiceLineView;
    /**
     * Null until `onUploaded` runs. `shareToWeixin` sends it as the music data URL.
     */
    private String uploadedUrl;
    SharedVolumePresenter uploadPresenter;
    AudioPlayer player;

    /**
     * Pairs a recorded file with whether it has been uploaded; only onUploaded sets saved.
     */
    public class VolumeFile {
        boolean saved = false;
        File file;

        public VolumeFile(File file) {
            this.file = file;
        }
    }

    /**
     * Second-resolution timestamp used in output file names, so two recordings started within the
     * same second would map to the same path.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    /**
     * Null until the first `prepareRecorder` call, then replaced by each new recording. A replaced
     * file is not deleted here, and `onDestroy` only handles the file still referenced.
     */
    VolumeFile currentFile = null;

    PopupWindow sharePopup;
    InputDialog shareDialog;

    private IWXAPI wxApi;

    /**
     * Must run after `setContentView`. Clicks on the record, upload, delete, playback and both
     * sidebar views all route to `onClick`.
     */
    private void initViews(){
        voiceLineView = (VoiceLineView) findViewById(R.id.voicLine);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        chronometer.setFormat("%s");
        uploadText = (TextView) findViewById(R.id.tv_upload);
        uploadText.setOnClickListener(this);
        findViewById(com.helper.R.id.iv_localsidebar_back).setOnClickListener(this);
        findViewById(com.helper.R.id.tv_localsidebar_pre).setOnClickListener(this);
        positionText = (TextView) findViewById(com.helper.R.id.tv_localsidebar_curposition);
        extraTools = (LinearLayout) findViewById(R.id.ll_extraTools);
        extraToolsSign = (LinearLayout)findViewById(R.id.ll_extraToolsSign);

        recordButton = (ImageView) findViewById(R.id.iv_record);
        recordButton.setOnClickListener(this);
        recordSignText = (TextView) findViewById(R.id.tv_recordSign);
        findViewById(R.id.iv_delete_volume).setOnClickListener(this);
        findViewById(R.id.iv_playback).setOnClickListener(this);
        shareDialog = new InputDialog(this);
        shareDialog.setListener(new SaveVolumeDialogListener3(this));
    }

    /**
     * Created during activity construction on the main thread, so `handleMessage` runs there even
     * though the timer thread sends the messages.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // refresh the wave line with the current recording amplitude
            if (recording) {
                // `getMaxAmplitude` returns the peak since its previous call, so each 100 ms tick
                // shows the loudest sample of the last interval. Ticks still queued after a stop
                // are ignored because `recording` is already false.
                voiceLineView.setVolume(recorder.getMaxAmplitude());
            }
        }
    };

    CustomizedSeekBar volumeSeekBar;
    PopupWindow controlPopup;
    ImageView controlButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_record2);
        // Paired with the `FlagHolder(false)` posted at the end of `onDestroy`, bracketing the
        // activity's lifetime for other subscribers.
        EventHandler.getInstance().post(new FlagHolder(true));
        setTopBar("录音", "我的");
        initViews();
        initSharePopup();
        registerWx();
        initVoicePopup();
        EventHandler.getInstance().register(this);
        // Safe before the player and recorder exist, because `updateRecordState` only touches
        // views.
        updateRecordState(0);
        player = new AudioPlayer();
        player.setOnCompletionListener(new PlaybackCompletionListener3(this));

        // A single `MediaRecorder` is reused for every take; `prepareRecorder` resets it before
        // each configuration.
        recorder = new MediaRecorder();
        uploadPresenter = new SharedVolumePresenter(this);
        presenter = uploadPresenter;
    }

    MediaRecorder recorder;
    private Timer timer;

    @Override
    public void onUploaded(String url) {
        uploadedUrl = url;
        currentFile.saved = true;
        if (WXUtil.isWeChatInstalled(FandouApplication.context)) {
            sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            ToastUtil.show(FandouApplication.context, "检测到系统未安装微信,无法分享", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record:
                // While recording, a click stops and shows the stopped-state controls. Otherwise a
                // new take starts directly only when there is no previous file or it is already
                // saved.
                if (recording) {
                    stopRecording();
                    updateRecordState(2);
                } else {
                    if(currentFile==null){
                        if (startRecording()) {
                            updateRecordState(1);
                        }
                    }else{
                        if(currentFile.saved){
                            if (startRecording()) {
                                updateRecordState(1);
                            }
                        }else{
                            // An unsaved previous take needs the user's choice first;
                            // `RecordDialogListener3` decides what happens next.
                            showConfirmDialog("继续", "保存", "上一个录制的音频未保存，是否继续录制新的音频,继续将删除上一个音频", new RecordDialogListener3(this));
                        }
                    }
                }
                break;
            case com.helper.R.id.iv_localsidebar_back:
            case com.helper.R.id.tv_localsidebar_pre:
                handleExit();
                break;
            case R.id.tv_upload:
                if (currentFile == null) {
                    ToastUtil.show(FandouApplication.context, "当前没有需要保存的文件", Toast.LENGTH_SHORT);
                } else {
                    if (currentFile.saved) {
                        ToastUtil.show(FandouApplication.context, "文件已经保存", Toast.LENGTH_SHORT);
                    } else {
                        // Uploading goes through `shareDialog`, whose listener was attached in
                        // `initViews`.
                        shareDialog.show();
                    }
                }
                break;
            case R.id.iv_playback:
                if (currentFile == null) {
                    ToastUtil.show(FandouApplication.context, "当前没有能回放的音频", Toast.LENGTH_SHORT);
                    return;
                }
                // Playback starts at once; the control popup then opens and the activity window is
                // dimmed to half opacity behind it.
                player.play(currentFile.file.getAbsolutePath());
                controlPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                setWindowAlpha(this, 0.5f);
                break;
            case R.id.iv_delete_volume:
                if (currentFile == null) {
                    ToastUtil.show(FandouApplication.context, "当前没有需要删除的音频", Toast.LENGTH_SHORT);
                } else {
                    // Deletion happens only after confirmation, through `DeleteDialogListener3`.
                    showConfirmDialog("取消", "确定", "确定删除该音频文件吗？", new DeleteDialogListener3(this));
                }
                break;
        }
    }

    private boolean prepareRecorder() {
        // `reset` returns the recorder to its initial state, so it can be configured again after
        // an earlier stop or a failed prepare. The setters after it must keep this order: source,
        // then format, then encoder, with the output file set before `prepare`.
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ExampleReaderSharedVolume");
        // `mkdir` creates only the last path segment and its result is not checked.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdir();
        }
        // `currentFile` is replaced before `prepare`, so even when prepare fails it refers to the
        // new, unsaved path.
        currentFile = new VolumeFile(new File(folder, "ShareVolume-" + dateFormat.format(new Date()) + ".mp3"));
        recorder.setOutputFile(currentFile.file.getAbsolutePath());
        // Caps a take at 600000 ms, i.e. 10 minutes.
        recorder.setMaxDuration(600000);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(FandouApplication.context, "录音失败,请检查存储空间", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * prepareRecorder must run before start(), and a failed prepare starts nothing; the flag is
     * set before the timer starts so the first tick, sent at once, already draws a level.
     */
    final boolean startRecording() {
        if (!prepareRecorder()) {
            return false;
        }
        recording = true;
        // `recorder.start()` is called only after a successful `prepare`.
        recorder.start();
        startTimer();
        voiceLineView.startAnimating();
        return true;
    }

    final void stopRecording() {
        // Cleared before `stop()` so any tick still in flight skips the amplitude read.
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio has reached the file yet, or after the length cap
            // already stopped the recorder.
            e.printStackTrace();
        }
        // The timer and the animation are stopped even when `stop()` threw, because the exception
        // is caught above.
        stopTimer();
        voiceLineView.stopAnimating();
    }


    /**
     * First tick fires immediately, then every 100 ms on the Timer's own thread, which is why it
     * only sends a message instead of touching views.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 100);
    }

    /**
     * Cancelling stops future ticks, and nulling the field makes repeated stops harmless.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void updateRecordState(int state) {
        // 0 未开始 1正在录制 2已停止录制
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
                chronometer.stop();
                // Resetting the base to the current elapsed time makes the displayed duration
                // start from zero on every take.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                break;
            case 2:
                // After a stop, the extra tools and the upload text become visible and the
                // chronometer freezes and hides.
                extraTools.setVisibility(View.VISIBLE);
                extraToolsSign.setVisibility(View.VISIBLE);
                chronometer.stop();
                recordSignText.setText("开始录音");
                recordButton.setImageResource(R.drawable.ic_start_record);
                chronometer.setVisibility(View.INVISIBLE);
                uploadText.setVisibility(View.VISIBLE);
                positionText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so only `handleExit` decides whether the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHandler.getInstance().unregister(this);
        // `onDestroy` runs on every exit route, so an unsaved take is always removed from storage
        // here, whichever confirmation led to it.
        wxApi.unregisterApp();
        if (currentFile != null) {
            if (!currentFile.saved) {
                currentFile.file.delete();
            }
        }
        player.release();
        recorder.release();
        EventHandler.getInstance().post(new FlagHolder(false));
    }


    /**
     * Exit rules: while recording, confirm first; with an unsaved file, confirm its deletion;
     * otherwise, finish immediately.
     */
    private void handleExit() {
        if (recording) {
            showConfirmDialog("取消", "确定", "音频录制中,是否退出?", new ExitDialogListener3(this));
        } else {
            if (currentFile != null) {
                if (!currentFile.saved) {
                    showConfirmDialog("取消", "确定", "音频文件未保存,退出该文件将被删除?", new FinishDialogListener3(this));
                }else{
                    finish();
                }
            }else{
                finish();
            }
        }
    }

    private void initSharePopup() {
        View parent = LayoutInflater.from(this).inflate(R.layout.fs_view_list, null);
        ListView viewList = (ListView) parent.findViewById(R.id.lv_view_list);
        TextView title = (TextView) parent.findViewById(R.id.tv_title);
        title.setText("分享音频");
        // The popup is 25/36 of the screen width; for example, a 1080-pixel-wide screen gives 750.
        int popupWidth = Math.round(ScreenUtils.getScreenWidth(this) * 25 / 36.0f);
        sharePopup = new PopupWindow(parent, popupWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        sharePopup.setAnimationStyle(R.style.animation_tipdialog);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        // Transparent background; a `PopupWindow` needs a background drawable for outside touches
        // to dismiss it on older platform versions.
        sharePopup.setBackgroundDrawable(new ColorDrawable(0));
        final String[] data = new String[]{"分享到朋友圈", "分享微信好友", "取消"};
        viewList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data) {

            @Override
            public View getView(int pos, View convertView, ViewGroup viewGroup) {
                // Reuses the stock list row and only restyles its text.
                TextView textView = (TextView) super.getView(pos, convertView, viewGroup);
                textView.setTextSize(14);
                textView.setTextColor(Color.BLACK);
                return textView;
            }

        });
        viewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int pos, long id) {
                // The popup closes first; item 0 shares to the timeline, item 1 to a chat, and
                // item 2 only cancels.
                sharePopup.dismiss();
                switch (pos) {
                    case 0:
                        shareToWeixin(0);
                        break;
                    case 1:
                        shareToWeixin(1);
                        break;
                    case 2:
                        break;
                }
            }
        });
    }

    /**
     * The message carries a fixed landing URL plus the uploaded audio URL. Any `pos` other than 0
     * or 1 leaves the request's default scene. The activity finishes right after sending, and
     * because the file is already saved, `onDestroy` keeps it.
     */
    void shareToWeixin(int pos) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = "http://www.reader.example";
        music.musicDataUrl = uploadedUrl;
        WXMediaMessage msg = new WXMediaMessage(music);
        msg.title = "音频分享";
        msg.description = "读绘本录制音频";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("music");
        req.message = msg;
        if (pos == 0) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (pos == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxApi.sendReq(req);
        finish();
    }

    private void registerWx() {
        wxApi = WXAPIFactory.createWXAPI(this, "_id", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private String buildTransactionId(final String type) {
        // Gives the type followed by the current millisecond clock value, such as "music" plus
        // those digits; a null type yields the digits alone.
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    private void initVoicePopup() {
        View view = View.inflate(this, R.layout.voice_controller, null);
        // The popup is 93.6% of the screen width and 13.5% of its height; a 1080×1920 screen gives
        // 1010×259 after truncation.
        int popupWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.936f);
        int popupHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.135f);
        controlPopup = new PopupWindow(view, popupWidth, popupHeight);
        // Focusable so the popup takes key input. Outside touches do not dismiss it, so it closes
        // through its own controls or the back key.
        controlPopup.setFocusable(true);
        controlPopup.setOutsideTouchable(false);
        controlPopup.setBackgroundDrawable(new ColorDrawable(0));

        controlButton = (ImageView) view.findViewById(R.id.iv_control);
        volumeSeekBar = (CustomizedSeekBar) view.findViewById(R.id.sb_volumeController);
        // White background with a 10-pixel corner radius from `createRoundedBackground`.
        view.setBackgroundDrawable(createRoundedBackground());
        controlButton.setOnClickListener(new PlayPauseClickListener3(this));

        volumeSeekBar = (CustomizedSeekBar) view.findViewById(R.id.sb_volumeController);
        volumeSeekBar.setOnSeekChangeListener(new SeekBarListener3(this));
        controlPopup.setAnimationStyle(R.style.animation_tipdialog);
        // The dismiss listener is where the dimming applied on playback is expected to be handled;
        // this method does not restore it.
        controlPopup.setOnDismissListener(new PopupDismissListener3(this));
    }

    private Drawable createRoundedBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    /**
     * Set while the user drags the seek bar, so playback progress does not move it.
     */
    public boolean seeking = false;
    public PlayingVolumeModel.PlayStatus playStatus = PlayingVolumeModel.PlayStatus.Playing;


    /**
     * The event may arrive off the main thread, so all view work is posted to it.
     */
    public void onEvent(final PlayingVolumeModel model) {
        // Progress updates are handed to `PlayerProgressRunnable3`, which reads `seeking` and
        // `playStatus` on the main thread.
        runOnUiThread(new PlayerProgressRunnable3(this, model));
    }

    void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Alpha applies to the whole activity window, and `FLAG_DIM_BEHIND` also dims whatever
        // lies behind it. Playback passes 0.5.
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


}
