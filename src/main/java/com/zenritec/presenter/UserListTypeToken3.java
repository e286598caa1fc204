/*
 * Captures List<UserModel> through a Gson TypeToken subclass, keeping the element type that
 * erasure would drop.
 */
package com.zenritec.presenter;

import com.zenritec.model.UserModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserListTypeToken3 extends TypeToken<List<UserModel>> {
    final MemberLookupListener listener;

    UserListTypeToken3(MemberLookupListener memberLookupListener) {
        this.listener = memberLookupListener;
    }
}
