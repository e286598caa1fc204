package com.zenritec.presenter;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.zenritec.j.AppDataCache;
import com.zenritec.database.DatabaseHelper;
import com.zenritec.ipresenter.ISearchVolumeByCodePresenter;
import com.zenritec.h.CounterView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

import java.util.ArrayList;
import java.util.List;

public class SearchVolumePresenter extends PagedPresenter implements
        ISearchVolumeByCodePresenter {
    private SQLiteDatabase database;
    private SimpleTask channelTask;
    private SimpleTask albumTask;
    private SimpleTask searchTask;
    /**
     * Package-private so the listeners can report results and call back into this presenter.
     */
    CounterView view;

    public SearchVolumePresenter(CounterView view) {
        super(true);
        this.view = view;
        database = new DatabaseHelper(FandouApplication.context,
                "listenStory.db").getWritableDatabase();
    }

    // The flag only selects the super(false) variant.
    public SearchVolumePresenter(CounterView view, boolean flag) {
        super(false);
        this.view = view;
        database = new DatabaseHelper(FandouApplication.context,
                "listenStory.db").getWritableDatabase();
    }


    @Override
    public void start() {
        // Reads the key and ISBN from params positions 1 and 2, so params must hold at least three
        // entries or get throws.
        AppDataCache.getInstance().setSearchKey(params.get(1).second);
        AppDataCache.getInstance().setIsbn(params.get(2).second);
        refreshChannels();
    }

    @Override
    public void release() {
        if (channelTask != null)
            channelTask.stop();
        if (albumTask != null)
            albumTask.stop();
        if (searchTask != null) {
            searchTask.stop();
        }
    }

    /**
     * Uses the cached key and page numbers as they stand, unlike search, which resets the cache
     * first.
     */
    public void refreshChannels() {
        searchChannels(AppDataCache.getInstance().getSearchKey(), true);
        page = 1;
    }

    /**
     * The page is taken from AppDataCache and sent as it is, even -2; the listener then checks for
     * -2 and shows the no-more toast.
     */
    private void searchChannels(String key, boolean shouldNextLoad) {
        String url = FandouApplication.domain + "/wechat/api/sound/searchChannels"
                + "?name=" + Uri.encode(key) + "&page="
                + AppDataCache.getInstance().getChannelPage();
        channelTask = new SimpleTask(url, null)
                .ui(view)
                .setOnHttpAckListener(
                        new ChannelSearchListener(this, shouldNextLoad)).start();

    }

    /**
     * Package-private so ChannelSearchListener can continue the chain.
     */
    final void searchAlbums(String key, boolean shouldNextLoad) {
        String url = FandouApplication.domain + "/wechat/api/sound/searchAlbums"
                + "?name=" + Uri.encode(key) + "&page="
                + AppDataCache.getInstance().getAlbumPage();
        albumTask = new SimpleTask(url, null).ui(view).setOnHttpAckListener(
                new AlbumSearchListener(this, shouldNextLoad)).start();
    }


    @Override
    public void loadMoreSounds(String searchKey) {
        searchSounds(searchKey, false);

    }

    /**
     * The searchKey argument is not read; the sound name sent is the cached search key.
     */
    final void searchSounds(String searchKey, boolean shouldNextLoad) {
        List<Pair<String, String>> params = new ArrayList<>();
        String isbn = AppDataCache.getInstance().getIsbn();
        // The ISBN is sent only when it is non-empty and is not the literal 123456.
        if (!TextUtils.isEmpty(isbn) && !isbn.equals("123456")) {
            params.add(new Pair<>("ISBN", isbn));
        }
        if (FandouApplication.user != null) {
            // When a user is signed in, that user's mobile is sent as userName.
            params.add(new Pair<>("userName",
                    FandouApplication.user.mobile));
        }
        params.add(new Pair<>("soundName",
                AppDataCache.getInstance().getSearchKey()));
        params.add(new Pair<>("page",
                String.valueOf(AppDataCache.getInstance().getBookPage())));

        String url = FandouApplication.domain + "/wechat/api/sound/search";

        searchTask = new SimpleTask(url, params).ui(view).setOnHttpAckListener(new SoundSearchListener(this, shouldNextLoad)).start();
    }

    @Override
    public void loadMoreChannels(String searchKey) {
        // Both load-more methods search with the cached key and ignore their argument.
        searchChannels(AppDataCache.getInstance().getSearchKey(), false);
    }

    @Override
    public void loadMoreAlbums(String searchKey) {
        searchAlbums(AppDataCache.getInstance().getSearchKey(), false);
    }

    @Override
    public void search(String isbn, String searchKey, boolean autoLoadNext) {
        // Clears the cache first, then stores the new key and ISBN for the later requests in the
        // chain to read.
        AppDataCache.getInstance().reset();
        AppDataCache.getInstance().setSearchKey(searchKey);
        AppDataCache.getInstance().setIsbn(isbn);
        searchChannels(searchKey, true);
        // autoLoadNext only sets page to 1 or -1; the chain starts with loadNext true either way.
        if (autoLoadNext) {
            page = 1;
        } else {
            page = -1;
        }
    }
}
