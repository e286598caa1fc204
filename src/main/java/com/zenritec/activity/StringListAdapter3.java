/*
 * List adapter for VolumeRecordActivity3 that turns each string of the given array into one
 * inflated text row.
 */
package com.zenritec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;

class StringListAdapter3 extends BaseAdapter {
    final VolumeRecordActivity3 owner;

    StringListAdapter3(VolumeRecordActivity3 owner, String[] itemText) {
        this.owner = owner;
        this.itemText = itemText;
    }

    private final String[] itemText;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row instead of recycling convertView. The index must lie
        // within itemText.
        View view = LayoutInflater.from(owner).inflate(R.layout.fs_item_view_list_textview, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_item_view_list_textview);
        textView.setText(itemText[position]);
        return view;
    }

    @Override
    public long getItemId(int position) {
        // The id is always 0 and the item always null, so clicks must be told apart by position.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // The row count is the array length, so an empty array gives an empty list.
        return itemText.length;
    }
}
