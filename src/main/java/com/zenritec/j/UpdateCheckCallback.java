/*
 * Handles the version-check reply: it parses the body as JSON into a version model and, when the
 * installed version code is known and lower, shows a confirm dialog whose listener can start the
 * download.
 */
package com.zenritec.j;

import android.text.TextUtils;

import com.zenritec.model.AppVerisonModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;

class UpdateCheckCallback implements SimpleTask.onHttpAckListener {
    final UpdateChecker owner;

    UpdateCheckCallback(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String body) {
        if (!TextUtils.isEmpty(body)) {
            try {
                AppVerisonModel versionInfo = new Gson().fromJson(body, AppVerisonModel.class);
                if (versionInfo != null) {
                    int versionCode = owner.getVersionCode();

                    // For example, installed 12 against a reply of 13 prompts, while -1 means
                    // unknown and never prompts.
                    if (versionCode != -1 && versionCode < versionInfo.version) {
                        owner.activity.showConfirmDialog("狠心放弃",
                                "更新", "发现新版本,是否更新？",
                                new UpdateDialogCallback(this, versionInfo));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared on every success path, including an empty body or a parse error, so a later
        // checkUpdate can send a request again.
        owner.checking = false;
    }

    @Override
    public void onFail(String error) {
        owner.checking = false;
    }
}
