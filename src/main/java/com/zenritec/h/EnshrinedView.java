/*
 * View that shows a list of enshrined volume models and can hide its empty placeholder.
 */
package com.zenritec.h;

import com.zenritec.model.EnshrinedVolumeModel;

import java.util.List;

public interface EnshrinedView extends BaseView {
    void hideEmptyView();
    void showEnshrined(List<EnshrinedVolumeModel> volumes);
}
