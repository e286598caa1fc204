/*
 * Click handler that closes the owning BaseActivity by calling its finish method when the view is
 * tapped.
 */
package com.zenritec.activity;

import android.view.View;

class BaseActivityBackListener implements View.OnClickListener {
    final BaseActivity owner;

    BaseActivityBackListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
