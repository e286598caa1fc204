package com.zenritec.ipresenter;

import com.zenritec.model.ChannelModel;
import com.zenritec.model.HimalayaISBNModel;

import java.util.List;

public interface IISBNPresenter extends LifecyclePresenter {
    ChannelModel getChannel();

    HimalayaISBNModel.BookDataModel getBook(int position);

    void addBook(HimalayaISBNModel.BookDataModel book);

    void addBooks(List<HimalayaISBNModel.BookDataModel> books);

    void removeBook(HimalayaISBNModel.BookDataModel book);

    void queryBookInfo(String isbn);

    void loadIsbn(String isbn);

    void scanIsbn(String code, OperationMode opMode);

    enum OperationMode {
        Scan,
        Load_Mode
    }

    boolean isValidIsbn(String isbn);
}
