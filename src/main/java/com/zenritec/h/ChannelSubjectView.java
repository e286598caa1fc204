/*
 * View for channel subjects that can either replace the shown list or append further items to it.
 */
package com.zenritec.h;

import com.zenritec.model.ChannelSubjectModel;

import java.util.List;

public interface ChannelSubjectView extends BaseView {
    void hideEmptyView();
    void showSubjects(List<ChannelSubjectModel> subjects);
    void appendSubjects(List<ChannelSubjectModel> subjects);
}
