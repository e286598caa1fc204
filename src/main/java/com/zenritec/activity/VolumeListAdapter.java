/*
 * Backs the uploaded-files list of RecordVolumeListActivity2, reading activity.uploadedFiles
 * directly for the count and for each row. A new row is inflated and its views are cached in a
 * ShareItemHolder tag, while a recycled row reuses that tag. Each bind attaches fresh delete and
 * share listeners that carry the row's own model.
 */
package com.zenritec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.model.UploadedFileModel;

class VolumeListAdapter extends BaseAdapter{
    /**
     * Refers only to the holder of the row bound last; each getView call overwrites it.
     */
    RecordVolumeListActivity2.ShareItemHolder holder;
    final RecordVolumeListActivity2 activity;
    VolumeListAdapter(RecordVolumeListActivity2 activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // The count follows the live list, so notifyDataSetChanged must be called after any change
        // to uploadedFiles.
        return activity.uploadedFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position past the end of uploadedFiles throws here, so the list must not shrink
        // without a notify.
        final UploadedFileModel model = activity.uploadedFiles.get(position);
        if(convertView==null){
            // ShareItemHolder is an inner class of the activity, so it has to be created through
            // the activity instance.
            holder = activity.new ShareItemHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_volume, parent, false);
            holder.volumeName = (TextView) convertView.findViewById(R.id.tv_volumeName);
            holder.lastModifyTime = (TextView) convertView.findViewById(R.id.tv_lastModifyTime);
            holder.trialIcon = (ImageView) convertView.findViewById(R.id.iv_trial);
            holder.shareButton = (ImageView) convertView.findViewById(R.id.iv_share);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        }else{
            holder = (RecordVolumeListActivity2.ShareItemHolder) convertView.getTag();
        }
        // Text, icon and the buttons' item are rebound on every call, because a recycled row still
        // shows its previous item.
        holder.deleteButton.setOnClickListener(new VolumeItemDeleteListener(this,model));
        holder.shareButton.setOnClickListener(new VolumeItemShareListener(this,model));
        holder.volumeName.setText(model.fileName);
        holder.trialIcon.setImageResource(R.drawable.ic_trial);
        holder.lastModifyTime.setText(model.time);
        return convertView;
    }
}
