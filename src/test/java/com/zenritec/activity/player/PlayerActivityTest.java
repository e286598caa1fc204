/*
 * Drives PlayerActivity with Robolectric's simulated MediaPlayer. @Before clears the user and
 * registers ten-minute media for the three tone files, so each track URL that play uses can be
 * prepared. The play helpers build a sound list the way the sound list screen sends it, deliver it
 * through newIntent after setup and window focus, and keep each controller so @After can tear down
 * every player opened through them. Most checks wait on the title label via playing, then act on
 * controls, popups and the shadow main looper, which also supplies elapsed playback time; soundsOf
 * reads the backend over HTTP to check server-side effects.
 */
package com.zenritec.activity.player;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritec.AppTest;
import com.zenritec.activity.LogInActivity;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.HimalayaISBNModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's player: a list sent by another screen, the controls, history and likes. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends AppTest {
    /**
     * The two arrays line up by index: sound i is named NAMES[i] and plays FILES[i], and
     * playing(player, i) waits for NAMES[i] as the title.
     */
    private static final String[] NAMES = {"小王子 第一章", "小王子 第二章", "小王子 第三章"};
    private static final String[] FILES = {"tone_a.wav", "tone_c.wav", "tone_e.wav"};

    @Before
    public void media() {
        FandouApplication.user = null;
        for (String file : FILES) {
            // MediaInfo(600000, 0) gives a ten-minute track with no preparation delay for each URL
            // the play helper builds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/media/" + file), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
    }

    private final List<ActivityController<PlayerActivity>> players = new ArrayList<>();

    @After
    public void close() {
        // Each player is paused, stopped and destroyed in order. The list is not emptied here, so
        // a test that calls close itself must also clear it.
        for (ActivityController<PlayerActivity> controller : players) controller.pause().stop().destroy();
    }

    /** The player, sent the album's three sounds from position as VolumeListActivity sends them. */
    private PlayerActivity play(int position) {
        HimalayaISBNModel model = new HimalayaISBNModel();
        ArrayList<HimalayaISBNModel.BookDataModel> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Sound ids are 101, 102 and 103; the like test later looks for soundId 101 on the
            // server.
            list.add(model.new BookDataModel("", String.valueOf(101 + i), NAMES[i], "http://localhost/media/" + FILES[i]));
        }
        return play(list, position);
    }

    private PlayerActivity play(ArrayList<HimalayaISBNModel.BookDataModel> list, int position) {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        players.add(controller);
        controller.get().onWindowFocusChanged(true);
        // The list arrives through newIntent after setup and window focus, as it would reach a
        // player that is already running, not in the launch Intent; mode channel and POSITION go
        // with it.
        controller.newIntent(new Intent().putExtra("mode", "channel").putExtra("INTENT_EXTRA", list).putExtra("POSITION", position));
        return controller.get();
    }

    /** A book's sounds as the search screens list them, from the backend's sound search by ISBN. */
    private static ArrayList<HimalayaISBNModel.BookDataModel> soundsOf(String isbn) {
        String reply = com.helper.util.HttpUtils.get(FandouApplication.domain + "/wechat/api/sound/search?ISBN=" + isbn + "&page=1");
        // Only page 1 of the sound search for the ISBN is read, parsed with Gson; each entry then
        // gets the requested ISBN set on it.
        ArrayList<HimalayaISBNModel.BookDataModel> list = new ArrayList<>(new com.google.gson.Gson().fromJson(reply, HimalayaISBNModel.class).data);
        for (HimalayaISBNModel.BookDataModel book : list) book.ISBN = isbn;
        return list;
    }

    @Test
    public void adminActionsMakeAQrCodeAndPinAndUnpinTheTrack() {
        FandouApplication.isEnabled = false;
        // isEnabled is turned off for this test and restored in finally, so a failing assertion
        // cannot leave it off for the tests after it.
        try {
            PlayerActivity player = play(soundsOf("9787544270878"), 0);
            waitFor(() -> "夏洛的网 第一章".equals(title(player)));
            player.findViewById(R.id.tv_generate).performClick();
            Intent qr = shadowOf(player).getNextStartedActivity();
            com.zenritec.activity.EncodedMusicUrlQRCodeActivity code = Robolectric.buildActivity(com.zenritec.activity.EncodedMusicUrlQRCodeActivity.class, qr).setup().get();
            assertTrue(((ImageView) code.findViewById(R.id.iv_mQRcode)).getDrawable() != null);

            player.findViewById(R.id.tv_top).performClick();
            waitFor(() -> lastToast() != null && lastToast().endsWith("音频置顶成功"));
            // Pinning shows on the server: the same ISBN search now returns two entries, and
            // cancelling the pin brings it back to one.
            assertEquals(2, soundsOf("9787544270878").size());
            PlayerActivity pinned = play(soundsOf("9787544270878"), 0);
            ListView playlist = pinned.isbnPopup.getContentView().findViewById(R.id.lv_pop_list);
            // populateItems lays out the adapter's rows so that getChildAt(0) exists and its
            // cancel-pin label can be checked and clicked.
            shadowOf(playlist).populateItems();
            TextView cancel = playlist.getChildAt(0).findViewById(R.id.tv_item_isbnlist_cancel_top);
            assertEquals(android.view.View.VISIBLE, cancel.getVisibility());
            cancel.performClick();
            waitFor(() -> lastToast().endsWith("操作成功"));
            assertEquals(1, soundsOf("9787544270878").size());
        } finally {
            FandouApplication.isEnabled = true;
        }
    }

    private static String title(PlayerActivity player) {
        return ((TextView) player.findViewById(R.id.tv_main_songname)).getText().toString();
    }

    /**
     * The title label tells which track is current; index picks the expected name from NAMES.
     */
    private static void playing(PlayerActivity player, int index) {
        waitFor(() -> NAMES[index].equals(title(player)));
    }

    @Test
    public void aListSentByAnotherScreenPlaysFromItsPositionAndMovesOn() {
        PlayerActivity player = play(1);
        playing(player, 1);
        // Starting at position 1 plays the second sound, and the playlist popup is open with all
        // three rows.
        assertTrue(player.isbnPopup.isShowing());
        ListView playlist = player.isbnPopup.getContentView().findViewById(R.id.lv_pop_list);
        assertEquals(3, playlist.getAdapter().getCount());

        player.findViewById(R.id.iv_main_next).performClick();
        playing(player, 2);
        player.findViewById(R.id.iv_main_next).performClick();
        // At the last of the three, next does not wrap around; it shows the no-next toast.
        assertTrue(lastToast().endsWith("没有下一首"));
        player.findViewById(R.id.iv_main_pre).performClick();
        playing(player, 1);
        // The track plays to its end and the next one starts.
        ShadowLooper.idleMainLooper(600100, TimeUnit.MILLISECONDS);
        playing(player, 2);
        // Clicking playlist row 0 switches straight to the first sound.
        shadowOf(playlist).performItemClick(0);
        playing(player, 0);
    }

    @Test
    public void seekPauseAndTheProgressLabelFollowPlayback() {
        PlayerActivity player = play(0);
        playing(player, 0);
        TextView progress = player.findViewById(R.id.tv_main_progress);
        waitFor(() -> !progress.getText().toString().equals("00:00"));
        // The duration label shows the 600000 ms track as 10:00.
        assertEquals("10:00", ((TextView) player.findViewById(R.id.tv_main_duration)).getText().toString());
        // A touch at the middle of the bar seeks to the middle of the track.
        android.view.View bar = player.findViewById(R.id.mYESeekBar);
        float middle = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, middle, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, middle, bar.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int at = player.playerPresenter.getPlayerState()[0];
        // A tap at half the bar's width seeks to about half of 600000 ms, so any position between
        // 250000 and 350000 passes; element 0 of getPlayerState() is the current position.
        assertTrue(String.valueOf(at), at > 250000 && at < 350000);
        // A drag that ends with the finger past the bar's end still seeks, to where the thumb was left.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, middle, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, bar.getWidth() * 0.9f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, bar.getWidth() + 50f, bar.getHeight() / 2f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int end = player.playerPresenter.getPlayerState()[0];
        // The move leaves the thumb at 90% of the width, and the up event lands 50 pixels past the
        // end. The seek must still go past 500000 ms, about five sixths of the track.
        assertTrue(String.valueOf(end), end > 500000);
        player.findViewById(R.id.iv_main_play).performClick();
        // Tapping play while a track plays pauses it, and the button then shows play_play.
        assertEquals(R.drawable.play_play, shadowOf(((ImageView) player.findViewById(R.id.iv_main_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTrackThatFailsWhilePlayingLoadsAgainFromThePlayButton() {
        List<ShadowMediaPlayer> created = new ArrayList<>();
        // The listener records the shadow of each MediaPlayer created; finally removes it so it
        // does not outlive this test.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(shadow));
        try {
            PlayerActivity player = play(0);
            playing(player, 0);
            waitFor(() -> !player.preparingDialog.isShowing());
            for (ShadowMediaPlayer shadow : created) {
                // Only a player in STARTED state gets the error, which imitates a failure during
                // playback rather than during preparation.
                if (shadow.getState() == ShadowMediaPlayer.State.STARTED) shadow.invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            player.findViewById(R.id.iv_main_play).performClick();
            assertTrue(player.preparingDialog.isShowing());
        } finally {
            ShadowMediaPlayer.setCreateListener(null);
        }
    }

    @Test
    public void playedTracksAreInTheHistoryUntilCleared() {
        PlayerActivity player = play(2);
        playing(player, 2);
        player.findViewById(R.id.iv_main_history).performClick();
        ListView history = player.historyPopup.getContentView().findViewById(R.id.lv_pop_list);
        waitFor(() -> history.getAdapter().getCount() > 0);
        shadowOf(history).populateItems();
        assertEquals(NAMES[2], ((TextView) history.getChildAt(0).findViewById(R.id.tv_item_isbnlist_name)).getText().toString());

        player.historyPopup.getContentView().findViewById(R.id.tv_pop_list_clear).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        // Confirming the clear with tag 1 empties the history list at once.
        assertEquals(0, history.getAdapter().getCount());
        close();
        players.clear();
        PlayerActivity again = play(0);
        again.findViewById(R.id.iv_main_history).performClick();
        ListView reloaded = again.historyPopup.getContentView().findViewById(R.id.lv_pop_list);
        // The first player is torn down and the list cleared before another is built. The new
        // player's history then holds exactly one entry.
        assertEquals(1, reloaded.getAdapter().getCount());
    }

    @Test
    public void aSignedInUserLikesAndUnlikesTheTrack() {
        signIn();
        PlayerActivity player = play(0);
        playing(player, 0);
        ImageView like = player.findViewById(R.id.iv_enshrine);
        like.performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_selected);
        String mine = com.helper.util.HttpUtils.get(FandouApplication.domain + "/wechat/api/sound/searchCollection?userId=13800000000");
        // The collection queried for userId 13800000000 must include soundId 101, the first sound
        // in play's list.
        assertTrue(mine, mine.contains("\"soundId\":\"101\""));
        like.performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_unselected);
    }

    @Test
    public void likingWithoutAUserOpensLogIn() {
        // This test starts from a deleted listenStory.db as well as the null user set in @Before.
        RuntimeEnvironment.getApplication().deleteDatabase("listenStory.db");
        PlayerActivity player = play(0);
        playing(player, 0);
        player.findViewById(R.id.iv_enshrine).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsDownloadedAndOpensTheInstaller() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // This device has an older build than the one the server describes, and a card with room.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // The update prompt appears as a dialog after startup, and tag 1 accepts it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        assertTrue(lastToast(), lastToast().endsWith("开始下载"));
        android.app.DownloadManager downloads = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // The download id is stored in preferences under downloadId as a string; it finds the
        // DownloadManager request whose URI is checked.
        long id = Long.parseLong(new com.helper.util.PrefsHelper(app).getString("downloadId"));
        assertEquals("http://localhost/media/app.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Broadcasting DOWNLOAD_COMPLETE with that id and then idling the main looper must lead to
        // an ACTION_VIEW with the package-archive MIME type, which opens the installer.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void opensLoginOrProfileFromTheAvatarAndTheSearch() {
        RuntimeEnvironment.getApplication().deleteDatabase("listenStory.db");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        player.findViewById(R.id.circleview_main_user).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        player.findViewById(R.id.iv_main_search).performClick();
        // With no user, the avatar opens log-in; the search icon opens SearchActivity.
        assertEquals(com.zenritec.activity.SearchActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        signIn();
        player.findViewById(R.id.circleview_main_user).performClick();
        // After signIn, the same avatar opens MeActivity instead.
        assertEquals(com.zenritec.activity.MeActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBookNameTypedInThePlaylistOpensItsSearch() {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        player.onWindowFocusChanged(true);
        player.findViewById(R.id.iv_main_isbnlist).performClick();
        player.isbnPopup.getContentView().findViewById(R.id.tv_nav_inputQueryKey).performClick();
        android.widget.PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.EditText) dialog.getContentView().findViewById(R.id.et_input_msg)).setText("夏洛的网");
        dialog.getContentView().findViewById(R.id.tv_confirm).performClick();
        Intent search = shadowOf(player).getNextStartedActivity();
        assertEquals(com.zenritec.activity.SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("夏洛的网", search.getStringExtra("bookName"));
        // After confirming, both popups are closed and the input is emptied, so the name dialog
        // opens blank next time.
        assertTrue(!player.isbnPopup.isShowing() && !dialog.isShowing());
        assertEquals("", ((android.widget.EditText) dialog.getContentView().findViewById(R.id.et_input_msg)).getText().toString());
    }

    @Test
    public void openingTheRecorderPausesPlayback() {
        PlayerActivity player = play(0);
        playing(player, 0);
        ImageView button = player.findViewById(R.id.iv_main_play);
        // The stop icon shows playback is running; a second of looper time then moves the position
        // on before the recorder screen is built.
        waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.play_stop);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(com.zenritec.activity.VolumeRecordActivityWav.class).setup();
        int at = player.playerPresenter.getPlayerState()[0];
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        // The position read just after the recorder opens must hold through five more seconds of
        // looper time, so playback was paused.
        assertEquals(at, player.playerPresenter.getPlayerState()[0]);
    }

    @Test
    public void backStopsWaitingForATrackAndOnceMoreAsksBeforeExiting() {
        // Registering tone_a.wav again with a 60000 ms preparation delay replaces the @Before
        // entry, so preparation stays pending and the preparing dialog stays up.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/media/tone_a.wav"), new ShadowMediaPlayer.MediaInfo(600000, 60000));
        PlayerActivity player = play(0);
        waitFor(() -> player.preparingDialog.isShowing());
        // Back is sent to the preparing dialog itself, which then closes.
        player.preparingDialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(!player.preparingDialog.isShowing());
        // The track failed to load: the play button loads it again.
        player.findViewById(R.id.iv_main_play).performClick();
        assertTrue(player.preparingDialog.isShowing());

        player.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        // Back on the player itself shows the press-again toast, and the first press does not
        // finish the activity.
        assertTrue(!player.isFinishing());
    }
}
