package com.zenritec.ipresenter;

public interface PhoneLoginPresenter extends LifecyclePresenter {
    void register(String cellphone, String studentId);

    void loginWithPhone(String username, String phone);
}
