/*
 * Captures BaseModel<List<UploadedFileModel>> so Gson in UploadListAckListener can build typed
 * file models; owner is only stored.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.UploadedFileModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UploadListTypeToken extends TypeToken<BaseModel<List<UploadedFileModel>>> {
    final UploadListAckListener owner;

    UploadListTypeToken(UploadListAckListener owner) {
        this.owner = owner;
    }
}
