/*
 * Parses a JSON page of albums requested by AlbumPresenter and feeds it into that presenter's
 * state and view. A successful reply appends its source list to presenter.albums, shows the whole
 * accumulated list, and advances the page pair at params index 0 so the next loadAlbums call asks
 * for the following page. Once a reply reports no next page, reachedEnd is set, and each later
 * successful reply only shows the no-more toast. Parse errors, a success flag other than 1, and
 * transport failures each end in a view message.
 */
package com.zenritec.presenter;

import android.util.Pair;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.AlbumInfoModel;
import com.zenritec.model.BaseModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.view.ToastUtil;

class AlbumAckListener implements SimpleTask.onHttpAckListener {
    final AlbumPresenter presenter;

    AlbumAckListener(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel<AlbumInfoModel> baseModel;
        try {
            // The TypeToken subclass keeps the generic BaseModel<AlbumInfoModel> type, so Gson can
            // fill data with an AlbumInfoModel.
            baseModel = new Gson().fromJson(result, new AlbumTypeToken(this).getType());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            presenter.view.showInfo("请检查网络是否可用");
            return;
        }
        if (baseModel != null && baseModel.success == 1) {
            AlbumInfoModel albumInfoModel = baseModel.data;
            // reachedEnd is checked before the new data is read, so a reply that arrives after the
            // last page is dropped even when it holds items.
            if (presenter.reachedEnd) {
                ToastUtil.showErrorToast(FandouApplication.context, "没有更多了", Toast.LENGTH_SHORT);
            } else {
                if (albumInfoModel.sourceList != null && albumInfoModel.sourceList.size() > 0) {

                    if (!albumInfoModel.nextPage) {
                        presenter.reachedEnd = true;
                    }
                    presenter.albums.addAll(albumInfoModel.sourceList);
                    if (presenter.page == 1) {
                        presenter.view.hideEmptyView();
                    }
                    presenter.view.showAlbums(presenter.albums);
                    // The page number is incremented before it is stored: after page 1 is shown,
                    // the pair becomes ("page","2") for the next request.
                    presenter.params.set(0, new Pair<>("page", String.valueOf(++presenter.page)));
                } else {
                    presenter.view.showSuccess("没找到相关信息");
                }
            }
        } else {
            presenter.view.showInfo("服务器异常,请稍候重试");
        }
    }

    @Override
    public void onFail(String error) {
        presenter.view.showInfo("连接服务器失败,请稍候重试");
    }
}
