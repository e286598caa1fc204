/*
 * Handles taps in the album search list. It looks up the album at the tapped position in
 * AppDataCache and opens VolumeListActivity with that album's id as "albumId". Positions line up
 * because AlbumAdapter renders the same list in the same order.
 */
package com.zenritec.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenritec.activity.VolumeListActivity;
import com.zenritec.j.AppDataCache;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumSearchFragment fragment;

    AlbumItemClickListener(AlbumSearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), VolumeListActivity.class);
        intent.putExtra("albumId",AppDataCache.getInstance().getAlbums().get(i).id);
        fragment.startActivity(intent);
    }
}
