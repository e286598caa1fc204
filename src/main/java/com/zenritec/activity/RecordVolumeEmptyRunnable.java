/*
 * Runnable that holds a reference to the RecordVolumeListActivity it was created for.
 */
package com.zenritec.activity;

class RecordVolumeEmptyRunnable implements Runnable{
    final RecordVolumeListActivity activity;
    RecordVolumeEmptyRunnable(RecordVolumeListActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {

    }
}
