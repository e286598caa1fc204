/*
 * Writes a bitmap to the activity's avatar file as a JPEG on a separate thread, so the encoding
 * and file writing stay off the caller's thread. The caller supplies the bitmap and starts the
 * thread, and run() does the whole save once.
 */
package com.zenritec.activity;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapSaveThread extends Thread {

    /**
     * Bitmap to encode. It is only read here, never recycled.
     */
    private final Bitmap bitmap;
    final MeActivity activity;

    BitmapSaveThread(MeActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(activity.avatarFile);
            // JPEG quality is 90 on the 0 to 100 scale. Compression writes straight into the open
            // stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG,  90,fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            // The stream is closed whether compression succeeded or not. The null check covers the
            // case where opening the file failed.
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
