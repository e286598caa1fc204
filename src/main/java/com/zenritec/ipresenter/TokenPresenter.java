/*
 * Login contract by account and password that also gives the last mobile used to log in.
 */
package com.zenritec.ipresenter;

public interface TokenPresenter extends LifecyclePresenter{
    String getLastLoginMobile();

    void login(String account, String password);
}
