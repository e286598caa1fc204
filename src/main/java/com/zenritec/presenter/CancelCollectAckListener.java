/*
 * Handles the server reply to an uncollect request. When the JSON reply carries success 1, it
 * removes the current user's row for this volume from the local ensure table and tells the view;
 * any other value leaves both untouched. A parse or database error shows the network toast and
 * re-enables the collect control.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONObject;

class CancelCollectAckListener implements SimpleTask.onHttpAckListener {
    final MainPresenter presenter;
    private final HimalayaISBNModel.BookDataModel bookData;

    CancelCollectAckListener(MainPresenter presenter, HimalayaISBNModel.BookDataModel bookData) {
        this.presenter = presenter;
        this.bookData = bookData;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getInt("success") == 1) {
                presenter.database.delete("ensure", "userId= ? and volumeId = ?", new String[]{String.valueOf(FandouApplication.user.id), bookData.soundId});
                presenter.view.onUncollected();
            }
        } catch (Exception e) {
            // Reached for malformed JSON, a missing success key or a failing delete, so the
            // control is re-enabled in all three cases.
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
            presenter.view.enableCollect();
        }
    }

    @Override
    public void onFail(String reason) {
        ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
        presenter.view.enableCollect();
    }
}
