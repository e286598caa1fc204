/*
 * Keeps play records: read them all, delete one by index, save one with a boolean result, or clear
 * them.
 */
package com.zenritec.ipresenter;

import com.zenritec.model.PlayRecordModel;

import java.util.List;

public interface PlayRecordPresenter extends LifecyclePresenter {
    List<PlayRecordModel> getPlayRecords();

    void deleteRecord(int index);

    boolean savePlayRecord(PlayRecordModel record);

    void clearRecords();
}
