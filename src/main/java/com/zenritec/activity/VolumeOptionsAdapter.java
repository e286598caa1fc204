/*
 * Shows a fixed array of option labels as text rows for the recording screen.
 */
package com.zenritec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;

class VolumeOptionsAdapter extends BaseAdapter {
    private final String[] items;
    final VolumeRecordActivityWav activity;

    VolumeOptionsAdapter(VolumeRecordActivityWav activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(activity).inflate(R.layout.fs_item_view_list_textview,parent,false);
        TextView option = (TextView) view.findViewById(R.id.tv_item_view_list_textview);
        option.setText(items[position]);
        return view;
    }

    @Override
    public long getItemId(int position) {
        // Items have no id or object, so selection works by position only.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // The row count equals the array length given to the constructor.
        return items.length;
    }


}
