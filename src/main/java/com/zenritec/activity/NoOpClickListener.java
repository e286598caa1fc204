/*
 * Click listener whose onClick is empty, so a view given it reacts to taps with no action.
 */
package com.zenritec.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final RecordActivity activity;

	NoOpClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
