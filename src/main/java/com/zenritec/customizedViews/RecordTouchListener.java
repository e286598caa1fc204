/*
 * Consumes every touch on the layout's list while recording is true, so the list cannot scroll;
 * otherwise the list handles it.
 */
package com.zenritec.customizedViews;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener implements View.OnTouchListener{
    final AudioRecordLayout layout;

    RecordTouchListener(AudioRecordLayout layout){
        this.layout = layout;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (layout.recording) {
            return true;
        }
        return false;
    }
}
