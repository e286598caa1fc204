/*
 * Handles taps in the channel search list. The tapped position indexes the channel list in
 * AppDataCache, and that channel's id goes to AlbumListActivity as "channelId". Positions line up
 * because ChannelAdapter renders the same list in the same order.
 */
package com.zenritec.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritec.activity.AlbumListActivity;
import com.zenritec.j.AppDataCache;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelSearchFragment fragment;

    ChannelItemClickListener(ChannelSearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), AlbumListActivity.class);
        intent.putExtra("channelId",AppDataCache.getInstance().getChannels().get(i).id);
        fragment.startActivity(intent);
    }
}
