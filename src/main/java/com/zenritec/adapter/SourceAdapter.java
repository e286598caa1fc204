/*
 * Renders a channel subject's source models as rows of cover, sound name and update time using the
 * item_bookinfo layout. Views are found once per new row and cached in a ViewHolder in its tag.
 * Each getView then rebinds all three from the model at that position, and a null list yields no
 * rows.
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
import com.zenritec.model.ChannelSubjectDetailModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SourceAdapter extends ListAdapterBase {
	private Context context;
	private List<ChannelSubjectDetailModel.SourceModel> sources;

	public SourceAdapter(Context context, List<ChannelSubjectDetailModel.SourceModel> sources) {
		this.context = context;
		this.sources = sources;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing on size().
		return sources == null ? 0 : sources.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bookinfo, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_volumeName);
			holder.updateTimeView = (TextView) convertView.findViewById(R.id.tv_latestUpdateTime);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_volumeCover);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read once so the image and both texts come from the same model.
		ChannelSubjectDetailModel.SourceModel source = sources.get(position);
		ImageLoader.getInstance().displayImage(source.image, holder.coverView, FandouApplication.imageOptions);
		holder.nameView.setText(source.soundName);
		// Written unconditionally, so each bind overwrites whatever the recycled row showed
		// before.
		holder.updateTimeView.setText(source.updateTime);
		return convertView;
	}

	private class ViewHolder {
		ImageView coverView;
		TextView nameView;
		TextView updateTimeView;
	}
}
