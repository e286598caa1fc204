/*
 * Gson type token for a list of EnshrinedVolumeModel that also carries a sync listener.
 */
package com.zenritec.presenter;

import com.zenritec.model.EnshrinedVolumeModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing preserves the generic argument at runtime.
 */
class EnshrinedListTypeToken extends TypeToken<List<EnshrinedVolumeModel>> {
    final CollectionSyncListener listener;

    EnshrinedListTypeToken(CollectionSyncListener listener) {
        this.listener = listener;
    }
}
