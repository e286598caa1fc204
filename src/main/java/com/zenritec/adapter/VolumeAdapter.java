/*
 * Binds the book data list inside a VolumeModel to numbered rows with name, cover, favourite
 * label, play and collection counts and a scroll arrow. getCount, getBookData, getItem and getView
 * all read volume.data, so setVolume swaps the whole source in one step. The first row shows an up
 * arrow and every other row a down arrow. Tapping an arrow reports a direction code to the
 * listener registered at that moment.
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
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.model.VolumeModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VolumeAdapter extends ListAdapterBase {
	private Context context;
	private VolumeModel volume;
	/**
	 * Read at click time; while null, arrow taps do nothing.
	 */
	public OnArrowClickListener listener;

	public interface OnArrowClickListener {
		/**
		 * 
		 * 1为向下滚动，2为向上滚动
		 * 
		 */

		public void onArrowClick(int direction);
	}

	@Override
	public Object getItem(int position) {

		// Returns the book data model at the position through getBookData.
		return getBookData(position);
	}

	public void setOnArrowClickListener(OnArrowClickListener listener) {
		this.listener = listener;
	}

	public VolumeAdapter(Context context, VolumeModel volume) {
		this.context = context;
		this.volume = volume;
	}

	/**
	 * Replaces the model reference and redraws, so rows are rebuilt from the new volume.data.
	 */
	public void setVolume(VolumeModel volume) {
		this.volume = volume;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both volume and volume.data must be non-null, since size() is called on them directly.
		return volume.data.size();
	}

	public HimalayaISBNModel.BookDataModel getBookData(int position) {
		return volume.data.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_isbnlist, parent, false);
			holder.noView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_no);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_name);
			holder.enshrineLabelView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_label_enshrine);
			holder.playCountView = (TextView) convertView.findViewById(R.id.tv_playCount);
			holder.enshrineCountView = (TextView) convertView.findViewById(R.id.tv_enshrineCount);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_item_volumeCover);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_item_isbnlist_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Numbered from 1, e.g. position 0 shows "1".
		holder.noView.setText(position + 1 + "");
		holder.nameView.setText(volume.data.get(position).soundName);
		if (volume.data.get(position).isEnshrined) {
			holder.enshrineLabelView.setText("我的收藏");
		} else {
			holder.enshrineLabelView.setText("");
		}
		// Only -1 blanks the count; zero is printed as a count, unlike in BookDataAdapter.
		if (volume.data.get(position).collectionNumber != -1) {
			holder.enshrineCountView.setText("收藏人数:" + volume.data.get(position).collectionNumber);
		} else {
			holder.enshrineCountView.setText("");
		}

		// A play_count of -1 blanks the text rather than showing zero.
		if (volume.data.get(position).play_count != -1) {
			holder.playCountView.setText("播放次数:" + volume.data.get(position).play_count);
		} else {
			holder.playCountView.setText("");
		}

		// Position 0 gets the up arrow and code 2; every other position gets the down arrow and
		// code 1. Both branches set the image and the listener, so a view recycled between row 0
		// and another row is fully reset.
		if (position == 0) {
			holder.arrowView.setImageResource(R.drawable.arrow_up);
			holder.arrowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onArrowClick(2);
					}
				}
			});
		} else {
			holder.arrowView.setImageResource(R.drawable.arrow_down);
			holder.arrowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onArrowClick(1);
					}
				}
			});
		}
		ImageLoader.getInstance().displayImage(volume.data.get(position).image, holder.coverView,
				FandouApplication.imageOptions);
		return convertView;
	}

	/**
	 * Keeps the row's child views in its tag so rebinding skips findViewById.
	 */
	private class ViewHolder {
		TextView noView;
		TextView nameView;
		ImageView coverView;
		ImageView arrowView;
		TextView enshrineLabelView;
		TextView playCountView;
		TextView enshrineCountView;
	}
}
