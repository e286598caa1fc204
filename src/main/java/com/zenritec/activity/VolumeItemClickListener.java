/*
 * Opens the main screen with the whole recordings list, not just the tapped row. Each saved volume
 * becomes a book entry holding its file name and path, with the first two fields left empty. The
 * whole list travels as a single serializable extra.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.model.SharedVolumeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class VolumeItemClickListener implements AdapterView.OnItemClickListener {
	final RecordVolumeListActivity activity;

	VolumeItemClickListener(RecordVolumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<HimalayaISBNModel.BookDataModel> extras = new ArrayList<>();
		for (SharedVolumeModel model : activity.sharedVolumes) {
			extras.add((new HimalayaISBNModel()).new BookDataModel("", "",
					model.fileName, model.filePath));
		}
		Intent intent = new Intent(activity, MainActivity.class);
		Bundle bundle = new Bundle();
		// The cast holds because ArrayList is Serializable; the tapped position itself is never
		// sent.
		bundle.putSerializable("INTENT_EXTRA", (Serializable) extras);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
