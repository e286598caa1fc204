/*
 * Draws a horizontal bar as a thick line whose stroke width comes from the view height, with white
 * end dots while the point count is 1 or less. onSizeChanged must run before the first draw so
 * that radius and the stroke widths are set. setPointCount fills points with evenly spaced x
 * positions, and both setters trigger a redraw.
 */
package com.zenritec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustomizedProgressBar extends View{
	private int radius;
	private Paint linePaint;
	private Paint dotPaint;
	private Paint strokePaint;
	private int pointCount = 1;
	private List<Integer> points = new ArrayList<Integer>();
	private int progress = 0;
	
	public CustomizedProgressBar(Context context) {
		this(context, null);
	}
	
	public CustomizedProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CustomizedProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.parseColor("#ff84b3"));
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(Color.WHITE);
		dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.parseColor("#ff84b3"));
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// radius is half the height, rounded; for example, h = 25 gives 13. It is used as both the
		// dot radius and the line's stroke width.
		radius = Math.round(h * 1.0f / 2);
		linePaint.setStrokeWidth(radius);
		strokePaint.setStrokeWidth(radius);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The line is inset by radius at each end, so the end dots centred at radius and width -
		// radius stay inside the view.
		int startX = radius;
		int stopX = w - radius;
		int cy = Math.round(h * 1.0f / 2);
		canvas.drawLine(startX, cy, stopX, cy, linePaint);
		if (pointCount <= 1) {
			canvas.drawCircle(radius, cy, radius, dotPaint);
			canvas.drawCircle(getWidth() - radius, cy, radius, dotPaint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void setCurrentProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
	
	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
		points.clear();
		points.add(radius);
		// The inner width is split into pointCount - 1 equal gaps. For width 200, radius 10 and 5
		// points, gap = round(180 / 4) = 45, giving 10, 55, 100, 145 and 190. getWidth() is 0
		// before layout.
		int gap = Math.round((getWidth() - (radius * 2)) * 1.0f / (pointCount - 1));
		for (int i = 1; i < pointCount - 1; i++) {
			points.add(radius + i * gap);
		}
		points.add(getWidth() - radius);
		invalidate();
	}

}
