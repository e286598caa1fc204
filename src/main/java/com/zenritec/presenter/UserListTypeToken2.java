/*
 * Gson type token for a plain List of UserModel, used by GetMemberListener to parse the "infoList"
 * array with its element type intact.
 */
package com.zenritec.presenter;

import com.zenritec.model.UserModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserListTypeToken2 extends TypeToken<List<UserModel>> {
    /**
     * Holds the creating listener; parsing does not use it.
     */
    final GetMemberListener owner;

    UserListTypeToken2(GetMemberListener searchMemberListener) {
        owner = searchMemberListener;
    }
}
