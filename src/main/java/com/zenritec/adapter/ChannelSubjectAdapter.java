/*
 * Shows channel subject models as rows with a cover image, name, content text and update time,
 * using the item_bookcatalog layout. getView inflates a row and caches its child views in a
 * ViewHolder on first use. On each call it requests the cover through the shared ImageLoader
 * options and writes the three text fields from the model at that position. A null list is treated
 * as empty.
 */
package com.zenritec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.ChannelSubjectModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChannelSubjectAdapter extends ListAdapterBase {
	private List<ChannelSubjectModel> channelSubjects;
	private Context context;

	public ChannelSubjectAdapter(Context context, List<ChannelSubjectModel> channelSubjects) {
		this.context = context;
		this.channelSubjects = channelSubjects;
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked to read from it.
		return channelSubjects == null ? 0 : channelSubjects.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bookcatalog, parent, false);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_item_bookcatalog_cover);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_bookcatalog_name);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_item_bookcatalog_content);
			holder.auditionCountView = (TextView) convertView.findViewById(R.id.tv_item_bookcatalog_auditioncount);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_item_bookcatalog_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Read once into a local so every field below comes from the same model.
		ChannelSubjectModel subject = channelSubjects.get(position);
		// The cover is requested on every bind so a recycled ImageView is pointed at this row's
		// image.
		ImageLoader.getInstance().displayImage(subject.series_image, holder.coverView, FandouApplication.imageOptions);
		// An empty value blanks its text, so a recycled row shows none of an earlier row's text.
		if (!TextUtils.isEmpty(subject.name)) {
			holder.nameView.setText(subject.name);
		} else {
			holder.nameView.setText("");
		}
		if (!TextUtils.isEmpty(subject.content)) {
			holder.contentView.setText(subject.content);
		} else {
			holder.contentView.setText("");
		}
		if(!TextUtils.isEmpty(subject.updateTime)){
			holder.dateView.setText(subject.updateTime);
		} else {
			holder.dateView.setText("");
		}
		return convertView;
	}

	/**
	 * Cached in the row's tag so rebinding a recycled row skips findViewById.
	 */
	private class ViewHolder {
		ImageView coverView;
		TextView nameView;
		TextView contentView;
		TextView auditionCountView;
		TextView dateView;
	}
}
