/*
 * Login contract by mobile number: request a code or check one.
 */
package com.zenritec.ipresenter;

public interface LoginPresenter extends LifecyclePresenter{

    void requestCode(String mobile);

    void checkCode(String mobile, String code);

}
