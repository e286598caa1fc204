/*
 * Gives Gson the runtime type List<UserModel>, used by AutoLoginListener to parse the user list.
 */
package com.zenritec.presenter;

import com.zenritec.model.UserModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserListTypeToken4 extends TypeToken<List<UserModel>> {
    final AutoLoginListener listener;

    UserListTypeToken4(AutoLoginListener autoLoginListener) {
        this.listener = autoLoginListener;
    }
}
