/*
 * View that shows comprehensive, channel, album and sound results, the last three given the count
 * of newly added items.
 */
package com.zenritec.h;

public interface CounterView extends BaseView {
    void showComprehensiveResults();
    void showChannelResults(int newDataSize);
    void showAlbumResults(int newDataSize);
    void showSoundResults(int newDataSize);
    void hideEmptyView();
}
