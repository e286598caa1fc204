/*
 * Search presenter that searches by ISBN and key, then pages channels, albums and sounds through
 * separate load-more calls.
 */
package com.zenritec.ipresenter;

public interface ISearchVolumeByCodePresenter extends BasePresenter {
    void loadMoreChannels(String searchKey);

    void search(String isbn, String searchKey, boolean autoLoadNext);

    void loadMoreAlbums(String searchKey);

    void loadMoreSounds(String searchKey);

    enum OperationMode {
        Scan,
        Load_Mode
    }
}
