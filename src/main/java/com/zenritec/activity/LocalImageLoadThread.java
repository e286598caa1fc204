package com.zenritec.activity;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Reads the paths of the device's images from the media store, newest first, then tells the
 * handler that they are there.
 */
class LocalImageLoadThread extends Thread {
    final GalleryActivity activity;

    LocalImageLoadThread(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                activity.imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        activity.handler.sendEmptyMessage(0);
    }
}
