/*
 * Checks for a newer app version, with only one request at a time and none before a stored
 * next-check time. checkUpdate starts an HTTP request whose callback compares version codes, can
 * offer a download through the update presenter, and clears the checking flag; the dialog callback
 * sets lastCheckTime.
 */
package com.zenritec.j;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenritec.activity.BaseActivity;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.presenter.AppUpdatePresenter;
import com.zenritec.task.SimpleTask;

public class UpdateChecker {
    public BaseActivity activity;
    public boolean downloading = false;
    public boolean shownOnce = false;
    AppUpdatePresenter downloader;
    private SimpleTask updateTask;
    String lastCheckTime;
    /**
     * Set before the request and cleared by the callback on success or failure; while it is true,
     * checkUpdate returns at once.
     */
    boolean checking = false;

    public UpdateChecker(BaseActivity activity) {
        this.activity = activity;
        downloader = new AppUpdatePresenter(activity);
    }

    public void checkUpdate() {
        if (checking) {
            return;
        }

        // lastCheckTime holds epoch milliseconds as a string: when empty there is no wait,
        // otherwise requests wait until that time has passed.
        if (TextUtils.isEmpty(lastCheckTime)) {
            requestVersion();
        } else if (System.currentTimeMillis() > Long.parseLong(lastCheckTime)) {
            requestVersion();
        }
    }


    private void requestVersion() {
        checking = true;
        updateTask = new SimpleTask("http://wechat.acme.example/wechat/wechatImages/acmeres/version/acmereader/version", null).
                setOnHttpAckListener(new UpdateCheckCallback(this))
                .start();
    }


    /**
     * Returns -1 when the package is not found, and the callback then skips the prompt.
     */
    final int getVersionCode() {
        PackageManager packageManager = activity.getPackageManager();
        int versionCode = -1;
        try {
            versionCode = packageManager.getPackageInfo(FandouApplication.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void cancelCheck() {
        if (updateTask != null) {
            updateTask.cancel(true);
        }
    }
}
