/*
 * Opens PlayerActivity in record mode for a tapped uploaded file. It rebuilds the whole
 * uploadedFiles list as BookDataModel entries, each holding two empty strings, the file name and
 * its music URL. The list goes into a serializable extra along with the tapped position, so the
 * player starts at that entry.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.model.UploadedFileModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class VolumeItemPlayListener implements AdapterView.OnItemClickListener {
    final RecordVolumeListActivity2 activity;

    VolumeItemPlayListener(RecordVolumeListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        List<HimalayaISBNModel.BookDataModel> lists = new ArrayList<>();
        for (UploadedFileModel model : activity.uploadedFiles) {
            lists.add(new HimalayaISBNModel().new BookDataModel("", "", model.fileName, model.musicUrl));
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        Bundle bundle = new Bundle();
        // The cast holds because the list is an ArrayList, which is Serializable.
        bundle.putSerializable("INTENT_EXTRA", (Serializable) lists);
        intent.putExtras(bundle);
        intent.putExtra("mode", "record");
        // The position lines up with the rebuilt list because entries are added in uploadedFiles
        // order.
        intent.putExtra("POSITION", position);
        activity.startActivity(intent);
    }
}
