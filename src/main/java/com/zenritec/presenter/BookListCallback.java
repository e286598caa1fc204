/*
 * Handles the paged audio search response for a scanned book by updating the presenter's shared
 * list, adapter and page counter. The JSON is parsed, and each entry is stamped with the
 * presenter's current ISBN and series name. Page 1 replaces the list; for a logged-in user it also
 * prepends the rows saved in the local "ensure" table for that user and ISBN, each marked with a
 * true flag. Later pages append to the list and only notify the view. The page field must be 1 for
 * a fresh search; this callback then advances it or sets it to NO_MORE or NO_RESULT.
 */
package com.zenritec.presenter;

import android.database.Cursor;
import android.widget.Toast;

import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.HimalayaISBNModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.helper.view.ToastUtil;

class BookListCallback implements SimpleTask.onHttpAckListener {
    final IsbnScanPresenter presenter;

    BookListCallback(IsbnScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String s) {
        try {
            Gson gson = new Gson();
            // A malformed body or a missing data list throws and reaches the catch below, which
            // sets NO_RESULT just as an empty list does, but shows a different toast.
            HimalayaISBNModel volume = gson.fromJson(s, HimalayaISBNModel.class);
            if (volume.data.size() != 0) {
                for (HimalayaISBNModel.BookDataModel model : volume.data) {
                    model.ISBN = presenter.isbn;
                    model.serierName = presenter.soundName;
                }
                if (presenter.page == 1) {
                    presenter.volumeModel.data = volume.data;
                    if (FandouApplication.user != null) {
                        // Saved rows are matched on both the user's numeric id and the current
                        // ISBN, so rows for other books stay out of this list.
                        Cursor cursor = presenter.database.query("ensure", null, "userId = ? and isbn = ?", new String[]{String.valueOf(FandouApplication.user.id), presenter.isbn}, null, null, null);
                        while (cursor.moveToNext()) {
                            String url = cursor.getString(cursor.getColumnIndex("cover"));
                            String soundId = cursor.getString(cursor.getColumnIndex("volumeId"));
                            String soundName = cursor.getString(cursor.getColumnIndex("volume_name"));
                            String soundUrl = cursor.getString(cursor.getColumnIndex("url"));
                            String series = cursor.getString(cursor.getColumnIndex("series"));
                            String isbn = cursor.getString(cursor.getColumnIndex("isbn"));
                            HimalayaISBNModel model = new HimalayaISBNModel();
                            HimalayaISBNModel.BookDataModel dataModel = model.new BookDataModel(url, soundId, soundName, soundUrl, series, isbn, true);
                            // Each saved row is inserted at index 0, so they appear in reverse
                            // cursor order ahead of the server items; for example, cursor rows A
                            // then B give B, A and then the server results.
                            presenter.volumeModel.data.add(0, dataModel);
                        }
                        cursor.close();
                    }
                    presenter.volumeAdapter.setVolume(presenter.volumeModel);
                    presenter.view.setListAdapter(presenter.volumeAdapter);
                } else if (presenter.page > 1) {
                    presenter.volumeModel.data.addAll(volume.data);
                    presenter.view.notifyBooksChanged();
                }
                // When nextpage is false, paging stops; otherwise the counter moves on, for
                // example from 1 to 2, so the next request asks for the following page.
                if (!volume.nextpage) {
                    presenter.page = IsbnScanPresenter.NO_MORE;
                } else {
                    presenter.page++;
                }
            } else {
                presenter.page = IsbnScanPresenter.NO_RESULT;
                ToastUtil.show(presenter.activity, "找不到图书相关音频", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            presenter.page = IsbnScanPresenter.NO_RESULT;
            ToastUtil.show(presenter.activity, "查找失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(String s) {
        ToastUtil.show(presenter.activity, "连接服务器失败,请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
