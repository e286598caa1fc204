/*
 * Captures BaseModel<SearchedVolumeInfoModel> for Gson parsing; its owner is a SoundAckListener,
 * and that field is only stored.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.SearchedVolumeInfoModel;
import com.google.gson.reflect.TypeToken;

class SearchedVolumeTypeToken extends TypeToken<BaseModel<SearchedVolumeInfoModel>> {
    final SoundAckListener owner;

    SearchedVolumeTypeToken(SoundAckListener owner) {
        this.owner = owner;
    }
}
