package com.zenritec.h;

import com.zenritec.model.HimalayaISBNModel;

import java.util.List;

public interface IsbnView extends BaseView {
    void isAboveMarshmallow();
    void showIsbnBooks(List<HimalayaISBNModel.BookDataModel> books);
    void showBookInfo(String name, String imageUrl);
    void onScanStart();
    void onScanStop();
    void hasPermission(String permission);
    void hideKeyboard();
    void enableSubmit();
    void disableSubmit();
}
