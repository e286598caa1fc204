/*
 * Fills a list view with album rows taken straight from the host activity's albums list. Each row
 * is inflated once and then reused through a holder kept in the view's tag. On every bind the row
 * shows the album's intro as its abstract, its name as the title, and its image URL handed to the
 * shared image loader for the cover. The adapter holds no copy of the data, so changes to albums
 * show only after notifyDataSetChanged.
 */
package com.zenritec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.AlbumInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

class AlbumListAdapter extends BaseAdapter {
	final AlbumListActivity activity;

	AlbumListAdapter(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumListActivity.ViewHolder holder;
		AlbumInfoModel.AlbumModel album = activity.albums.get(position);
		if (convertView == null) {
			holder = activity.new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_searched_channel, parent, false);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_abstract);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.iv_cover);
			convertView.setTag(holder);
		} else {
			holder = (AlbumListActivity.ViewHolder) convertView.getTag();
		}
		holder.countView.setText(album.intro);
		holder.titleView.setText(album.name);
		ImageLoader.getInstance().displayImage(album.image, holder.coverView);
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
		// A null list counts as zero rows, so getView is never asked for a position before albums
		// is set.
		return activity.albums == null ? 0 : activity.albums.size();
	}
}
