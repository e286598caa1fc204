package com.zenritec.h;

public interface CounterView extends BaseView {
    void isAboveMarshmallow();
    void showPageNumber(int pageNum);
    void showTotal(int total);
    void showSelected(int selected);
    void refreshList();
}
