/*
 * Handler that, on any message, closes the gallery's progress dialog and attaches the adapter to
 * the grid.
 */
package com.zenritec.activity;

import android.os.Handler;
import android.os.Message;

class GalleryHandler extends Handler {
    final GalleryActivity activity;

    GalleryHandler(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressDialog.dismiss();
        // The adapter is attached only here, so the grid stays empty until a message arrives.
        activity.gridView.setAdapter(activity.adapter);
    }
}
