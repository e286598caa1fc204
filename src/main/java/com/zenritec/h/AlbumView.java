package com.zenritec.h;

import com.zenritec.model.AlbumInfoModel;

import java.util.List;

public interface AlbumView extends BaseView {
    void isAboveMarshmallow();
    void showAlbums(List<AlbumInfoModel.AlbumModel> albums);
}
