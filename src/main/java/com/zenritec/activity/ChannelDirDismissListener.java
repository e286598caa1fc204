/*
 * Empties the channel directory screen's search whenever its popup window is dismissed, by calling
 * the activity's clearSearch.
 */
package com.zenritec.activity;

import android.widget.PopupWindow;

class ChannelDirDismissListener implements PopupWindow.OnDismissListener {
    final ChannelSecondaryDirActivity activity;

    ChannelDirDismissListener(ChannelSecondaryDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.clearSearch();
    }
}
