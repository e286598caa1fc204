/*
 * Drives SearchActivity through Robolectric. Each test types a keyword into the search box, fires
 * the search editor action, and waits on the shared book cache or on a result list before
 * switching tabs with the radio buttons. The rows helper is the sync point between steps: it
 * returns a ListView only once the list has an adapter with exactly the expected row count, so
 * later clicks and scroll calls never act on a half-loaded list. Screens opened from a row are
 * built from the Intent the previous activity started, which chains search, album list, sound list
 * and player.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zenritec.AppTest;
import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.j.AppDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Keyword search with its tabs, and a channel's albums and an album's sounds opened from them. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTest {
    /**
     * The view, its adapter and the adapter's count are checked in one condition, so a list that
     * shows up with a different count keeps the wait going. Asking for 12 while ten rows are
     * loaded succeeds only once the next page has been appended.
     */
    private static ListView rows(android.app.Activity activity, int id, int count) {
        waitFor(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getAdapter() != null
                && ((ListView) activity.findViewById(id)).getAdapter().getCount() == count);
        return activity.findViewById(id);
    }

    private static SearchActivity search(String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.edt_search_index);
        input.setText(keyword);
        // The search starts through the EditText's editor action, not a button, so what runs is
        // the action listener the activity attached to the box; the returned activity may still be
        // loading.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void aChannelFromTheChannelTabOpensItsAlbumsAndTheirSounds() {
        SearchActivity activity = search("夏洛");
        // The channel tab is opened only after the cache holds the single book this keyword
        // yields, so the tab lists the finished search.
        waitFor(() -> AppDataCache.getInstance().getBooks().size() == 1);
        activity.findViewById(R.id.rb_channel).performClick();
        shadowOf(rows(activity, R.id.lv_searchedReslut, 1)).performItemClick(0);

        // next(activity) gives the Intent the search screen started for the clicked channel, so
        // the album screen gets exactly the extras the search sent; the same is done from albums
        // to sounds and from sounds to the player.
        AlbumListActivity albums = Robolectric.buildActivity(AlbumListActivity.class, next(activity)).setup().get();
        shadowOf(rows(albums, R.id.lv_content, 1)).performItemClick(0);
        VolumeListActivity sounds = Robolectric.buildActivity(VolumeListActivity.class, next(albums)).setup().get();
        shadowOf(rows(sounds, R.id.lv_content, 1)).performItemClick(0);
        Intent play = next(sounds);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // Row 0 was clicked, so the player is told to start at position 0.
        assertEquals(0, play.getIntExtra("POSITION", -1));
    }

    @Test
    public void aKeywordWithNoResultShowsAnEmptyPage() {
        SearchActivity activity = search("无此书");
        // With no result the comprehensive fragment is still placed in rl_container; waiting for
        // it first means the card count of zero below is checked on a page that has been set up.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rl_container) instanceof com.zenritec.search.ComprehensiveResultFragment);
        android.view.ViewGroup cards = activity.findViewById(R.id.ll_container);
        assertEquals(0, cards.getChildCount());
        assertEquals(0, AppDataCache.getInstance().getBooks().size());
    }

    @Test
    public void theChannelAndAlbumTabsSayThereIsNoMoreWhenPulledPastTheirLastPage() {
        SearchActivity activity = search("红楼梦");
        waitFor(() -> AppDataCache.getInstance().getBooks().size() == 10);
        com.whos.swiperefreshandload.view.SwipeRefreshLayout pull;
        // Twelve channels: the pull loads the second page, the last.
        activity.findViewById(R.id.rb_channel).performClick();
        ListView channels = rows(activity, R.id.lv_searchedReslut, 10);
        pull = activity.findViewById(R.id.refresh_search);
        // The arguments follow the list scroll callback: first visible 4 plus 6 visible equals the
        // total of 10, so the last row is on screen and the next page is requested.
        pull.onScroll(channels, 4, 6, 10);
        channels = rows(activity, R.id.lv_searchedReslut, 12);
        pull = activity.findViewById(R.id.refresh_search);
        // 6 + 6 = 12 reaches the end of the twelve channels; there is no third page, so the
        // no-more toast is expected instead of new rows.
        pull.onScroll(channels, 6, 6, 12);
        waitFor(() -> lastToast() != null && lastToast().endsWith("没有更多了"));
        // Two albums, all on the first page that the search itself loaded.
        ShadowToast.reset();
        activity.findViewById(R.id.rb_album).performClick();
        ListView albums = rows(activity, R.id.lv_searchedReslut, 2);
        pull = activity.findViewById(R.id.refresh_search);
        // 1 + 1 = 2 is already the end of the album list, so the first pull reports that nothing
        // more exists.
        pull.onScroll(albums, 1, 1, 2);
        waitFor(() -> lastToast() != null && lastToast().endsWith("没有更多了"));
    }

    @Test
    public void theSoundTabLoadsTheNextPageWhenPulledAtItsEnd() {
        SearchActivity activity = search("红楼梦");
        waitFor(() -> AppDataCache.getInstance().getBooks().size() == 10);
        activity.findViewById(R.id.rb_volume).performClick();
        ListView sounds = rows(activity, R.id.lv_searchedReslut, 10);
        com.whos.swiperefreshandload.view.SwipeRefreshLayout pull = activity.findViewById(R.id.refresh_search);
        pull.onScroll(sounds, 4, 6, 10);
        // The wait for 12 rows is this test's only check: the same pull that ends the channel list
        // here appends a second page of sounds.
        rows(activity, R.id.lv_searchedReslut, 12);
    }
}
