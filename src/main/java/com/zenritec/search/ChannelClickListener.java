package com.zenritec.search;

import android.content.Intent;
import android.view.View;

import com.zenritec.activity.AlbumListActivity;
import com.zenritec.model.ChannelInfoModel;

/**
 * Opens the album list for a channel card. The channel is captured when the card is built, so
 * later cache changes do not affect this card.
 */
class ChannelClickListener implements View.OnClickListener {//class//实现View点击事件监听器,需要重写点击监听

    final ComprehensiveResultFragment fragment;//Fragment
    private final ChannelInfoModel.ChannelModel channel;//频道

    ChannelClickListener(ComprehensiveResultFragment fragment,ChannelInfoModel.ChannelModel channel){//构造方法
    this.fragment = fragment;//Fragment参数
    this.channel = channel;//频道参数
    }

    @Override//注解
    public void onClick(View view) {//方法 点击频道卡片
        Intent intent = new Intent(fragment.getActivity(), AlbumListActivity.class);
        intent.putExtra("channelId",channel.id);

        fragment.startActivity(intent);
    }
}//class
