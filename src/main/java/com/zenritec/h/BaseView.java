/*
 * Base contract for the view interfaces that extend it: plain and typed messages, a confirm dialog
 * reporting to a listener, and hiding loading.
 */
package com.zenritec.h;

import com.helper.view.DialogView;

public interface BaseView {
    void showMessage(String message);
    void showConfirmDialog(String title, String message, String checked, DialogView.ConfirmDialogListener listener);
    void hideLoading();
    void showWarning(String s);
    void showError(String s);
    void showSuccess(String s);
    void showInfo(String s);
}
