/*
 * Subclassing Gson's TypeToken keeps the full generic type BaseModel<List<ChannelModel>> at
 * runtime, so getType() can drive parsing of a channel list reply.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelListTypeToken extends TypeToken<BaseModel<List<ChannelModel>>>{
    final ChannelBindListener listener;

    ChannelListTypeToken(ChannelBindListener channelBindListener) {
        this.listener = channelBindListener;
    }
}
