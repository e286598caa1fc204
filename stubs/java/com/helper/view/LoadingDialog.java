/*
 * Stand-in for com.helper.view.LoadingDialog of the outside helper library, which no registry
 * serves: a spinner with a text. setError shows it not cancelable, setWarning cancelable.
 */
package com.helper.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setPadding(40, 30, 40, 30);
        root.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setPadding(30, 0, 0, 0);
        root.addView(textView);
        setContentView(root);
    }

    public void show(String msg) {
        textView.setText(msg);
        show();
    }

    public void setWarning(String msg) {
        setCancelable(true);
        show(msg);
    }

    public void setError(String msg) {
        setCancelable(false);
        show(msg);
    }

    public void bindKeyListener(DialogInterface.OnKeyListener listener) {
        setOnKeyListener(listener);
    }

    public void setOnBackKeyListener(DialogInterface.OnKeyListener listener) {
        setOnKeyListener(listener);
    }
}
