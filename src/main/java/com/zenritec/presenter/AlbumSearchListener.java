package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.j.AppDataCache;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.AlbumInfoModel;
import com.zenritec.model.BaseModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.view.ToastUtil;

class AlbumSearchListener implements SimpleTask.onHttpAckListener {
    final SearchVolumePresenter presenter;
    /**
     * True when this reply is one step of the channel, album and sound chain that a search starts;
     * false for a load-more request from loadMoreAlbums.
     */
    private final boolean loadNext;

    AlbumSearchListener(SearchVolumePresenter searchVolumePresenter, boolean loadNext) {
        this.presenter = searchVolumePresenter;
        this.loadNext = loadNext;
    }

    @Override
    public void onSuccess(String message) {
        BaseModel<AlbumInfoModel> infoModel;
        try {
            infoModel = new Gson().fromJson(message, new AlbumResponseType(this).getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (loadNext) {
                presenter.view.showInfo("请检查网络是否可用");
                // In chained mode a parse failure also empties the cached channels, so the results
                // from the channel step are dropped along with the error.
                AppDataCache.getInstance().getChannels().clear();
            } else {
                ToastUtil.showWarningToast(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
            }
            return;
        }
        if (infoModel != null && infoModel.success == 1) {
            AlbumInfoModel albumInfoModel = infoModel.data;
            // This check runs before the list check. Once the last page has been loaded, every
            // later reply only shows the no-more toast, and in chained mode the chain stops here
            // without reaching the sound search.
            if (AppDataCache.getInstance().getAlbumPage() == -2) {
                ToastUtil.showWarningToast(FandouApplication.context, "没有更多了", Toast.LENGTH_SHORT);
            } else if (albumInfoModel.sourceList != null) {
                if (albumInfoModel.sourceList.size() > 0) {
                    if (!albumInfoModel.nextPage) {
                        // The end marker is set before the albums are added, so the next request
                        // for this list falls into the -2 check above.
                        AppDataCache.getInstance().setAlbumPage(-2);
                    }
                    AppDataCache.getInstance().addAlbums(albumInfoModel.sourceList);
                    // In chained mode the album page is not advanced here; SoundSearchListener
                    // advances it once the sound step returns data.
                    if (loadNext) {
                        presenter.searchSounds(AppDataCache.getInstance().getSearchKey(), true);
                    } else {
                        presenter.view.showAlbumResults(albumInfoModel.sourceList.size());
                        if (albumInfoModel.nextPage) {
                            // Example: album page 2 with nextPage true becomes 3. With nextPage
                            // false the page was already set to -2 above and is left as it is.
                            AppDataCache.getInstance().setAlbumPage(AppDataCache.getInstance().getAlbumPage() + 1);
                        }
                    }
                } else {
                    if (loadNext) {
                        presenter.searchSounds(AppDataCache.getInstance().getSearchKey(), true);
                    } else {
                        ToastUtil.showWarningToast(FandouApplication.context, "没找到相关数据", Toast.LENGTH_SHORT);
                    }
                }
            } else if (loadNext) {
                presenter.searchSounds(AppDataCache.getInstance().getSearchKey(), true);
            } else {
                ToastUtil.showWarningToast(FandouApplication.context, "没找到相关数据", Toast.LENGTH_SHORT);
            }
        } else {
            // A null model or a success value other than 1 ends the chain in chained mode and
            // clears the cached channels.
            if (loadNext) {
                presenter.view.showSuccess("没找到相关数据");
                AppDataCache.getInstance().getChannels().clear();
            } else {
                ToastUtil.showWarningToast(FandouApplication.context, "服务器异常,请稍候重试", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFail(String message) {
        if (loadNext) {
            AppDataCache.getInstance().getChannels().clear();
            presenter.view.showInfo("服务器连接失败,请检查网络");
        } else {
            ToastUtil.showWarningToast(FandouApplication.context, "服务器连接失败,请检查网络", Toast.LENGTH_SHORT);
        }
    }
}
