/*
 * First stage of the ISBN-to-title lookup. It parses the book server's JSON reply and either
 * suggests the stored name or falls back to presenter.searchDoubanByName. An empty body stops the
 * chain with an invalid-code warning. Malformed JSON and HTTP failure also stop it, with network
 * warnings.
 */
package com.zenritec.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.model.BaseModel;
import com.zenritec.model.LocalISBNModel;
import com.zenritec.task.SimpleTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.view.ToastUtil;

import java.util.List;

class IsbnLookupListener implements SimpleTask.onHttpAckListener {
    final MainPresenter presenter;
    private final String isbn;

    IsbnLookupListener(MainPresenter mainPresenter, String isbn) {

        this.presenter = mainPresenter;
        this.isbn = isbn;
    }

    @Override
    public void onSuccess(String json) {
        if (TextUtils.isEmpty(json)) {
            ToastUtil.showWarning(presenter.activity, "请扫描有效的条码或二维码", Toast.LENGTH_SHORT);
        } else {
            BaseModel<List<LocalISBNModel>> localIsbnModel;
            try {
                // The token gives Gson the nested type BaseModel<List<LocalISBNModel>>, so the
                // list elements are built as LocalISBNModel.
                localIsbnModel = new Gson().fromJson(json, new LocalIsbnResponseTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showWarning(presenter.activity, "请检查网络是否可用", Toast.LENGTH_SHORT);
                // Returning here ends the lookup without trying the fallback search.
                return;
            }
            if (localIsbnModel.success == 1) {//名称请求被接受
                List<LocalISBNModel> data = localIsbnModel.data;

                // Only the first entry is read. A null or empty list, a blank name, and a success
                // flag other than 1 all lead to the same fallback with the same isbn.
                if (data != null && data.size() > 0) {// 有对应名称
                    if (!TextUtils.isEmpty(data.get(0).bookName)) {
                        presenter.view.suggestBookName(data.get(0).bookName);
                    } else {
                        presenter.searchDoubanByName(isbn);// 书名为空,去豆瓣查询
                    }
                } else {
                    presenter.searchDoubanByName(isbn);// 本地服务器没有查询到书名,去豆瓣查询
                }
            } else {
                presenter. searchDoubanByName(isbn);// 访问本地服务器请求被拒绝,直接去豆瓣查询
            }
        }
    }

    @Override
    public void onFail(String result) {
        ToastUtil.showWarning(presenter.activity, "服务器连接失败,请检查网络", Toast.LENGTH_SHORT);
    }
}
