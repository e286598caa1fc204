/*
 * Runs the main listening screen: playback buttons, a seek bar and a progress timer drive
 * MainPresenter, and the screen redraws itself from events it gets through the onEvent overloads
 * registered with EventHandler. Book lists come in through onNewIntent or onActivityResult, and
 * each one is handed to the presenter in the same order: setPlayMode, then setBooks, then
 * playIndex. A playlist popup and a history popup are built only once the window first gains
 * focus, because their vertical offset comes from the measured visible frame. The logged-in user
 * lives in the static FandouApplication.user and is filled lazily from userPresenter wherever a
 * user is needed. The presenter reports back through the IsbnView callbacks, such as
 * showIsbnBooks, onCollected and suggestBookName.
 */
package com.zenritec.activity.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.activity.BaseActivity;
import com.zenritec.activity.BookCatalogActivity;
import com.zenritec.activity.EncodedMusicUrlQRCodeActivity;
import com.zenritec.activity.LogInActivity;
import com.zenritec.activity.MeActivity;
import com.zenritec.activity.MineActivity;
import com.zenritec.activity.SearchActivity;
import com.zenritec.activity.SearchResultActivity;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.IISBNPresenter;
import com.zenritec.ipresenter.UserPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.ChannelModel;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.model.UserModel;
import com.zenritec.presenter.LoginRecordPresenter;
import com.zenritec.presenter.PlayRecordManager;
import com.zenritec.ui.YESeekBar;
import com.zenritec.utils.EventHandler;
import com.zenritec.adapter.BookDataAdapter;
import com.zenritec.adapter.SimpleBookDataAdapter;
import com.zenritec.constants.Constants;
import com.zenritec.h.IsbnView;
import com.zenritec.j.UpdateChecker;
import com.zenritec.presenter.MainPresenter;
import com.zenritec.state.FlagHolder;
import com.zenritec.state.PlayStatusHolder;
import com.zenritec.state.Placeholder;
import com.zenritec.state.SpareHolder;
import com.helper.util.ScreenUtils;
import com.helper.view.LoadingDialog;
import com.helper.view.ToastUtil;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;
import com.zxing.view.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;

/**
 * Main player screen; it acts as the click listener for its own views and popups, as the IsbnView
 * the presenter reports to, and as the load listener of the playlist's swipe layout.
 */
@SuppressLint("ResourceAsColor")
public class PlayerActivity extends BaseActivity implements View.OnClickListener, IsbnView, SwipeRefreshLayout.b {

    private ListView playListView;
    private ListView historyListView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last barcode returned by the scanner; i() reuses it to load the next page, and confirming
     * the book-name dialog passes it to the search screen, where it is null if nothing was
     * scanned.
     */
    private String isbn;
    private UserPresenter userPresenter;
    PlayRecordManager playRecordManager;
    private LinearLayout channelContainer;
    /**
     * Channel last taken from refreshChannel or onEvent(ChannelModel); the channel container click
     * reads its id and name.
     */
    private ChannelModel channel;
    private TextView channelNameView;
    private PopupWindow inputDialog;
    EditText inputEditText;
    private UpdateChecker updateChecker;
    /**
     * Position in PlaylistManager's play list whose source clearSelectedSource blanks; it must be
     * a valid index into that list when the callback runs.
     */
    int selectedIndex;
    private TextView generateView;
    private TextView topView;
    private ImageView playButton;
    private ImageView prevButton;
    private ImageView nextButton;
    private ImageView searchButton;
    private ImageView enshrineButton;
    TextView progressView;
    TextView durationView;
    YESeekBar seekBar;
    private ImageView isbnListButton;
    PopupWindow isbnPopup;
    private TextView inputQueryView;
    private ImageView historyButton;
    PopupWindow historyPopup;
    private TextView songNameView;
    private ImageView scanButton;
    MainPresenter playerPresenter;
    LoadingDialog preparingDialog;
    BookDataAdapter playlistAdapter;
    SimpleBookDataAdapter historyAdapter;
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Zero means the visible frame has not been measured yet; onWindowFocusChanged uses this to
     * build the popups only once.
     */
    private int displayHeight = 0;
    /**
     * Screen height minus visible frame height, used as the y position of every list popup; for
     * example 1920 minus 1848 gives 72, so the popups start 72 pixels down.
     */
    private int popupOffset = 0;

