package com.zenritec.ipresenter;

import com.zenritec.model.SharedVolumeModel;

import java.util.List;

public interface SharedVolumePresenter extends BasePresenter {
    List<SharedVolumeModel> getSharedVolumes(String phone);

    void shareVolume(String volumeCode);
}
