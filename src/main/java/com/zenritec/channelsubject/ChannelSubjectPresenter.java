/*
 * Declares a presenter type that adds no methods to BasePresenter.
 */
package com.zenritec.channelsubject;

import com.zenritec.ipresenter.BasePresenter;

public interface ChannelSubjectPresenter extends BasePresenter {

}
