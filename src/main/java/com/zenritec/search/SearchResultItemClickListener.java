/*
 * Opens PlayerActivity when a result row is clicked. The whole cached books list is passed as a
 * Serializable extra under INTENT_EXTRA, with the clicked position under POSITION.
 */
package com.zenritec.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.j.AppDataCache;

import java.io.Serializable;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment fragment;

    SearchResultItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent=new Intent(fragment.getActivity(),PlayerActivity.class);
        Bundle bundle=new Bundle();
        // The cast requires the cache's list to be Serializable; the player gets the full list,
        // not the single book.
        bundle.putSerializable("INTENT_EXTRA",(Serializable) AppDataCache.getInstance().getBooks());
        intent.putExtras(bundle);
        // The position indexes that list, since the adapter maps rows one to one to the cached
        // books.
        intent.putExtra("POSITION",position);
        fragment.startActivity(intent);
    }
}
