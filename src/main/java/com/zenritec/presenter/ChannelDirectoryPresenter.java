package com.zenritec.presenter;

import android.net.Uri;

import com.zenritec.h.ChannelSubjectView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

public class ChannelDirectoryPresenter extends PagedPresenter implements com.zenritec.ipresenter.SettingsPresenter {
    ChannelSubjectView view;
    private SimpleTask bindTask, fetchTask;

    public ChannelDirectoryPresenter(ChannelSubjectView fragment) {
        super(true);
        view = fragment;
    }

    @Override
    public void release() {
        if (fetchTask != null) {
            fetchTask.stop();
        }
        if (bindTask != null) {
            bindTask.stop();
        }
    }

    public void fetchDirectory() {
        fetchTask = new SimpleTask("http://media-search.example:84/channel/Directory?id=" + params.get(1).second, null).ui(view)
                .setOnHttpAckListener(new DirectoryPageListener(this)).start();
    }

    @Override
    public void start() {
        fetchDirectory();
    }

    public void bindChannel(String channelId, String channelName) {
        bindTask = new SimpleTask("http://media-search.example:84/channel/Directory?id=" + channelId + "&name=" + Uri.encode(channelName) + "&userName=" + FandouApplication.user.mobile)
                .ui(view).setOnHttpAckListener(new DirectoryListener(this)).start();
    }

}
