/*
 * Contract that hands out a user model and can be released.
 */
package com.zenritec.ipresenter;

import com.zenritec.model.UserModel;

public interface UserPresenter extends LifecyclePresenter {
    UserModel getUser();
}
