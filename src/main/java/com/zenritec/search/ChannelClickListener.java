/*
 * Opens AlbumListActivity for one channel card in the comprehensive results and passes that
 * channel's id as the "channelId" extra. The channel is captured at construction, so a click does
 * not read AppDataCache.
 */
package com.zenritec.search;

import android.content.Intent;
import android.view.View;

import com.zenritec.activity.AlbumListActivity;
import com.zenritec.model.ChannelInfoModel;

class ChannelClickListener implements View.OnClickListener {

    final ComprehensiveResultFragment fragment;
    private final ChannelInfoModel.ChannelModel channel;//频道

    ChannelClickListener(ComprehensiveResultFragment fragment,ChannelInfoModel.ChannelModel channel){
    this.fragment = fragment;
    this.channel = channel;//频道参数
    }

    @Override
    public void onClick(View view) {//点击频道卡片
        Intent intent = new Intent(fragment.getActivity(), AlbumListActivity.class);
        intent.putExtra("channelId",channel.id);

        fragment.startActivity(intent);
    }
}
