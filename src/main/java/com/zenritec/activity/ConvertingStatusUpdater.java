/*
 * Runnable that shows the converting-audio status message through the recording activity's
 * showError. It is posted to the UI thread.
 */
package com.zenritec.activity;

class ConvertingStatusUpdater implements Runnable {
    final RecordProgressCallback callback;

    ConvertingStatusUpdater(RecordProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showError("音频转码中...");
    }
}
