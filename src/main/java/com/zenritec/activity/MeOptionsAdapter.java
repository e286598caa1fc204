/*
 * Supplies a fixed array of option labels as plain text rows for a list on the Me screen.
 */
package com.zenritec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;

class MeOptionsAdapter extends BaseAdapter{
    private final String[] items;
    final MeActivity activity;

    MeOptionsAdapter(MeActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        View view = LayoutInflater.from(activity).inflate(R.layout.fs_item_view_list_textview, parent, false);
        TextView tv_item  = (TextView) view.findViewById(R.id.tv_item_view_list_textview);
        tv_item.setText(items[position]);
        return view;
    }

    @Override
    public long getItemId(int position) {
        // Items have no id or object, so callers work with the positions only.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // The row count is the length of the array passed in, fixed when the adapter is built.
        return items.length;
    }
}
