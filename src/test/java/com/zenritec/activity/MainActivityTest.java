/*
 * Covers MainActivity after a book is scanned. The scanner result loads the book's three sounds,
 * which play in order from the next button, the playlist popup, the history popup, or a book name
 * typed into the playlist search. scanned() drives the scan through CaptureActivity, with the
 * result set through system properties, and onChapterTwo() builds on it. clearScanner removes
 * those properties after each test. Likes are checked through the drawable resource of iv_ensure,
 * and for a favourite from another book through the ensure table of the local database.
 */
package com.zenritec.activity;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.zenritec.AppTest;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zxing.view.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen that SetPasswordActivity opens: a scanned book's sounds listed and played. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    @After
    public void clearScanner() {
        // CaptureActivity takes its result from these properties; clearing them keeps one test's
        // scanned code from reaching the next test.
        System.clearProperty("capture.text");
        System.clearProperty("capture.kind");
    }

    /** MainActivity, playing the first sound of the book whose barcode was scanned. */
    private static MainActivity scanned() {
        for (String file : new String[]{"tone_a.wav", "tone_c.wav", "tone_e.wav"}) {
            // Each media URL is registered with a 600000 ms (ten-minute) length, so
            // ShadowMediaPlayer knows these sources when the screen plays them.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/media/" + file), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onWindowFocusChanged(true);
        main.findViewById(R.id.iv_main_scan).performClick();
        // The scan button starts CaptureActivity for a result; that same intent is used to build
        // the capture screen and to deliver its result back.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Both properties are set before CaptureActivity is built, so it finishes with this
        // barcode as its result.
        System.setProperty("capture.kind", "barcode");
        System.setProperty("capture.text", "9787532767144");
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // Passes the capture screen's result code and intent to MainActivity as if the scanner had
        // just returned.
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        TextView title = main.findViewById(R.id.tv_main_songname);
        // The title changes only after the book lookup and the first sound have loaded, so it is
        // polled.
        waitFor(() -> "小王子 第一章".equals(title.getText().toString()));
        return main;
    }

    /** The scanned book's MainActivity, moved on to its second sound with the next button. */
    private static MainActivity onChapterTwo() {
        MainActivity main = scanned();
        main.findViewById(R.id.iv_main_next).performClick();
        waitFor(() -> "小王子 第二章".equals(((TextView) main.findViewById(R.id.tv_main_songname)).getText().toString()));
        return main;
    }

    @Test
    public void aScannedBooksSoundsAreListedAndPlayed() {
        MainActivity main = onChapterTwo();
        TextView title = main.findViewById(R.id.tv_main_songname);
        main.findViewById(R.id.iv_main_isbnlist).performClick();
        android.widget.ListView list = main.isbnPopup.getContentView().findViewById(R.id.lv_pop_list);
        // populateItems lays out the list rows, so the child count reflects the adapter's three
        // sounds.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        // Position 2 is the book's third sound.
        shadowOf(list).performItemClick(2);
        waitFor(() -> "小王子 第三章".equals(title.getText().toString()));
    }

    @Test
    public void aSignedInUserLikesAndUnlikesTheSound() {
        signIn();
        MainActivity main = scanned();
        android.widget.ImageView like = main.findViewById(R.id.iv_ensure);
        like.performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_selected);
        like.performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_unselected);
    }

    @Test
    public void aFirstLikeKeepsEachFavouriteUnderItsOwnBook() {
        signIn();
        waitFor(() -> FandouApplication.collectionsSynced);
        java.util.List<android.util.Pair<String, String>> other = new java.util.ArrayList<>();
        other.add(new android.util.Pair<>("userId", FandouApplication.user.mobile));
        other.add(new android.util.Pair<>("soundId", "9901"));
        other.add(new android.util.Pair<>("soundName", "夏洛的网 第一章"));
        other.add(new android.util.Pair<>("soundUrl", "http://localhost/media/tone_a.wav"));
        other.add(new android.util.Pair<>("serierName", "夏洛的网"));
        other.add(new android.util.Pair<>("ISBN", "9787544270878"));
        // A favourite for sound 9901 from a different book and ISBN is stored on the server first,
        // so the local table must keep it under its own book when the first like runs.
        com.helper.util.HttpUtils.postForm("http://test.host.example:83/wechat/api/sound/collect", other);
        // As after a start with a saved login, the favourites are not synced yet.
        FandouApplication.collectionsSynced = false;
        MainActivity main = scanned();
        android.widget.ImageView like = main.findViewById(R.id.iv_ensure);
        like.performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_selected);
        // The row for 9901 must keep its own ISBN and series name, not those of the scanned book.
        android.database.Cursor row = new com.zenritec.database.DatabaseHelper(FandouApplication.context, "listenStory.db").getReadableDatabase()
                .rawQuery("select isbn, series from ensure where volumeId = ?", new String[]{"9901"});
        assertTrue(row.moveToFirst());
        assertEquals("9787544270878", row.getString(0));
        assertEquals("夏洛的网", row.getString(1));
        row.close();
        // The member's favourites are left as they were.
        like.performClick();
        waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_like_unselected);
        // The first two pairs, userId and soundId, are what the delete call sends; this removes
        // the server favourite so later tests start without it.
        com.helper.util.HttpUtils.postForm("http://test.host.example:83/wechat/api/sound/deleteSoundCollection", other.subList(0, 2));
    }

    @Test
    public void aHistoryEntryPlaysAndNextGoesOnFromItsNewPlace() {
        MainActivity main = onChapterTwo();
        TextView title = main.findViewById(R.id.tv_main_songname);
        // The history lists chapter two, then chapter one; chapter one is tapped and moves to the top.
        main.findViewById(R.id.iv_main_history).performClick();
        android.widget.ListView history = main.historyPopup.getContentView().findViewById(R.id.lv_pop_list);
        shadowOf(history).performItemClick(1);
        waitFor(() -> "小王子 第一章".equals(title.getText().toString()));
        // After chapter one is played from the history, next must continue from chapter one's
        // place in the book and give chapter two.
        main.findViewById(R.id.iv_main_next).performClick();
        waitFor(() -> "小王子 第二章".equals(title.getText().toString()));
    }

    @Test
    public void aBookNameTypedInThePlaylistPlaysItsFirstSound() {
        MainActivity main = onChapterTwo();
        TextView title = main.findViewById(R.id.tv_main_songname);
        // Playing from the history, then a book name typed in the playlist.
        main.findViewById(R.id.iv_main_history).performClick();
        // Position 0 of the history is played first, so the search below starts while playback is
        // coming from the history.
        shadowOf((android.widget.ListView) main.historyPopup.getContentView().findViewById(R.id.lv_pop_list)).performItemClick(0);
        main.findViewById(R.id.iv_main_isbnlist).performClick();
        main.isbnPopup.getContentView().findViewById(R.id.tv_nav_inputQueryKey).performClick();
        // The search box is its own popup, taken as the latest popup window shown by the
        // application.
        android.widget.PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.EditText) input.getContentView().findViewById(R.id.et_input_msg)).setText("小王子");
        input.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "小王子 第一章".equals(title.getText().toString()));
    }

    @Test
    public void playedSoundsAreInTheHistoryUntilCleared() {
        MainActivity main = scanned();
        main.findViewById(R.id.iv_main_history).performClick();
        android.widget.ListView history = main.historyPopup.getContentView().findViewById(R.id.lv_pop_list);
        // The history fills asynchronously after the first sound plays, so the adapter count is
        // polled.
        waitFor(() -> history.getAdapter().getCount() > 0);
        main.historyPopup.getContentView().findViewById(R.id.tv_pop_list_clear).performClick();
        // Tag 1 marks the confirm button of the clear dialog; the adapter must be empty right
        // after it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }
}
