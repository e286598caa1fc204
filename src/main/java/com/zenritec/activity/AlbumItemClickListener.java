/*
 * Opens VolumeListActivity for a tapped album row, passing that album's id as the "albumId" extra.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumListActivity activity;

    AlbumItemClickListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, VolumeListActivity.class);
        // position indexes activity.albums directly, so the adapter must show that same list in
        // the same order.
        intent.putExtra("albumId", activity.albums.get(position).id);
        activity.startActivity(intent);
    }
}
