/*
 * Wraps a Dialog holding a text field and two buttons and relays both to an InputDialogListener. A
 * button click reports the button's tag as an index together with the current text but leaves the
 * dialog open; any dismissal clears the text and reports onDismissed.
 */
package com.zenritec.customizedViews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenritec.fandoulistenedstory.R;
import com.helper.util.ScreenUtils;

public class InputDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
	private InputDialogListener inputListener;
	private EditText inputText;
	private Button cancelButton;
	private Button confirmButton;
	private Dialog dialog;

	public InputDialog(Context context) {
		dialog = new Dialog(context, R.style.style_dialog);

		LayoutInflater inflater = LayoutInflater.from(context);

		// Width is 28/36 of the screen width: 1080 pixels gives 840.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Math.round(ScreenUtils.getScreenWidth(context) * 28 / 36f),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.setContentView(inflater.inflate(R.layout.fs_view_dialog_input_txt, null), params);

		inputText = (EditText) dialog.findViewById(R.id.et_inputContent);
		cancelButton = (Button) dialog.findViewById(R.id.btn_view_dialog_tip_default);
		confirmButton = (Button) dialog.findViewById(R.id.btn_view_dialog_tip_extra);

		// These tags become the index in onConfirm: 0 for cancelButton, 1 for confirmButton.
		cancelButton.setTag(0);
		confirmButton.setTag(1);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		dialog.setOnDismissListener(this);

	}

	public void show() {
		if (dialog != null) {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setListener(InputDialogListener listener) {
		this.inputListener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Clearing here means each later show starts empty, whether the dialog closed by dismiss,
		// back press or an outside touch.
		inputText.getText().clear();
		if (inputListener != null) {
			inputListener.onDismissed();
		}
	}

	@Override
	public void onClick(View view) {
		// The dialog stays open; closing it after a click is up to the listener calling dismiss.
		if (inputListener != null) {
			inputListener.onConfirm((Integer) view.getTag(), inputText.getText().toString());
		}
	}

	public interface InputDialogListener {
		void onConfirm(int index, String content);


		void onDismissed();
	}

}
