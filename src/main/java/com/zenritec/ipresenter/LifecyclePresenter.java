/*
 * Single-method contract for presenters that free their resources through release.
 */
package com.zenritec.ipresenter;

public interface LifecyclePresenter {
    void release();
}
