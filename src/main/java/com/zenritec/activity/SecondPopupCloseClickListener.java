/*
 * Closes the main screen's history popup when the view is clicked.
 */
package com.zenritec.activity;

import android.view.View;

class SecondPopupCloseClickListener implements View.OnClickListener {
    final  MainActivity activity;


    SecondPopupCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.historyPopup.dismiss();
    }
}
