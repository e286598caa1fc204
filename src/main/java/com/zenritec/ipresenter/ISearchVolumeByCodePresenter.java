package com.zenritec.ipresenter;

public interface ISearchVolumeByCodePresenter extends BasePresenter {
    void searchByCode(String code);

    void searchVolume(String year, String channel, boolean shared);

    void loadVolume(String code);

    void isVolumeValid(String volumeCode);

    enum OperationMode {
        Scan,
        Load_Mode
    }
}
