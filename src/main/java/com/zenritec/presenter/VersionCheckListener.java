/*
 * Parses the version-check reply for AppUpdatePresenter into an AppVerisonModel built from the
 * "version", "url" and "size" fields, then passes it to handleVersion.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.model.AppVerisonModel;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckListener implements SimpleTask.onHttpAckListener {
    final AppUpdatePresenter presenter;

    VersionCheckListener(AppUpdatePresenter appUpdatePresenter) {
        this.presenter=appUpdatePresenter;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A body that is not a JSON object, or that lacks any of the three keys, throws
            // JSONException and shows a connection error instead; size is read with getInt, so it
            // must fit in an int.
            JSONObject jsonObject=new JSONObject(response);
            int version=jsonObject.getInt("version");
            String url=jsonObject.getString("url");
            int size=jsonObject.getInt("size");
            AppVerisonModel model=new AppVerisonModel(version,url,size);
            presenter.handleVersion(model);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showError(presenter.activity, "连接异常，请检查是否连接需要验证的网络", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String error) {
        ToastUtil.showError(presenter.activity, "连接异常，请稍后重试", Toast.LENGTH_SHORT);
    }
}
