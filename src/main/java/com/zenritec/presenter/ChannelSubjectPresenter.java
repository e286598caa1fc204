/*
 * Loads one channel subject's detail for a DetailView: start calls loadSubjectDetail, whose reply
 * SubjectDetailListener renders while advancing the page held in the inherited params list.
 */
package com.zenritec.presenter;

import com.zenritec.channelsubject.ChannelSubjectContract;
import com.zenritec.task.SimpleTask;

public class ChannelSubjectPresenter extends PagedPresenter implements ChannelSubjectContract.Presenter {
    ChannelSubjectContract.DetailView view;
    private SimpleTask task;

    public ChannelSubjectPresenter(ChannelSubjectContract.DetailView detailView) {
        super(true);
        this.view = detailView;
    }

    @Override
    public void start() {
        loadSubjectDetail();
    }

    @Override
    public void release() {
        if (task != null) {
            task.stop();
        }
    }

    public void loadSubjectDetail() {
        // Index 1 of the inherited params holds the subject id; index 0 is the page entry that
        // SubjectDetailListener rewrites.
        String url="http://search.host.example:84/channel/sourceList?id="+params.get(1).second;
        task=new SimpleTask(url,null).ui(view).setOnHttpAckListener(new SubjectDetailListener(this)).start();
    }

}
