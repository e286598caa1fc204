/*
 * Timer task that posts message 0 to uiHandler while elapsedSeconds is below countdownSeconds.
 * Once the limit is reached it posts 1, cancels countdownTimer and clears that field.
 */
package com.zenritec.activity;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterActivity activity;
    RegisterCountdownTask(RegisterActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        // The counter itself is advanced by the handler, not here.
        if (activity.elapsedSeconds < activity.countdownSeconds) {
            activity.uiHandler.sendEmptyMessage(0);
        } else {
            activity.uiHandler.sendEmptyMessage(1);
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
    }
}
