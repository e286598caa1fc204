/*
 * Handles taps in VolumeRecordActivityWav's share list. It dismisses the popup for every tap and
 * then forwards the first two rows for sharing.
 */
package com.zenritec.activity;

import android.view.View;
import android.widget.AdapterView;

class VolumeRecordItemClickListenerWav implements AdapterView.OnItemClickListener {
    final VolumeRecordActivityWav owner;

    VolumeRecordItemClickListenerWav(VolumeRecordActivityWav owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.sharePopup.dismiss();

        // Positions 0 and 1 both reach shareToWeChat carrying their index, so the target is chosen
        // there. Higher positions only dismiss the popup.
        switch (position) {
            case 0:
                owner.shareToWeChat(position);
                break;
            case 1:
                owner.shareToWeChat(position);
                break;
            default:
                break;
        }
    }
}
