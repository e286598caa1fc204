/*
 * Fetches the channel home directory for the id held in the second params entry and hands the
 * reply to ChannelHomeAckListener. release stops whichever of its two task fields is set.
 */
package com.zenritec.presenter;

import com.zenritec.channelsubject.ChannelSubjectPresenter;
import com.zenritec.h.ChannelSubjectView;
import com.zenritec.task.SimpleTask;

public class ChannelHomePresenter extends PagedPresenter implements ChannelSubjectPresenter {
    ChannelSubjectView  view;
    private SimpleTask listTask;
    private SimpleTask homeTask;

    public ChannelHomePresenter(ChannelSubjectView view) {
        super(true);
        this.view=view;
    }



    @Override
    public void start() {
        loadHomeDirectory();
    }

    @Override
    public void release() {
        if (listTask!=null)
        listTask.stop();
        if(homeTask!=null)
        homeTask.stop();
    }


    public void loadHomeDirectory() {
        // The id is read from params index 1, so params must hold at least two pairs before start;
        // the request itself is sent with a null params list.
        homeTask = new SimpleTask("http://search.example:84/channel/homeDirectory?id="+params.get(1).second,null).ui(view).setOnHttpAckListener(new ChannelHomeAckListener(this)).start();

    }


}
