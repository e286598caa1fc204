/*
 * Shows the current user's shared audio volumes in a list, plays them in a small controller popup,
 * and sends one to WeChat as a music message. onCreate sets things up in a fixed order: the label
 * lists, then the share-target menu popup that reads them, the playback controller popup, the
 * WeChat API handle, an AudioPlayer, and last the list. The list's data is returned by a
 * SharedVolumePresenter before its adapter is attached. Menu rows, list rows, the play button, the
 * seek bar, popup dismissal and playback completion are each handled by a listener class built
 * with this activity, so fields such as volumeDataUrl, playStatus and seeking are the state they
 * share. shareVolume sends the message and then finishes the activity.
 */
package com.zenritec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenritec.customizedViews.CustomizedSeekBar;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.SharedVolumePresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.PlayingVolumeModel;
import com.zenritec.model.SharedVolumeModel;
import com.zenritec.presenter.SharedVolumePresenter2;
import com.zenritec.utils.BitmapPngEncoder;
import com.helper.util.ScreenUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class RecordVolumeListActivity extends BaseActivity {

	public static enum NavType {Operation, Share}
	
	NavType navType = NavType.Share;
	private ListView volumeListView;
	BaseAdapter volumeAdapter;
	List<SharedVolumeModel> sharedVolumes;
	PopupWindow  menuPopup;
	ArrayList<String> shareTargets;
	ShareMenuAdapter menuAdapter;
	String volumeDataUrl;
	private IWXAPI wxApi;
	private ArrayList<String> shareOptions;
	com.zenritec.audio.AudioPlayer audioPlayer;
	PopupWindow controllerPopup;
	private CustomizedSeekBar volumeSeekBar;
	/**
	 * Public playback state, starting at Playing, open to the listener classes that receive this
	 * activity.
	 */
	public PlayingVolumeModel.PlayStatus playStatus = PlayingVolumeModel.PlayStatus.Playing;
	ImageView controlButton;
	int selectedIndex;
	public boolean seeking = false;
	SharedVolumePresenter volumePresenter;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_volume_list);
		setTopBar("我的音频", "我的");
		volumeListView = (ListView) findViewById(R.id.lv_volumeList);
		// initShareOptions must come before initMenuPopup, which hands shareTargets to the menu
		// adapter; were the list still null, the menu would show no rows because getCount returns
		// 0.
		initShareOptions();
		initMenuPopup();
		initVolumeController();
		initWeChat();
		audioPlayer = new com.zenritec.audio.AudioPlayer();
		// The completion listener is attached here, before the item click listener exists, so it
		// is in place before any row can be clicked.
		audioPlayer.setOnCompletionListener(new VolumeCompletionListener(this));
		findViewById(R.id.btn_show).setOnClickListener(new ShareSampleClickListener(this));
		volumePresenter = new SharedVolumePresenter2();
		// The list is returned directly, using the logged-in user's numeric id as a string, so
		// FandouApplication.user must be set when this screen opens; the data is loaded before the
		// adapter that shows it is built.
		sharedVolumes = volumePresenter.getSharedVolumes(String.valueOf(FandouApplication.user.id));
		volumeAdapter = new RecordVolumeAdapter(this);
		volumeListView.setAdapter(volumeAdapter);
		volumeListView.setOnItemClickListener(new VolumeItemClickListener(this));
	}

	private void initShareOptions() {
		// Four action labels. shareTargets below holds the three share-menu rows, and its order
		// matters: shareVolume treats 0 as the WeChat timeline and 1 as a chat, matching the first
		// two entries.
		shareOptions = new ArrayList<String>(4);
		shareOptions.add("分享");
		shareOptions.add("回放");
		shareOptions.add("删除");
		shareOptions.add("取消");
		shareTargets = new ArrayList<String>(3);
		shareTargets.add("分享到朋友圈");
		shareTargets.add("分享给微信好友");
		shareTargets.add("取消");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// wxApi and audioPlayer are both created in onCreate, so this assumes onCreate ran to the
		// end.
		wxApi.unregisterApp();
		audioPlayer.release();
	}

    /** 初始化menu的弹出框 */
    private void initMenuPopup(){

        View contentView = LayoutInflater.from(this).inflate(R.layout.fs_view_list, null);

        ListView menuListView = (ListView)contentView.findViewById(R.id.lv_view_list);

        TextView titleTV = (TextView)contentView.findViewById(R.id.tv_title);
        titleTV.setText("请选择");

        // Menu width is 25/36 of the screen width, rounded: on a 1080-pixel screen 25*1080 =
        // 27000, divided by 36.0 gives 750 pixels; the height wraps the list.
        menuPopup = new PopupWindow(contentView, Math.round( 25*ScreenUtils.getScreenWidth(this)/36.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setAnimationStyle(R.style.animation_tipdialog);

        //设置点击窗口外边窗口消失
         menuPopup.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
         menuPopup.setFocusable(true);

        // A transparent drawable keeps the layout's own look but still gives the popup a
        // background, which older PopupWindow versions need before outside touches dismiss it.
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.menuAdapter = new ShareMenuAdapter();
        this.menuAdapter.setItems(this.shareTargets);

        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new RecordVolumeItemClickListener(this));
    }

    /**
	 * 将微信API注册
	 */
	private void initWeChat() {
		wxApi = WXAPIFactory.createWXAPI(this, "_id", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Fills a WeChat music message with volumeDataUrl, a fixed title and description, and a
	 * thumbnail decoded from a drawable and PNG-encoded, then sends it through wxApi.
	 * volumeDataUrl has to be set before the call; if it never was, the message carries a null
	 * data URL.
	 */
	void shareVolume(int whichScene) {
		WXMusicObject music = new WXMusicObject();
		music.musicUrl = "http://www.audioshare.example";
		music.musicDataUrl = this.volumeDataUrl;
		WXMediaMessage msg = new WXMediaMessage(music);
		msg.title = "音频分享";
		msg.description = "读绘本录制音频";
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.wechat_shared_bg);
		msg.thumbData = BitmapPngEncoder.toPngBytes(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("music");
		req.message = msg;
		// The menu row picks the WeChat scene: row 0 the timeline, row 1 a chat. Any
		// other value leaves scene as the new request had it.
		if(whichScene == 0){
			// 朋友圈
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}else if(whichScene == 1){
			// 微信好友
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		wxApi.sendReq(req);	
		// The activity finishes as soon as the request is handed over, without waiting for any
		// reply from WeChat.
		finish();
	}

	/**
	 * Builds the request id by appending the current time in milliseconds to the type, giving
	 * "music" followed by that count; a null type gives the bare number, and two calls in the same
	 * millisecond get the same id.
	 */
	private String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
    
    /**
     * 初始化音频播放控制小弹框
     */
	void initVolumeController() {
		// Builds the playback popup: sized from screen ratios, focusable but not closed by outside
		// touches, with the play button, the seek bar and the dismiss event each handed a listener
		// bound to this activity.
		View contentView = View.inflate(this, R.layout.voice_controller, null);
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int screenHeight = ScreenUtils.getScreenHeight(this);
		// Both sizes are fixed fractions of the screen, truncated by the int cast: a 1080x1920
		// screen gives (int)(1080*0.936) = 1010 and (int)(1920*0.135) = 259 pixels.
		final int popupWidth = (int)(screenWidth * 0.936f);
		final int popupHeight = (int)(screenHeight * 0.135f);
		this.controllerPopup = new PopupWindow(contentView, popupWidth, popupHeight);
		controllerPopup.setFocusable(true);
		// 设置点击外部不可触摸
		controllerPopup.setOutsideTouchable(false);
		controllerPopup.setBackgroundDrawable(new ColorDrawable(0));
		controlButton = (ImageView) contentView.findViewById(R.id.iv_control);
		this.volumeSeekBar = (CustomizedSeekBar) contentView.findViewById(R.id.sb_volumeController);
		Drawable bgDrawable = createControllerBackground();
		// The rounded background goes on the content view, because the popup's own background is
		// the fully transparent ColorDrawable(0).
		contentView.setBackgroundDrawable(bgDrawable);
		controlButton.setOnClickListener(new RecordVolumePlayToggleListener(this));
		volumeSeekBar = (CustomizedSeekBar) contentView.findViewById(R.id.sb_volumeController);
        volumeSeekBar.setOnSeekChangeListener(new RecordVolumeSeekBarListener(this));
		controllerPopup.setAnimationStyle(R.style.animation_tipdialog);
		controllerPopup.setOnDismissListener(new RecordVolumeDismissListener(this));
	}
    /**
     * 创建音频播放的角图层
     */
	private Drawable createControllerBackground(){
		// A white rectangle with 10-pixel rounded corners and a 1-pixel dark grey border,
		// 0x424242.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(10f);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(1, Color.rgb(0x42, 0x42, 0x42));
		return gradientDrawable;
	}
	/**
	 * Posts a runnable bound to this activity onto the UI thread; the event object itself is not
	 * passed to it.
	 */
	public void onEvent(PlayingVolumeModel event) {
		runOnUiThread(new RecordVolumeEmptyRunnable(this));
	}

	final void onPlaceholder() {
	}

	/**
	 * Adapter over a plain list of labels; getItem returns null and getItemId 0 for every row, so
	 * the row position is the only thing that identifies a choice.
	 */
	public class ShareMenuAdapter extends BaseAdapter{

		public List<String> items;

		/**
		 * Keeps the caller's list itself, not a copy, and refreshes the view; later edits to that
		 * list show only after another notifyDataSetChanged.
		 */
		public void setItems(List<String> items){
			this.items = items;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call rather than reusing convertView, and returns the
			// TextView found inside it.
			View view=LayoutInflater.from(RecordVolumeListActivity.this).inflate(R.layout.fs_item_view_list_textview,parent,false);

		       TextView textView= ((TextView)view.findViewById(R.id.tv_item_view_list_textview));
		       textView.setText(this.items.get(position));
		       return textView;
		}

	}

	class ShareItemHolder {
		TextView nameView;
		TextView timeView;
		ImageView trialView;
		ImageView shareView;
		ImageView deleteView;
	}
}
