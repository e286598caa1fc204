/*
 * Applies countdown messages to the get-code button on the handler's thread. Message 0 advances
 * elapsedSeconds and shows the seconds left; message 1 resets the counter and restores the
 * button's text, colour and clickability.
 */
package com.zenritec.activity;

import android.os.Handler;
import android.os.Message;

import com.helper.R;

class RetrievePwdCountdownHandler extends Handler {
    final RetrievePwdActivity activity;

    RetrievePwdCountdownHandler(RetrievePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                activity.elapsedSeconds++;
                // With countdownSeconds 60, the first tick makes elapsedSeconds 1 and shows "59".
                activity.getCodeButton.setText("" + (activity.countdownSeconds - activity.elapsedSeconds));
                break;
            case 1:
                // Resetting to 0 lets the next countdown start from the full count.
                activity.elapsedSeconds = 0;
                activity.getCodeButton.setClickable(true);
                activity.getCodeButton.setText("验证码");
                activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.blue));
                break;
            default:
                break;
        }
    }
}
