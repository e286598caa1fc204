/*
 * Runs when VolumeRecordActivityWav's playback popup closes. It stops volumePlayer, puts the
 * control icon back to pause and restores the window's opacity.
 */
package com.zenritec.activity;

import android.widget.PopupWindow;

import com.zenritec.fandoulistenedstory.R;

class PopupDismissListenerWav implements PopupWindow.OnDismissListener {
    final VolumeRecordActivityWav owner;

    PopupDismissListenerWav(VolumeRecordActivityWav owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.volumePlayer.stop();
        owner.controlButton.setImageResource(R.drawable.ic_pw_pause);
        // Alpha 1.0 is fully opaque.
        owner.setWindowAlpha(owner,1.0f);
    }
}
