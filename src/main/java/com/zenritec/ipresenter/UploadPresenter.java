/*
 * Presenter that adds deleting one uploaded file model.
 */
package com.zenritec.ipresenter;

import com.zenritec.model.UploadedFileModel;

public interface UploadPresenter extends BasePresenter {
    void deleteFile(UploadedFileModel file);
}
