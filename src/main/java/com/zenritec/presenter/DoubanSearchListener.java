/*
 * Handles the HTML of a book search-page result fetched by ISBN and pulls the first result's title
 * out of the markup. If a title is found, the ISBN and title are saved through saveLibrary and
 * suggested to the view. Otherwise the view shows a manual input dialog.
 */
package com.zenritec.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DoubanSearchListener implements SimpleTask.onHttpAckListener {
    final MainPresenter presenter;
    private final String isbn;

    DoubanSearchListener(MainPresenter mainPresenter, String isbn) {
        this.presenter = mainPresenter;
        this.isbn = isbn;
    }

    @Override
    public void onSuccess(String result) {
        String bookName = "";
        // html[1] is the text after the first result block opens. Fewer than two parts means there
        // is no result block, so bookName stays empty.
        String[] html = result.split("<div class=\"info\">");
        if (html.length >= 2) {
            String bookNameHtml = html[1];
            // Only the text before the first closing anchor is searched, so the matched title
            // belongs to the first result.
            String[] bookNameInfo = bookNameHtml.split("</a>");
            // The lazy group stops at the first closing quote: title="Foo" class="x" yields Foo.
            String titlePattern = "title=\"(.*?)\"";
            Pattern pattern = Pattern.compile(titlePattern);
            Matcher matcher = pattern.matcher(bookNameInfo[0]);

            if (matcher.find()) {
                bookName = matcher.group(1);

            } else {
                bookName = "";
            }

        }
        if (!TextUtils.isEmpty(bookName)) {
            presenter.saveLibrary(isbn, bookName);
            presenter.view.suggestBookName(bookName);
        } else {
            presenter.view.showInputDialog();
        }
    }

    @Override
    public void onFail(String result) {
        ToastUtil.showWarning(presenter.activity, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
