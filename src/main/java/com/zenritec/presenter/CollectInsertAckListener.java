/*
 * Final step of the collect flow started by CollectSyncAckListener: parses the reply to the
 * collect request into a BaseModel of EnshrinedVolumeModel and, on success 1, stores the returned
 * volume in the local ensure table for the current user before calling onCollected. The presenter,
 * view and database are all reached through syncListener.presenter. Parse failures and transport
 * failures show the network toast and re-enable the collect control.
 */
package com.zenritec.presenter;

import android.content.ContentValues;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

class CollectInsertAckListener implements SimpleTask.onHttpAckListener {
    final CollectSyncAckListener syncListener;
    private final HimalayaISBNModel.BookDataModel bookData;

    CollectInsertAckListener(CollectSyncAckListener syncListener, HimalayaISBNModel.BookDataModel bookData) {
        this.syncListener = syncListener;
        this.bookData = bookData;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel<EnshrinedVolumeModel> model;
        try {
            model = new Gson().fromJson(result, new CollectInsertTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
            syncListener.presenter.view.enableCollect();
            return;
        }
        // A null model, as Gson gives for an empty body, or any success other than 1 goes to the
        // else branch, which only shows the already-collected toast and leaves the collect control
        // as it is.
        if (model != null && model.success == 1) {
            EnshrinedVolumeModel volume = model.data;
            ContentValues values = new ContentValues();
            values.put("userId", FandouApplication.user.id);
            // isbn and series come from the request's bookData, not from the reply; a null or
            // empty value is stored as the fixed placeholder instead.
            if (!TextUtils.isEmpty(bookData.ISBN))
                values.put("isbn", bookData.ISBN);
            else
                values.put("isbn", "123456");
            if (!TextUtils.isEmpty(bookData.serierName))
                values.put("series", bookData.serierName);
            else
                values.put("series", "123456");
            values.put("cover", volume.image);
            values.put("volume_name", volume.soundName);
            values.put("url", volume.soundUrl);
            values.put("volumeId", volume.soundId);
            // A failing insert is only logged; onCollected still runs.
            try {
                syncListener.presenter.database.insert("ensure", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            syncListener.presenter.view.onCollected();
        } else
            ToastUtil.showError(FandouApplication.context, "音频已收藏", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFail(String reason) {
        ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
        syncListener.presenter.view.enableCollect();
    }
}
