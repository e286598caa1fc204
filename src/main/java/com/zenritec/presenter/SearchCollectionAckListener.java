/*
 * Handles one page of the collection search. A success reply with a non-empty items array is shown
 * in the view, the presenter's page counter advances and the page parameter is rewritten for the
 * next request, and collections are marked synced. An empty page shows the no-result message
 * without advancing. A success value other than 1 shows the server-error toast.
 */
package com.zenritec.presenter;

import android.util.Pair;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.EnshrinedVolumeModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchCollectionAckListener implements SimpleTask.onHttpAckListener {
    final SearchCollectionPresenter presenter;

    SearchCollectionAckListener(SearchCollectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getInt("success") == 1) {
                JSONArray items = object.getJSONObject("data").getJSONArray("items");
                List<EnshrinedVolumeModel> list = new Gson().fromJson(items.toString(), new SearchResultTypeToken().getType());
                if (list != null && list.size() > 0) {
                    presenter.view.showEnshrined(list);
                    // The empty view is hidden only when the page just shown is page 1.
                    if (presenter.page == 1) presenter.view.hideEmptyView();
                    // Slot 0 of params holds the page pair; because of the pre-increment, once
                    // page 1 arrives the next startSearch asks for page 2.
                    presenter.params.set(0, new Pair<>("page", String.valueOf(++presenter.page)));
                    FandouApplication.collectionsSynced = true;
                } else
                    presenter.view.showMessage(FandouApplication.context.getResources().getString(R.string.error_find_no_res));
            } else
                ToastUtil.showError(FandouApplication.context, "服务器异常,请稍后重试", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String reason) {
        ToastUtil.showError(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
