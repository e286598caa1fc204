package com.zenritec.activity;

import android.view.View;

/**
 * Click listener that EnshrinedVolumesAdapter attaches to each row's cover view.
 */
class DeleteClickListener2 implements View.OnClickListener {
    final EnshrinedVolumesAdapter adapter;

    DeleteClickListener2(EnshrinedVolumesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
