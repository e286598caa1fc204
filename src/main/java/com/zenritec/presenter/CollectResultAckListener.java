/*
 * Handles a collect reply for a presenter held directly. The JSON is parsed into a BaseModel of
 * EnshrinedVolumeModel; on success 1 the returned volume is stored in the local ensure table under
 * the current user's id and the view is told through onCollected. Transport failures and
 * unparseable replies show the network toast and re-enable the collect control.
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

class CollectResultAckListener implements SimpleTask.onHttpAckListener {
    final MainPresenter presenter;
    private final HimalayaISBNModel.BookDataModel bookData;

    CollectResultAckListener(MainPresenter presenter, HimalayaISBNModel.BookDataModel bookData) {
        this.presenter = presenter;
        this.bookData = bookData;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel<EnshrinedVolumeModel> model;
        try {
            model = new Gson().fromJson(result, new CollectResultTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
            presenter.view.enableCollect();
            return;
        }
        // A null or non-1 reply only shows the already-collected toast and leaves the collect
        // control as it is.
        if (model != null && model.success == 1) {
            EnshrinedVolumeModel volume = model.data;
            ContentValues values = new ContentValues();
            values.put("userId", FandouApplication.user.id);
            // Cover, name, url and volumeId come from the reply; isbn and series come from
            // bookData, with the fixed placeholder used when they are null or empty.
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
            // Insert errors are logged and swallowed, so onCollected is reported even if the row
            // was not stored.
            try {
                presenter.database.insert("ensure", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.view.onCollected();
        } else
            ToastUtil.showError(FandouApplication.context, "音频已收藏", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFail(String reason) {
        ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
        presenter.view.enableCollect();
    }
}
