/*
 * Handles the reply to ChannelHomePresenter's home-directory request. It parses the reply into a
 * list of channel subjects, shows them, hides the empty view on page 1, and moves the page pair at
 * params index 0 forward. An empty body, a parse failure of any kind and a transport failure all
 * show the same check-network message.
 */
package com.zenritec.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelSubjectModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;

import java.util.List;

class ChannelHomeAckListener implements SimpleTask.onHttpAckListener {
    final ChannelHomePresenter presenter;

    ChannelHomeAckListener(ChannelHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {


        if (!TextUtils.isEmpty(result)) {
            BaseModel<List<ChannelSubjectModel>> baseModel;
            try {
                // Any exception is caught here, not only JSON syntax errors, so a malformed body
                // ends in a message rather than propagating.
                baseModel = new Gson().fromJson(result, new ChannelSubjectTypeToken(this).getType());

            } catch (Exception e) {
                e.printStackTrace();
                presenter.view.showInfo("请检查网络是否可用");

                return;
            }

            // A null model, a missing list or an empty list shows the not-found text through
            // showSuccess, not as an error.
            if (baseModel != null && baseModel.data != null && baseModel.data.size() != 0) {
                List<ChannelSubjectModel> subjectModels = baseModel.data;

                presenter.view.showSubjects(subjectModels);

                if (presenter.page == 1) {
                    presenter.view.hideEmptyView();
                }
                // The page number is incremented first, so after page 1 the pair becomes
                // ("page","2"); no end-of-list flag is kept here.
                presenter.params.set(0, new Pair<>("page", String.valueOf(++presenter.page)));

            } else {
                presenter.view.showSuccess("没找到相关信息");
            }
        } else {
            presenter.view.showInfo("请检查网络是否可用");
        }
    }

    @Override
    public void onFail(String error) {

        presenter.view.showInfo("请检查网络是否可用");


    }
}
