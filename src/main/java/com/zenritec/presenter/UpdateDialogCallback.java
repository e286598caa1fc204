/*
 * Receives the result of the new-version confirm dialog shown by AppUpdatePresenter. Only button
 * index 1 starts the download, using the url and size of the version record given at construction;
 * cancel does nothing.
 */
package com.zenritec.presenter;

import com.zenritec.model.AppVerisonModel;
import com.helper.view.DialogView;

class UpdateDialogCallback implements DialogView.ConfirmDialogListener {
    final AppUpdatePresenter presenter;
    private final AppVerisonModel model;

    UpdateDialogCallback(AppUpdatePresenter appUpdatePresenter, AppVerisonModel appVerisonModel) {
        this.presenter=appUpdatePresenter;
        this.model=appVerisonModel;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onButtonClick(int button) {
        if (button == 1) {
            presenter.downloadApk(model.url, model.size);
        }
    }
}
