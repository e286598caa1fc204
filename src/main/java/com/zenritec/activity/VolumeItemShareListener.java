/*
 * Share-button handler for one row: stores the row's music URL in volumeDataUrl, then shows
 * menuPopup centred on the window, so the URL is set before any menu choice is made.
 */
package com.zenritec.activity;

import android.view.Gravity;
import android.view.View;

import com.zenritec.model.UploadedFileModel;

class VolumeItemShareListener implements View.OnClickListener{
    final VolumeListAdapter adapter;
    private final UploadedFileModel model;
    VolumeItemShareListener(VolumeListAdapter adapter,UploadedFileModel model){
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View v) {
        adapter.activity.volumeDataUrl = model.musicUrl;
        adapter.activity.menuPopup.showAtLocation(adapter.activity.getWindow().getDecorView(),Gravity.CENTER,0,0);
    }
}
