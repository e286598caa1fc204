/*
 * Supplies the rows of the channel search list from the channel list in AppDataCache. The row
 * count and row content are read from that list each time the ListView asks for them. Rows reuse
 * ChannelSearchFragment's ViewHolder through the view tag, and empty text fields fall back to
 * fixed placeholders.
 */
package com.zenritec.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.j.AppDataCache;
import com.zenritec.model.ChannelInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

class ChannelAdapter extends BaseAdapter {

    final ChannelSearchFragment fragment;

    ChannelAdapter(ChannelSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChannelSearchFragment.ViewHolder holder;

        // The cached list is read at bind time, so i must be below the size that getCount
        // returned.
        ChannelInfoModel.ChannelModel channelModel = AppDataCache.getInstance().getChannels().get(i);
        if (view == null) {
            // The holder is an inner class of the fragment, so it is created on the fragment
            // instance.
            holder = fragment.new ViewHolder();
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_searched_channel, null);

            holder.intro = ((TextView) view.findViewById(R.id.tv_abstract));
            holder.title = ((TextView) view.findViewById(R.id.tv_title));
            holder.cover = ((ImageView) view.findViewById(R.id.iv_cover));

            view.setTag(holder);
        } else {
            holder = (ChannelSearchFragment.ViewHolder) view.getTag();
        }

        // TextUtils.isEmpty treats null and an empty string alike, so a channel missing either
        // field shows placeholder text instead of a blank.
        holder.intro.setText(TextUtils.isEmpty(channelModel.intro)?"暂无":channelModel.intro);
        holder.title.setText(TextUtils.isEmpty(channelModel.name)?"N/A":channelModel.name);

        ImageLoader.getInstance().displayImage(channelModel.image,holder.cover);
        return view;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, and getItem returns null. ChannelItemClickListener therefore
        // reads the channel from AppDataCache by position.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return AppDataCache.getInstance().getChannels().size();
    }
}
