package com.zenritec.ipresenter;

public interface SubmitPresenter extends LifecyclePresenter {
    void submitPair(String studentId, String parentId);
}
