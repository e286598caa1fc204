/*
 * Click handler that starts the owning BaseActivity's presenter, reading owner.presenter at click
 * time rather than at construction.
 */
package com.zenritec.activity;

import android.view.View;

class BaseActivityPlayClickListener implements View.OnClickListener {
    final BaseActivity owner;

    BaseActivityPlayClickListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.presenter.start();
    }
}
