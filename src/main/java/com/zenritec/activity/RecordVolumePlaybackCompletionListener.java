/*
 * When a MediaPlayer finishes, tells RecordVolumeListActivity2's volume adapter to redraw its rows
 * from the activity's current state.
 */
package com.zenritec.activity;

import android.media.MediaPlayer;

class RecordVolumePlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
    final RecordVolumeListActivity2 activity;
    RecordVolumePlaybackCompletionListener(RecordVolumeListActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.volumeAdapter.notifyDataSetChanged();
    }
}
