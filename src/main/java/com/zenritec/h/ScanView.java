package com.zenritec.h;

public interface ScanView extends BaseView {
    void hasPermission(String permission);
}
