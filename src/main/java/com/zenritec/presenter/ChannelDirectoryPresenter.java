/*
 * Loads channel subjects page by page and runs name searches within a directory. start triggers
 * fetchDirectory, whose listener shows each page and advances the page counter kept by
 * PagedPresenter. searchDirectory sends a separate query whose results are appended to the view.
 * release stops either task if it was started.
 */
package com.zenritec.presenter;

import android.net.Uri;

import com.zenritec.h.ChannelSubjectView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

public class ChannelDirectoryPresenter extends PagedPresenter implements com.zenritec.ipresenter.SettingsPresenter {
    ChannelSubjectView view;
    private SimpleTask searchTask, fetchTask;

    public ChannelDirectoryPresenter(ChannelSubjectView view) {
        super(true);
        this.view = view;
    }

    @Override
    public void release() {
        if (fetchTask != null) {
            fetchTask.stop();
        }
        if (searchTask != null) {
            searchTask.stop();
        }
    }

    public void fetchDirectory() {
        // The directory id is read from the second entry of the inherited params list;
        // DirectoryPageListener rewrites the first entry with the page number.
        fetchTask = new SimpleTask("http://media-search.example:84/channel/Directory?id=" + params.get(1).second, null).ui(view)
                .setOnHttpAckListener(new DirectoryPageListener(this)).start();
    }

    @Override
    public void start() {
        // The first load and every later page go through the same fetch.
        fetchDirectory();
    }

    public void searchDirectory(String dirId, String name) {
        // Only the name is URI-encoded, so a name with spaces or "&" cannot split the query; the
        // current user's mobile is added to the query.
        searchTask = new SimpleTask("http://media-search.example:84/channel/Directory?id=" + dirId + "&name=" + Uri.encode(name) + "&userName=" + FandouApplication.user.mobile)
                .ui(view).setOnHttpAckListener(new DirectoryListener(this)).start();
    }

}
