/*
 * Loads albums page by page. loadAlbums sends the shared params to the album endpoint and hands
 * the reply to AlbumAckListener, which appends results to albums, sets reachedEnd and advances the
 * page pair.
 */
package com.zenritec.presenter;

import com.zenritec.h.AlbumView;
import com.zenritec.ipresenter.SearchPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.AlbumInfoModel;
import com.zenritec.task.SimpleTask;

import java.util.ArrayList;
import java.util.List;

public class AlbumPresenter extends PagedPresenter implements SearchPresenter {
    AlbumView view;
    /**
     * Accumulates every page received so far, and the view is always given this whole list.
     */
    List<AlbumInfoModel.AlbumModel> albums = new ArrayList<>();
    boolean reachedEnd = false;
    private SimpleTask albumTask;

    public AlbumPresenter(AlbumView view) {
        super(true);
        this.view = view;
    }

    @Override
    public void start() {
        loadAlbums();
    }

    @Override
    public void release() {
        if (albumTask != null) {
            albumTask.stop();
        }
    }

    public void loadAlbums() {
        // Each call replaces albumTask, so release stops only the request started last.
        albumTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/getAlbums", params).setOnHttpAckListener(new AlbumAckListener(this)).start();
    }

}