    private final int startValue = 0;
    private final int endValue = 1;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0 so the first press
     * always shows the hint.
     */
    private long lastBackPressTime = 0L;

    /**
     * The presenters are created before initViews because refreshChannel, which initViews calls,
     * reads both the stored user and the channel; the update checker must exist before onResume
     * calls checkUpdate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Pairs with the unregister call in onDestroy; while registered, the onEvent overloads
        // below receive status, track, channel and flag events.
        EventHandler.getInstance().register(this);
        playerPresenter = new MainPresenter(this);
        userPresenter = new LoginRecordPresenter();
        playRecordManager = new PlayRecordManager(PlayerActivity.this);
        initViews();
        updateChecker = new UpdateChecker(PlayerActivity.this);
    }

    /**
     * Looks up the main layout's controls and routes nearly all their clicks to onClick, which
     * switches on the view id; the popups are not built here because they need the measured window
     * height.
     */
    private void initViews() {
        playButton = (ImageView) findViewById(R.id.iv_main_play);
        playButton.setOnClickListener(this);
        prevButton = (ImageView) findViewById(R.id.iv_main_pre);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.iv_main_next);
        nextButton.setOnClickListener(this);
        searchButton = (ImageView) findViewById(R.id.iv_main_search);
        searchButton.setOnClickListener(this);
        enshrineButton = (ImageView) findViewById(R.id.iv_enshrine);
        enshrineButton.setOnClickListener(this);
        findViewById(R.id.circleview_main_user).setOnClickListener(PlayerActivity.this);
        channelContainer = (LinearLayout) findViewById(R.id.container_me_channel);
        channelContainer.setOnClickListener(PlayerActivity.this);
        channelNameView = (TextView) findViewById(R.id.tv_main_channel);
        progressView = (TextView) findViewById(R.id.tv_main_progress);
        durationView = (TextView) findViewById(R.id.tv_main_duration);
        seekBar = (YESeekBar) findViewById(R.id.mYESeekBar);
        // Touches on the seek bar are handled by SeekBarListener, which is given this activity.
        seekBar.setOnSeekBarTouchListener(new SeekBarListener(PlayerActivity.this));
        generateView = (TextView) findViewById(R.id.tv_generate);
        generateView.setOnClickListener(PlayerActivity.this);
        topView = (TextView) findViewById(R.id.tv_top);

        isbnListButton = (ImageView) findViewById(R.id.iv_main_isbnlist);
        isbnListButton.setOnClickListener(this);
        historyButton = (ImageView) findViewById(R.id.iv_main_history);
        historyButton.setOnClickListener(this);
        songNameView = (TextView) findViewById(R.id.tv_main_songname);

        scanButton = (ImageView) findViewById(R.id.iv_main_scan);
        scanButton.setOnClickListener(this);

