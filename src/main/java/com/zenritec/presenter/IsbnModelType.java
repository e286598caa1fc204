/*
 * Gson TypeToken for BaseModel<LocalISBNModel>, created by IsbnBookCallback and holding that
 * callback.
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.LocalISBNModel;
import com.google.gson.reflect.TypeToken;

class IsbnModelType extends TypeToken<BaseModel<LocalISBNModel>> {
    final IsbnBookCallback callback;

    IsbnModelType(IsbnBookCallback callback) {
        this.callback = callback;
    }
}
