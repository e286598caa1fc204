/*
 * Gson TypeToken for List<EnshrinedVolumeModel>, which CollectVolumeCallback uses to read the
 * collection items array; it holds the callback that creates it.
 */
package com.zenritec.presenter;

import com.zenritec.model.EnshrinedVolumeModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class VolumeListType extends TypeToken<List<EnshrinedVolumeModel>> {
    final CollectVolumeCallback callback;

    VolumeListType(CollectVolumeCallback callback) {
        this.callback = callback;
    }
}