        preparingDialog = new LoadingDialog(PlayerActivity.this);
        // The loading dialog shown in the Prepare state hands its back key to BackKeyListener
        // rather than only closing itself.
        preparingDialog.setOnBackKeyListener(new BackKeyListener(PlayerActivity.this));
        // This must run after channelContainer and channelNameView have been found, since it sets
        // their visibility and text.
        refreshChannel();
        initInputDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just on create; onDestroy cancels any pending check.
        updateChecker.checkUpdate();
    }

    private void refreshChannel() {
        // A stored user is copied into the shared field on first use, and its channel is then read.
        if (FandouApplication.user == null) {
            UserModel user;
            if ((user = userPresenter.getUser()) != null) {
                FandouApplication.user = user;
            } else {
                channelContainer.setVisibility(View.INVISIBLE);
            }
        }
        // This is reached with either an existing user or one just loaded above; with no user at
        // all the container stays hidden and the channel is not read.
        if (FandouApplication.user != null) {
            ChannelModel channel = playerPresenter.getChannel();
            // A missing channel hides the container; a present one is shown and stored, so the
            // container click can open its catalog.
            if (channel == null) {
                channelContainer.setVisibility(View.INVISIBLE);
            } else {
                channelContainer.setVisibility(View.VISIBLE);
                channelNameView.setText(channel.c_name);
                this.channel = channel;
            }
        }
    }

    /**
     * The first focused call measures the visible frame and builds both popups; later calls do
     * nothing because displayHeight is no longer 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (displayHeight == 0) {
                displayHeight = getVisibleFrameHeight(PlayerActivity.this);
                // For example, a 1920-pixel screen with a 1848-pixel visible frame gives an offset
                // of 72, the y position used by showAtLocation for the list popups.
                popupOffset = ScreenUtils.getScreenHeight(PlayerActivity.this) - displayHeight;
                initPlaylistPopup();
                initHistoryPopup();
            }
        }
    }

    /**
     *  Initialize playlist popup window
     */
    private void initPlaylistPopup() {
        // The adapter wraps PlaylistManager's shared play list, so changes to that list show up
        // after a notifyDataSetChanged; the popup itself is built only if it does not exist yet.
        playlistAdapter = new BookDataAdapter(PlayerActivity.this, PlaylistManager.getInstance().getPlayList());
        playlistAdapter.setOnCancelTopListener(new IndexSelectListener(PlayerActivity.this));
        if (isbnPopup == null) {
            isbnPopup = createPopupWindow(R.layout.pop_list, ScreenUtils.getScreenWidth(PlayerActivity.this), getVisibleFrameHeight(PlayerActivity.this));
            playListView = (ListView) isbnPopup.getContentView().findViewById(R.id.lv_pop_list);
            playListView.setAdapter(playlistAdapter);
            playListView.setOnItemClickListener(new PlayListItemClickListener(PlayerActivity.this));
            // refreshLayout and inputQueryView are assigned only here, so onNewIntent,
            // onActivityResult and i() need this popup to have been built first.
            refreshLayout = (SwipeRefreshLayout) isbnPopup.getContentView().findViewById(R.id.refresh_pop_list);
            isbnPopup.getContentView().findViewById(com.helper.R.id.iv_localsidebar_back).setOnClickListener(new PlayListDismissListener(PlayerActivity.this));
            TextView textView = (TextView) isbnPopup.getContentView().findViewById(R.id.tv_listTitle);
            textView.setText("播放列表");

            inputQueryView = (TextView)isbnPopup.getContentView().findViewById(R.id.tv_nav_inputQueryKey);
            inputQueryView.setOnClickListener(this);
            // A focusable popup takes key and touch focus, so the back key closes it before
            // reaching onKeyDown.
            isbnPopup.setFocusable(true);
            // This activity is the load listener, and PULL_FROM_END below means loading is
            // triggered by pulling past the end of the list.
            refreshLayout.setOnLoadListener(this);
            refreshLayout.setLoadNoFull(false);
            refreshLayout.a(android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                    android.R.color.holo_orange_light);
            refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        }
    }

    /**
     *  Initialize play records popup window
     */
    private void initHistoryPopup() {
        // Saved play records are loaded into the shared PlayQueue before its item list is given to
        // the adapter, so the popup opens filled.
        PlayQueue.getInstance().setItems(playRecordManager.queryRecords());
        historyAdapter = new SimpleBookDataAdapter(PlayerActivity.this, PlayQueue.getInstance().getItems());
        historyPopup = createPopupWindow(R.layout.pop_list, ScreenUtils.getScreenWidth(PlayerActivity.this), displayHeight);
        historyPopup.setFocusable(true);
        SwipeRefreshLayout recordRefreshLayout = (SwipeRefreshLayout) historyPopup.getContentView().findViewById(R.id.refresh_pop_list);
        // The layout is the same one the playlist uses, so its swipe layout is switched off here;
        // history never loads more.
        recordRefreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
        historyListView = (ListView) historyPopup.getContentView().findViewById(R.id.lv_pop_list);
        historyPopup.getContentView().findViewById(com.helper.R.id.iv_localsidebar_back).setOnClickListener(new PlayRecordDismissListener(PlayerActivity.this));
        TextView textView = (TextView) historyPopup.getContentView().findViewById(R.id.tv_listTitle);
        textView.setText("历史记录");

        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new PlayRecordItemClickListener(PlayerActivity.this));

        // Only the history popup shows the clear button; its click is handled in onClick under
        // tv_pop_list_clear.
        TextView clearContainer = (TextView) historyPopup.getContentView().findViewById(R.id.tv_pop_list_clear);
        clearContainer.setVisibility(View.VISIBLE);
        clearContainer.setOnClickListener(PlayerActivity.this);
    }

    /**
     *   Plays the list passed in the intent
     *   @param intent  Intent carrying the list and the start position
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String source = intent.getStringExtra("mode");
        if (!TextUtils.isEmpty(source)){
            if ( source.equals("channel")) {
                List<HimalayaISBNModel.BookDataModel> playlist = (List<HimalayaISBNModel.BookDataModel>) intent.getSerializableExtra("INTENT_EXTRA");
                // A missing position falls back to 0, the first item of the list.
                int index = intent.getIntExtra("POSITION", 0);
                playerPresenter.setPlayMode(MainPresenter.PlayMode.PlayList);
                playerPresenter.setBooks(playlist);
                playerPresenter.playIndex(index);
                refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
            } else if (source.equals("enshrine")) {
                List<HimalayaISBNModel.BookDataModel> playlist = (List<HimalayaISBNModel.BookDataModel>) intent.getSerializableExtra("INTENT_EXTRA");
                int index = intent.getIntExtra("POSITION", 0);
                playerPresenter.setPlayMode(MainPresenter.PlayMode.PlayList);
                playerPresenter.setBooks(playlist);
                playerPresenter.playIndex(index);
                refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
            } else if (source.equals("record")) {
                List<HimalayaISBNModel.BookDataModel> playlist = (List<HimalayaISBNModel.BookDataModel>) intent.getSerializableExtra("INTENT_EXTRA");
                int index = intent.getIntExtra("POSITION", 0);
                playerPresenter.setPlayMode(MainPresenter.PlayMode.PlayList);
                playerPresenter.setBooks(playlist);
                playerPresenter.playIndex(index);
                refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
            }
        } else {
            List<HimalayaISBNModel.BookDataModel> result = (List<HimalayaISBNModel.BookDataModel>) intent.getSerializableExtra("INTENT_EXTRA");
            if(result!=null && result.size()>0) {
                int index = intent.getIntExtra("POSITION", 0);
                playerPresenter.setPlayMode(MainPresenter.PlayMode.PlayList);
                playerPresenter.setBooks(result);
                playerPresenter.playIndex(index);
                refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
            }
        }
        // The book-name entry in the playlist popup is hidden after every new intent, whichever
        // branch ran.
        inputQueryView.setVisibility(View.GONE);
    }

    /**
     * Returns the height of the window's visible display frame, which leaves out system areas such
     * as the status bar, in pixels.
     */
    private int getVisibleFrameHeight(Activity activity){
        Rect display = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(display);
        return display.height();
    }

    /**
     * Unregistering stops further events from reaching views that are going away, and stopping the
     * timer ends the once-per-second progress task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHandler.getInstance().unregister(PlayerActivity.this);
        playerPresenter.stopPlayer();
        updateChecker.cancelCheck();
        stopProgressTimer();
    }

    /**
     *  Start progress refresh thread
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new ProgressTimerTask(PlayerActivity.this), 0, 1000);
        }
    }

    /**
     *  Cancel progress refresh thread
     */
    final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Null whenever no progress task is scheduled.
     */
    private Timer progressTimer;

    /**
     *  Update the controls for the playback status
     */
    public void onEvent(PlayStatusHolder playStatusHolder) {
        switch (playStatusHolder.status) {
            case Idle:
                playButton.setImageResource(R.drawable.play_play);
                progressView.setText("00:00");
                durationView.setText("00:00");
                seekBar.setTouchable(false);
                generateView.setVisibility(View.INVISIBLE);
                topView.setVisibility(View.INVISIBLE);
                enshrineButton.setVisibility(View.INVISIBLE);
                break;
            case Prepare:
                preparingDialog.show("准备中...");
                playButton.setImageResource(R.drawable.play_play);
                progressView.setText("00:00");
                durationView.setText("00:00");
                seekBar.setTouchable(false);
                // The generate and top views are shown only while FandouApplication.isEnabled is
                // false; when it is true they keep whatever visibility they had.
                if (!FandouApplication.isEnabled) {
                    generateView.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.VISIBLE);
                }
                enshrineButton.setVisibility(View.VISIBLE);
                break;
            case Playing:
                preparingDialog.dismiss();
                playButton.setImageResource(R.drawable.play_stop);
                // Calling this again while playing is harmless because startProgressTimer ignores
                // the call if a timer exists.
                startProgressTimer();
                seekBar.setTouchable(true);
                if (!FandouApplication.isEnabled) {
                    generateView.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.VISIBLE);
                }
                enshrineButton.setVisibility(View.VISIBLE);
                break;
            case Pause:
                playButton.setImageResource(R.drawable.play_play);
                stopProgressTimer();
                seekBar.setTouchable(false);
                if (!FandouApplication.isEnabled) {
                    generateView.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.VISIBLE);
                }
                enshrineButton.setVisibility(View.VISIBLE);
                break;
            case Fail:
                preparingDialog.dismiss();
                playButton.setImageResource(R.drawable.play_play);
                stopProgressTimer();
                progressView.setText("00:00");
                durationView.setText("00:00");
                seekBar.setTouchable(false);
                if (!FandouApplication.isEnabled) {
                    generateView.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.VISIBLE);
                }
                enshrineButton.setVisibility(View.VISIBLE);
                break;
            case End:
                playButton.setImageResource(R.drawable.play_play);
                progressView.setText("00:00");
                durationView.setText("00:00");
                seekBar.setTouchable(false);
                // End also empties the song name and moves the seek bar back to 0; Fail leaves
                // both as they were.
                seekBar.setProgress(0);
                songNameView.setText("");
                generateView.setVisibility(View.INVISIBLE);
                topView.setVisibility(View.INVISIBLE);
                enshrineButton.setVisibility(View.INVISIBLE);
                stopProgressTimer();
                break;
        }
    }

    /**
     *  update current play item info
     */
    public void onEvent(HimalayaISBNModel.BookDataModel bookDataModel) {
        songNameView.setText(bookDataModel.soundName);
        enshrineButton.setImageResource(R.drawable.ic_like_unselected);
        if (FandouApplication.user != null) {
            if (TextUtils.isEmpty(bookDataModel.soundId)) {
                enshrineButton.setVisibility(View.INVISIBLE);
                return;
            } else {
                enshrineButton.setVisibility(View.VISIBLE);
                if (playerPresenter.isCollected(bookDataModel.soundId)) {
                    enshrineButton.setImageResource(R.drawable.ic_like_selected);
                } else {
                    enshrineButton.setImageResource(R.drawable.ic_like_unselected);
                }
            }
        } else {
            enshrineButton.setImageResource(R.drawable.ic_like_unselected);
        }
        // The play count is sent even when no user is logged in.
        playerPresenter.addPlayCount(bookDataModel.soundId);
        // Only tracks played in PlayList mode go into the history, so single audio played in
        // TempVolume mode from a scanned code is not recorded.
        if (playerPresenter.getPlayMode() == MainPresenter.PlayMode.PlayList) {
            playRecordManager.addToPlayQueue(bookDataModel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_search:
                startActivity(new Intent(PlayerActivity.this, SearchActivity.class));
                break;

            case R.id.circleview_main_user:
                // A stored user is loaded lazily, as in refreshChannel. If none exists, login is
                // started with request code 0, and a result of 1000 on that code then opens
                // MeActivity from onActivityResult.
                if (FandouApplication.user == null) {
                    UserModel user;
                    if ((user = userPresenter.getUser()) != null) {
                        FandouApplication.user = user;
                        startActivityWithOptions(new Intent(this, MeActivity.class), Pair.create(findViewById(R.id.circleview_main_user), R.id.circleview_completeinfo_capture));
                    } else {
                        Intent intent = new Intent(PlayerActivity.this, LogInActivity.class);
                        intent.putExtra("needToCallBack", true);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    startActivityWithOptions(new Intent(this, MeActivity.class), Pair.create(findViewById(R.id.circleview_main_user), R.id.circleview_completeinfo_capture));
                }
                break;

            case R.id.container_me_channel:
                // Uses the channel last stored by refreshChannel or onEvent(ChannelModel).
                Intent intent = new Intent(PlayerActivity.this, BookCatalogActivity.class);
                intent.putExtra("channelId", channel.id);
                intent.putExtra("channelName", channel.c_name);
                startActivity(intent);
                break;

            case R.id.iv_main_scan:
                // With the camera permission granted, the scanner opens with request code 0.
                // Otherwise a rationale toast is shown if one is due; if not, the permission is
                // requested with code 1, which onRequestPermissionsResult handles. Code 0 is
                // shared with login, and onActivityResult tells the two apart by result code.
                if (checkPermission(Manifest.permission.CAMERA)) {
                    startActivityForResult(new Intent(PlayerActivity.this, CaptureActivity.class), 0);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        ToastUtil.showWarning(this, "请开放打开摄像头的权限", Toast.LENGTH_SHORT);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                }
                break;
            case R.id.iv_main_isbnlist:
                //  Click playlist button
                if (isbnPopup != null && !isbnPopup.isShowing()) {
                    // isbnPopup stays null until the window first gains focus, so a click before
                    // then does nothing.
                    isbnPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, popupOffset);
                }
                break;
            case R.id.iv_main_pre:
                playerPresenter.playPrevious();
                break;
            case R.id.iv_main_next:
                playerPresenter.playNextAuto();
                break;
            case R.id.iv_main_history:
                //  Click record button
                if (historyPopup != null && !historyPopup.isShowing()) {
                    historyPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, popupOffset);
                }
                break;
            case R.id.tv_generate:
                playerPresenter.shareQrCode();
                break;
            case R.id.iv_enshrine:
                // Collecting or uncollecting needs both a current track and a soundId. With no
                // user in memory, a stored user is loaded first, and only with none stored does
                // login open, this time without asking for a result. The outcome comes back
                // through onCollected or onUncollected.
                if (playerPresenter.getCurrentBook() == null) {
                    ToastUtil.showWarning(this, "当前没有可供收藏的音频", Toast.LENGTH_SHORT);
                } else if (FandouApplication.user == null) {
                    UserModel user;
                    if ((user = userPresenter.getUser()) == null) {
                        startActivity(new Intent(PlayerActivity.this, LogInActivity.class));
                    } else {
                        FandouApplication.user = user;
                        HimalayaISBNModel.BookDataModel bookDataModel = playerPresenter.getCurrentBook();
                        //  Audio without a sound id can't be collected
                        if (TextUtils.isEmpty(bookDataModel.soundId)) {
                            ToastUtil.showWarning(this, "当前音频不支持收藏", Toast.LENGTH_SHORT);
                        } else if (playerPresenter.isCollected(bookDataModel.soundId)) {
                            //  The current music is in collection list. It needs to be canceled
                            playerPresenter.uncollect(bookDataModel);
                        } else {
                            //  The music needs to be collected
                            playerPresenter.collect(bookDataModel);
                        }
                    }
                } else {
                    HimalayaISBNModel.BookDataModel bookDataModel = playerPresenter.getCurrentBook();
                    //  Audio without a sound id can't be collected
                    if (TextUtils.isEmpty(bookDataModel.soundId)) {
                        ToastUtil.showWarning(this, "当前音频不支持收藏", Toast.LENGTH_SHORT);
                    } else if(!playerPresenter.isCollected(bookDataModel.soundId)) {
                        playerPresenter.collect(bookDataModel);
                    } else {
                        playerPresenter.uncollect(bookDataModel);
                    }
                }
                break;
            case R.id.iv_main_play:
                playerPresenter.togglePlay();
                break;
            case R.id.tv_nav_inputQueryKey:
                showInputDialog();
                break;
            case R.id.tv_dismiss:
                inputDialog.dismiss();
                break;
            case R.id.tv_confirm:
                // The typed book name and the last scanned ISBN are both passed to the search
                // results screen.
                String bookName = inputEditText.getText().toString();
                if (TextUtils.isEmpty(bookName)) {
                    ToastUtil.showWarning(this, "请输入图书名", Toast.LENGTH_SHORT);
                } else {
                    Intent searchIntent = new Intent(PlayerActivity.this, SearchResultActivity.class);
                    searchIntent.putExtra("bookName", bookName);
                    searchIntent.putExtra("isbn", isbn);
                    startActivity(searchIntent);
                    inputDialog.dismiss();

                    // The playlist popup is closed too if it is showing, so the new screen is not
                    // left with the popup over this one.
                    if (isbnPopup.isShowing()) {
                        isbnPopup.dismiss();
                    }
                }
                break;
            case R.id.tv_pop_list_clear:
                // The confirm dialog appears only when there is history; ClearConfirmListener acts
                // once the user confirms.
                if (!PlayQueue.getInstance().isEmpty()) {
                    showConfirmDialog("取消", "确定", "是否清空所有记录", new ClearConfirmListener(PlayerActivity.this));
                } else {
                    ToastUtil.showWarning(PlayerActivity.this, "暂无历史记录", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //  Result of the scanner
        if (requestCode == 0 && resultCode == Constants.RESULT_CODE) {
            // The scanner reports the kind of code it read under "code", and the value itself
            // under "INTENT_EXTRA".
            String type = data.getStringExtra("code");
            if (type.equals("qrcode")) {
                String result = data.getStringExtra("INTENT_EXTRA");
                if (!TextUtils.isEmpty(result)) {
                    Intent intent = new Intent(PlayerActivity.this, SearchResultActivity.class);
                    intent.putExtra("bookName", result);
                    startActivity(intent);
                }
            } else if (type.equals("barcode")) {
                isbn = data.getStringExtra("INTENT_EXTRA");
                if (isbn != null && !isbn.isEmpty()) {
                    playerPresenter.scanIsbn(isbn, IISBNPresenter.OperationMode.Scan);
                }
                // Load-more is switched back on for every barcode result, even an empty one, so
                // later pages of that ISBN can be fetched through i().
                refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
            } else if (type.equals("fandouReaderMusic")) {
                String encodedVoice = data.getStringExtra("INTENT_EXTRA");
                // Only text that starts with "http" is played; anything else gets the invalid-code
                // warning through the application context.
                if(!TextUtils.isEmpty(encodedVoice) && encodedVoice.startsWith("http")) {
                    // The current mode is saved before switching to TempVolume, and the one-off
                    // audio is then played directly as a single book rather than from the list.
                    playerPresenter.savePlayMode();
                    playerPresenter.setPlayMode(MainPresenter.PlayMode.TempVolume);
                    HimalayaISBNModel himalayaISBNModel = new HimalayaISBNModel();
                    HimalayaISBNModel.BookDataModel bookDataModel = himalayaISBNModel.new BookDataModel("","","读绘本音频",encodedVoice);
                    playerPresenter.playBook(bookDataModel);
                } else {
                    ToastUtil.showWarning(FandouApplication.context,"无效二维码",Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == 1 && resultCode == Constants.RESULT_CODE) {
            List<HimalayaISBNModel.BookDataModel> playlist = (List<HimalayaISBNModel.BookDataModel>) data.getSerializableExtra("INTENT_EXTRA");
            int index = data.getIntExtra("POSITION", 0);
            playerPresenter.setPlayMode(MainPresenter.PlayMode.PlayList);
            playerPresenter.setBooks(playlist);
            playerPresenter.playIndex(index);
            refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
            inputQueryView.setVisibility(View.GONE);
        } else if(requestCode == 0 && resultCode == 1000) {
            startActivityWithOptions(new Intent(this, MeActivity.class), Pair.create(findViewById(R.id.circleview_main_user), R.id.circleview_completeinfo_capture));
        } else if(requestCode == 2 && resultCode == 1000) {
            // This path replaces the book list and turns off load-more, but leaves the play mode
            // and the current playback as they are.
            List<HimalayaISBNModel.BookDataModel> playlist = (List<HimalayaISBNModel.BookDataModel>) data.getSerializableExtra("INTENT_EXTRA");
            int index = data.getIntExtra("POSITION", 0);
            playerPresenter.setBooks(playlist);
            refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
        }
    }

    @Override
    public void i() {
        playerPresenter.scanIsbn(isbn, IISBNPresenter.OperationMode.Load_Mode);
        refreshLayout.setLoading(false);
    }

    /**
     * Sets the alpha of the whole activity window and adds FLAG_DIM_BEHIND; showInputDialog calls
     * it with 0.5 so the screen fades behind the dialog.
     */
    void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     *  Show playlist popup window
     *  @param result Playlist
     */
    @Override
    public void showIsbnBooks(List<HimalayaISBNModel.BookDataModel> result) {
        playlistAdapter.setData(result);
        if (isbnPopup != null && !isbnPopup.isShowing()) {
            isbnPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, popupOffset);
        }
    }

    private void initInputDialog() {
        if (inputDialog == null) {
            // The integer multiplication runs before the float division; for example a
            // 1080-pixel-wide screen gives 30240 / 36 = 840 pixels, and 720 gives 560.
            int width = Math.round(ScreenUtils.getScreenWidth(this) * 28 / 36f);
            inputDialog = createPopupWindow(R.layout.dialog_input_message, width, ViewGroup.LayoutParams.WRAP_CONTENT);

            inputEditText = (EditText) inputDialog.getContentView().findViewById(R.id.et_input_msg);
            ((TextView) inputDialog.getContentView().findViewById(R.id.tv_title)).setText("请确认书名");
            inputDialog.getContentView().findViewById(R.id.tv_dismiss).setOnClickListener(this);
            inputDialog.getContentView().findViewById(R.id.tv_confirm).setOnClickListener(this);

            // PopupDismissListener runs whenever the dialog closes, whether by the cancel button,
            // by confirming, or otherwise.
            inputDialog.setOnDismissListener(new PopupDismissListener(PlayerActivity.this));
        }
    }

    @Override
    public void showInputDialog() {
        if (inputDialog != null && !inputDialog.isShowing()) {
            inputDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        setWindowAlpha(PlayerActivity.this, 0.5f);
    }

    /**
     * The button is enabled again because disableCollect may have turned it off while the request
     * was running.
     */
    @Override
    public void onCollected() {
        enshrineButton.setImageResource(R.drawable.ic_like_selected);
        enshrineButton.setEnabled(true);
        ToastUtil.show(this, "收藏成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onUncollected() {
        enshrineButton.setImageResource(R.drawable.ic_like_unselected);
        enshrineButton.setEnabled(true);
        ToastUtil.show(this, "取消收藏", Toast.LENGTH_SHORT);
    }

    /**
     *  Receive message and update channel info
     */
    public void onEvent(ChannelModel channel) {
        if (channel != null) {
            this.channel = channel;
            channelNameView.setText(channel.c_name);
            channelContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  Pause music
     */
    public void onEvent(FlagHolder flagHolder) {
        if (flagHolder.flag) {
            playerPresenter.pausePlayer();
        }
    }

    /**
     *  Refresh the collection state of the current audio
     */
    public void onEvent(Placeholder placeholder) {
        HimalayaISBNModel.BookDataModel current = playerPresenter.getCurrentBook();
        if (current == null) {
            return;
        }
        String soundId = current.soundId;
        if(!TextUtils.isEmpty(soundId)) {
            if (playerPresenter.isCollected(soundId)) {
                enshrineButton.setImageResource(R.drawable.ic_like_selected);
            } else {
                enshrineButton.setImageResource(R.drawable.ic_like_unselected);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes a View so that a layout click attribute can call it; it opens MineActivity.
     */
    public void test(View view)
    {
        startActivity(new Intent(this, MineActivity.class));
    }

    @Override
    public void disableCollect() {
        enshrineButton.setEnabled(false);
    }

    @Override
    public void enableCollect() {
        enshrineButton.setEnabled(true);
    }

    /**
     * Also called from a layout click attribute; it asks the presenter to pin the current track
     * and warns if there is none.
     */
    public void top(View view) {
        HimalayaISBNModel.BookDataModel bookDataModel = playerPresenter.getCurrentBook();
        if (bookDataModel == null) {
            ToastUtil.showWarning(this, "当前没有可供置顶的音频", Toast.LENGTH_SHORT);
        } else {
            playerPresenter.top(bookDataModel);
        }
    }

    @Override
    public void clearSelectedSource() {
        PlaylistManager.getInstance().getPlayList().get(selectedIndex).source = "";
        playlistAdapter.notifyDataSetChanged();
    }

    /**
     * Replays the current track whenever a SpareHolder event arrives, whatever it holds.
     */
    public void onEvent(SpareHolder spareHolder) {
        playerPresenter.playCurrent();
    }

    /**
     *  Open the QR code page for the given audio
     */
    @Override
    public void showQrCode(String musicName,String source) {
        String qrCodeString = "FD_READER_MUSIC:" + "http://wechat.audio-service.example/wechat/api/sound/play?source=" + source;
        Intent intent = new Intent(this,EncodedMusicUrlQRCodeActivity.class);
        intent.putExtra("encodedUrl",qrCodeString);
        intent.putExtra("musicName",musicName);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, CaptureActivity.class), 0);
            } else {
                ToastUtil.showWarning(FandouApplication.context, "请开放打开摄像头的权限", Toast.LENGTH_SHORT);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     *  Fill in the book name and show the confirm dialog
     */
    @Override
    public void suggestBookName(String bookName) {
        inputEditText.setText(bookName);
        showInputDialog();
    }
}
