/*
 * Contract to register a phone number with a password or set its password.
 */
package com.zenritec.ipresenter;

public interface PhoneLoginPresenter extends LifecyclePresenter {
    void register(String phoneNumber, String password);

    void setPassword(String phoneNumber, String password);
}
