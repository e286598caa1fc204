/*
 * Stand-in for com.helper.view.dialog.ConfirmDialogListener of the outside helper library, which
 * no registry serves: the dialog listener in the form that reports a confirmed button.
 */
package com.helper.view.dialog;

import com.helper.view.DialogView;

public interface ConfirmDialogListener extends DialogView.ConfirmDialogListener {
    void onDialogConfirmed(int whichButton);

    @Override
    default void onButtonClick(int whichButton) {
        onDialogConfirmed(whichButton);
    }
}
