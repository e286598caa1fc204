/*
 * Lists and deletes the user's uploaded files. start calls loadUploadFileList, whose listener
 * advances the page pair in params, so each later call asks for the next page. deleteFile sends
 * only the model id, and DeleteFileAckListener removes that model from the view on success.
 * release stops the stored list and delete tasks.
 */
package com.zenritec.presenter;

import android.util.Pair;

import com.zenritec.h.UploadView;
import com.zenritec.ipresenter.UploadPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.UploadedFileModel;
import com.zenritec.task.SimpleTask;

import java.util.ArrayList;
import java.util.List;

public class UploadedFilePresenter extends PagedPresenter implements UploadPresenter {

    UploadView view;
    private SimpleTask listTask;
    private SimpleTask deleteTask;

    public UploadedFilePresenter(UploadView view) {
        super(true);
        this.view=view;
    }

    @Override
    public void release() {
        if (listTask != null) {
            listTask.stop();
        }
        if (deleteTask != null) {
            deleteTask.stop();
        }
    }


    public void loadUploadFileList() {

        // Each call replaces listTask, so release stops only the list request stored last.
        listTask = new SimpleTask( FandouApplication.domain+"/wechat/api/getUploadFileList", params).ui(view).setOnHttpAckListener(new UploadListAckListener(this)).start();

    }

    @Override
    public void start() {

        loadUploadFileList();

    }

    /**
     * Posts only the model id to the delete endpoint. DeleteFileAckListener reports the result.
     */
    @Override
    public void deleteFile(UploadedFileModel model) {
        List<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("id", String.valueOf(model.id)));
        deleteTask = new SimpleTask(FandouApplication.domain + "/wechat/api/deleteUploadFile", pairs).ui(view).setOnHttpAckListener(new DeleteFileAckListener(this, model)).start();
    }


}
