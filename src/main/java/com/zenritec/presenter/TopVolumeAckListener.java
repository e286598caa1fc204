/*
 * Reports the result of a pin-to-top request with toasts only. Success 1 in the parsed BaseModel
 * shows the success toast, and a null model or any other value shows the failure toast.
 * Unparseable replies and transport failures show the network toast, and no view or database state
 * is changed.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

class TopVolumeAckListener implements SimpleTask.onHttpAckListener {
    final MainPresenter presenter;

    TopVolumeAckListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel<EnshrinedVolumeModel> model = null;
        try {
            model = new Gson().fromJson(result, new TopVolumeTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
            return;
        }
        // A null model, as Gson returns for an empty body, counts as failure.
        if (model != null && model.success == 1) {
            ToastUtil.showSuccess(FandouApplication.context, "音频置顶成功", Toast.LENGTH_SHORT);
        } else
            ToastUtil.showError(FandouApplication.context, "操作失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFail(String reason) {
        ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
