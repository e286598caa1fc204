/*
 * Stand-in for com.zxing.view.CaptureActivity of the app's zxing module, which no registry serves.
 * The camera is a device: this scanner "sees" what the settings capture.text and capture.kind
 * (system properties: the scanned text and its kind, barcode or qrcode) say, and returns it the
 * way the callers read it. A code that starts with the reader-audio prefix is of the kind
 * fandouReaderMusic and is returned without the prefix. With no text set it returns RESULT_CANCELED.
 */
package com.zxing.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final int RESULT_CODE = Activity.RESULT_OK;
    private static final String READER_MUSIC = "FD_READER_MUSIC:";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty("capture.text");
        if (text == null || text.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            if (text.startsWith(READER_MUSIC)) {
                result.putExtra("code", "fandouReaderMusic");
                text = text.substring(READER_MUSIC.length());
            } else {
                result.putExtra("code", System.getProperty("capture.kind", "barcode"));
            }
            result.putExtra("INTENT_EXTRA", text);
            setResult(RESULT_CODE, result);
        }
        finish();
    }
}
