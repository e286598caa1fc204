/*
 * The server call sends the user's mobile number. The local delete is keyed by the numeric user id
 * together with the sound id.
 */
package com.zenritec.activity;

import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.helper.view.ToastUtil;
import com.zenritec.database.DatabaseHelper;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.task.SimpleTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener that EnshrinedVolumesAdapter attaches to each row's delete view: it removes the
 * row's favourite on the server, then from the local ensure table and the list.
 */
class DeleteClickListener2 implements View.OnClickListener, SimpleTask.onHttpAckListener {
    final EnshrinedVolumesAdapter adapter;
    private final EnshrinedVolumeModel volume;

    DeleteClickListener2(EnshrinedVolumesAdapter adapter, EnshrinedVolumeModel volume) {
        this.adapter = adapter;
        this.volume = volume;
    }

    @Override
    public void onClick(View v) {
        // The sound id and the user's mobile number are sent as request parameters. The result
        // comes back through onSuccess or onFail on this same object.
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("soundId", volume.soundId));
        params.add(new Pair<>("userId", FandouApplication.user.mobile));
        new SimpleTask(FandouApplication.domain + "/wechat/api/sound/deleteSoundCollection", params).ui(adapter.activity).setOnHttpAckListener(this).start();
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Local state changes only when the response reports success 1. Any other value leaves
            // the table and list untouched and shows nothing.
            if (new JSONObject(result).getInt("success") == 1) {
                new DatabaseHelper(FandouApplication.context, "listenStory.db").getWritableDatabase()
                        .delete("ensure", "userId= ? and volumeId = ?", new String[]{String.valueOf(FandouApplication.user.id), volume.soundId});
                // Removes the row's own model object from the shared list, then redraws so the row
                // disappears.
                adapter.activity.volumes.remove(volume);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // JSON parse and database errors are routed to onFail, so they also show the network
            // toast.
            onFail(e.getMessage());
        }
    }

    @Override
    public void onFail(String reason) {
        // The same network-check toast is shown whatever the reason.
        ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
