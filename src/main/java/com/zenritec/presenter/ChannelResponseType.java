/*
 * Captures BaseModel<ChannelInfoModel> as a Gson TypeToken subclass so the generic argument
 * survives erasure during parsing.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelInfoModel;
import com.google.gson.reflect.TypeToken;

class ChannelResponseType extends TypeToken<BaseModel<ChannelInfoModel>> {
    /**
     * Set once by the constructor.
     */
    final ChannelSearchListener listener;

    ChannelResponseType(ChannelSearchListener channelSearchListener) {
        this.listener = channelSearchListener;
    }
}
