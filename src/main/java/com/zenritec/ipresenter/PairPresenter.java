package com.zenritec.ipresenter;

public interface PairPresenter extends BasePresenter {
    void queryPair(String account, String password);
}
