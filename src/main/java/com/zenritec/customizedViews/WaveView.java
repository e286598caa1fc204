/*
 * Ripple view: each WaveCircle keeps its start time and derives radius and alpha from elapsed
 * time, growing from initialRadius to maxRadius and fading from 255 to 0 over duration. onDraw
 * paints live circles centred in the view, drops expired ones and keeps redrawing every 10 ms
 * while any remain. New circles come from maybeSpawn, called by the ticker, which reposts itself
 * every spawnInterval while running is set.
 */
package com.zenritec.customizedViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {
	public WaveView(Context context) {
		super(context);

	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private float initialRadius;
	private float maxRadius;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long duration = 2000;
	private boolean hasMaxRadius;
	
	
	public void setStyle(Paint.Style style) {
		paint.setStyle(style);
	}

	/**
	 * 未指定最大半径时，最大半径由控件尺寸决定
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!hasMaxRadius) {
			// Only when setMaxRadius has not been called: a 400x300 view at rate 0.85 gives 127.5.
			// A later setMaxRadiusRate applies from the next size change.
			maxRadius = Math.min(w, h) * maxRadiusRate / 2;
		}
	}

	private float maxRadiusRate = 0.85f;

	public void setMaxRadiusRate(float rate) {
		maxRadiusRate = rate;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	private List<WaveCircle> circles = new ArrayList<WaveView.WaveCircle>();

	@Override
	protected void onDraw(Canvas canvas) {
		Iterator<WaveCircle> iter = circles.iterator();

		for (; iter.hasNext();) { // 依次画出每一个波动的圆。
			WaveCircle circle = iter.next();
			float radius = circle.radius();
			if (System.currentTimeMillis() - circle.startTime < duration) { // 还没到消亡时间，说明还需要刷新
				paint.setAlpha(circle.alpha());
				canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
						radius, paint);
			} else { // 消亡时间已到，不需要再刷新
				// Removing through the iterator avoids a ConcurrentModificationException while the
				// list is being walked.
				iter.remove();
			}
		}

		if (circles.size() > 0) {
			postInvalidateDelayed(10);
		}

	}

	public void setInitialRadius(float radius) {
		initialRadius = radius;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setMaxRadius(float maxRadius) {
		this.maxRadius = maxRadius;
		this.hasMaxRadius = true;

	}

	int spawnInterval = 500;

	public void setSpeed(int interval) {
		this.spawnInterval = interval;
	}

	private long lastSpawnTime;
	boolean running;

	private class WaveCircle {
		private long startTime = System.currentTimeMillis();

		WaveCircle() {

		}

		int alpha() {
			// With the linear interpolator a circle halfway through duration is halfway in radius,
			// giving alpha int(255 - 127.5) = 127.
			float percent = (radius() - initialRadius)
					/ (maxRadius - initialRadius);
			return (int) (255 - 255 * interpolator.getInterpolation(percent));
		}

		float radius() {
			float rate = (System.currentTimeMillis() - startTime) * 1.0f
					/ duration;
			float rValue = initialRadius + (maxRadius - initialRadius)
					* interpolator.getInterpolation(rate);
			return rValue;
		}

	}

	final void maybeSpawn() {
		long now = System.currentTimeMillis();
		// Spawns at most one circle per spawnInterval however often it is called; lastSpawnTime
		// starts at 0, so the first call spawns.
		if (now - lastSpawnTime >= spawnInterval) {
			WaveCircle circle = new WaveCircle();
			circles.add(circle);
			invalidate();
			lastSpawnTime = now;
		}

	}

	Runnable ticker = new WaveRunnable(this);

	private Interpolator interpolator = new LinearInterpolator();

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		if (this.interpolator == null)
			this.interpolator = new LinearInterpolator();
	}

}
