/*
 * First step of the collect flow. It takes the server's list of the user's collected volumes and
 * replaces all of the current user's rows in the local ensure table with it, then marks
 * collections as synced. It then sends the collect request for bookData, stored in
 * presenter.collectTask, with a CollectInsertAckListener that finishes the job. Any error while
 * parsing or rewriting the table, or a transport failure, shows the failure toast, re-enables the
 * collect control and sends no collect request.
 */
package com.zenritec.presenter;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CollectSyncAckListener implements SimpleTask.onHttpAckListener {
    final MainPresenter presenter;
    private final HimalayaISBNModel.BookDataModel bookData;

    CollectSyncAckListener(MainPresenter presenter, HimalayaISBNModel.BookDataModel bookData) {
        this.presenter = presenter;
        this.bookData = bookData;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // With any success value other than 1, the local table is left as is and
            // collectionsSynced is not set, yet control still falls through to the collect request
            // below.
            if (object.getInt("success") == 1) {
                JSONArray items = object.getJSONObject("data").getJSONArray("items");
                List<EnshrinedVolumeModel> volumes = new Gson().fromJson(items.toString(), new VolumeListTypeToken().getType());
                // Every row of this user is deleted before the server list is inserted, so the
                // table mirrors the server; an empty items array leaves the user with no rows.
                presenter.database.delete("ensure", "userId = ?", new String[]{String.valueOf(FandouApplication.user.id)});
                for (EnshrinedVolumeModel volume : volumes) {
                    ContentValues values = new ContentValues();
                    values.put("userId", FandouApplication.user.id);
                    values.put("isbn", volume.ISBN);
                    values.put("series", volume.serierName);
                    values.put("cover", volume.image);
                    values.put("volume_name", volume.soundName);
                    values.put("url", volume.soundUrl);
                    values.put("volumeId", volume.soundId);
                    // A failing insert for one volume is logged and the loop goes on with the
                    // rest.
                    try {
                        presenter.database.insert("ensure", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FandouApplication.collectionsSynced = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "操作失败", Toast.LENGTH_SHORT);
            presenter.view.enableCollect();
            return;
        }
        // Empty image and soundName are sent as empty strings and an empty ISBN as the
        // placeholder, while serierName is left out entirely when empty.
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("soundId", bookData.soundId));
        if (!TextUtils.isEmpty(bookData.image))
            params.add(new Pair<>("image", bookData.image));
        else
            params.add(new Pair<>("image", ""));
        params.add(new Pair<>("soundUrl", bookData.soundUrl));
        if (!TextUtils.isEmpty(bookData.soundName))
            params.add(new Pair<>("soundName", bookData.soundName));
        else
            params.add(new Pair<>("soundName", ""));
        if (!TextUtils.isEmpty(bookData.serierName))
            params.add(new Pair<>("serierName", bookData.serierName));
        if (!TextUtils.isEmpty(bookData.ISBN))
            params.add(new Pair<>("ISBN", bookData.ISBN));
        else
            params.add(new Pair<>("ISBN", "123456"));
        // The server request identifies the user by mobile, while the local rows above use
        // user.id.
        params.add(new Pair<>("userId", String.valueOf(FandouApplication.user.mobile)));
        presenter.collectTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/collect", params).setOnHttpAckListener(new CollectInsertAckListener(this, bookData)).start();
    }

    @Override
    public void onFail(String reason) {
        ToastUtil.showError(FandouApplication.context, "操作失败", Toast.LENGTH_SHORT);
        presenter.view.enableCollect();
    }
}
