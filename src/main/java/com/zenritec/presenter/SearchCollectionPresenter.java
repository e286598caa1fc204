/*
 * Presenter for the collection search. start and startSearch each send one request with the
 * current params, and SearchCollectionAckListener updates the inherited page state. release stops
 * the last task started.
 */
package com.zenritec.presenter;

import com.zenritec.ipresenter.ReadPresenter;
import com.zenritec.h.EnshrinedView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

public class SearchCollectionPresenter extends PagedPresenter implements ReadPresenter {
    EnshrinedView view;
    private SimpleTask searchTask;

    public SearchCollectionPresenter(EnshrinedView view) {
        super(true);
        this.view = view;
    }

    @Override
    public void release() {
        if (searchTask != null) searchTask.stop();
    }

    @Override
    public void start() {
        startSearch();
    }

    /**
     * Each call replaces searchTask, so release only stops the most recent request.
     */
    public void startSearch() {
        searchTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/searchCollection", params).ui(view).setOnHttpAckListener(new SearchCollectionAckListener(this)).start();
    }
}
