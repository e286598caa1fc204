/*
 * Extension of LifecyclePresenter that adds no methods of its own.
 */
package com.zenritec.ipresenter;

public interface SettingsPresenter extends LifecyclePresenter {
}
