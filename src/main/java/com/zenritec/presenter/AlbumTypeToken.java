/*
 * Captures the generic type BaseModel<AlbumInfoModel> for Gson in AlbumAckListener; the owner
 * field is only stored.
 */
package com.zenritec.presenter;

import com.zenritec.model.AlbumInfoModel;
import com.zenritec.model.BaseModel;
import com.google.gson.reflect.TypeToken;

class AlbumTypeToken extends TypeToken<BaseModel<AlbumInfoModel>> {
    final AlbumAckListener owner;

    AlbumTypeToken(AlbumAckListener owner) {
        this.owner = owner;
    }
}
