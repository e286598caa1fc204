package com.zenritec.search;

import android.content.Intent;
import android.view.View;

import com.zenritec.activity.VolumeListActivity;
import com.zenritec.model.AlbumInfoModel;

/**
 * Opens the volume list for an album card. The album is captured when the card is built, not read
 * from the cache on click.
 */
class AlbumClickListener implements View.OnClickListener {//class//实现View点击事件监听器,需要重写点击监听

    final ComprehensiveResultFragment fragment;//Fragment
    private final AlbumInfoModel.AlbumModel album;//专辑

    AlbumClickListener(ComprehensiveResultFragment fragment,AlbumInfoModel.AlbumModel album){//构造方法
        this.fragment = fragment;//Fragment参数
        this.album = album;//专辑参数
    }

    @Override//注解
    public void onClick(View view) {//方法
        Intent intent = new Intent(fragment.getActivity(), VolumeListActivity.class);
        // Uses the same "albumId" key as AlbumItemClickListener.
        intent.putExtra("albumId",album.id);
        fragment.startActivity(intent);
    }
}
