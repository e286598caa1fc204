/*
 * Presenter that returns shared volumes for a user id and deletes one by path.
 */
package com.zenritec.ipresenter;

import com.zenritec.model.SharedVolumeModel;

import java.util.List;

public interface SharedVolumePresenter extends BasePresenter {
    List<SharedVolumeModel> getSharedVolumes(String userId);

    void deleteVolume(String path);
}
