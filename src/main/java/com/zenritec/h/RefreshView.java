package com.zenritec.h;

public interface RefreshView extends BaseView {
    void isAboveMarshmallow();

    void onRefreshStart();

    void onRefreshEnd();
}
