/*
 * Draws a seek bar made of a full track, a buffered part and a played part, all starting at the
 * left bound, plus a round thumb, and reports a position when a drag ends. onMeasure sets the
 * bounds and setMax derives units per pixel from them, so setMax must follow measuring and come
 * before setProgress or setBuffer. Touch is ignored until setTouchable(true) is called.
 */
package com.zenritec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenritec.listenedstory.FandouApplication;
import com.helper.util.ScreenUtils;

public class YESeekBar extends View {
	
	
	private float thumbX;
	/**
	 * Also insets both ends of the track, so the thumb stays inside the view.
	 */
	private final int thumbRadius = ScreenUtils.getScreenWidth(FandouApplication.context)/72;
	private float leftBound;
	private float rightBound;
	private float unitsPerPixel;
	private int max;
	private Paint paint; 
	private float bufferX;
	private boolean touchable;
	private OnSeekBarTouchListener seekListener;
	
	public YESeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);  
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5f);
        thumbX = thumbRadius;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		leftBound = thumbRadius;
		rightBound = getMeasuredWidth() - thumbRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//未满进度条
		paint.setColor(Color.parseColor("#7fbbbbbb"));
		canvas.drawLine(leftBound, getMeasuredHeight()/2, rightBound, getMeasuredHeight()/2, paint);
		//缓存进度条
		paint.setColor(Color.parseColor("#bbbbbb"));
		canvas.drawLine(leftBound, getMeasuredHeight()/2, bufferX, getMeasuredHeight()/2, paint);
		//已播放进度条
		paint.setColor(Color.parseColor("#1ee562"));
		canvas.drawLine(leftBound, getMeasuredHeight()/2, thumbX, getMeasuredHeight()/2, paint);
		//滑块
		canvas.drawCircle(thumbX, getMeasuredHeight()/2, thumbRadius, paint); 
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!touchable){
			return false;
		}
		int x = (int)event.getX();
		// Down and move events outside the track are consumed without moving the thumb; an up
		// event still reports a seek.
		if((x<leftBound||x>rightBound) && event.getAction()!=MotionEvent.ACTION_UP){
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				thumbX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				thumbX = x;
				break;
			case MotionEvent.ACTION_UP:
				// Converts pixels back to units. With max 1000 over a 500-pixel track,
				// unitsPerPixel is 2, so a thumb 125 pixels in reports 250.
				float progress = (thumbX - leftBound) * unitsPerPixel;
				if(seekListener != null){
					seekListener.onSeekTo((int) progress);
				}
				break;
		}
		invalidate();
		return true;
	}
	
	public void setProgress(int value) {
		// Values at or above max pin the thumb to the right end; otherwise 250 at 2 units per
		// pixel lands 125 pixels from the left bound.
		if(value < max){
			thumbX = (leftBound + value / unitsPerPixel);
		}else{
			thumbX = rightBound;
		}
		invalidate();
	}

	public void setMax(int max) {
		this.max = max;
		this.unitsPerPixel = (float)max / (float)(rightBound - leftBound);
	}

	public void setBuffer(int value) {
		if(value < max){
			bufferX = (leftBound + value / unitsPerPixel);
		}else{
			bufferX = rightBound;
		}
		invalidate();
	}

	public void setOnSeekBarTouchListener(OnSeekBarTouchListener listener) {
		this.seekListener = listener;
	}
	
	public void setTouchable(boolean touchable){
		this.touchable = touchable;
	}
	
	public boolean isTouchable(){
		return touchable;
	}

	// 滑动完成时的监听器
	public interface OnSeekBarTouchListener {
		public void onSeekTo(int progress);
	}

}
