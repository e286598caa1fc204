/*
 * Handles the reply that lists a user's collected volumes. It parses the JSON, replaces the
 * current user's rows in the local ensure table with the returned items, and sets
 * FandouApplication.collectionsSynced. Every outcome ends by posting a Placeholder event and
 * calling the view's onLoginSuccess: a full success, a success flag other than 1, a parse or
 * database error, or a network failure. Only the full success path changes the table or the flag.
 */
package com.zenritec.presenter;

import android.content.ContentValues;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.state.Placeholder;
import com.zenritec.task.SimpleTask;
import com.zenritec.utils.EventHandler;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CollectionSyncListener implements SimpleTask.onHttpAckListener {
    final ListenStoryPresenter presenter;

    CollectionSyncListener(ListenStoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("success") == 1) {
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("items");
                // Gson needs the token to build List<EnshrinedVolumeModel>. This parse runs before
                // the delete below, so a malformed items array leaves the old rows in place.
                List<EnshrinedVolumeModel> enshrinedVolumeModels = new Gson().fromJson(jsonArray.toString(), new EnshrinedListTypeToken(this).getType());
                // Clearing the user's rows first makes the table mirror the server list. An empty
                // items array leaves the user with no rows.
                presenter.database.delete("ensure", "userId = ?", new String[]{String.valueOf(FandouApplication.user.id)});
                for (EnshrinedVolumeModel model : enshrinedVolumeModels) {
                    ContentValues values = new ContentValues();
                    values.put("userId", FandouApplication.user.id);
                    values.put("isbn", model.ISBN);
                    values.put("series", model.serierName);
                    values.put("cover", model.image);
                    values.put("volume_name", model.soundName);
                    values.put("url", model.soundUrl);
                    values.put("volumeId", model.soundId);
                    // Each insert has its own catch, so one failed row is logged and the loop goes
                    // on with the rest.
                    try {
                        presenter.database.insert("ensure", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FandouApplication.collectionsSynced = true;
                presenter.view.onLoginSuccess();
                EventHandler.getInstance().post(new Placeholder());
            } else {
                EventHandler.getInstance().post(new Placeholder());
                presenter.view.onLoginSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventHandler.getInstance().post(new Placeholder());
            presenter.view.onLoginSuccess();
        }
    }

    @Override
    public void onFail(String result) {
        EventHandler.getInstance().post(new Placeholder());
        presenter.view.onLoginSuccess();
    }
}
