/*
 * Pairs a detail view, which shows a ChannelSubjectDetailModel and can hide its empty state, with
 * a presenter that only extends LifecyclePresenter.
 */
package com.zenritec.channelsubject;

import com.zenritec.h.BaseView;
import com.zenritec.ipresenter.LifecyclePresenter;
import com.zenritec.model.ChannelSubjectDetailModel;

public interface ChannelSubjectContract {
    interface DetailView extends BaseView {
        void showDetail(ChannelSubjectDetailModel subjectModel);

        void hideEmptyView();
    }

    interface Presenter extends LifecyclePresenter {
    }
}
