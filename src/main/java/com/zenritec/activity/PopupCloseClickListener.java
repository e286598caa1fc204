/*
 * Closes the main screen's ISBN popup when the view is clicked.
 */
package com.zenritec.activity;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final  MainActivity activity;

    PopupCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isbnPopup.dismiss();

    }
}
