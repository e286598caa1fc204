/*
 * Runs the two-step collect flow, starting from a response that holds the user's full collection
 * list. First, every "ensure" row for the current user is replaced with the server's items, and
 * the app-wide collectionsSynced flag is set. Then a collect request for the chosen volume is
 * posted and stored in the presenter's collectTask, with CollectSuccessCallback handling its
 * reply. If the list response cannot be parsed, the collect request is not sent. If success is not
 * 1, the local table is left alone but the collect request still goes out.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CollectVolumeCallback implements SimpleTask.onHttpAckListener {
    final IsbnScanPresenter presenter;
    /**
     * 当前音频
     */
    private final HimalayaISBNModel.BookDataModel volume;

    CollectVolumeCallback(IsbnScanPresenter presenter, HimalayaISBNModel.BookDataModel volume) {
        this.presenter = presenter;
        this.volume = volume;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject object = new JSONObject(s);
            // Any other success value skips the resync and falls through to the collect request
            // below.
            if (object.getInt("success") == 1) {
                object = object.getJSONObject("data");
                JSONArray array = object.getJSONArray("items");
                Gson gson = new Gson();
                Type type = new VolumeListType(this).getType();
                List<EnshrinedVolumeModel> models = gson.fromJson(array.toString(), type);
                // Deleting before inserting makes the local rows mirror the server list exactly;
                // an empty items array simply clears the user's rows.
                presenter.database.delete("ensure", "userId = ?", new String[]{String.valueOf(FandouApplication.user.id)});
                for (EnshrinedVolumeModel model : models) {
                    ContentValues values = new ContentValues();
                    values.put("userId", FandouApplication.user.id);
                    values.put("isbn", model.ISBN);
                    values.put("series", model.serierName);
                    values.put("cover", model.image);
                    values.put("volume_name", model.soundName);
                    values.put("url", model.soundUrl);
                    values.put("volumeId", model.soundId);
                    try {
                        presenter.database.insert("ensure", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Set once the whole list has been processed, even if some single inserts failed
                // and were only logged.
                FandouApplication.collectionsSynced = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(FandouApplication.context, "操作失败", Toast.LENGTH_SHORT);
            // Returning here means a malformed list response never triggers the collect request.
            return;
        }
        List<Pair<String, String>> pairList = new ArrayList<>();
        pairList.add(new Pair<String, String>("soundId", volume.soundId));
        pairList.add(new Pair<String, String>("image", volume.image));
        pairList.add(new Pair<String, String>("soundUrl", volume.soundUrl));
        pairList.add(new Pair<String, String>("soundName", volume.soundName));
        // serierName is sent only when it is non-empty, whereas ISBN is always sent, with a fixed
        // value when the volume has none.
        if (!TextUtils.isEmpty(volume.serierName)) {
            pairList.add(new Pair<String, String>("serierName", volume.serierName));
        }
        if (!TextUtils.isEmpty(volume.ISBN)) {
            pairList.add(new Pair<String, String>("ISBN", volume.ISBN));
        } else {
            pairList.add(new Pair<String, String>("ISBN", "123456"));
        }
        // userId carries the user's mobile number, not the numeric id used as the key in the local
        // table; the collection search in ListenStoryPresenter uses the same mobile value.
        pairList.add(new Pair<String, String>("userId", String.valueOf(FandouApplication.user.mobile)));
        presenter.collectTask = new SimpleTask("http://test.storyapp.example:83/wechat/api/sound/collect", pairList)
                .ui(presenter.view)
                .setOnHttpAckListener(new CollectSuccessCallback(this))
                .start();
    }

    @Override
    public void onFail(String s) {
    }
}
