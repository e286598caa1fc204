/*
 * View that takes a list adapter, refreshes on book changes, opens an input popup and reflects
 * collect state.
 */
package com.zenritec.h;

import android.widget.BaseAdapter;

public interface BookListView extends BaseView {
    void setListAdapter(BaseAdapter adapter);
    void notifyBooksChanged();
    void showInputPopup();
    void onCollected();
    void onUncollected();
}
