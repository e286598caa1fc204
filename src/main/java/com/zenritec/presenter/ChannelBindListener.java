/*
 * Handles the response to a channel-binding request for ChannelBindPresenter. It parses the body
 * into a list of ChannelModel and takes the first entry as the bound channel. It writes that
 * channel's id and name back to the presenter, saves the binding and shows the channel in the
 * view. A blank body, a parse failure or an empty list each produce a different error message.
 */
package com.zenritec.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

import java.util.List;

class ChannelBindListener implements SimpleTask.onHttpAckListener {
    final ChannelBindPresenter presenter;

    ChannelBindListener(ChannelBindPresenter bindPresenter) {
        presenter = bindPresenter;
    }

    @Override
    public void onSuccess(String response) {
        // A blank body counts as a server-side error, not as "nothing found".
        if (!TextUtils.isEmpty(response)) {
            BaseModel<List<ChannelModel>> model;
            try {
                // Any parse exception is reported as a network problem and stops processing.
                model = new Gson().fromJson(response, new ChannelListTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
                presenter.view.showError("请检查网络是否可用");
                return;
            }
            // An empty list means no channel matched, so nothing is saved.
            if (model == null || model.data.size() == 0) {
                presenter.view.showError("没找到相关信息");
            } else {
                // Only the first channel is used; id and name go onto the presenter first because
                // saveChannelBind reads them there.
                presenter.channelId = model.data.get(0).id;
                presenter.channelName = model.data.get(0).c_name;
                presenter.saveChannelBind();
                presenter.view.showChannel(new ChannelModel(model.data.get(0).image, presenter.channelName, presenter.channelId));
                ToastUtil.showSuccess(FandouApplication.context, "绑定成功", Toast.LENGTH_LONG);
            }
        } else {
            presenter.view.showError("服务器异常,请稍候重试");
        }
    }

    @Override
    public void onFail(String error) {
        // Transport failures use an application-level toast instead of the view's error display.
        ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
