/*
 * Captures BaseModel<List<ChannelSubjectDetailModel>> as a runtime Type for Gson;
 * SubjectDetailListener builds one for each reply it parses.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelSubjectDetailModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SubjectDetailTypeToken extends TypeToken<BaseModel<List<ChannelSubjectDetailModel>>> {
    final SubjectDetailListener listener;

    SubjectDetailTypeToken(SubjectDetailListener subjectDetailListener) {
        this.listener = subjectDetailListener;
    }
}
