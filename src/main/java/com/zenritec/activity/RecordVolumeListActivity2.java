/*
 * Lists the user's uploaded shared audio files, plays them in a controller popup, and sends one to
 * WeChat as a music message. The activity is the UploadView of an UploadedFilePresenter. The
 * presenter is created last in onCreate, stored in the base class's presenter field and given
 * userId and type parameters. Its results arrive through showUploadedFiles, removeUploadedFile and
 * hideEmptyView, which edit uploadedFiles and refresh the adapter. The popups, WeChat handle and
 * player are set up in the same order as the list screen above, with listener classes that receive
 * this activity and share its public fields; shareVolume sends the message and closes the screen.
 */
package com.zenritec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Pair;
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
import com.zenritec.ipresenter.UploadPresenter;
import com.zenritec.h.UploadView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.PlayingVolumeModel;
import com.zenritec.model.UploadedFileModel;
import com.zenritec.presenter.UploadedFilePresenter;
import com.zenritec.utils.BitmapPngEncoder;
import com.helper.util.ScreenUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class RecordVolumeListActivity2 extends BaseActivity implements
		UploadView {

	public static enum NavType {
		Operation, Share
	}

	NavType navType = NavType.Share;
	private ListView volumeListView;
	BaseAdapter volumeAdapter;
	/**
	 * Starts as an empty list rather than null, so the adapter can be built in onCreate before any
	 * presenter callback supplies data.
	 */
	List<UploadedFileModel> uploadedFiles = new ArrayList<UploadedFileModel>();

	PopupWindow menuPopup;
	ArrayList<String> shareTargets;
	ShareMenuAdapter menuAdapter;
	String volumeDataUrl;
	private IWXAPI wxApi;
	private ArrayList<String> shareOptions;
	com.zenritec.audio.AudioPlayer audioPlayer;
	PopupWindow controllerPopup;
	private CustomizedSeekBar volumeSeekBar;
	public PlayingVolumeModel.PlayStatus playStatus = PlayingVolumeModel.PlayStatus.Playing;
	ImageView controlButton;
	public boolean seeking = false;
	UploadPresenter volumePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploaded_volumes);
		setTopBar("我的音频", "我的");
		volumeListView = (ListView) findViewById(R.id.lv_volumes);
		initShareOptions();
		initMenuPopup();
		initVolumeController();
		initWeChat();
		audioPlayer = new com.zenritec.audio.AudioPlayer();
		audioPlayer.setOnCompletionListener(new RecordVolumePlaybackCompletionListener(this));
		// The adapter exists before the presenter is created below, so callbacks that call
		// volumeAdapter.notifyDataSetChanged find it set.
		volumeAdapter = new VolumeListAdapter(this);
		volumeListView.setAdapter(volumeAdapter);
		volumeListView.setOnItemClickListener(new VolumeItemPlayListener(this));
		volumePresenter = new UploadedFilePresenter(this);
		super.presenter = volumePresenter;
		// The query is keyed on the logged-in user's mobile number, not the numeric id, under the
		// name userId, with type set to sharedVolume; FandouApplication.user must be non-null at
		// this point.
		volumePresenter.setParams(new Pair<String, String>("userId",
				FandouApplication.user.mobile), new Pair<String, String>("type",
				"sharedVolume"));
	}

	/**
	 * Must run before initMenuPopup, which passes shareTargets to the menu adapter; its first two
	 * entries line up with the scene codes 0 and 1 used in shareVolume.
	 */
	private void initShareOptions() {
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
		wxApi.unregisterApp();
		audioPlayer.release();
	}

	/** 初始化menu的弹出框 */
	private void initMenuPopup() {

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.fs_view_list, null);

		ListView menuListView = (ListView) contentView
				.findViewById(R.id.lv_view_list);

		TextView titleTV = (TextView) contentView.findViewById(R.id.tv_title);
		titleTV.setText("请选择");

		// Width is 25/36 of the screen, rounded: on a 720-pixel screen 25*720 = 18000, and
		// 18000/36.0 = 500 pixels.
		menuPopup = new PopupWindow(contentView,
				Math.round(25 * ScreenUtils.getScreenWidth(this) / 36.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setAnimationStyle(R.style.animation_tipdialog);

		// 设置点击窗口外边窗口消失
		menuPopup.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		menuPopup.setFocusable(true);

		menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.menuAdapter = new ShareMenuAdapter();
		this.menuAdapter.setItems(this.shareTargets);

		menuListView.setAdapter(menuAdapter);
		menuListView
				.setOnItemClickListener(new RecordVolumeItemClickListener2(this));
	}

	/**
	 * 将微信API注册
	 */
	private void initWeChat() {
		wxApi = WXAPIFactory.createWXAPI(this, "_id", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Builds and sends the WeChat music message for volumeDataUrl, using the app logo as the
	 * thumbnail. The URL must be set before the call, or the data URL sent is null.
	 */
	void shareVolume(int whichScene) {
		WXMusicObject music = new WXMusicObject();
		music.musicUrl = "http://www.audioshare.example";
		music.musicDataUrl = this.volumeDataUrl;
		WXMediaMessage msg = new WXMediaMessage(music);
		msg.title = "音频分享";
		msg.description = "读绘本录制音频";
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.applogo);
		msg.thumbData = BitmapPngEncoder.toPngBytes(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("music");
		req.message = msg;
		// Row 0 of the menu shares to the timeline and row 1 to a chat. Other values leave scene
		// untouched.
		if (whichScene == 0) {
			// 朋友圈
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else if (whichScene == 1) {
			// 微信好友
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		wxApi.sendReq(req);
		// Closes the screen right after the request is handed to wxApi, without waiting for any
		// reply.
		finish();
	}

	/**
	 * Request id is the type followed by the current millisecond count; a null type yields the
	 * count alone.
	 */
	private String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	/**
	 * 初始化音频播放控制小弹框
	 */
	void initVolumeController() {
		View contentView = View.inflate(this, R.layout.voice_controller, null);
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int screenHeight = ScreenUtils.getScreenHeight(this);
		// Sizes are truncated fractions of the screen: for 720x1280, (int)(720*0.936) = 673 and
		// (int)(1280*0.135) = 172 pixels.
		final int popupWidth = (int) (screenWidth * 0.936f);
		final int popupHeight = (int) (screenHeight * 0.135f);
		this.controllerPopup = new PopupWindow(contentView, popupWidth,
				popupHeight);
		controllerPopup.setFocusable(true);
		// 设置点击外部不可触摸
		controllerPopup.setOutsideTouchable(false);
		controllerPopup.setBackgroundDrawable(new ColorDrawable(0));
		controlButton = (ImageView) contentView.findViewById(R.id.iv_control);
		this.volumeSeekBar = (CustomizedSeekBar) contentView
				.findViewById(R.id.sb_volumeController);
		Drawable bgDrawable = createControllerBackground();
		// The white rounded background sits on the content view, since the popup itself only has
		// the transparent ColorDrawable(0).
		contentView.setBackgroundDrawable(bgDrawable);
		controlButton
				.setOnClickListener(new RecordVolumePlayToggleListener2(this));
		volumeSeekBar = (CustomizedSeekBar) contentView
				.findViewById(R.id.sb_volumeController);
		volumeSeekBar
				.setOnSeekChangeListener(new RecordVolumeSeekBarListener2(this));
		controllerPopup.setAnimationStyle(R.style.animation_tipdialog);
		controllerPopup
				.setOnDismissListener(new RecordVolumeDismissListener2(this));
	}

	/**
	 * 创建音频播放的角图层
	 */
	private Drawable createControllerBackground() {
		// Rounded white card, 10-pixel corner radius, with a 1-pixel 0x424242 border.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(10f);
		gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(Color.WHITE);
		gradientDrawable.setStroke(1, Color.rgb(0x42, 0x42, 0x42));
		return gradientDrawable;
	}

	/**
	 * Moves handling onto the UI thread through a runnable bound to this activity; the event is
	 * not forwarded.
	 */
	public void onEvent(PlayingVolumeModel event) {
		runOnUiThread(new RecordVolumeEmptyRunnable2(this));
	}

	final void onPlaceholder() {
	}

	/**
	 * Label adapter for the share menu; getItem returns null and getItemId 0 for every row, so
	 * only the position tells rows apart.
	 */
	public class ShareMenuAdapter extends BaseAdapter {

		public List<String> items;

		/**
		 * Stores the given list itself, not a copy, and refreshes; later edits need another
		 * notifyDataSetChanged to show.
		 */
		public void setItems(List<String> items) {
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
			// A new row is inflated on every call, and the TextView inside it is what gets
			// returned.
			View view = LayoutInflater.from(RecordVolumeListActivity2.this)
					.inflate(R.layout.fs_item_view_list_textview, parent,
							false);

			TextView textView = ((TextView) view
					.findViewById(R.id.tv_item_view_list_textview));
			textView.setText(this.items.get(position));
			return textView;
		}

	}

	class ShareItemHolder {
		TextView volumeName;
		TextView lastModifyTime;
		ImageView trialIcon;
		ImageView shareButton;
		ImageView deleteButton;
	}

	@Override
	public void hideEmptyView() {
		// UploadView callback; INVISIBLE hides the empty-state view but keeps its layout space,
		// unlike GONE.
		View view = findViewById(R.id.view_empty);
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showUploadedFiles(List<UploadedFileModel> models) {
		// Appends rather than replaces, so each delivery adds to what is already listed and a
		// model delivered twice shows twice; an empty list changes nothing but still refreshes.
		// The adapter is notified here, so this must run on the UI thread.
		uploadedFiles.addAll(models);
		volumeAdapter.notifyDataSetChanged();
	}

	@Override
	public void removeUploadedFile(UploadedFileModel model) {
		// List.remove(Object) drops only the first element equal to model by equals; if none
		// matches, the list stays the same but the adapter is still notified.
		uploadedFiles.remove(model);
		volumeAdapter.notifyDataSetChanged();
	}

}
