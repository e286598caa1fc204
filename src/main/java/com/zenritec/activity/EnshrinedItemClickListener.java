/*
 * When a favourites row is tapped, converts every favourite into a player book entry and opens the
 * player at that row.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.model.HimalayaISBNModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class EnshrinedItemClickListener implements AdapterView.OnItemClickListener {
    final EnshrinedVolumesListActivity activity;

    EnshrinedItemClickListener(EnshrinedVolumesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each volume maps to one entry in the same order. For example, tapping the third row
        // sends POSITION 2 and the player list's index 2 is that same volume.
        List<HimalayaISBNModel.BookDataModel> bookData = new ArrayList<>();
        for (EnshrinedVolumeModel volume : activity.volumes) {
            // A fresh outer instance is created only because BookDataModel is an inner class and
            // needs one to be constructed.
            HimalayaISBNModel himalayaISBNModel = new HimalayaISBNModel();
            HimalayaISBNModel.BookDataModel model = himalayaISBNModel.new BookDataModel(volume.image, volume.soundId, volume.soundName, volume.soundUrl, volume.serierName, volume.ISBN);
            bookData.add(model);
        }
        Intent intent = new Intent(activity,PlayerActivity.class);
        Bundle intentExtras = new Bundle();
        // The whole list travels as one serializable extra under INTENT_EXTRA.
        intentExtras.putSerializable("INTENT_EXTRA", (Serializable) bookData);
        intent.putExtras(intentExtras);
        intent.putExtra("mode", "enshrine"); //收藏模式
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }
}
