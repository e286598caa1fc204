/*
 * Runs when VolumeRecordActivity3's playback popup closes. It stops the player, resets the control
 * icon and restores full window opacity.
 */
package com.zenritec.activity;

import android.widget.PopupWindow;

import com.zenritec.fandoulistenedstory.R;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final VolumeRecordActivity3 owner;

    PopupDismissListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.player.stop();
        // The pause icon is the one PlayPauseClickListener3 shows while playing, so the popup
        // starts in that state next time.
        owner.controlButton.setImageResource(R.drawable.ic_pw_pause);
        owner.setWindowAlpha(owner,1.0f);
    }
}
