/*
 * Opens VolumeListActivity for one album card in the comprehensive results and passes that album's
 * id as the "albumId" extra. The album is captured when the listener is built, so a click does not
 * read AppDataCache.
 */
package com.zenritec.search;

import android.content.Intent;
import android.view.View;

import com.zenritec.activity.VolumeListActivity;
import com.zenritec.model.AlbumInfoModel;

class AlbumClickListener implements View.OnClickListener {

    final ComprehensiveResultFragment fragment;
    private final AlbumInfoModel.AlbumModel album;//专辑

    AlbumClickListener(ComprehensiveResultFragment fragment,AlbumInfoModel.AlbumModel album){
        this.fragment = fragment;
        this.album = album;//专辑参数
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), VolumeListActivity.class);
        intent.putExtra("albumId",album.id);
        fragment.startActivity(intent);
    }
}
