/*
 * Flows tag views left to right and wraps to a new row when the next tag would pass the available
 * width. Taps become a comma-separated list of selected indices. onMeasure stores each child's
 * rectangle in childRects and onLayout applies and then clears them, so layout depends on a
 * preceding measure. setDisplayData rebuilds the children as TagViews tagged with their index, and
 * onClick updates the selection according to the Mode.
 */
package com.zenritec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenritec.listenedstory.FandouApplication;
import com.helper.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatLayout extends ViewGroup implements View.OnClickListener {

	private OnFilterClickListener filterListener;
	private Mode mode;
	private int maxWidth;
	/**
	 * This is the gap between tags and between rows; for example, a 720-pixel-wide screen gives
	 * round(720 / 36) = 20.
	 */
	private final int spacing = Math.round(ScreenUtils.getScreenWidth(FandouApplication.context) / 36f);
	private final int textSize = Math.round(ScreenUtils.getScreenHeight(FandouApplication.context) * 0.019f);
	private int cursorX = spacing;
	private int cursorY = spacing;
	private List<Integer[]> childRects;
	private int selectedIndex = -1;
	private boolean enabled = true;

	public FloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		childRects = new ArrayList<Integer[]>();
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnFilterClickListener(OnFilterClickListener listener) {
		filterListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A zero spec or no children falls back to default measuring; the height computed below
		// reads getChildAt(0).
		if (widthMeasureSpec == 0 || this.getChildCount() == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// The first row starts at x = 0, while wrapped rows start at spacing.
		cursorX = 0;
		cursorY = 0;
		childRects.clear();
		maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
		}
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int l = cursorX, t = cursorY, r = l + child.getMeasuredWidth(), b = t
					+ child.getMeasuredHeight();
			childRects.add(new Integer[] { l, t, r, b });
			cursorX = r + spacing;
			if (i < childCount - 1) {
				View next = getChildAt(i + 1);
				// Wrapping looks ahead at the next child. With maxWidth 300, spacing 20 and a
				// 120-wide tag, cursorX becomes 140, and a 170-wide next tag (140 + 170 = 310 >
				// 300) moves to a new row.
				if ((cursorX + next.getMeasuredWidth()) > maxWidth) {
					// new line
					cursorX = spacing;
					cursorY = b + spacing;
				}
			}
		}
		// The height assumes every row is as tall as the first child: the last row's top plus that
		// height.
		setMeasuredDimension(maxWidth, cursorY + getChildAt(0).getMeasuredHeight());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			child.layout(childRects.get(i)[0], childRects.get(i)[1],
					childRects.get(i)[2], childRects.get(i)[3]);
		}
		childRects.clear();
	}

	public void setDisplayData(String[] pdata) {
		removeAllViews();
		for (int i = 0; i < pdata.length; i++) {
			TagView tagView = new TagView(getContext());
			tagView.setLabel(pdata[i], textSize);
			tagView.setUnselectedStyle();
			tagView.setTag(i);
			tagView.setOnClickListener(this);
			addView(tagView);
		}
	}

	public void setDisplayData(List<String> pdata) {
		removeAllViews();
		for (int i = 0; i < pdata.size(); i++) {
			TagView tagView = new TagView(getContext());
			tagView.setLabel(pdata.get(i), textSize);
			tagView.setUnselectedStyle();
			tagView.setTag(i);
			tagView.setOnClickListener(this);
			addView(tagView);
		}
	}

	public enum Mode {
		Single, Mulit, Total_Part
	}

	public interface OnFilterClickListener {
		public void onFilterClick(FloatLayout filterPanel, String index);
	}

	@Override
	public void onClick(View v) {
		if (!enabled) return;
		TagView current = (TagView) v;
		int currentIndex = (Integer) current.getTag();
		int count = getChildCount();
		current.setSelected(!current.isSelected());
		// In Total_Part mode, index 0 means "all". Selecting it clears the others, and selecting
		// another tag clears it. Once every other tag is selected, they are all cleared and index
		// 0 is selected instead.
		if (mode == Mode.Total_Part) {
			selectedIndex = currentIndex;
			if (selectedIndex == 0 && current.isSelected()) {
				for (int i = 1; i < count; i++) {
					TagView child = (TagView) getChildAt(i);
					child.setUnselectedStyle();
				}
			} else {
				((TagView) getChildAt(0)).setUnselectedStyle();
				int totalSelect = 0;
				for (int i = 1; i < count; i++) {
					TagView child = (TagView) getChildAt(i);
					totalSelect += child.isSelected() ? 1 : 0;
				}
				if (totalSelect == (count - 1)) {
					((TagView) getChildAt(0)).setSelectedStyle();
					for (int i = 1; i < count; i++) {
						TagView child = (TagView) getChildAt(i);
						child.setUnselectedStyle();
					}
				}
			}

		} else if (mode == Mode.Single) {
			// Single mode deselects the previous tag and always leaves the tapped tag selected,
			// even when it is tapped twice.
			if (currentIndex != selectedIndex && selectedIndex != -1) {
				((TagView) getChildAt(selectedIndex)).setUnselectedStyle();
			}
			selectedIndex = currentIndex;
			((TagView) getChildAt(selectedIndex)).setSelectedStyle();
		}
		// Mulit mode keeps only the toggle above. With tags 0 and 2 selected the listener gets
		// "0,2"; with none selected it gets "".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			TagView child = (TagView) getChildAt(i);
			if (child.isSelected()) {
				sb.append(String.valueOf(i) + ",");
			}
		}
		String index = "";
		if (sb.length() > 0) {
			index = sb.toString().substring(0, sb.length() - 1);
		}
		if (filterListener != null) {
			filterListener.onFilterClick(this, index);
		}
	}

	@Override
	public void setEnabled(boolean b) {
		// Only stores the flag that onClick checks; the ViewGroup's own enabled state is not
		// changed.
		enabled = b;
	}

}
