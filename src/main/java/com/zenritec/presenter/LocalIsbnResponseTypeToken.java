/*
 * TypeToken subclass whose generic superclass records BaseModel<List<LocalISBNModel>>, which
 * IsbnLookupListener passes to Gson through getType().
 */
package com.zenritec.presenter;

import com.zenritec.model.BaseModel;
import com.zenritec.model.LocalISBNModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LocalIsbnResponseTypeToken extends TypeToken<BaseModel<List<LocalISBNModel>>> {
    final IsbnLookupListener listener;

    LocalIsbnResponseTypeToken(IsbnLookupListener listener) {
        this.listener = listener;
    }
}
