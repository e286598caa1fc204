package com.zenritec.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters: subclasses give the count and the rows; items are not exposed.
 */
public abstract class ListAdapterBase extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
