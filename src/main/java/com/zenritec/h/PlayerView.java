package com.zenritec.h;

public interface PlayerView extends BaseView {
    void onPlayStart();
    void onPlayPause();
    void onPlayStop();
}
