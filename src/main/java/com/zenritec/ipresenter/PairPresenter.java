/*
 * Presenter that adds binding a channel by user name and code.
 */
package com.zenritec.ipresenter;

public interface PairPresenter extends BasePresenter {
    void bindChannel(String userName, String code);
}
