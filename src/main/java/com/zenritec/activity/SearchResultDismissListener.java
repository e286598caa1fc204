/*
 * When its popup closes, clears popupInput so the field starts empty the next time it is shown.
 */
package com.zenritec.activity;

import android.widget.PopupWindow;

class SearchResultDismissListener implements PopupWindow.OnDismissListener{
    final SearchResultActivity activity;
    SearchResultDismissListener(SearchResultActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        activity.popupInput.getText().clear();
    }
}
