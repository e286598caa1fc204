/*
 * Stand-in for com.helper.view.DialogView of the outside helper library, which no registry serves.
 * A confirm dialog (one button) or a choice dialog (two buttons: left is 0, right is 1) with a
 * title and a message; setMessage shows it. A button calls the listener's onButtonClick(index) and
 * closes the dialog; Back or a touch outside calls onCancel().
 */
package com.helper.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogView extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {
    /** The helper's listener: its callbacks chain, so an implementer may override any one pair. */
    public interface ConfirmDialogListener {
        default void onCancel() { onDismissed(); }
        default void onDismissed() { }
        default void onButtonClick(int whichButton) { onClick(whichButton); }
        default void onClick(int whichButton) { onConfirm(whichButton); }
        default void onConfirm(int whichButton) { }
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button[] buttons;
    private ConfirmDialogListener listener;

    public DialogView(Context context, boolean twoButtons) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 20);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setPadding(0, 20, 0, 20);
        LinearLayout row = new LinearLayout(context);
        buttons = new Button[twoButtons ? 2 : 1];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(context);
            buttons[i].setTag(i);
            buttons[i].setText(i == 0 && twoButtons ? "取消" : "确定");
            buttons[i].setOnClickListener(this);
            row.addView(buttons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(titleView);
        root.addView(messageView);
        root.addView(row);
        setContentView(root);
        setOnCancelListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The two button labels, left then right; a one-button dialog takes the second as its label. */
    public void setHeader(String left, String right) {
        if (buttons.length == 2) {
            buttons[0].setText(left);
            buttons[1].setText(right);
        } else {
            buttons[0].setText(right);
        }
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) listener.onButtonClick((Integer) v.getTag());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) listener.onCancel();
    }
}
