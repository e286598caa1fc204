/*
 * Captures BaseModel<List<ChannelSubjectModel>> so Gson in ChannelHomeAckListener can build a
 * typed list of subjects; owner is only stored.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelSubjectModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelSubjectTypeToken extends TypeToken<BaseModel<List<ChannelSubjectModel>>> {
    final ChannelHomeAckListener owner;

    ChannelSubjectTypeToken(ChannelHomeAckListener owner) {
        this.owner = owner;
    }
}
