/*
 * Extension of BasePresenter that adds no methods of its own.
 */
package com.zenritec.ipresenter;

public interface ChannelPresenter extends BasePresenter {
}
