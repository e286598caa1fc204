/*
 * Contract to check for an update given a URL and a directory.
 */
package com.zenritec.ipresenter;

public interface SubmitPresenter extends LifecyclePresenter {
    void checkUpdate(String url, String dir);
}
