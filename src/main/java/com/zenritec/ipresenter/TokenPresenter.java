package com.zenritec.ipresenter;

public interface TokenPresenter extends LifecyclePresenter{
    String getToken();

    void login(String cellphone, String password);
}
