/*
 * Loads sound results page by page. loadSounds sends the shared params to the sound endpoint and
 * hands the reply to SoundAckListener. books and isEnd are package-visible, so classes in this
 * package can read and change them.
 */
package com.zenritec.presenter;

import com.zenritec.h.BookView;
import com.zenritec.ipresenter.ChannelPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.task.SimpleTask;

import java.util.ArrayList;
import java.util.List;

public class SoundPresenter extends PagedPresenter implements ChannelPresenter {

    boolean isEnd = false;
    List<HimalayaISBNModel.BookDataModel> books = new ArrayList<>();
    BookView view;
    private SimpleTask soundTask;

    public SoundPresenter(BookView view) {
        super(true);
        this.view = view;
    }

    @Override
    public void start() {
        loadSounds();
    }


    @Override
    public void release() {
        if (soundTask != null) {
            soundTask.stop();
        }
    }

    /**
     * Each call replaces soundTask, so release stops only the request started last.
     */
    public void loadSounds() {

        soundTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/getSound", params)
                .ui(view).setOnHttpAckListener(new SoundAckListener(this)).start();

    }


}
