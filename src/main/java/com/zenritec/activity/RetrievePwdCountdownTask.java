/*
 * Timer task that posts message 0 to the activity's handler while elapsedSeconds is below
 * countdownSeconds. Once the limit is reached it posts 1, cancels timer and clears that field.
 */
package com.zenritec.activity;

import java.util.TimerTask;

class RetrievePwdCountdownTask extends TimerTask {
    final RetrievePwdActivity activity;

    RetrievePwdCountdownTask(RetrievePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The counter itself is advanced by the handler, not here.
        if (activity.elapsedSeconds < activity.countdownSeconds) {
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.handler.sendEmptyMessage(1);
            activity.timer.cancel();
            activity.timer = null;
        }
    }
}
