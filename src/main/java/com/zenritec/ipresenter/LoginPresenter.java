package com.zenritec.ipresenter;

public interface LoginPresenter extends LifecyclePresenter{

    void loginByCode(String verifyCode);

    void loginByPassword(String username, String password);

}
