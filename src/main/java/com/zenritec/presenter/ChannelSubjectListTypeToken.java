/*
 * Gson type token for a BaseModel that wraps a list of ChannelSubjectModel. Subclassing TypeToken
 * keeps the nested generic type available at runtime for DirectoryPageListener's parsing.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelSubjectModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelSubjectListTypeToken extends TypeToken<BaseModel<List<ChannelSubjectModel>>> {
    /**
     * Holds the creating listener; the token's type does not depend on it.
     */
    final DirectoryPageListener owner;

    ChannelSubjectListTypeToken(DirectoryPageListener directoryPageListener) {
        owner = directoryPageListener;
    }
}
