/*
 * Opens SearchResultActivity straight from an Intent that carries a book name, and optionally an
 * ISBN, then checks what lands in AppDataCache and on screen. The texts helper walks the result
 * container and collects the text of each visible TextView, so assertions find a name anywhere in
 * the cards without depending on their layout. The second test runs one result screen through
 * three searches in a row: the name from the Intent, a name entered through the popup, and a
 * keyword typed in the search box. found checks each search's arrival by exact sound name in the
 * cache.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritec.AppTest;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.j.AppDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest extends AppTest {
    /**
     * Depth-first and appending to out. A TextView is kept only if it is itself VISIBLE, but every
     * ViewGroup is descended into whatever its own visibility.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void aBookNameFindsItsChannelsAlbumsAndSounds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("bookName", "小王子");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Three cached books mean the search has finished. The second wait makes sure cards are in
        // ll_container before texts runs, since an empty container would give an empty list.
        waitFor(() -> AppDataCache.getInstance().getBooks().size() == 3);
        waitFor(() -> activity.findViewById(R.id.ll_container) != null && ((LinearLayout) activity.findViewById(R.id.ll_container)).getChildCount() > 0);
        List<String> shown = texts(activity.findViewById(R.id.ll_container), new ArrayList<String>());
        // The collected list is the failure message, so a missing name shows everything that was
        // drawn.
        assertTrue(shown.toString(), shown.contains("小王子故事台"));
        assertTrue(shown.toString(), shown.contains("小王子全集"));
        assertTrue(shown.toString(), shown.contains("小王子 第一章"));
        assertEquals(1, AppDataCache.getChannels().size());
    }

    /**
     * Linear scan by exact sound name. Each search is recognised by a name only it returns, not by
     * a count that several searches could share.
     */
    private static boolean found(String soundName) {
        for (com.zenritec.model.HimalayaISBNModel.BookDataModel book : AppDataCache.getInstance().getBooks()) {
            if (book.soundName.equals(soundName)) return true;
        }
        return false;
    }

    @Test
    public void theNameIsReenteredOrTypedAndSearchedAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("bookName", "小王子").putExtra("isbn", "9787532767144");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        activity.onWindowFocusChanged(true);
        waitFor(() -> found("小王子 第一章"));
        activity.findViewById(R.id.tv_nav_inputQueryKey).performClick();
        // The name popup is not part of the activity's views, so it is taken as the latest
        // PopupWindow the application shadow recorded.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.EditText) popup.getContentView().findViewById(R.id.et_input_msg)).setText("夏洛的网");
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> found("夏洛的网 第一章"));

        android.widget.EditText input = activity.findViewById(R.id.edt_search_index);
        input.setText("红楼梦");
        // The third search goes through the same editor action SearchActivityTest uses, on the
        // search box of this screen.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found("红楼梦 第一回"));
    }
}
