/*
 * Supplies the rows of the album search list. The row count and each row's content come directly
 * from the album list in AppDataCache. Rows reuse an AlbumSearchFragment ViewHolder that is stored
 * in each view's tag, and cover images go through Universal Image Loader.
 */
package com.zenritec.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.j.AppDataCache;
import com.zenritec.model.AlbumInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

class AlbumAdapter extends BaseAdapter {

    final AlbumSearchFragment fragment;

    AlbumAdapter(AlbumSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AlbumSearchFragment.ViewHolder holder;

        // The cached list is read at bind time, so i must be below the size that getCount
        // reported.
        AlbumInfoModel.AlbumModel album = AppDataCache.getInstance().getAlbums().get(i);
        if (view == null) {
            // The holder is an inner class of the fragment, so it is created on the fragment
            // instance. The row layout is the same one the channel list uses.
            holder = fragment.new ViewHolder();
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_searched_channel, null);

            holder.intro = ((TextView) view.findViewById(R.id.tv_abstract));
            holder.title = ((TextView) view.findViewById(R.id.tv_title));
            holder.cover = ((ImageView) view.findViewById(R.id.iv_cover));

            view.setTag(holder);
        } else {
            holder = (AlbumSearchFragment.ViewHolder) view.getTag();
        }

        holder.intro.setText(album.intro);
        holder.title.setText(album.name);

        // Runs on every bind, for new and reused rows alike, so the cover follows the current
        // position.
        ImageLoader.getInstance().displayImage(album.image,holder.cover);
        return view;
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, and getItem returns null. For this reason
        // AlbumItemClickListener reads the album from AppDataCache by position.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return AppDataCache.getInstance().getAlbums().size();
    }
}
