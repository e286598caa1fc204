package com.zenritec.ipresenter;

public interface RegisterPresenter extends LifecyclePresenter {
    void sendCode(String cellphone);

    void checkCode(String cellphone, String verifyCode);

    void register(String cellphone, String password);
}
