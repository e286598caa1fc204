/*
 * Type token subclass that captures the type List<EnshrinedVolumeModel> for Gson deserialization.
 */
package com.zenritec.activity;

import com.zenritec.model.EnshrinedVolumeModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class EnshrinedTypeToken extends
        TypeToken<List<EnshrinedVolumeModel>> {
    /**
     * Reference to the callback that created the token.
     */
    final EnshrinedSyncCallback callback;

    EnshrinedTypeToken(EnshrinedSyncCallback callback) {
        this.callback = callback;
    }
}
