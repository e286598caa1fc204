/*
 * View that shows ISBN book data and can hide its empty placeholder.
 */
package com.zenritec.h;

import com.zenritec.model.HimalayaISBNModel;

import java.util.List;

public interface BookView extends BaseView{
    void hideEmptyView();
    void showBooks(List<HimalayaISBNModel.BookDataModel> books);
}
