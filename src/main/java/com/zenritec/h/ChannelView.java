/*
 * View that renders one channel model on top of the base feedback calls.
 */
package com.zenritec.h;

import com.zenritec.model.ChannelModel;

public interface ChannelView extends BaseView{
    void showChannel(ChannelModel model);
}
