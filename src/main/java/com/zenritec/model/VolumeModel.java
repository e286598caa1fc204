/*
 * Combines the audio entries found for a book with its book details; neither constructor sets
 * douBanISBNModel, so it must be assigned separately.
 */
package com.zenritec.model;

import java.util.List;

public class VolumeModel {
    public List<HimalayaISBNModel.BookDataModel> data;
    public DouBanISBNModel douBanISBNModel;
    public VolumeModel() {
        super();
    }

    public VolumeModel(List<HimalayaISBNModel.BookDataModel> data) {
        super();
        this.data = data;
    }

}
