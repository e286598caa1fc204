/*
 * Lets Gson read the synced items array as List<EnshrinedVolumeModel> despite erasure.
 */
package com.zenritec.presenter;

import com.zenritec.model.EnshrinedVolumeModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

    class VolumeListTypeToken extends TypeToken<List<EnshrinedVolumeModel>> {
        VolumeListTypeToken() {
        }
    }
