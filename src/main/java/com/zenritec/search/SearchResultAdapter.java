/*
 * Adapts the books list held in the AppDataCache singleton to a list view. The count and each row
 * are read from that list whenever they are asked for, so rows show whatever the cache holds when
 * the list redraws. Rows reuse recycled views through the fragment's ViewHolder. Each row is
 * filled with a cover image, name, play count, collection count and source.
 */
package com.zenritec.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.j.AppDataCache;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.HimalayaISBNModel;
import com.nostra13.universalimageloader.core.ImageLoader;

class SearchResultAdapter extends BaseAdapter {
    final SearchResultFragment fragment;

    SearchResultAdapter(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return AppDataCache.getInstance().getBooks().size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return placeholders; the click listener uses the position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HimalayaISBNModel.BookDataModel item= AppDataCache.getInstance().getBooks().get(position);
        SearchResultFragment.ViewHolder viewHolder ;
        if (convertView==null){
            // ViewHolder is an inner class of the fragment, so it needs the fragment instance to
            // be created.
            viewHolder=fragment.new ViewHolder();
            convertView= LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_searched_volume,null);
            viewHolder.cover=(ImageView) convertView.findViewById(R.id.iv_cover);
            viewHolder.volumeName=(TextView) convertView.findViewById(R.id.tv_volumeName);
            viewHolder.playCount=(TextView) convertView.findViewById(R.id.tv_playCount);
            viewHolder.enshrineCount=(TextView) convertView.findViewById(R.id.tv_enshrineCount);
            viewHolder.origin=(TextView) convertView.findViewById(R.id.tv_origin);
            // The tag stores the holder, so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (SearchResultFragment.ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(item.image, viewHolder.cover);
        viewHolder.volumeName.setText(item.soundName);
        viewHolder.playCount.setText("播放次数:"+ item.play_count);
        // Example: a collectionNumber of 5 shows 收藏人数:5, while 0 or less shows 暂无收藏.
        viewHolder.enshrineCount.setText(item.collectionNumber>0?"收藏人数:"+item.collectionNumber:"暂无收藏");
        // A null or empty site falls back to the unknown-source text.
        viewHolder.origin.setText(!TextUtils.isEmpty(item.site)?"音频来源:"+item.site:"音频来源：未知来源");
        return convertView;
    }
}
