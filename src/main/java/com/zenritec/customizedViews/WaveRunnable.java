/*
 * While the view's running flag is set, asks WaveView to spawn a circle and reposts its ticker
 * after spawnInterval ms.
 */
package com.zenritec.customizedViews;

class WaveRunnable implements Runnable{
    final WaveView waveView;

    WaveRunnable(WaveView waveView){
        this.waveView =waveView;

    }

    @Override
    public void run() {
        if (waveView.running) {
            waveView.maybeSpawn();
            waveView.postDelayed(waveView.ticker, waveView.spawnInterval);
        }
    }
}
