/*
 * Toggles recording on AudioRecordLayout: starting reveals the voice line, greys the list and
 * starts the chronometer; stopping does the opposite.
 */
package com.zenritec.customizedViews;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

class RecordClickListener implements View.OnClickListener{
    final AudioRecordLayout layout;

    RecordClickListener(AudioRecordLayout layout){
        this.layout = layout;

    }

    @Override
    public void onClick(View v) {
        if (!layout.recording) {
            // Reverse runs from the voice line height down to 0, scrolling the voice line into
            // view.
            layout.expandAnimator.reverse();
            layout.listView.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
            layout.chronometer.start();
            if (layout.recordListener != null) {
                layout.recordListener.onRecordStart();
            }
        } else {
            layout.expandAnimator.start();
            layout.listView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            layout.chronometer.stop();
            if (layout.recordListener != null) {
                layout.recordListener.onRecordStop();
            }
        }
        // The flag flips after the callbacks, so onRecordStart still sees recording as false.
        layout.recording = !layout.recording;

    }
}
