/*
 * Runs a free-text search screen whose results fill a single container. The keyboard's search
 * action checks connectivity and a non-empty query, then calls the presenter with a fixed ISBN
 * string and false as the last argument. The CounterView callbacks each put a new result fragment
 * in the container, and the channel and album callbacks also store the new result size. The tab
 * group starts on the all tab and reports changes to a separate listener that is given this
 * activity. Leaving the screen clears the shared AppDataCache singleton.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.helper.util.SystemUtils;
import com.helper.view.ToastUtil;

public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, CounterView {

    private EditText searchInput;
    private FragmentManager fragmentManager;

    private ISearchVolumeByCodePresenter searchPresenter;

    private RadioGroup tabGroup;

    /**
     * Always passed as the first search argument here, where SearchResultActivity passes the ISBN
     * from its intent instead.
     */
    private String defaultIsbn = "123456";

    /**
     * Set by showChannelResults, while newAlbumCount is set by showAlbumResults, each to the size
     * that method was given.
     */
    int newChannelCount = 0;
    int newAlbumCount = 0;
    private String query;
    int newSoundCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        fragmentManager = getSupportFragmentManager();
        // One instance goes into both the inherited presenter field and the typed field used for
        // search calls.
        presenter = searchPresenter = new SearchVolumePresenter(this, false);

        searchInput = (EditText) this.findViewById(R.id.edt_search_index);
        searchInput.setOnEditorActionListener(this);

        findViewById(R.id.tv_search_cancel).setOnClickListener(this);

        // The query-key link is hidden because this screen has no popup for confirming a book
        // name.
        findViewById(R.id.tv_nav_inputQueryKey).setVisibility(View.GONE);
        tabGroup = (RadioGroup) this.findViewById(R.id.rg_tab);
        // The all tab is checked before the listener is attached, so this first selection is not
        // reported to it.
        tabGroup.check(R.id.rb_all);
        tabGroup.setOnCheckedChangeListener(new SearchTypeChangeListener(this));

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled. It returns true even when the network is down or the
        // query is empty, so the keyboard action counts as consumed; any other action returns
        // false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!SystemUtils.isNetworkConnected(this)) {
                ToastUtil.showTip(this, "当前网络不可用", Toast.LENGTH_SHORT);
            } else {
                query = searchInput.getText().toString();
                if (query.isEmpty()) {
                    ToastUtil.show(getApplicationContext(), "搜索内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    searchPresenter.search(defaultIsbn, query, false);
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    @Override
    public void showComprehensiveResults() {

        // Each show method replaces whatever fragment is in rl_container with a new one, so only
        // one result view is visible at a time; commit schedules the change rather than running it
        // at once.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ComprehensiveResultFragment comprehensiveResultFragment = new ComprehensiveResultFragment();
        transaction.replace(R.id.rl_container, comprehensiveResultFragment);
        transaction.commit();
    }

    @Override
    public void showChannelResults(int newDataSize) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        newChannelCount = newDataSize;
        // The new result size is handed to the fragment through its factory method.
        ChannelSearchFragment channelSearchFragment = ChannelSearchFragment.newInstance(newDataSize);
        transaction.replace(R.id.rl_container, channelSearchFragment);
        transaction.commit();
    }

    @Override
    public void showAlbumResults(int newDataSize) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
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
        // INVISIBLE hides the empty view but keeps its space in the layout.
        findViewById(R.id.view_empty).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton cache that the search screens share, so the next search screen
        // starts without stale data.
        AppDataCache.getInstance().reset();
    }

    /**
     * Gives any code holding this activity access to the typed search presenter.
     */
    public ISearchVolumeByCodePresenter getSearchPresenter() {
        return searchPresenter;
    }
}
