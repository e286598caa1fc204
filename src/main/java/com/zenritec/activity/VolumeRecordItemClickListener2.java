/*
 * Handles taps in VolumeRecordActivity2's share list. The popup closes for every position.
 */
package com.zenritec.activity;

import android.view.View;
import android.widget.AdapterView;

class VolumeRecordItemClickListener2 implements AdapterView.OnItemClickListener {
	final VolumeRecordActivity2 owner;

	VolumeRecordItemClickListener2(VolumeRecordActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.sharePopup.dismiss();

		// Positions 0 and 1 are both passed to shareToWeChat, which receives the index. Other
		// positions only close the popup.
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
