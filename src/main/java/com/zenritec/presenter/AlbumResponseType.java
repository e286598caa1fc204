/*
 * Gson type token that captures the generic BaseModel<AlbumInfoModel>, so AlbumSearchListener can
 * parse an album search reply with its element type.
 */
package com.zenritec.presenter;

import com.zenritec.model.AlbumInfoModel;
import com.zenritec.model.BaseModel;
import com.google.gson.reflect.TypeToken;

class AlbumResponseType extends TypeToken<BaseModel<AlbumInfoModel>> {
    final AlbumSearchListener listener;

    AlbumResponseType(AlbumSearchListener albumSearchListener) {
        this.listener = albumSearchListener;
    }
}
