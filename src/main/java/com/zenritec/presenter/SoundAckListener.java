/*
 * Parses one page of an album's sounds from the JSON reply and updates state shared with
 * SoundPresenter. Each good page adds its sounds to books, sets isEnd from the reply's nextPage
 * flag and advances both page and the page request parameter for the next call. Parse errors, bad
 * replies, a finished list and empty pages end instead as a message on the presenter's view or a
 * toast.
 */
package com.zenritec.presenter;

import android.util.Pair;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.BaseModel;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.model.SearchedVolumeInfoModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.view.ToastUtil;

/**
 * Reply to the sounds of an album: each page is appended to the presenter's books and shown.
 */
class SoundAckListener implements SimpleTask.onHttpAckListener {
    final SoundPresenter presenter;

    SoundAckListener(SoundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        BaseModel<SearchedVolumeInfoModel> baseModel;
        try {
            // Gson needs the full generic type BaseModel<SearchedVolumeInfoModel>, which the type
            // token supplies, because a plain class literal loses the type argument.
            baseModel = new Gson().fromJson(result, new SearchedVolumeTypeToken(this).getType());
        } catch (JsonSyntaxException e) {
            presenter.view.showInfo("请检查网络是否可用");
            return;
        }
        if (baseModel == null || baseModel.success != 1 || baseModel.data == null) {
            presenter.view.showInfo("服务器异常,请稍候重试");
        } else if (presenter.isEnd) {
            ToastUtil.showErrorToast(FandouApplication.context, "没有更多了", Toast.LENGTH_SHORT);
        } else if (baseModel.data.sourceList == null || baseModel.data.sourceList.isEmpty()) {
            presenter.view.showSuccess("没找到相关信息");
        } else {
            presenter.isEnd = !baseModel.data.nextPage;
            HimalayaISBNModel holder = new HimalayaISBNModel();
            for (SearchedVolumeInfoModel.SearchedVolumeModel sound : baseModel.data.sourceList) {
                // BookDataModel is an inner class and needs an outer instance; one holder serves
                // every row.
                presenter.books.add(holder.new BookDataModel(sound.coverUrl, sound.id, sound.SoundName,
                        sound.palyPath, sound.albumTitle, "", parse(sound.playCount), parse(sound.favoritesCount)));
            }
            if (presenter.page == 1) {
                presenter.view.hideEmptyView();
            }
            presenter.view.showBooks(presenter.books);
            // The counter is incremented before use: after page 1 loads, page becomes 2 and
            // parameter 0 becomes ("page", "2").
            presenter.params.set(0, new Pair<>("page", String.valueOf(++presenter.page)));
        }
    }

    /**
     * Missing or non-numeric counts become -1; Integer.parseInt throws NumberFormatException for
     * null as well, so a null count also gives -1.
     */
    private static int parse(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onFail(String error) {
        presenter.view.showInfo("连接服务器失败,请稍候重试");
    }
}
