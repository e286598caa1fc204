/*
 * Lists play records as numbered rows showing each record's volume name and cover, reusing the
 * item_isbnlist row layout. The adapter keeps the caller's list by reference. getRecords therefore
 * hands back that same list, and clear empties it for every holder before redrawing.
 */
package com.zenritec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.PlayRecordModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PlayRecordAdapter extends ListAdapterBase {
	private Context context;
	private List<PlayRecordModel> records;

	public PlayRecordAdapter(Context context, List<PlayRecordModel> records) {
		this.context = context;
		this.records = records;
	}

	public List<PlayRecordModel> getRecords() {
		return records;
	}

	/**
	 * Empties the very list passed to the constructor, then triggers a redraw that reports zero
	 * rows.
	 */
	public void clear() {
		records.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing on size().
		return records == null ? 0 : records.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Only the number, name and cover views are looked up; the layout's other views keep
			// their inflated state.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_isbnlist, parent, false);
			holder.noView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_no);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_name);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_item_volumeCover);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Numbered from 1, e.g. position 2 shows "3".
		holder.noView.setText(position + 1 + "");
		holder.nameView.setText(records.get(position).volumeName);
		ImageLoader.getInstance().displayImage(records.get(position).cover, holder.coverView,
				FandouApplication.imageOptions);
		return convertView;
	}

	private class ViewHolder {
		TextView noView;
		TextView nameView;
		ImageView coverView;
	}
}
