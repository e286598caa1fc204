/*
 * Registration contract by mobile number: code request, code check and registration with a
 * password.
 */
package com.zenritec.ipresenter;

public interface RegisterPresenter extends LifecyclePresenter {
    void requestCode(String mobile);

    void checkCode(String mobile, String code);

    void register(String mobile, String password);
}
