package com.zenritec.presenter;

import android.util.Pair;
import android.widget.Toast;

import com.zenritec.j.AppDataCache;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.view.ToastUtil;

import java.util.List;

class SoundSearchListener implements SimpleTask.onHttpAckListener {
    final SearchVolumePresenter presenter;
    /**
     * True when this reply is part of the chain started by the album step; false for
     * loadMoreSounds.
     */
    private final boolean loadNext;

    SoundSearchListener(SearchVolumePresenter searchVolumePresenter, boolean loadNext) {
        this.presenter = searchVolumePresenter;
        this.loadNext = loadNext;
    }

    @Override
    public void onSuccess(String message) {
        HimalayaISBNModel infoModel = null;
        try {
            infoModel = new Gson().fromJson(message, HimalayaISBNModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (loadNext) {
                presenter.view.showInfo("请检查网络是否可用");
                // In chained mode a parse error also empties the albums cached in the earlier
                // step.
                AppDataCache.getInstance().getAlbums().clear();
            } else {
                ToastUtil.showWarningToast(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
            }
            return;
        }
        // A null model or null data is treated the same as an empty list.
        List<HimalayaISBNModel.BookDataModel> infoList = infoModel == null ? null : infoModel.data;
        if (infoList != null && infoList.size() != 0) {
            for (HimalayaISBNModel.BookDataModel info : infoModel.data) {
                info.ISBN = AppDataCache.getInstance().getIsbn();
                info.serierName = AppDataCache.getInstance().getSearchKey();
            }
            AppDataCache.getInstance().addBooks(infoList);
            // The book page advances after every non-empty reply, in both modes.
            AppDataCache.getInstance().setBookPage(
                    AppDataCache.getInstance().getBookPage() + 1);
            if (loadNext) {
                // -2 marks a list with no next page and stays.
                if (AppDataCache.getInstance().getChannelPage() != -2) {
                    // Example: channel page 1 becomes 2, while -2 stays -2.
                    AppDataCache.getInstance().setChannelPage(
                            AppDataCache.getInstance().getChannelPage() + 1);
                }
                if (AppDataCache.getInstance().getAlbumPage() != -2) {
                    AppDataCache.getInstance().setAlbumPage(
                            AppDataCache.getInstance().getAlbumPage() + 1);
                }
                presenter.view.hideEmptyView();
                presenter.view.showComprehensiveResults();
                // Entry 0 of params is replaced with the incremented page, so the presenter's next
                // paged request asks for it; for example, page 1 becomes 2. An empty params list
                // is left untouched.
                if (presenter.params.size() > 0) {
                    presenter.params.set(0, new Pair<String, String>("page", String.valueOf(++presenter.page)));
                }
            } else {
                presenter.view.showSoundResults(infoList.size());
            }
        } else {
            // An empty result in chained mode still ends the chain by showing the combined
            // results, but the channel and album pages are not advanced.
            if (loadNext) {
                presenter.view.hideEmptyView();
                presenter.view.showComprehensiveResults();
                if (presenter.params.size() > 0) {
                    presenter.params.set(0, new Pair<String, String>("page", String.valueOf(++presenter.page)));
                }
            } else {
                ToastUtil.showWarningToast(FandouApplication.context, "没找到相关信息", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFail(String message) {
        if (loadNext) {
            presenter.view.showInfo("服务器连接失败,请检查网络");
            // A connection failure in chained mode also drops the albums cached in the earlier
            // step.
            AppDataCache.getInstance().getAlbums().clear();
        } else {
            ToastUtil.showWarningToast(FandouApplication.context, "服务器连接失败,请检查网络", Toast.LENGTH_SHORT);
        }
    }
}
