/*
 * Binds the activity's favourites list to rows showing the volume name and a delete icon. Each
 * delete icon is wired to remove that row's volume.
 */
package com.zenritec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.EnshrinedVolumeModel;

class EnshrinedVolumesAdapter extends BaseAdapter {
    /**
     * The holder is a field shared across getView calls and is reassigned each time, so it refers
     * only to the row currently being bound.
     */
    EnshrinedVolumesListActivity.EnshrinedVolumeViewHolder holder;

    final EnshrinedVolumesListActivity activity;

    EnshrinedVolumesAdapter(EnshrinedVolumesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EnshrinedVolumeModel volume = activity.volumes.get(position);
        // Inflates a row and caches its views in a tag on first use. Recycled rows reuse the
        // cached holder instead of looking the views up again.
        if (convertView == null) {
            holder = activity.new EnshrinedVolumeViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_enshrined_volumes, parent,false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_volumeName);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else holder = (EnshrinedVolumesListActivity.EnshrinedVolumeViewHolder) convertView.getTag();

        holder.title.setText(volume.soundName);
        // A new listener is attached on every bind. A recycled row therefore deletes the volume it
        // currently shows, not the one it showed before.
        holder.deleteView.setOnClickListener(new DeleteClickListener2(this, volume));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Items carry no id, and getItem returns null, so callers must read the activity's volumes
        // list directly.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return activity.volumes == null ? 0 : activity.volumes.size();
    }
}
