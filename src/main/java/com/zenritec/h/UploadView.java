/*
 * View listing uploaded files, able to show the whole list or remove a single file from it.
 */
package com.zenritec.h;

import com.zenritec.model.UploadedFileModel;

import java.util.List;

public interface UploadView extends BaseView{
    void hideEmptyView();
    void showUploadedFiles(List<UploadedFileModel> files);
    void removeUploadedFile(UploadedFileModel file);
}
