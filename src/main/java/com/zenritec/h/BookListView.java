package com.zenritec.h;

import android.widget.BaseAdapter;

public interface BookListView extends BaseView {
    void setListAdapter(BaseAdapter adapter);
    void showEmptyState();
    void hideEmptyState();
    void onLoadStart();
    void onLoadEnd();
}
