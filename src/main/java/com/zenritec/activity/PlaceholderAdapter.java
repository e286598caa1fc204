/*
 * Fills a list with 50 generated blue text rows labelled by position, for the record screen.
 */
package com.zenritec.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class PlaceholderAdapter extends BaseAdapter {
    final  RecordActivity activity;

    PlaceholderAdapter(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A bare TextView is built in code for every row, with no layout inflation and no
        // recycling.
        TextView textView = new TextView(activity);
        textView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView.setTextColor(Color.BLUE);
        // The row at position 7 reads "item7", and the rows run from "item0" to "item49".
        textView.setText("item"+position);
        textView.setTextSize(20);
        return textView;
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
        // The count is fixed at 50 and does not depend on any data.
        return 50;
    }
}
