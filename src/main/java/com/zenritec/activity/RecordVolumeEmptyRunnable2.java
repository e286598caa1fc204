/*
 * Runnable that holds a reference to the RecordVolumeListActivity2 it was created for.
 */
package com.zenritec.activity;

class RecordVolumeEmptyRunnable2 implements Runnable{
    final RecordVolumeListActivity2 activity;
    RecordVolumeEmptyRunnable2(RecordVolumeListActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void run() {

    }
}
