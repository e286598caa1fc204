/*
 * Presenter for ISBN books that loads or scans an ISBN, holds the book list with lookup by
 * position, and handles collecting, play counts and the channel.
 */
package com.zenritec.ipresenter;

import com.zenritec.model.ChannelModel;
import com.zenritec.model.HimalayaISBNModel;

import java.util.List;

public interface IISBNPresenter extends LifecyclePresenter {
    ChannelModel getChannel();

    HimalayaISBNModel.BookDataModel getBook(int position);

    void collect(HimalayaISBNModel.BookDataModel book);

    void setBooks(List<HimalayaISBNModel.BookDataModel> books);

    void uncollect(HimalayaISBNModel.BookDataModel book);

    void addPlayCount(String soundId);

    void loadIsbn(String isbn);

    void scanIsbn(String code, OperationMode opMode);

    /**
     * Mode argument of scanIsbn, telling a scan apart from a load.
     */
    enum OperationMode {
        Scan,
        Load_Mode
    }

    boolean isCollected(String soundId);
}
