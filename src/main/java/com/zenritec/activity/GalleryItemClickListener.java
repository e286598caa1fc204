/*
 * Handles a tap in the gallery list: the path at the tapped position in the activity's imagePaths
 * becomes a file Uri in the result intent, and the activity finishes with RESULT_OK.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Returns the picked image to the caller as a file Uri.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryActivity activity;

    GalleryItemClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setResult(GalleryActivity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.imagePaths.get(position)))));
        activity.finish();
    }
}
