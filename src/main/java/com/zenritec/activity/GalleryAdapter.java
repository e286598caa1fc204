/*
 * Shows each image path of the gallery activity as a thumbnail in a grid, loading it
 * asynchronously through the shared ImageLoader.
 */
package com.zenritec.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class GalleryAdapter extends BaseAdapter{
	final GalleryActivity activity;

	GalleryAdapter(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getItem(int position) {
		// Unlike the ids, which are always 0, the item is the real file path at that position.
		return getImagePath(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The holder is shared across getView calls and reassigned for each row being bound.
	 */
	GalleryActivity.GalleryViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_photo,parent,false);
			holder = activity.new GalleryViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
			convertView.setTag(holder);
		} else {
			holder = (GalleryActivity.GalleryViewHolder) convertView.getTag();
		}
		Uri uri = Uri.fromFile(new File(activity.imagePaths.get(position)));

		ImageLoader.getInstance().displayImage(uri.toString(), holder.imageView, FandouApplication.imageOptions);
		return convertView;
	}

	public String getImagePath(int position) {
		return activity.imagePaths.get(position);
	}

	@Override
	public int getCount() {
		// A null path list yields an empty grid.
		return activity.imagePaths == null ? 0:activity.imagePaths.size();
	}
}
