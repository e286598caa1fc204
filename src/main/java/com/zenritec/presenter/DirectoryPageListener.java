/*
 * Handles each page of directory subjects fetched by ChannelDirectoryPresenter. It parses the
 * body, shows the subjects, hides the empty view after the first page and moves the shared page
 * counter forward. The next fetchDirectory call then asks for the following page. An empty page
 * ends paging quietly through showSuccess, while transport and parse problems go through
 * showError.
 */
package com.zenritec.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelSubjectModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;

import java.util.List;

class DirectoryPageListener implements SimpleTask.onHttpAckListener {
    final ChannelDirectoryPresenter presenter;

    DirectoryPageListener(ChannelDirectoryPresenter directoryPresenter) {
        presenter = directoryPresenter;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            BaseModel<List<ChannelSubjectModel>> model;
            try {
                model = new Gson().fromJson(response, new ChannelSubjectListTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
                presenter.view.showError(FandouApplication.context.getResources().getString(R.string.remind_checking_network_is_valid));
                return;
            }
            if (model == null || model.data == null || model.data.size() == 0) {
                // No data here is reported through showSuccess rather than showError, so running
                // past the last page is not treated as a failure.
                presenter.view.showSuccess(FandouApplication.context.getResources().getString(R.string.error_find_no_res));
            } else {
                presenter.view.showSubjects(model.data);
                // The page value is checked before it is incremented below, so only the first
                // successful page hides the empty view.
                if (presenter.page == 1) {
                    presenter.view.hideEmptyView();
                }
                // Pre-increment stores the next page number; for example, after page 1 is shown,
                // page becomes 2 and params[0] becomes ("page","2"). A page that came back empty
                // does not advance the counter.
                presenter.params.set(0, new Pair<String, String>("page", String.valueOf(++presenter.page)));
            }
        } else {
            presenter.view.showError(FandouApplication.context.getResources().getString(R.string.error_server_exception));
        }
    }

    @Override
    public void onFail(String error) {
        presenter.view.showError(FandouApplication.context.getResources().getString(R.string.error_connect_server_fail));
    }
}
