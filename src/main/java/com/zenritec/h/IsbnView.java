/*
 * View for ISBN lookups: an input dialog, a book list and QR code display, collect and uncollect
 * callbacks, enabling or disabling the collect control, and clearing the chosen source.
 */
package com.zenritec.h;

import com.zenritec.model.HimalayaISBNModel;

import java.util.List;

public interface IsbnView extends BaseView {
    void showInputDialog();
    void showIsbnBooks(List<HimalayaISBNModel.BookDataModel> books);
    void showQrCode(String name, String imageUrl);
    void onCollected();
    void onUncollected();
    void suggestBookName(String permission);
    void disableCollect();
    void enableCollect();
    void clearSelectedSource();
}
