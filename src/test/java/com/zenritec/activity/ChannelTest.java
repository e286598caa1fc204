/*
 * Binds a channel from MeActivity while a PlayerActivity is alive, then walks from the player
 * through catalog, subdirectory, search and subject down to a sound. Each screen is built by hand
 * from the intent its predecessor started, with waits for the stub servers' replies. Two further
 * tests cover dismissing the loading dialog and reusing a subject row view.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritec.AppTest;
import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.adapter.ChannelSubjectAdapter;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.ChannelSubjectModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel bound by its code from MeActivity, then browsed from the player down to a subject's sounds. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends AppTest {
    private static void pick(ListView list, int count, int position) {
        // Waits until the server's rows have loaded, since clicking earlier would hit a shorter
        // list.
        waitFor(() -> list.getAdapter().getCount() == count);
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void boundChannelIsBrowsedToASubjectAndPlayed() {
        signIn();
        // Built before the binding, so the test checks that a live player picks up the new
        // channel.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.tv_channel).performClick();
        // Picks the first channel in the channel menu's list.
        shadowOf((ListView) me.channelMenu.getContentView().findViewById(R.id.lv_view_list)).performItemClick(0);
        waitFor(() -> "凡豆图书馆".equals(((TextView) player.findViewById(R.id.tv_main_channel)).getText().toString()));

        player.findViewById(R.id.container_me_channel).performClick();
        // Read without waiting, because the click starts the catalog synchronously.
        Intent catalogIntent = shadowOf(player).getNextStartedActivity();
        BookCatalogActivity catalog = Robolectric.buildActivity(BookCatalogActivity.class, catalogIntent).setup().get();
        pick(catalog.findViewById(R.id.lv_bookcatalog), 1, 0);

        Intent dirIntent = next(catalog);
        // The catalog's single entry opens the directory named 童话.
        assertEquals("童话", dirIntent.getStringExtra("dirName"));
        ChannelSecondaryDirActivity dir = Robolectric.buildActivity(ChannelSecondaryDirActivity.class, dirIntent).setup().get();
        waitFor(() -> ((ListView) dir.findViewById(R.id.lv_bookcatalog)).getAdapter().getCount() == 2);
        // Gives the screen window focus before the search icon is used, as happens on a device
        // once the screen is shown.
        dir.onWindowFocusChanged(true);
        dir.findViewById(R.id.iv_search).performClick();
        ((EditText) dir.searchWindow.getContentView().findViewById(R.id.et_queryKey)).setText("夏洛");
        dir.searchWindow.getContentView().findViewById(R.id.btn_search).performClick();
        pick(dir.searchWindow.getContentView().findViewById(R.id.lv_search), 1, 0);

        Intent infoIntent = next(dir);
        assertEquals("夏洛的网专题", infoIntent.getStringExtra("dirName"));
        BookInfoActivity info = Robolectric.buildActivity(BookInfoActivity.class, infoIntent).setup().get();
        // The subject lists one sound, and tapping it opens the player in channel mode.
        pick(info.findViewById(R.id.lv_bookinfolist), 1, 0);
        Intent play = next(info);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("channel", play.getStringExtra("mode"));

        // Started again with the saved login, the player shows the bound channel.
        FandouApplication.user = null;
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        assertEquals("凡豆图书馆", ((TextView) again.findViewById(R.id.tv_main_channel)).getText().toString());
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.container_me_channel).getVisibility());
    }

    @Test
    public void backOnTheLoadingDialogStopsTheLoadAndSaysSo() {
        Intent intent = new Intent().putExtra("channelId", "1").putExtra("channelName", "凡豆图书馆");
        // Built only through start, without resume; the assertion that follows shows the loading
        // dialog is still up while the first load is pending.
        BookCatalogActivity catalog = Robolectric.buildActivity(BookCatalogActivity.class, intent).create().start().get();
        assertTrue(catalog.loadingDialog.isShowing());
        // Back dismisses the dialog, and the screen then shows the load-failed tip in its empty
        // view.
        catalog.loadingDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(catalog.loadingDialog.isShowing());
        assertEquals("加载失败", ((TextView) catalog.findViewById(R.id.tv_view_empty_tip)).getText().toString());
    }

    @Test
    public void aRecycledSubjectRowShowsNoneOfTheEarlierSubjectsText() {
        ChannelSubjectModel full = new ChannelSubjectModel();
        full.name = "童话";
        full.content = "经典童话";
        full.updateTime = "2026-01-01";
        // Only the first model has name, content and date; the second is empty.
        ChannelSubjectAdapter adapter = new ChannelSubjectAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(full, new ChannelSubjectModel()));
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        // The row built for the full model is passed back as convertView for the empty one, so
        // stale text would survive unless getView resets every field.
        android.view.View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_item_bookcatalog_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_item_bookcatalog_content)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_item_bookcatalog_date)).getText().toString());
    }
}
