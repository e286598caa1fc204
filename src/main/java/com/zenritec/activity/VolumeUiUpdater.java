/*
 * Runnable that applies one level reading to the recording screen's voice line view.
 */
package com.zenritec.activity;

class VolumeUiUpdater implements Runnable {
    private final double volume;
    final VolumeLevelListener listener;

    VolumeUiUpdater(VolumeLevelListener listener,double volume) {
        this.listener = listener;
        this.volume = volume;
    }

    @Override
    public void run() {
        // The cast drops the fraction, so a level of 42.9 is shown as 42.
        listener.activity.voiceLineView.setVolume((int) volume);
    }
}
