/*
 * Renders the reply to ChannelSubjectPresenter's detail request and moves its paging forward; the
 * reply is parsed with SubjectDetailTypeToken, and only the first detail is ever shown.
 */
package com.zenritec.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelSubjectDetailModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;

import java.util.List;

class SubjectDetailListener implements SimpleTask.onHttpAckListener {
    final ChannelSubjectPresenter presenter;

    SubjectDetailListener(ChannelSubjectPresenter channelSubjectPresenter) {
        this.presenter=channelSubjectPresenter;
    }

    @Override
    public void onSuccess(String response) {
        // An empty body is treated as a server error and leaves the page unchanged.
        if(!TextUtils.isEmpty(response)){
            BaseModel<List<ChannelSubjectDetailModel>>  model=null;
            try {
                model = new Gson().fromJson(response, new SubjectDetailTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
                presenter.view.showError("请检查网络是否可用");
                return;
            }
            if(model!=null&&model.data.size()!=0){
                List<ChannelSubjectDetailModel> details=model.data;
                // A first detail is displayed only when its source list is non-empty; empty data
                // or an empty list shows a warning instead.
                if(details.get(0).sourcelist.size()!=0){
                    presenter.view.hideEmptyView();
                    presenter.view.showDetail(details.get(0));
                    // In all three parsed outcomes the page counter is pre-incremented and written
                    // to params index 0; e.g. page 1 becomes 2 and the entry becomes ("page","2").
                    presenter.params.set(0,new Pair<>("page",String.valueOf(++presenter.page)));
                }else{
                    presenter.view.showWarning("找不到相关信息");
                    presenter.params.set(0,new Pair<String,String>("page",String.valueOf(++presenter.page)));
                }
            }else{
                presenter.view.showWarning("找不到相关信息");
                presenter.params.set(0,new Pair<String,String>("page",String.valueOf(++presenter.page)));
            }
        }else{
            presenter.view.showError("服务器异常,请稍候重试");
        }
    }

    @Override
    public void onFail(String error) {
        presenter.view.showError("请检查网络是否可用");
    }
}
