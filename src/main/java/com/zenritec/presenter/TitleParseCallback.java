/*
 * Scrapes a book title from an HTML search page returned for the ISBN. It takes the text after the
 * first info div, cuts it at the first closing anchor tag, and searches that part for a title
 * attribute. A title that is found is saved with the ISBN through presenter.saveLibrary and then
 * used for presenter.searchSound. Otherwise the view's input popup lets the user type a name.
 */
package com.zenritec.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenritec.task.SimpleTask;
import com.helper.view.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TitleParseCallback implements SimpleTask.onHttpAckListener {
    final IsbnScanPresenter presenter;
    /**
     * 当前isbn号码
     */
    private final String isbn;

    TitleParseCallback(IsbnScanPresenter presenter, String isbn) {
        this.presenter = presenter;
        this.isbn = isbn;
    }

    @Override
    public void onSuccess(String result) {
        String bookName = "";
        String[] split = result.split("<div class=\"info\">");
        // With no info div, bookName stays empty and the popup is shown.
        if (split.length >= 2) {
            String info = split[1];
            Pattern pattern = Pattern.compile("title=\"(.*?)\"");
            // Only the text before the first </a> is searched, so only the first result counts;
            // for example, title="X" in the first link and title="Y" in the second yields X.
            Matcher matcher = pattern.matcher(info.split("</a>")[0]);
            if (matcher.find()) {
                bookName = matcher.group(1);
            } else {
                bookName = "";
            }
        }
        if (!TextUtils.isEmpty(bookName)) {
            presenter.saveLibrary(isbn, bookName);
            presenter.searchSound(bookName);
        } else {
            presenter.view.showInputPopup();
        }
    }

    @Override
    public void onFail(String ack) {
        ToastUtil.show(presenter.activity, "请检查网络是否可用", Toast.LENGTH_SHORT);
    }
}
