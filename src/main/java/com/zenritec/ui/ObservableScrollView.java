/*
 * Holds its scroll at the bottom of a top view and, once that view is scrolled away, leaves
 * vertical drags to an inner list. setTopView and setListView must be called first, because scroll
 * and touch handling read them.
 */
package com.zenritec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView { 

	private boolean isTopHidden;
	private int lastTouchY;
	private ListView listView;
	private View topView;
	private ScrollListener scrollListener;

	public ObservableScrollView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) { 
		super.onScrollChanged(l, t, oldl, oldt); 
        Log.i("tag", t+":"+(topView.getBottom()));
		if (scrollListener != null) { 
			scrollListener.onScroll(l, t, oldl, oldt); 
		}
		// Past the top view's bottom, the offset is clamped to that bottom and isTopHidden is set.
		if(t>=topView.getBottom()){
			isTopHidden = true;
			this.scrollTo(0,topView.getBottom());
		}else{
			isTopHidden = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.i("tag", "onInterceptTouchEvent");
		boolean returnValue = false;
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A downward drag (y growing) while the list shows its first item clears isTopHidden,
			// so the outer view can bring the top view back.
			if (lastTouchY - y < 0) {
				if (listView.getFirstVisiblePosition() == 0) {
					isTopHidden = false;
				}
			}
			// While the top view is hidden, moves are not intercepted and reach the list.
			if (isTopHidden) {
				return returnValue;
			}
			break;
		default:
			break;
		}
		returnValue = super.onInterceptTouchEvent(ev);
		return returnValue;
	}

	public interface ScrollListener {

		void onScroll(int scrollX, int scrollY, int oldl, int oldt);

	}

	public void setOnScrollChangedListener(ScrollListener listener) { 
		scrollListener = listener; 
	}
	
	
	
	public void setTopView(View topView){
		this.topView = topView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

}
