/*
 * Replaces the current user's local favourites with the server's list.
 */
package com.zenritec.activity;

import android.content.ContentValues;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class EnshrinedSyncCallback implements SimpleTask.onHttpAckListener {
    final CoverActivity activity;

    EnshrinedSyncCallback(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);

            int success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("items");
                Gson gson = new Gson();
                // Gson needs the generic list type at runtime, which the type token subclass
                // supplies.
                List<EnshrinedVolumeModel> volumeModels = gson.fromJson(jsonArray.toString(), new EnshrinedTypeToken(this).getType());
                // All of the user's existing rows are deleted first, so favourites removed on the
                // server also vanish locally. If the item list is empty, the table ends up empty
                // for this user.
                activity.database.delete("ensure", "userId = ?", new String[]{String.valueOf(FandouApplication.user.id)});
                for (EnshrinedVolumeModel model : volumeModels) {
                    ContentValues values = new ContentValues();

                    values.put("userId", FandouApplication.user.id);
                    values.put("isbn", model.ISBN);
                    values.put("series", model.serierName);
                    values.put("cover", model.image);
                    values.put("volume_name", model.soundName);
                    values.put("url", model.soundUrl);
                    values.put("volumeId", model.soundId);
                    // A failed insert is logged and skipped, so one bad row does not stop the
                    // others from being inserted.
                    try {
                        activity.database.insert("ensure", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Set once the loop ends, even if some inserts failed. Parse errors and
                // non-success responses leave it unchanged.
                FandouApplication.collectionsSynced = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String s) {

    }

}
