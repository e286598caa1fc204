/*
 * Handles the reply to an un-collect request for one volume. When the server reports success 1,
 * the current user's row for this volume's soundId is deleted from the local "ensure" table, and
 * the view's onUncollected runs. Other success values leave both the table and the view unchanged
 * with no message. Unparseable bodies and network failures show a toast.
 */
package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import org.json.JSONObject;

class DeleteCollectionCallback implements SimpleTask.onHttpAckListener {
    final IsbnScanPresenter presenter;

    /**
     * 当前音频
     */
    private final HimalayaISBNModel.BookDataModel volume;

    DeleteCollectionCallback(IsbnScanPresenter presenter, HimalayaISBNModel.BookDataModel volume) {
        this.presenter = presenter;
        this.volume = volume;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject object = new JSONObject(s);
            if (object.getInt("success") == 1) {
                // Matches on soundId, because that value is stored in the volumeId column when an
                // item is collected.
                presenter.database.delete("ensure", "userId= ? and volumeId = ?", new String[]{String.valueOf(FandouApplication.user.id), volume.soundId});
                presenter.view.onUncollected();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String s) {
        ToastUtil.show(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
