/*
 * Builds the rows of the saved-recordings list directly from the activity's sharedVolumes, showing
 * each file's name, its last-modified time and a play or stop icon. Row views are inflated once
 * and recycled through a holder kept in the view tag. New delete and share listeners are created
 * on every bind. Changes to sharedVolumes or to an item's isPlaying flag appear only after
 * notifyDataSetChanged.
 */
package com.zenritec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.SharedVolumeModel;

class RecordVolumeAdapter extends BaseAdapter {
	/**
	 * Holds the row bound most recently; each getView call overwrites it, so it is meaningful only
	 * inside that call.
	 */
	RecordVolumeListActivity.ShareItemHolder holder;
	final RecordVolumeListActivity activity;

	RecordVolumeAdapter(RecordVolumeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SharedVolumeModel model = activity.sharedVolumes.get(position);
		if (convertView == null) {
			holder = activity.new ShareItemHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_my_volume, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_volumeName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_lastModifyTime);
			holder.trialView = (ImageView) convertView.findViewById(R.id.iv_trial);
			holder.shareView = (ImageView) convertView.findViewById(R.id.iv_share);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (RecordVolumeListActivity.ShareItemHolder) convertView.getTag();
		}
		// Rebind on every call so recycled rows act on their current item
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, model, position));
		holder.shareView.setOnClickListener(new ShareClickListener(this, model));
		holder.nameView.setText(model.fileName);
		// The icon is set on both branches, so a recycled row never keeps the stop icon of the
		// item it showed before.
		if (model.isPlaying) {
			holder.trialView.setImageResource(R.drawable.ic_stop);
		} else {
			holder.trialView.setImageResource(R.drawable.ic_trial);
		}
		holder.timeView.setText(model.lastModifyTime);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		// Unlike the album adapter, there is no null check here, so sharedVolumes must be set
		// before the list asks for a count.
		return activity.sharedVolumes.size();
	}


}
