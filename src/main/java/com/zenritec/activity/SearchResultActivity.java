/*
 * Runs a search screen opened with a book name and an ISBN from the intent; both seed the
 * presenter before any search runs. With no ISBN it falls back to a fixed value, hides the
 * query-key link and pre-fills the search box with the name. With an ISBN, the link opens a
 * centred popup that asks the user to confirm the book name. Confirming searches again with the
 * ISBN held in AppDataCache and the popup text. The keyboard search action searches again with the
 * stored ISBN and the typed text. Results replace the single result container through the
 * CounterView callbacks, as in SearchActivity.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.j.AppDataCache;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.search.AlbumSearchFragment;
import com.zenritec.search.ChannelSearchFragment;
import com.zenritec.search.ComprehensiveResultFragment;
import com.zenritec.search.SearchResultFragment;
import com.zenritec.ipresenter.ISearchVolumeByCodePresenter;
import com.zenritec.h.CounterView;
import com.zenritec.presenter.SearchVolumePresenter;
import com.helper.util.ScreenUtils;
import com.helper.util.SystemUtils;
import com.helper.view.ToastUtil;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, CounterView {

    private EditText searchInput;
    private FragmentManager fragmentManager;

    private ISearchVolumeByCodePresenter searchPresenter;
    private TextView queryKeyTextView;

    private RadioGroup tabGroup;

    int newChannelCount = 0;
    int newAlbumCount = 0;
    private String bookName;
    private String isbn;
    int newSoundCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        fragmentManager = getSupportFragmentManager();


        // Unlike SearchActivity, the presenter is built without the boolean argument.
        presenter = searchPresenter = new SearchVolumePresenter(this);

        searchInput = (EditText) this.findViewById(R.id.edt_search_index);
        searchInput.setOnEditorActionListener(this);

        tabGroup = (RadioGroup) this.findViewById(R.id.rg_tab);
        this.queryKeyTextView = (TextView) this.findViewById(R.id.tv_nav_inputQueryKey);
        queryKeyTextView.setOnClickListener(this);
        // The all tab is checked before the listener is set, so this first selection is not
        // reported to it.
        tabGroup.check(R.id.rb_all);
        findViewById(R.id.tv_search_cancel).setOnClickListener(this);

        tabGroup.setOnCheckedChangeListener(new SearchResultTypeChangeListener(this));
        this.isbn = getIntent().getStringExtra("isbn");
        this.bookName = getIntent().getStringExtra("bookName");

        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so both take
        // the fallback path.
        if (TextUtils.isEmpty(this.isbn)) {
            isbn = "123456";
            this.queryKeyTextView.setVisibility(View.GONE);
            this.searchInput.setText(this.bookName);
        }

        // Runs after the fallback, so the presenter receives the fixed value rather than a null
        // ISBN.
        presenter.setParams(new Pair<>("name", this.bookName), new Pair<>("isbn", this.isbn));

        // Built here in onCreate so that popupInput is set before any confirm tap can read it.
        setupInputPopup();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!SystemUtils.isNetworkConnected(this)) {
                ToastUtil.showTip(this, "当前网络不可用", Toast.LENGTH_SHORT);
            } else {
                // The typed text replaces the name from the intent and is kept for later searches.
                this.bookName = searchInput.getText().toString();
                if (bookName.isEmpty()) {
                    ToastUtil.show(getApplicationContext(), "搜索内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    // Uses the isbn field, which holds the fixed fallback when the intent had no
                    // ISBN.
                    searchPresenter.search(isbn, bookName, true);
                }
            }
            handled = true;
        }
        return handled;
    }

    EditText popupInput;
    private PopupWindow inputPopup;
    /**
     * The null check means the popup and its listeners are created only once per activity.
     */
    private void setupInputPopup() {
        if (inputPopup == null) {
            // The width is 28/36 of the screen width, rounded; for example, a 1080-pixel screen
            // gives 1080 × 28 / 36 = 840 pixels.
            inputPopup = createPopupWindow(R.layout.dialog_input_message,
                    Math.round(ScreenUtils.getScreenWidth(SearchResultActivity.this) * 28 / 36.0f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupInput = (EditText) inputPopup.getContentView().findViewById(R.id.et_input_msg);
            ((TextView) inputPopup.getContentView().findViewById(R.id.tv_title)).setText("请确认书名");
            inputPopup.getContentView().findViewById(R.id.tv_dismiss).setOnClickListener(this);
            inputPopup.getContentView().findViewById(R.id.tv_confirm).setOnClickListener(this);
            // The dismiss listener is handed this activity.
            inputPopup.setOnDismissListener(new SearchResultDismissListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.tv_nav_inputQueryKey:
                // Only shows the popup when it is not already on screen, so a second tap does
                // nothing.
                if (inputPopup != null && !inputPopup.isShowing()) {
                    inputPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tv_dismiss:
                if (inputPopup != null && inputPopup.isShowing()) {
                    inputPopup.dismiss();
                }
                break;
            case R.id.tv_confirm:
                String secondQueryKey = popupInput.getText().toString();
                if (!TextUtils.isEmpty(secondQueryKey)) {
                    // The ISBN is read from the cache before reset is called, so the search uses
                    // the value the cache held before it was cleared.
                    String bookId = AppDataCache.getInstance().getIsbn();
                    AppDataCache.getInstance().reset();
                    searchPresenter.search(bookId, secondQueryKey, true);
                    inputPopup.dismiss();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showComprehensiveResults() {

        // Replaces the container's current fragment, so only one result view is visible at a time.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ComprehensiveResultFragment comprehensiveResultFragment = new ComprehensiveResultFragment();
        transaction.replace(R.id.rl_container, comprehensiveResultFragment);
        transaction.commit();
    }

    @Override
    public void showChannelResults(int newDataSize) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Stores the size and passes it to the channel fragment's factory method.
        newChannelCount = newDataSize;
        ChannelSearchFragment channelSearchFragment = ChannelSearchFragment.newInstance(newDataSize);
        transaction.replace(R.id.rl_container, channelSearchFragment);
        transaction.commit();
    }

    @Override
    public void showAlbumResults(int newDataSize) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Stores the size and passes it to the album fragment's factory method.
        newAlbumCount = newDataSize;
        AlbumSearchFragment albumSearchFragment = AlbumSearchFragment.newInstance(newDataSize);
        transaction.replace(R.id.rl_container, albumSearchFragment);
        transaction.commit();
    }

    @Override
    public void showSoundResults(int newDataSize) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SearchResultFragment searchResultFragment = SearchResultFragment.newInstance(newDataSize);
        transaction.replace(R.id.rl_container, searchResultFragment);
        transaction.commit();
    }

    @Override
    public void hideEmptyView() {
        // INVISIBLE hides the empty view but keeps its layout space.
        findViewById(R.id.view_empty).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared search cache when this screen is destroyed.
        AppDataCache.getInstance().reset();
    }

    public ISearchVolumeByCodePresenter getSearchPresenter() {
        return searchPresenter;
    }
}
