/*
 * A single-line, padded TextView used as a selectable tag. setLabel sets text, centring and a
 * pixel text size. The two style methods switch text colour and background while recording the
 * state in a private flag. setSelected and isSelected are overridden to use that flag, so the
 * standard View selection calls drive the look.
 */
package com.zenritec.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritec.listenedstory.FandouApplication;
import com.helper.R;
import com.helper.util.ScreenUtils;

public class TagView extends TextView {
	/**
	 * Padding on every side; for example, a 720-wide screen gives round(720 / 80) = 9 pixels.
	 */
	private final int padding = Math.round(ScreenUtils
			.getScreenWidth(FandouApplication.context) / 80f);
	private boolean selected;

	public TagView(Context context) {
		super(context);
		this.setPadding(padding, padding, padding, padding);
		this.setSingleLine(true);
		this.setLayoutParams(new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setLabel(String text,float textSize) {
		this.setText(text);
		// A later style call replaces this colour with black or white.
		this.setTextColor(getResources().getColor(
				R.color.themecolor));
		this.setGravity(Gravity.CENTER);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public void setUnselectedStyle() {
		selected = false;
		this.setTextColor(Color.BLACK);
		this.setBackgroundResource(com.zenritec.fandoulistenedstory.R.drawable.drawable_tag_unselect);
	}

	public void setSelectedStyle() {
		selected = true;
		this.setTextColor(Color.WHITE);
		this.setBackgroundResource(com.zenritec.fandoulistenedstory.R.drawable.drawable_tag_select);
	}

	@Override
	public void setSelected(boolean state) {
		if (state) {
			setSelectedStyle();
		} else {
			setUnselectedStyle();
		}
	}

	@Override
	public boolean isSelected() {
		return selected;
	}
	
}
