/*
 * First lookup after an ISBN is scanned: the server's answer about a local book record decides
 * which search runs next. A non-empty book name leads to presenter.searchSound with that name. A
 * failed reply or a record without a name falls back to the presenter's ISBN-based search using
 * the stored isbn. An empty body is reported as an invalid code and ends the chain.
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

import java.lang.reflect.Type;

/**
 * 查询本地
 */
class IsbnBookCallback implements SimpleTask.onHttpAckListener {
    final IsbnScanPresenter presenter;
    /**
     * 当前isbn号码
     */
    private final String isbn;

    IsbnBookCallback(IsbnScanPresenter presenter, String isbn) {
        this.presenter = presenter;
        this.isbn = isbn;
    }

    @Override
    public void onSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show(presenter.activity, "无效二维码", Toast.LENGTH_SHORT);
        } else {
            Gson gson = new Gson();
            // IsbnModelType preserves BaseModel<LocalISBNModel>, so data is deserialized as a
            // LocalISBNModel.
            Type type = new IsbnModelType(this).getType();
            BaseModel<LocalISBNModel> model = null;
            try {
                model = gson.fromJson(result, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.show(presenter.activity, "请检查网络是否可用", Toast.LENGTH_SHORT);
                return;
            }
            // Only success 1 together with a non-blank bookName skips the second lookup; for
            // example, success 0 or an empty bookName both lead to the ISBN search.
            if (model.success == 1) {
                final LocalISBNModel bookModel = model.data;
                if (bookModel != null && !TextUtils.isEmpty(bookModel.bookName)) {
                    presenter.searchSound(bookModel.bookName);
                } else {
                    presenter.searchDouban(isbn);
                }
            } else {
                presenter.searchDouban(isbn);
            }
        }
    }

    @Override
    public void onFail(String ack) {
        ToastUtil.show(presenter.activity, "服务器连接失败,请检查网络", Toast.LENGTH_SHORT);
    }

}
