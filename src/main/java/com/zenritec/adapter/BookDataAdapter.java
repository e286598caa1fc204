/*
 * Binds a list of book data models to numbered rows showing name, cover, a favourite label, play
 * and collection counts, an audio-source line and an optional cancel-top button. getView inflates
 * each row once and keeps its child views in a ViewHolder stored in the row's tag. Every later
 * call rebinds all of those views from the item at that position. setData swaps the backing list
 * and redraws.
 */
package com.zenritec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.HimalayaISBNModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BookDataAdapter extends BaseAdapter {
	private Context context;
	private List<HimalayaISBNModel.BookDataModel> bookDataList;
	/**
	 * Read when the button is clicked, not when the row is bound, so a listener set after rows
	 * exist still gets clicks; while it is null, clicks do nothing.
	 */
	public OnCancelTopClickListener listener;

	public BookDataAdapter(Context context, List<HimalayaISBNModel.BookDataModel> bookDataList) {
		this.context = context;
		this.bookDataList = bookDataList;
	}

	/**
	 * Stores the given reference without copying it; notifyDataSetChanged makes the attached list
	 * call getCount and getView again.
	 */
	public void setData(List<HimalayaISBNModel.BookDataModel> bookDataList) {
		this.bookDataList = bookDataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null here, because size() is called on it directly.
		return bookDataList.size();
	}

	public HimalayaISBNModel.BookDataModel getBookData(int position) {
		return bookDataList.get(position);
	}

	@Override
	public Object getItem(int position) {

		return getBookData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setOnCancelTopListener(OnCancelTopClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_isbnlist, parent, false);
			holder.noView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_no);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_name);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_item_volumeCover);
			holder.enshrineLabelView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_label_enshrine);
			holder.playCountView = (TextView) convertView.findViewById(R.id.tv_playCount);
			holder.enshrineCountView = (TextView) convertView.findViewById(R.id.tv_enshrineCount);
			holder.cancelTopView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_cancel_top);
			// Set once at inflation because the text never changes, so recycled rows keep it.
			holder.cancelTopView.setText("取消置顶");
			holder.originView = (TextView) convertView.findViewById(R.id.tv_volumeOrigin);
			holder.originView.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are numbered from 1: position 0 evaluates 0 + 1 first, then appends "", giving "1".
		holder.noView.setText(position + 1 + "");
		holder.nameView.setText(bookDataList.get(position).soundName);
		if (bookDataList.get(position).isEnshrined) {
			holder.enshrineLabelView.setText("我的收藏");
		} else {
			holder.enshrineLabelView.setText("");
		}

		// A play_count of -1 is shown as a count of zero.
		if (bookDataList.get(position).play_count != -1) {
			holder.playCountView.setText("播放次数:" + bookDataList.get(position).play_count);
		} else {
			holder.playCountView.setText("播放次数:0");
		}

		// Any count other than -1 or 0 is printed; both of those values show the no-collections
		// text instead.
		if (bookDataList.get(position).collectionNumber != -1 && bookDataList.get(position).collectionNumber != 0) {
			holder.enshrineCountView.setText("收藏人数:" + bookDataList.get(position).collectionNumber);
		} else {
			holder.enshrineCountView.setText("暂无收藏");
		}
		ImageLoader.getInstance().displayImage(bookDataList.get(position).image, holder.coverView,
				FandouApplication.imageOptions);
		// A fresh listener is attached on every bind so a recycled button reports this row's
		// position, not the one it was first built for.
		holder.cancelTopView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onCancelTopClick(position);
				}
			}
		});
		// isEmpty runs first so a null source never reaches equals. The button shows only for
		// "best" items while FandouApplication.isEnabled is false, so source "best" with isEnabled
		// true hides it.
		if (!TextUtils.isEmpty(bookDataList.get(position).source) && bookDataList.get(position).source.equals("best")) {
			if (!FandouApplication.isEnabled) {
				holder.cancelTopView.setVisibility(View.VISIBLE);
			} else {
				holder.cancelTopView.setVisibility(View.GONE);
			}
		} else {
			holder.cancelTopView.setVisibility(View.GONE);
		}

		// The fallback branch leaves visibility as set at inflation, which is VISIBLE, so the
		// source line shows on every row.
		if (!TextUtils.isEmpty(bookDataList.get(position).site)) {
			holder.originView.setVisibility(View.VISIBLE);
			holder.originView.setText("音频来源:" + bookDataList.get(position).site);
		} else {
			holder.originView.setText("音频来源:网络资源");
		}
		return convertView;
	}

	/**
	 * Holds the row's child views found at inflation, so later binds skip findViewById.
	 */
	private class ViewHolder {
		TextView noView;
		TextView nameView;
		ImageView coverView;
		TextView enshrineLabelView;
		TextView playCountView;
		TextView enshrineCountView;
		TextView cancelTopView;
		TextView originView;
	}

	/**
	 * Receives the zero-based position of the row whose cancel-top button was tapped.
	 */
	public interface OnCancelTopClickListener {
		public void onCancelTopClick(int position);
	}

}
