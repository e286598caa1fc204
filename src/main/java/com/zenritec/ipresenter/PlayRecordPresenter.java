package com.zenritec.ipresenter;

import com.zenritec.model.PlayRecordModel;

import java.util.List;

public interface PlayRecordPresenter extends LifecyclePresenter {
    List<PlayRecordModel> getPlayRecords();

    void deleteRecord(int index);

    boolean isRecordSaved(PlayRecordModel record);

    void refreshRecords();
}
