/*
 * Keeps the generic BaseModel<EnshrinedVolumeModel> type past erasure so Gson can build the
 * collect reply.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.EnshrinedVolumeModel;
import com.google.gson.reflect.TypeToken;

    class CollectInsertTypeToken extends TypeToken<BaseModel<EnshrinedVolumeModel>> {
        CollectInsertTypeToken() {
        }
    }
