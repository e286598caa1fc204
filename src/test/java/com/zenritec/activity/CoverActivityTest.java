/*
 * Exercises the splash screen under Robolectric. Once the main looper is idled past its delay, it
 * must start the player and finish. A back key pressed before that must close it without starting
 * anything. A saved login must come back and its favourites must be synced into the local
 * database. The player it opens must lead, through a text label, to MineActivity and its blurred
 * picture. Each test builds CoverActivity fresh and relies on AppTest for signing in and waiting.
 */
package com.zenritec.activity;

import android.content.Intent;

import com.zenritec.AppTest;
import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.listenedstory.FandouApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest extends AppTest {
    @Test
    public void splashFadesIntoThePlayer() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        assertEquals("http://localhost", FandouApplication.domain);
        // Idling four seconds of main-looper time runs whatever delayed step the splash posted
        // while it was created; the started intent is only looked for after that.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(cover).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cover.isFinishing());
    }

    @Test
    public void backDuringTheFadeClosesWithoutThePlayer() {
        org.robolectric.android.controller.ActivityController<CoverActivity> controller = Robolectric.buildActivity(CoverActivity.class).create().start().resume();
        // The back key arrives after resume but before visible(), while the fade is still running,
        // so the later looper idle must not lead to the player.
        controller.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        controller.visible();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
        // A null next-started activity shows that no intent at all was queued by the splash.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aSavedLoginSyncsTheFavourites() {
        signIn();
        waitFor(() -> FandouApplication.collectionsSynced);
        // Stores favourite sound 103 on the server for this mobile number, so the sync on the next
        // start has a row to copy into the local table.
        com.helper.util.HttpUtils.get(FandouApplication.domain + "/wechat/api/sound/collect?userId=13800000000&soundId=103&soundName=x");
        // Clearing the in-memory user and the sync flag makes the next CoverActivity start behave
        // as a cold start that has to restore the saved login by itself.
        FandouApplication.user = null;
        FandouApplication.collectionsSynced = false;
        Robolectric.buildActivity(CoverActivity.class).setup();
        org.junit.Assert.assertNotNull(FandouApplication.user);
        waitFor(() -> FandouApplication.collectionsSynced);
        // The synced favourite must show up as exactly one row keyed by volumeId 103; syncing it
        // twice would make the count 2.
        android.database.Cursor liked = new com.zenritec.database.DatabaseHelper(FandouApplication.context, "listenStory.db").getReadableDatabase()
                .rawQuery("select * from ensure where volumeId = ?", new String[]{"103"});
        assertEquals(1, liked.getCount());
        liked.close();
    }

    @Test
    public void theTestLabelOnThePlayerOpensTheBlurredPicture() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(cover).getNextStartedActivity()).setup().get();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // The first view whose text matches the label is the one checked for visibility and then
        // clicked.
        player.getWindow().getDecorView().findViewsWithText(found, "测试", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
        found.get(0).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, next).setup().get();
        android.widget.ImageView picture = mine.findViewById(com.zenritec.fandoulistenedstory.R.id.iv_blur);
        // The check is on the width of the bitmap held by the drawable, not on the size of the
        // ImageView.
        assertEquals(6, ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }
}
