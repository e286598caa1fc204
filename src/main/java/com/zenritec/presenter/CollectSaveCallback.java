/*
 * Handles the server's reply after an audio item is collected. The body is parsed into a BaseModel
 * that wraps the collected item. On success 1, a row is inserted into the local "ensure" table and
 * the view's onCollected runs; the row holds the current user id, the presenter's ISBN and series
 * name, and the returned cover, name, URL and id. A non-success reply, or a null parse result,
 * shows the already-collected toast.
 */
package com.zenritec.presenter;

import android.content.ContentValues;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

import java.lang.reflect.Type;

class CollectSaveCallback implements SimpleTask.onHttpAckListener {
    final IsbnScanPresenter presenter;

    CollectSaveCallback(IsbnScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel<EnshrinedVolumeModel> model = null;
        try {
            Gson gson = new Gson();
            // VolumeResultType is a TypeToken subclass, so Gson keeps the generic parameter
            // EnshrinedVolumeModel, which a plain class literal would lose.
            Type type = new VolumeResultType(this).getType();
            model = gson.fromJson(result, type);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
            return;
        }
        // Gson returns null for an empty body, which is why model is checked before success is
        // read.
        if (model != null && model.success == 1) {
            EnshrinedVolumeModel volumeModel = model.data;
            ContentValues values = new ContentValues();
            // Assumes a logged-in user, because FandouApplication.user is dereferenced without a
            // check.
            values.put("userId", FandouApplication.user.id);
            values.put("isbn", presenter.isbn);
            values.put("series", presenter.soundName);
            values.put("cover", volumeModel.image);
            values.put("volume_name", volumeModel.soundName);
            values.put("url", volumeModel.soundUrl);
            values.put("volumeId", volumeModel.soundId);
            // An insert failure is only logged, so the view is still told the item was collected.
            try {
                presenter.database.insert("ensure", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.view.onCollected();
        } else {
            ToastUtil.show(FandouApplication.context, "音频已收藏", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String ack) {
        ToastUtil.show(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
