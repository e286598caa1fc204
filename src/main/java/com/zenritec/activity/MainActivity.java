/*
 * Runs the app's main player screen. It opens the scanner, search, account and channel catalog
 * screens, turns their results into a playlist, and plays one track at a time through a
 * VolumePlayer. playSource names the list being played: one of three tag strings, or null before
 * anything is queued. playPosition indexes into that list, and isbnCount and historyCount are the
 * lengths used for wrap-around. Every track start goes through playItem, which also records the
 * track in the history list and refreshes the like button. The list popups, refreshLayout and
 * inputQueryView are built only when the window first gains focus, so the handlers that touch them
 * depend on that having happened.
 */
package com.zenritec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.adapter.PlayRecordAdapter;
import com.zenritec.constants.Constants;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.IISBNPresenter;
import com.zenritec.ipresenter.IISBNPresenter.OperationMode;
import com.zenritec.ipresenter.PlayRecordPresenter;
import com.zenritec.ipresenter.TokenPresenter;
import com.zenritec.ipresenter.UserPresenter;
import com.zenritec.h.BookListView;
import com.zenritec.h.NetworkView;
import com.zenritec.h.PlayerView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.manager.PlaybackEventHandler;
import com.zenritec.j.UpdateChecker;
import com.zenritec.model.ChannelModel;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.model.HimalayaISBNModel.BookDataModel;
import com.zenritec.model.PlayRecordModel;
import com.zenritec.model.UserModel;
import com.zenritec.player.VolumePlayer;
import com.zenritec.presenter.IsbnScanPresenter;
import com.zenritec.presenter.ListenStoryPresenter;
import com.zenritec.presenter.LoginRecordPresenter;
import com.zenritec.presenter.PlayRecordDao;
import com.zenritec.state.FlagHolder;
import com.zenritec.state.Placeholder;
import com.zenritec.ui.YESeekBar;
import com.zenritec.utils.EventHandler;
import com.helper.util.ScreenUtils;
import com.helper.util.SystemUtils;
import com.helper.view.ToastUtil;
import com.helper.view.dialog.ConfirmDialogListener;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout;
import com.whos.swiperefreshandload.view.SwipeRefreshLayout.Mode;
import com.zxing.view.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class MainActivity extends BaseActivity implements
        MediaPlayer.OnCompletionListener, View.OnClickListener, AdapterView.OnItemClickListener,
        BookListView, NetworkView, PlayerView, PlaybackEventHandler.PlaybackListener, ConfirmDialogListener,
        SwipeRefreshLayout.OnLoadListener {
    private final int sourceIsbnMode = 0;

    private final int sourceHistoryMode = 1;

    /**
     * The tag strings are the values playSource can take. The ISBN and history tags are also set
     * as the tags of the two list views, so onItemClick can tell which list was tapped by
     * comparing tags.
     */
    private final String tagIsbn = "TAG_ISBN";

    private final String tagHistory = "TAG_HISTORY";

    /**
     * Marks the collected-book list handed in by onNewIntent. playItem matches this tag with
     * endsWith rather than equals.
     */
    private final String tagEnshrine = "TGA_ENSHRINE";

    private TokenPresenter tokenPresenter;

    private List<View> pageViews = new ArrayList<View>();

    private IISBNPresenter isbnPresenter;

    private UserPresenter loginPresenter;

    private PopupWindow loginPopup;

    private PlayRecordPresenter playRecordPresenter;

    /**
     * Popup holding the ISBN/search playlist. It is created once in initPlaylistPopup and stays
     * null until the window first gains focus.
     */
    PopupWindow isbnPopup;

    /**
     * Popup holding the play history, created in initHistoryPopup around historyListView and
     * historyAdapter.
     */
    PopupWindow historyPopup;

    private YESeekBar progressSeekBar;

    private TextView songNameView;

    private TextView progressView;

    private TextView durationView;

    private ImageView likeButton;

    private View isbnButton;

    private View historyButton;

    /**
     * Bound in onCreate to the seek bar and the three text views it updates, and reports the end
     * of a track to onCompletion.
     */
    private VolumePlayer playerController;

    private CheckBox playCheckBox;

    private ListView isbnListView;

    private ListView historyListView;

    /**
     * Last barcode value from the scanner. It is kept so that i() can query the same ISBN again
     * with Load_Mode.
     */
    private String scannedIsbn;

    /**
     * Index of the current track inside the list named by playSource. It is moved by
     * next/previous, item taps and onCompletion, and reset to 0 when a history item is replayed.
     */
    private int playPosition;

    /**
     * Size of the ISBN/search list, re-read from its adapter in setListAdapter and
     * notifyBooksChanged. It is the wrap limit for every source except history.
     */
    private int isbnCount;

    /**
     * Size of the history list. It is read from historyAdapter when the popup is built and after
     * each ISBN play, and set to 0 when history is cleared.
     */
    private int historyCount;

    private TextView clearHistoryView;

    private PlayRecordAdapter historyAdapter;

    /**
     * hasPlayback tests only this field. onCompletion sets it back to null when the current list
     * counts as empty.
     */
    private String playSource;

    private UpdateChecker updateChecker;

    private LinearLayout channelContainer;

    private TextView channelNameView;

    private SwipeRefreshLayout refreshLayout;

    private TextView inputQueryView;

    private PopupWindow inputPopup;

    private ViewPager channelViewPager;

    private ChannelModel currentChannel;

    EditText inputEditText;

    /**
     * Zero means the popups have not been built yet. onWindowFocusChanged sets it once from the
     * visible window height, which makes the popup creation run a single time.
     */
    private int displayHeight = 0;

    /**
     * Difference between the full screen height and the visible height. It is used as the y
     * position when showing the list popups.
     */
    private int popupYOffset = 0;

    /**
     * Time of the last back press that showed the exit hint. A second press within 2000 ms quits.
     */
    private long lastBackPressTime = 0;

    /**
     * Book list passed in by onNewIntent with from=enshrine. playItem reads tracks from it by
     * index when playSource is the enshrine tag.
     */
    private ArrayList<BookDataModel> enshrineList;

    /**
     * Handles the activity being reopened with a ready-made book list. With from=enshrine, the
     * list is kept in enshrineList and played as that source. Otherwise a non-null INTENT_EXTRA
     * list becomes the ISBN source, and a null list changes nothing but the search entry. In both
     * list cases the list is handed to isbnPresenter and pull-to-load is turned off. This uses
     * refreshLayout and inputQueryView, which exist only after the first window focus.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String from = intent.getStringExtra("from");

        if (from != null && from.equals("enshrine")) {
            enshrineList = (ArrayList<BookDataModel>) intent
                    .getSerializableExtra("INTENT_EXTRA");
            playSource = tagEnshrine;
            playPosition = intent.getIntExtra("POSITION", 0);
            isbnPresenter.setBooks(enshrineList);
            refreshLayout.setMode(Mode.DISABLED);
        } else {
            List<BookDataModel> list = (List<BookDataModel>) intent
                    .getSerializableExtra("INTENT_EXTRA");
            if (list != null) {
                playSource = tagIsbn;
                playPosition = intent.getIntExtra("POSITION", 0);
                isbnPresenter.setBooks(list);
                refreshLayout.setMode(Mode.DISABLED);
            }
        }

        inputQueryView.setVisibility(View.GONE);

    }

    /**
     * Wires click handlers and views, then builds the presenters. The order matters: VolumePlayer
     * is given isbnPresenter, so that presenter must exist first. The activity registers with both
     * event buses here and unregisters in onDestroy. No popups are made here; they wait for
     * onWindowFocusChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        loginPresenter = new LoginRecordPresenter();

        // 记录当前页面的标识
        pageTag = "MAIN_ACTIVITY";

        findViewById(R.id.iv_main_scan).setOnClickListener(this);

        findViewById(R.id.circleview_main_user).setOnClickListener(this);

        findViewById(R.id.iv_main_search).setOnClickListener(this);

        findViewById(R.id.iv_main_pre).setOnClickListener(this);

        findViewById(R.id.iv_main_next).setOnClickListener(this);

        channelContainer = (LinearLayout) findViewById(R.id.container_me_channel);

        channelContainer.setOnClickListener(this);

        isbnButton = findViewById(R.id.iv_main_isbnlist);

        historyButton = findViewById(R.id.iv_main_history);

        progressSeekBar = (YESeekBar) findViewById(R.id.mYESeekBar);

        progressView = (TextView) findViewById(R.id.tv_main_progress);

        durationView = (TextView) findViewById(R.id.tv_main_duration);

        songNameView = (TextView) findViewById(R.id.tv_main_songname);

        playCheckBox = (CheckBox) findViewById(R.id.chk_main_play);

        likeButton = (ImageView) findViewById(R.id.iv_ensure);

        likeButton.setOnClickListener(this);

        playCheckBox.setOnClickListener(this);

        // The play box is a square 5/36 of the screen width on each side, e.g. 1080 * 5 / 36 = 150
        // px on a 1080 px wide screen.
        playCheckBox
                .setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(this) * 5 / 36, ScreenUtils
                        .getScreenWidth(this) * 5 / 36));

        isbnButton.setOnClickListener(this);

        historyButton.setOnClickListener(this);

        // Seeking stays locked until playItem starts a playable track. onCompletion locks it again
        // when playback stops.
        progressSeekBar.setTouchable(false);

        isbnPresenter = new IsbnScanPresenter(this);

        playRecordPresenter = new PlayRecordDao(this);

        playerController = new VolumePlayer(isbnPresenter).bind(loadingDialog,
                progressSeekBar, songNameView, progressView, durationView);

        playerController.setCompletionListener(this);

        updateChecker = new UpdateChecker(this);

        PlaybackEventHandler.getInstance().register(this);

        channelNameView = (TextView) findViewById(R.id.tv_main_channel);

        refreshChannelView();

        EventHandler.getInstance().register(this);
    }

    /**
     * Checks for an app update on every resume, not only at start. Any pending check is cancelled
     * in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateChecker.checkUpdate();
    }

    /**
     * Shows the channel header only when a user is known and the presenter has a channel. When the
     * global user is null, the method only tries to restore the stored login. On success it sets
     * the global user; otherwise it hides the header.
     */
    private void refreshChannelView() {
        if (FandouApplication.user == null) {
            UserModel user = loginPresenter.getUser();
            if (user != null) {
                FandouApplication.user = user;
            } else {
                channelContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            ChannelModel channelModel = isbnPresenter.getChannel();

            if (channelModel == null) {

                channelContainer.setVisibility(View.INVISIBLE);

            } else {

                channelContainer.setVisibility(View.VISIBLE);

                channelNameView.setText(channelModel.c_name);

                // Every path that makes the header visible also sets currentChannel, which the
                // header's click handler reads for its id and name.
                currentChannel = channelModel;

            }
        }

    }

    /**
     * 获取activity的可见高度
     */
    private int getVisibleHeight(Activity activity) {
        // getWindowVisibleDisplayFrame fills r with the part of the window not covered by system
        // decorations, so the height is below the screen height while a status bar is shown.
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    /**
     * Dispatches every click on the screen and in its popups by view id. Every click, including
     * closing the input popup, is refused with a toast when there is no network connection.
     */
    @Override
    public void onClick(View v) {
        if (!SystemUtils.isNetworkConnected(this)) {
            ToastUtil.showToastMessage(this, "当前网络不可用",
                    Toast.LENGTH_SHORT);
            return;
        }

        switch (v.getId()) {
            case R.id.chk_main_play:// 播放、暂停
                // hasPlayback only checks that a source was chosen. The box is unticked again
                // because the click has already toggled it.
                if (!hasPlayback()) {
                    ToastUtil.showToastMessage(
                            this.getApplicationContext(),
                            "请先扫描条形码或者选择历史播放列表",
                            Toast.LENGTH_SHORT);
                    playCheckBox.setChecked(false);
                    return;
                }

                // The box state after the click decides the action: ticked resumes, unticked
                // pauses.
                if (playCheckBox.isChecked()) {
                    playerController.start();
                } else {
                    playerController.pause();
                }

                break;
            case R.id.iv_main_scan:// 启动扫描二维码

                Intent intent = new Intent(this, CaptureActivity.class);

                startActivityForResult(intent, 0);

                break;
            case R.id.iv_main_pre:// 上一首
                if (!hasPlayback()) {
                    ToastUtil.showToastMessage(
                            this.getApplicationContext(),
                            "请先扫描条形码或者选择历史播放列表",
                            Toast.LENGTH_SHORT);
                    return;
                }

                playPosition--;

                // Any source other than history, including the enshrine list, uses isbnCount as
                // its length.
                int preListCount = playSource.equals(tagHistory) ? historyCount
                        : isbnCount;

                if (preListCount == 0) {
                    ToastUtil.showToastMessage(
                            this.getApplicationContext(),
                            "历史播放列表为空了", Toast.LENGTH_SHORT);

                    return;

                }

                // Steps back with wrap-around. From index 0 in a list of 5, the position becomes
                // -1 and then 4.
                if (playPosition < 0) {
                    playPosition = preListCount - 1;
                }
                playItem(playPosition);
                break;
            case R.id.iv_main_next:// 下一首
                if (!hasPlayback()) {
                    ToastUtil.showToastMessage(
                            this.getApplicationContext(),
                            "请先扫描条形码或者选择历史播放列表",
                            Toast.LENGTH_SHORT);
                    return;
                }

                playPosition++;

                int nextListCount = playSource.equals(tagHistory) ? historyCount
                        : isbnCount;

                if (nextListCount == 0) {
                    ToastUtil.showToastMessage(
                            this.getApplicationContext(),
                            "历史播放列表为空了", Toast.LENGTH_SHORT);

                    return;

                }

                // Wraps to the start after the last item. With 5 items, position 4 becomes 5 and
                // then 0.
                if (playPosition == nextListCount) {
                    playPosition = 0;
                }
                playItem(playPosition);
                break;
            case R.id.iv_main_isbnlist:// 显示播放列表
                // isbnListView is created together with the playlist popup. This test therefore
                // checks that the popup exists, not that the list has items.
                boolean hasPlaylist = isbnListView != null;
                if (!hasPlaylist) {
                    ToastUtil.showToastMessage(
                            getApplicationContext(),
                            "请先扫描条形码或者选择历史播放列表",
                            Toast.LENGTH_SHORT);
                    return;
                }
                // popupYOffset puts the popup's top edge at the height of the area outside the
                // visible frame.
                isbnPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,
                        popupYOffset);
                break;
            case R.id.iv_main_history:// 显示历史记录
                // The history popup is shown even when empty; a toast is added in that case.
                historyPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,
                        popupYOffset);
                if (isHistoryEmpty()) {
                    ToastUtil.showToastMessage(
                            this, "暂无历史记录", Toast.LENGTH_SHORT);
                }
                break;

            case R.id.circleview_main_user:// 账户
                // A stored login is restored into the global user before the profile opens. With
                // none, the login screen is opened for result with needToCallBack, and its 1000
                // result later opens the profile from onActivityResult.
                if (FandouApplication.user == null) {

                    UserModel user = loginPresenter.getUser();

                    if (user != null) {

                        FandouApplication.user = user;

                        Intent meIntent = new Intent(this, MeActivity.class);

                        startActivityWithOptions(
                                meIntent,
                                Pair.create(findViewById(R.id.circleview_main_user),
                                        Integer.valueOf(R.id.circleview_completeinfo_capture)));
                    } else {

                        Intent logInIntent = new Intent(this, LogInActivity.class);

                        logInIntent.putExtra("needToCallBack", true);

                        startActivityForResult(logInIntent, 0);

                    }

                } else {

                    Intent meIntent = new Intent(this, MeActivity.class);

                    startActivityWithOptions(
                            meIntent,
                            Pair.create(findViewById(R.id.circleview_main_user),
                                    Integer.valueOf(R.id.circleview_completeinfo_capture)));

                }

                break;
            case R.id.iv_main_search:// 搜索
                Intent searchIntent = new Intent(this, SearchActivity.class);
                // Request code 1. A RESULT_CODE reply carries a book list and a start position.
                startActivityForResult(searchIntent, 1);
                break;
            case R.id.iv_ensure:// 收藏
                // playSource is either null or one of the tags, so this is true only before
                // anything has been queued.
                if (TextUtils.isEmpty(playSource)) {
                    ToastUtil.showToastMessage(MainActivity.this, "当前没有可供收藏的音频",
                            Toast.LENGTH_SHORT);
                    return;
                }

                // Liking needs a user. Without a stored login, the login screen is started without
                // a result request, so the like is not applied after logging in.
                if (FandouApplication.user == null) {
                    UserModel user = loginPresenter.getUser();

                    if (user == null) {
                        startActivity(new Intent(MainActivity.this, LogInActivity.class));
                        return;

                    } else {
                        FandouApplication.user = user;
                    }
                }


                // Only ISBN and history tracks can be liked. For the enshrine source the click
                // does nothing, which matches playItem hiding the button there.
                if (playSource.equals(tagIsbn) || playSource.equals(tagHistory)) {

                    // A history record is converted field by field into a BookDataModel, so
                    // collect and uncollect receive the same type for both sources.
                    BookDataModel model = playSource.equals(tagIsbn) ? isbnPresenter.getBook(
                            playPosition) : new HimalayaISBNModel().new BookDataModel(
                            (historyAdapter.getRecords().get(playPosition).cover),
                            historyAdapter.getRecords().get(playPosition).soundId,
                            historyAdapter.getRecords().get(playPosition).volumeName,
                            historyAdapter.getRecords().get(playPosition).volumeUrl,
                            historyAdapter.getRecords().get(playPosition).seriesName,
                            historyAdapter.getRecords().get(playPosition).isbn);

                    if (TextUtils.isEmpty(model.soundId)) {
                        return;
                    } else {
                        // 已收藏则取消收藏，否则收藏
                        boolean collected = isbnPresenter.isCollected(model.soundId);
                        if (collected) {
                            isbnPresenter.uncollect(model);
                        } else {
                            isbnPresenter.collect(model);
                        }
                    }

                }
                break;
            case R.id.container_me_channel:// 进入二级频道的界面
                Intent catalogIntent = new Intent(this, BookCatalogActivity.class);
                catalogIntent.putExtra("channelId", currentChannel.id);
                catalogIntent.putExtra("channelName", currentChannel.c_name);
                // Request code 2 is answered with result code 1000, a book list and a start
                // position.
                startActivityForResult(catalogIntent, 2);
                break;
            // This id comes from the playlist popup's search entry. The dismiss and confirm ids
            // belong to the input popup, and the clear id belongs to the history popup.
            case R.id.tv_nav_inputQueryKey:
                showInputPopup();
                break;
            case R.id.tv_dismiss:
                inputPopup.dismiss();
                break;
            case R.id.tv_confirm:
                String queryKey = inputEditText.getText().toString();
                if (TextUtils.isEmpty(queryKey)) {
                    ToastUtil.showToastMessage(this, "请输入图书名",
                            Toast.LENGTH_SHORT);
                    return;
                }
                ((IsbnScanPresenter) isbnPresenter).searchSoundPage(queryKey, 1);
                inputPopup.dismiss();
                if (isbnPopup.isShowing()) {
                    isbnPopup.dismiss();
                }
                break;
            case R.id.tv_pop_list_clear:
                if (isHistoryEmpty()) {
                    ToastUtil.showToastMessage(this, "暂无历史记录", Toast.LENGTH_SHORT);
                } else {
                    // Records are cleared only after confirmation, in onDialogConfirmed.
                    showConfirmDialog("取消", "确定", "是否清空所有记录", this);
                }
                break;
        }
    }

    /**
     * Turns results from the scanner, search, login and catalog screens into the next action.
     * Search (1, RESULT_CODE) and catalog (2, 1000) both return a book list plus a start position
     * and are handled alike. The list goes to the presenter, paging is turned off and the search
     * entry is hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is shared by the scanner and the login screen; they are told apart by the
        // result code, RESULT_CODE for a scan and 1000 for a login.
        if (requestCode == 0 && resultCode == Constants.RESULT_CODE) {

            // playSource is set before any list exists, so hasPlayback returns true from here on.
            playSource = tagIsbn;
            String codeType = data.getStringExtra("code");
            // A QR code is treated as a book name and forwarded to the search screen. A barcode is
            // treated as an ISBN and looked up directly.
            if (codeType.equals("qrcode")) {
                String queryKey = data.getStringExtra("INTENT_EXTRA");
                if (!TextUtils.isEmpty(queryKey)) {
                    Intent searchIntent = new Intent(this, SearchActivity.class);
                    searchIntent.putExtra("bookName", queryKey);
                    startActivityForResult(searchIntent, 1);
                    return;
                }
            } else if (codeType.equals("barcode")) {
                scannedIsbn = data.getStringExtra("INTENT_EXTRA");
                if (scannedIsbn != null && !scannedIsbn.isEmpty()) {
                    isbnPresenter.scanIsbn(scannedIsbn, OperationMode.Scan);
                }

                // Barcode results can be extended, so the list can again be pulled from its end to
                // load more.
                refreshLayout.setMode(Mode.PULL_FROM_END);
            }

        } else if (requestCode == 1 && resultCode == Constants.RESULT_CODE) {
            playSource = tagIsbn;
            List<BookDataModel> models = (List<BookDataModel>) data
                    .getSerializableExtra("INTENT_EXTRA");
            playPosition = data.getIntExtra("POSITION", 0);
            isbnPresenter.setBooks(models);
            refreshLayout.setMode(Mode.DISABLED);
            inputQueryView.setVisibility(View.GONE);
        } else if (requestCode == 0
                && resultCode == 1000) {

            Intent meIntent = new Intent(this, MeActivity.class);

            startActivityWithOptions(
                    meIntent,
                    Pair.create(findViewById(R.id.circleview_main_user),
                            Integer.valueOf(R.id.circleview_completeinfo_capture)));

        } else if (requestCode == 2 && resultCode == 1000) {
            playSource = tagIsbn;
            List<BookDataModel> models = (List<BookDataModel>) data
                    .getSerializableExtra("INTENT_EXTRA");
            playPosition = data.getIntExtra("POSITION", 0);
            isbnPresenter.setBooks(models);
            refreshLayout.setMode(Mode.DISABLED);
            inputQueryView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the playlist popup once, at full screen width and visible height, and keeps
     * references to its list, refresh layout and search entry. setListAdapter, notifyBooksChanged
     * and the result handlers use these fields, so this must run before any list arrives.
     * onWindowFocusChanged calls it on first focus.
     */
    private void initPlaylistPopup() {

        if (isbnPopup == null) {
            isbnPopup = createPopupWindow(
                    R.layout.pop_list, ScreenUtils.getScreenWidth(this),
                    getVisibleHeight(this));
            isbnListView = (ListView) isbnPopup.getContentView().findViewById(
                    R.id.lv_pop_list);
            // The tag is how onItemClick knows a tap came from this list.
            isbnListView.setTag(tagIsbn);
            refreshLayout = (SwipeRefreshLayout) isbnPopup.getContentView()
                    .findViewById(R.id.refresh_pop_list);
            isbnPopup.getContentView().findViewById(com.helper.R.id.iv_localsidebar_back)
                    .setOnClickListener(new PopupCloseClickListener(this));
            TextView title = (TextView) isbnPopup.getContentView().findViewById(
                    R.id.tv_listTitle);
            title.setText("播放列表");
            inputQueryView = (TextView) isbnPopup.getContentView()
                    .findViewById(R.id.tv_nav_inputQueryKey);
            inputQueryView.setOnClickListener(this);
            // A focusable popup takes input focus, so key presses such as back go to it rather
            // than to the activity.
            isbnPopup.setFocusable(true);
            refreshLayout.setOnLoadListener(this);
            refreshLayout.setLoadNoFull(false);
            refreshLayout.a(android.R.color.holo_blue_bright,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_orange_light);
            // Starts in pull-from-end mode. Handlers that load a fixed list switch it to DISABLED.
            refreshLayout.setMode(Mode.PULL_FROM_END);

        }


    }

    /**
     * Takes a new ISBN/search list adapter and starts playing its first item. It records the count
     * used for wrapping and shows the search entry again. playPosition is reset to 0 here,
     * whatever it held before.
     */
    @Override
    public void setListAdapter(BaseAdapter adapter) {

        playPosition = 0;

        isbnCount = adapter.getCount();

        isbnListView.setAdapter(adapter);

        isbnListView.setOnItemClickListener(this);

        playSource = tagIsbn;

        playItem(playPosition);

        inputQueryView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the popups on first focus, once the window has been laid out and the visible height
     * can be measured. displayHeight being zero is the run-once guard.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (displayHeight == 0) {
                displayHeight = getVisibleHeight(this);
                // For a 1920 px screen with 1845 px visible, the offset is 75 px.
                popupYOffset = ScreenUtils.getScreenHeight(this) - displayHeight;
                initPlaylistPopup();
                initHistoryPopup();
            }
        }
    }

    /**
     * Loads the saved play records into historyAdapter. From then on, the adapter's list is the
     * in-memory history that addPlayRecord edits and isHistoryEmpty reads. The method reads
     * displayHeight, so it must run after that value is measured. The popup reuses the playlist
     * layout, with paging disabled and the clear button shown.
     */
    public void initHistoryPopup() {
        List<PlayRecordModel> records = playRecordPresenter.getPlayRecords();
        historyAdapter = new PlayRecordAdapter(this, records);

        historyPopup = createPopupWindow(R.layout.pop_list,
                ScreenUtils.getScreenWidth(this), displayHeight);
        historyPopup.setFocusable(true);
        // This local variable shadows the field, so the field keeps pointing at the playlist
        // popup's layout.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) historyPopup
                .getContentView().findViewById(R.id.refresh_pop_list);
        refreshLayout.setMode(Mode.DISABLED);
        historyListView = (ListView) historyPopup.getContentView()
                .findViewById(R.id.lv_pop_list);
        historyPopup.getContentView().findViewById(com.helper.R.id.iv_localsidebar_back)
                .setOnClickListener(new SecondPopupCloseClickListener(this));
        TextView title = (TextView) historyPopup.getContentView()
                .findViewById(R.id.tv_listTitle);
        title.setText("历史记录");
        historyListView.setOnItemClickListener(this);
        historyListView.setTag(tagHistory);
        historyListView.setAdapter(historyAdapter);
        historyCount = historyAdapter.getCount();

        clearHistoryView = (TextView) historyPopup
                .getContentView().findViewById(R.id.tv_pop_list_clear);
        clearHistoryView.setVisibility(View.VISIBLE);
        clearHistoryView.setOnClickListener(this);
    }

    /**
     * Called after the ISBN list changes in place. The count is re-read so that next/previous and
     * auto-advance wrap at the new length, e.g. 40 instead of 20 after the list grows.
     */
    @Override
    public void notifyBooksChanged() {
        ((BaseAdapter) isbnListView.getAdapter()).notifyDataSetChanged();
        isbnCount = isbnListView.getAdapter().getCount();

    }

    /**
     * Shared by both list views. The list's tag picks the source and which popup to close. The
     * tapped position becomes playPosition directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!SystemUtils.isNetworkConnected(this)) {
            ToastUtil.showToastMessage(this, "当前网络不可用",
                    Toast.LENGTH_SHORT);
            return;
        }
        String tag = (String) parent.getTag();
        if (tag.equals(tagHistory)) {
            historyPopup.dismiss();
            playSource = tagHistory;
        } else if (tag.equals(tagIsbn)) {
            playSource = tagIsbn;
            isbnPopup.dismiss();
        }
        playPosition = position;
        playItem(playPosition);
    }

    /**
     * Reads the title, URL and id of the track at position from the list named by playSource, adds
     * the track to history, then asks the player to prepare it. A track with an empty URL shows a
     * toast and returns before the player, seek bar or like button are touched. Each track with an
     * id has its play count reported.
     */
    private void playItem(int position) {
        String songName = "";
        String soundUrl = "";
        String soundId = "";

        if (playSource.equals(tagIsbn)) {

            BookDataModel model = isbnPresenter.getBook(position);
            songName = model.soundName;
            soundUrl = model.soundUrl;
            String coverUrl = model.image;
            soundId = model.soundId;
            String seriesName = model.serierName;
            String isbn = model.ISBN;

            PlayRecordModel record = new PlayRecordModel(
                    songName, soundUrl, coverUrl,
                    seriesName, isbn, soundId);

            // ISBN tracks without a sound id are still played but are not added to history.
            if (!TextUtils.isEmpty(soundId)) {
                addPlayRecord(record);
            }

            // historyCount is refreshed only in this branch. The history and enshrine branches
            // insert into history without updating it.
            historyCount = historyAdapter.getCount();

        } else if (playSource.equals(tagHistory)) {
            // Replaying a history item goes through addPlayRecord too, moving it to the top of the
            // history list, so the position follows it there.
            PlayRecordModel model = historyAdapter.getRecords().get(position);

            songName = model.volumeName;
            soundUrl = model.volumeUrl;
            soundId = String.valueOf(model.soundId);
            addPlayRecord(model);
            playPosition = 0;
        } else if (playSource.endsWith(tagEnshrine)) {
            BookDataModel model = enshrineList.get(position);
            songName = model.soundName;
            soundUrl = model.soundUrl;
            soundId = String.valueOf(model.soundId);
            String coverUrl = model.image;
            String seriesName = model.serierName;
            String isbn = model.ISBN;

            PlayRecordModel record = new PlayRecordModel(
                    songName, soundUrl, coverUrl,
                    seriesName, isbn, soundId);

            // Enshrine tracks are passed to addPlayRecord whatever their id.
            addPlayRecord(record);


        }

        if (soundUrl == null || soundUrl.isEmpty()) {
            ToastUtil.showToastMessage(
                    getApplicationContext(), "当前音频不能播放",
                    Toast.LENGTH_SHORT);
            return;
        }

        // The first playable track unlocks seeking, and the play box is ticked to match the
        // player.
        if (!progressSeekBar.isTouchable()) {
            progressSeekBar.setTouchable(true);
        }

        if (!playCheckBox.isChecked()) {
            playCheckBox.setChecked(true);
        }

        playerController.prepare(songName, soundUrl);

        // The like button is hidden for tracks without an id and for enshrine tracks. Otherwise it
        // shows the collected state for a loaded user, and the unliked image when no user is
        // loaded.
        if (TextUtils.isEmpty(soundId)) {
            likeButton.setVisibility(View.INVISIBLE);
        } else {

            if (playSource.equals(tagIsbn) || playSource.equals(tagHistory)) {

                likeButton.setVisibility(View.VISIBLE);

                if (FandouApplication.user == null) {

                    likeButton.setImageResource(R.drawable.ic_like_unselected);

                } else {

                    // isCollected(soundId) is used here as the "already liked" test, matching the
                    // toggle in the like click handler.
                    boolean liked = isbnPresenter.isCollected(soundId);

                    if (liked) {
                        likeButton.setImageResource(R.drawable.ic_like_selected);
                    } else {
                        likeButton
                                .setImageResource(R.drawable.ic_like_unselected);
                    }

                }
            } else {
                likeButton.setVisibility(View.INVISIBLE);
            }

            // Reported for every track with an id, including enshrine tracks, after prepare has
            // been requested.
            isbnPresenter.addPlayCount(soundId);
        }

    }

    /**
     * True once any source has been chosen, even if that list later proves empty.
     */
    public boolean hasPlayback() {

        return playSource != null;
    }

    /**
     * Loads more results for the last scanned ISBN in Load_Mode, then clears the loading indicator
     * straight away.
     */
    @Override
    public void i() {
        isbnPresenter.scanIsbn(scannedIsbn, OperationMode.Load_Mode);

        refreshLayout.setLoading(false);
    }

    /**
     * Releases the player and unregisters from both buses, so neither keeps calling into this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerController != null) {
            playerController.release();
        }

        updateChecker.cancelCheck();

        PlaybackEventHandler.getInstance().unregister(this);

        EventHandler.getInstance().unregister(this);

    }

    /**
     * Advances automatically at the end of a track. The enshrine source counts as length 0 here,
     * so finishing an enshrine track stops playback and resets the controls instead of moving on.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        final int playListCount = playSource.equals(tagHistory) ? historyCount
                : playSource.equals(tagIsbn) ? isbnCount : 0;

        if (playListCount == 0) {
            ToastUtil.showToastMessage(this,
                    "已没有其他歌曲", Toast.LENGTH_SHORT);

            playSource = null;

            progressSeekBar.setTouchable(false);

            progressSeekBar.setProgress(0);

            playCheckBox.setChecked(false);

            durationView.setText("00:00");

            progressView.setText("00:00");

            return;
        }

        // Wraps to 0 after the last item. With 3 items, position 1 goes to 2, and position 2 goes
        // to 0.
        if (playPosition < playListCount - 1) {
            playPosition++;
        } else {
            playPosition = 0;
        }
        playItem(playPosition);
    }

    /**
     * Only dialog id 1 is acted on. It clears the stored records, empties the adapter and sets
     * historyCount to 0, so the in-memory and stored history agree.
     */
    @Override
    public void onDialogConfirmed(int dialogId) {
        switch (dialogId) {
            case 1:
                playRecordPresenter.clearRecords();
                ToastUtil.showToast(getApplicationContext(),
                        "清空成功", Toast.LENGTH_SHORT);
                historyAdapter.clear();

                historyCount = 0;
                break;
        }
    }

    /**
     * Keeps the in-memory history, owned by historyAdapter, in step with the stored records,
     * placing each saved play at index 0. Records with an empty URL are ignored entirely and
     * change neither list.
     */
    private void addPlayRecord(PlayRecordModel model) {

        if (!TextUtils.isEmpty(model.volumeUrl)) {

            // When the record was already there, an earlier entry with the same URL is
            // removed first, so a replayed track moves to the front instead of appearing twice.
            boolean newRecord = playRecordPresenter.savePlayRecord(model);

            if (!newRecord) {
                List<PlayRecordModel> historyList = historyAdapter.getRecords();

                // The loop walks a copy, so the real list can be changed inside it; the break
                // stops after the first match.
                ArrayList<PlayRecordModel> existedList = new ArrayList<PlayRecordModel>(
                        historyList);

                // 去掉同一音频的旧记录，再放到列表最前面
                for (PlayRecordModel tempModel : existedList) {

                    // Old entries are matched by URL, not by sound id.
                    if (tempModel.volumeUrl.equals(model.volumeUrl)) {
                        historyList.remove(tempModel);
                        break;
                    }

                }

                historyList.add(0, model);

            } else {
                List<PlayRecordModel> historyList = historyAdapter.getRecords();

                historyList.add(0, model);
            }

            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlaybackStart() {

    }

    /**
     * Reads the adapter's list, not the stored records, so historyAdapter must already exist from
     * initHistoryPopup.
     */
    public boolean isHistoryEmpty() {
        return historyAdapter.getRecords().size() == 0;
    }

    /**
     * Creates the book-name input popup on first use and reuses it afterwards. Its width is 28/36
     * of the screen, e.g. 840 px on a 1080 px screen. Its confirm and dismiss buttons route back
     * to onClick.
     */
    @Override
    public void showInputPopup() {
        if (inputPopup == null) {
            inputPopup = createPopupWindow(R.layout.dialog_input_message,
                    Math.round(ScreenUtils.getScreenWidth(this) * 28 / 36.0F),
                    LayoutParams.WRAP_CONTENT);

            inputEditText = (EditText) inputPopup.getContentView()
                    .findViewById(
                            R.id.et_input_msg);

            TextView title = (TextView) inputPopup.getContentView()
                    .findViewById(R.id.tv_title);

            title.setText("请输入图书名");
            inputPopup.getContentView()
                    .findViewById(R.id.tv_dismiss).setOnClickListener(this);
            inputPopup.getContentView()
                    .findViewById(R.id.tv_confirm).setOnClickListener(this);

            inputPopup.setOnDismissListener(new MainPopupDismissListener(this));
        }
        inputPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Back needs two presses within 2000 ms to quit; the first press only shows a hint and stores
     * its time. Quitting finishes the activity and then ends the whole process with System.exit.
     * Returning true consumes the key, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                this.finish();
                System.exit(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startCountdown() {

    }

    /**
     * Moves the channel pager one page forward with animation. The token presenter is created on
     * the first call only.
     */
    public void showNextChannelPage() {

        if (tokenPresenter == null) {
            tokenPresenter = new ListenStoryPresenter(this);
        }

        int currentItem = channelViewPager.getCurrentItem();
        channelViewPager.setCurrentItem(currentItem + 1, true);

    }

    @Override
    public void onMobileRegistered() {

    }

    @Override
    public void onCodeVerified() {

    }

    @Override
    public void onLoginSuccess() {

        loginPopup.dismiss();

        ToastUtil.showToast(this, "登录成功",
                Toast.LENGTH_SHORT);
    }

    /**
     * Bus callback for a chosen channel. It sets currentChannel together with the header text and
     * visibility, keeping them in step. Null events are ignored.
     */
    public void onEvent(ChannelModel model) {

        if (model == null) {
            return;
        } else {
            currentChannel = model;
            channelNameView.setText(model.c_name);
            channelContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * When the flag is set and audio is playing, playback pauses and the play box is unticked, so
     * the next tap resumes playback.
     */
    public void onEvent(FlagHolder flagHolder) {

        if (flagHolder.flag) {
            if (playerController.isPlaying()) {
                playerController.pause();
                ((CheckBox) findViewById(R.id.chk_main_play)).setChecked(false);
            }
        }

    }

    /**
     * Presenter callbacks after collecting or uncollecting. They only switch the like image.
     */
    @Override
    public void onCollected() {
        likeButton
                .setImageResource(R.drawable.ic_like_selected);
    }

    @Override
    public void onUncollected() {
        likeButton.setImageResource(R.drawable.ic_like_unselected);
    }

    /**
     * Refreshes the like image for the current ISBN track from isCollected. Other sources, an
     * empty source and tracks without an id leave the image unchanged.
     */
    public void onEvent(Placeholder placeholder) {

        if (!TextUtils.isEmpty(playSource) && playSource.equals(tagIsbn)) {
            BookDataModel model = isbnPresenter.getBook(playPosition);

            String soundId = model.soundId;

            if (!TextUtils.isEmpty(soundId)) {
                final boolean result = isbnPresenter.isCollected(soundId);

                if (result) {
                    likeButton.setImageResource(R.drawable.ic_like_selected);
                } else {
                    likeButton.setImageResource(R.drawable.ic_like_unselected);
                }
            }

        }

    }
}
