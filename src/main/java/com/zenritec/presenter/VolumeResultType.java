/*
 * Gson TypeToken for BaseModel<EnshrinedVolumeModel>, which CollectSaveCallback uses so the
 * wrapped data field is built with its generic type.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.EnshrinedVolumeModel;
import com.google.gson.reflect.TypeToken;

class VolumeResultType extends TypeToken<BaseModel<EnshrinedVolumeModel>> {
    final CollectSaveCallback callback;

    VolumeResultType(CollectSaveCallback callback) {
        this.callback = callback;
    }
}
