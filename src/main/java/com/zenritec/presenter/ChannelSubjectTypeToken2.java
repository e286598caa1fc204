/*
 * Gson type token for a BaseModel that wraps a list of ChannelSubjectModel, used by
 * DirectoryListener to parse search results with their generic type intact.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelSubjectModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelSubjectTypeToken2 extends TypeToken<BaseModel<List<ChannelSubjectModel>>> {
    /**
     * Holds the creating listener; parsing does not use it.
     */
    final DirectoryListener owner;

    ChannelSubjectTypeToken2(DirectoryListener directoryListener) {
        owner = directoryListener;
    }
}
