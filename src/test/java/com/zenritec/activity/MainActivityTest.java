package com.zenritec.activity;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.zenritec.AppTest;
import com.zenritec.fandoulistenedstory.R;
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
import static org.robolectric.Shadows.shadowOf;

/** The home screen that SetPasswordActivity opens: a scanned book's sounds listed and played. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    @After
    public void clearScanner() {
        System.clearProperty("capture.text");
        System.clearProperty("capture.kind");
    }

    /** MainActivity, playing the first sound of the book whose barcode was scanned. */
    private static MainActivity scanned() {
        for (String file : new String[]{"tone_a.wav", "tone_c.wav", "tone_e.wav"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/media/" + file), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onWindowFocusChanged(true);
        main.findViewById(R.id.iv_main_scan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        System.setProperty("capture.kind", "barcode");
        System.setProperty("capture.text", "9787532767144");
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        TextView title = main.findViewById(R.id.tv_main_songname);
        waitFor(() -> "小王子 第一章".equals(title.getText().toString()));
        return main;
    }

    @Test
    public void aScannedBooksSoundsAreListedAndPlayed() {
        MainActivity main = scanned();
        TextView title = main.findViewById(R.id.tv_main_songname);
        main.findViewById(R.id.iv_main_next).performClick();
        waitFor(() -> "小王子 第二章".equals(title.getText().toString()));
        main.findViewById(R.id.iv_main_isbnlist).performClick();
        android.widget.ListView list = main.isbnPopup.getContentView().findViewById(R.id.lv_pop_list);
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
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
    public void playedSoundsAreInTheHistoryUntilCleared() {
        MainActivity main = scanned();
        main.findViewById(R.id.iv_main_history).performClick();
        android.widget.ListView history = main.historyPopup.getContentView().findViewById(R.id.lv_pop_list);
        waitFor(() -> history.getAdapter().getCount() > 0);
        main.historyPopup.getContentView().findViewById(R.id.tv_pop_list_clear).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }
}
