/*
 * Handles one page of the uploaded-file list requested by UploadedFilePresenter. Gson parses the
 * reply into UploadedFileModel items. A parse error shows a check-network toast, and a missing
 * model or a success other than 1 shows a server-error toast. A non-empty page goes to the view,
 * and the page pair at params index 0 is advanced. An empty or missing list shows the no-resource
 * string and leaves the page unchanged.
 */
package com.zenritec.presenter;

import android.util.Pair;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.UploadedFileModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

import java.util.List;

class UploadListAckListener implements SimpleTask.onHttpAckListener {
    final UploadedFilePresenter presenter;

    UploadListAckListener(UploadedFilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel<List<UploadedFileModel>> baseModel;
        try {
            baseModel = new Gson().fromJson(result, new UploadListTypeToken(this).getType());

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorToast(FandouApplication.context,"请检查网络是否可用", Toast.LENGTH_SHORT);
            return;
        }

        if (baseModel == null || baseModel.success != 1 ) {

            ToastUtil.showErrorToast(FandouApplication.context,"服务器异常,请稍后重试", Toast.LENGTH_SHORT);
            return;
        }

        List<UploadedFileModel> files= baseModel.data;

            if (baseModel.data != null && baseModel.data.size() > 0) {

                presenter.view.showUploadedFiles(files);

                // hideEmptyView is called only for the first page.
                if (presenter.page == 1) {
                    presenter.view.hideEmptyView();
                }
                // The page number is incremented first, so after page 1 loads the pair becomes
                // ("page","2") and the next loadUploadFileList asks for page 2.
                presenter.params.set(0, new Pair<>("page", String.valueOf(++presenter.page)));
            } else {
                presenter.view.showMessage(FandouApplication.context.getResources().getString(R.string.error_find_no_res));
            }

    }

    @Override
    public void onFail(String error) {
        ToastUtil.showErrorToast(FandouApplication.context,"请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
