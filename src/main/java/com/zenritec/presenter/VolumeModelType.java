/*
 * Gson TypeToken for BaseModel<EnshrinedVolumeModel>, which CollectSuccessCallback uses so the
 * wrapped data field is built with its generic type.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.EnshrinedVolumeModel;
import com.google.gson.reflect.TypeToken;

class VolumeModelType extends TypeToken<BaseModel<EnshrinedVolumeModel>> {
    final CollectSuccessCallback callback;

    VolumeModelType(CollectSuccessCallback callback) {
        this.callback = callback;
    }
}
