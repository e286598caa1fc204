/*
 * Stand-in for com.dialog.factory.DialogFactory, an outside dialog library that no registry serves.
 */
package com.dialog.factory;

import android.content.Context;

import com.helper.view.DialogView;

public class DialogFactory {
    public static DialogView createConfirmDialog(Context context) {
        return new DialogView(context, false);
    }

    public static DialogView createChoiceDialog(Context context) {
        return new DialogView(context, true);
    }
}
