package com.zenritec.h;

public interface CounterView extends BaseView {
    void showComprehensiveResults();
    void showChannelResults(int pageNum);
    void showAlbumResults(int total);
    void showSoundResults(int selected);
    void hideEmptyView();
}
