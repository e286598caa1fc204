/*
 * View that lists album models and can hide its empty placeholder.
 */
package com.zenritec.h;

import com.zenritec.model.AlbumInfoModel;

import java.util.List;

public interface AlbumView extends BaseView {
    void hideEmptyView();
    void showAlbums(List<AlbumInfoModel.AlbumModel> albums);
}
