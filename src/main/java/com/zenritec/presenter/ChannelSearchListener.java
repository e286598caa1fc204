package com.zenritec.presenter;

import android.widget.Toast;

import com.zenritec.j.AppDataCache;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.ChannelInfoModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.view.ToastUtil;

class ChannelSearchListener implements SimpleTask.onHttpAckListener {
    final SearchVolumePresenter presenter;
    /**
     * True when this reply is part of the chain started by search or refreshChannels; false for
     * loadMoreChannels.
     */
    private final boolean loadNext;

    ChannelSearchListener(SearchVolumePresenter searchVolumePresenter, boolean loadNext) {
        this.presenter = searchVolumePresenter;
        this.loadNext = loadNext;
    }

    @Override
    public void onSuccess(String message) {
        BaseModel<ChannelInfoModel> infoModel;
        try {
            infoModel = new Gson().fromJson(message, new ChannelResponseType(this).getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ToastUtil.showWarningToast(FandouApplication.context, "请检查网络是否可用", Toast.LENGTH_SHORT);
            return;
        }
        if (infoModel != null && infoModel.success == 1) {
            ChannelInfoModel channelInfoModel = infoModel.data;
            // This check comes before the list check. After the last page, every reply, chained or
            // not, only shows the no-more toast, and the album search is not started.
            if (AppDataCache.getInstance().getChannelPage() == -2) {
                ToastUtil.showWarningToast(FandouApplication.context, "没有更多了", Toast.LENGTH_SHORT);
            } else if (channelInfoModel.sourceList != null) {
                if (channelInfoModel.sourceList.size() > 0) {
                    if (!channelInfoModel.nextPage) {
                        AppDataCache.getInstance().setChannelPage(-2);
                    }
                    AppDataCache.getInstance().addChannels(channelInfoModel.sourceList);
                    // Chained mode starts the album search with the cached key and loadNext true.
                    // The channel page is advanced later by SoundSearchListener, not here.
                    if (loadNext) {
                        presenter.searchAlbums(AppDataCache.getInstance().getSearchKey(), true);
                    } else {
                        presenter.view.showChannelResults(channelInfoModel.sourceList.size());
                        if (channelInfoModel.nextPage) {
                            // Example: channel page 1 with nextPage true becomes 2 for the next
                            // load-more request.
                            AppDataCache.getInstance().setChannelPage(AppDataCache.getInstance().getChannelPage() + 1);
                        }
                    }
                } else {
                    // An empty channel list still lets the chain go on to albums; only a load-more
                    // request reports that nothing was found.
                    if (loadNext) {
                        presenter.searchAlbums(AppDataCache.getInstance().getSearchKey(), true);
                    } else {
                        ToastUtil.showWarningToast(FandouApplication.context, "没找到相关数据", Toast.LENGTH_SHORT);
                    }
                }
            } else if (loadNext) {
                presenter.searchAlbums(AppDataCache.getInstance().getSearchKey(), true);
            } else {
                ToastUtil.showWarningToast(FandouApplication.context, "没找到相关数据", Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showWarningToast(FandouApplication.context, "服务器异常,请稍候重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String message) {
        if (loadNext) {
            presenter.view.showInfo("服务器连接失败,请检查网络");
        } else {
            ToastUtil.showWarningToast(FandouApplication.context, "服务器连接失败,请检查网络", Toast.LENGTH_SHORT);
        }
    }
}
