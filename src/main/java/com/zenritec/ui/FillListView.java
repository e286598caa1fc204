/*
 * Makes a ListView measure as tall as all its rows by measuring height with a very large AT_MOST
 * limit. The limit is shifted right by two because MeasureSpec keeps its mode in the top two bits.
 */
package com.zenritec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class FillListView extends ListView {

	public FillListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 重新定义高度测量规则
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
