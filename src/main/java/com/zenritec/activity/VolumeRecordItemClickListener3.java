/*
 * Handles taps in VolumeRecordActivity3's share list. It closes the popup for every tap and then
 * forwards the first two positions for sharing.
 */
package com.zenritec.activity;

import android.view.View;
import android.widget.AdapterView;

class VolumeRecordItemClickListener3 implements AdapterView.OnItemClickListener {
    final VolumeRecordActivity3 owner;

    VolumeRecordItemClickListener3(VolumeRecordActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.sharePopup.dismiss();

        // Positions 0 and 1 both call shareToWeixin with the position itself, so that method tells
        // them apart. Any other position only dismisses the popup.
        switch (position) {
            case 0:
                owner.shareToWeixin(position);
                break;
            case 1:
                owner.shareToWeixin(position);
                break;
            default:
                break;
        }
    }
}
