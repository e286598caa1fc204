/*
 * Shows book data models as plain numbered rows with name and cover in the item_isbnlist layout,
 * with that layout's cancel-top button kept hidden. Child views are found once per inflated row
 * and cached in a ViewHolder in the row's tag. Every getView call rebinds the number, name and
 * cover from the item at that position. A null list counts as empty.
 */
package com.zenritec.adapter;

import android.content.Context;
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

public class SimpleBookDataAdapter extends BaseAdapter {
	private Context context;
	private List<HimalayaISBNModel.BookDataModel> bookDataList;

	public SimpleBookDataAdapter(Context context, List<HimalayaISBNModel.BookDataModel> bookDataList) {
		this.context = context;
		this.bookDataList = bookDataList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView never reads from it.
		return bookDataList == null ? 0 : bookDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_isbnlist, parent, false);
			holder.noView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_no);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_name);
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_item_volumeCover);
			holder.cancelTopView = (TextView) convertView.findViewById(R.id.tv_item_isbnlist_cancel_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Numbered from 1: position 0 becomes "1".
		holder.noView.setText(position + 1 + "");
		holder.nameView.setText(bookDataList.get(position).soundName);
		// Hidden on each bind rather than once, so every row, new or recycled, keeps the button
		// gone.
		holder.cancelTopView.setVisibility(View.GONE);
		// Requested on every bind so a recycled ImageView switches to this row's cover.
		ImageLoader.getInstance().displayImage(bookDataList.get(position).image, holder.coverView,
				FandouApplication.imageOptions);
		return convertView;
	}

	private class ViewHolder {
		TextView noView;
		TextView nameView;
		ImageView coverView;
		TextView cancelTopView;
	}
}
