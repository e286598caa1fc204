/*
 * Handles the response to a directory search. It parses the body into a BaseModel of
 * ChannelSubjectModel and appends the subjects to the presenter's view. Each outcome (blank body,
 * parse error, no results, transport failure) shows its own string resource through the view's
 * error display.
 */
package com.zenritec.presenter;

import android.text.TextUtils;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelSubjectModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;

import java.util.List;

class DirectoryListener implements SimpleTask.onHttpAckListener {
    final ChannelDirectoryPresenter presenter;

    DirectoryListener(ChannelDirectoryPresenter directoryPresenter) {
        presenter = directoryPresenter;
    }

    @Override
    public void onSuccess(String response) {
        // A blank body is treated as a server exception.
        if (!TextUtils.isEmpty(response)) {
            BaseModel<List<ChannelSubjectModel>> model;
            try {
                // Malformed JSON ends handling with a check-network message rather than a crash.
                model = new Gson().fromJson(response, new ChannelSubjectTypeToken2(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
                presenter.view.showError(FandouApplication.context.getResources().getString(R.string.remind_checking_network_is_valid));
                return;
            }
            // The data check covers both a missing list and an empty one, so a search with no hits
            // shows "not found" and leaves the current subjects in place.
            if (model == null || model.data == null || model.data.size() == 0) {
                presenter.view.showError(FandouApplication.context.getResources().getString(R.string.error_find_no_res));
            } else {
                // Results are added after the existing subjects, not in place of them.
                presenter.view.appendSubjects(model.data);
            }
        } else {
            presenter.view.showError(FandouApplication.context.getResources().getString(R.string.error_server_exception));
        }
    }

    @Override
    public void onFail(String error) {
        // The error text is resolved from resources through the application context, not from the
        // view.
        presenter.view.showError(FandouApplication.context.getResources().getString(R.string.error_connect_server_fail));
    }
}
