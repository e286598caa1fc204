/*
 * Empties the main screen's input box whenever its popup closes.
 */
package com.zenritec.activity;

import android.widget.PopupWindow;

class MainPopupDismissListener implements PopupWindow.OnDismissListener {
    final  MainActivity activity;

    MainPopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.inputEditText.getText().clear();
    }
}
