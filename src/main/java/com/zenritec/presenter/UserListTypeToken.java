/*
 * TypeToken subclass recording List<UserModel> as its generic superclass, so Gson can read the
 * element type through getType().
 */
package com.zenritec.presenter;

import com.zenritec.model.UserModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserListTypeToken extends TypeToken<List<UserModel>> {
    final MemberInfoCallback callback;

    UserListTypeToken(MemberInfoCallback callback) {
        this.callback = callback;
    }
}
