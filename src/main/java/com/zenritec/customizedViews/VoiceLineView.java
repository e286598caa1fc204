/*
 * Voice level indicator in one of two modes read from attributes: wave mode shows a flat line
 * until startAnimating, then redraws every frame with twenty stacked sine paths; bar mode draws
 * rectangles drifting rightwards. setVolume sets a target amplitude, which updatePhase or
 * advanceBars step towards and then decay back to a floor of 10. Redraws come from refresh: an
 * immediate invalidate in wave mode, a redraw 30 ms later in bar mode.
 */
package com.zenritec.customizedViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenritec.fandoulistenedstory.R;
import com.helper.util.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("deprecation")
public class VoiceLineView extends View {
	private Paint idlePaint;
	private Paint wavePaint;
	private final int waveMode = 0;
	private final int barMode = 1;
	private int lineColor = Color.BLACK;

	/**
	 * 直线的宽度，由屏幕高度换算
	 */
	private float lineWidth = 4;

	/**
	 * 波浪线的颜色
	 */
	private int waveColor = Color.BLACK;

	/**
	 * 波浪线条的数量，数量越多，波浪越丰满
	 */
	private int waveNumber = 20;

	/**
	 * 音量灵敏度，音量超过 maxVolume * sensitivity / 25 时才起波浪。默认:4
	 */
	private int sensitivity = 4;

	/**
	 * 音量范围 (0 ~ maxVolume), 振幅范围 (0 ~ height / 2).
	 */
	private float maxVolume = 100;

	/**
	 * The mode of animation, wave or bar.
	 */
	private int mode;

	/**
	 * phase of the wave
	 */
	private float phase = 0;

	/**
	 * whether there is the voice.
	 */
	private boolean speaking = false;

	/**
	 * The envelope of the wave at the current x.
	 */
	private float envelope = 1;

	/**
	 * the current height of the amplitude, at least 10
	 */
	private float amplitude = 10;

	/**
	 * the gap between 2 points to draw the wave.
	 * less is more precise
	 */
	private int step = 1;

	/**
	 * the highest point of the convex
	 * vol * height/2 / MAX_VOLUME
	 */
	private float targetAmplitude = 1;

	/**
	 * 动画偏移量, in bar mode it is the move distance
	 */
	private long offset = 50;

	/**
	 * 每个流动bar/直线的宽度
	 */
	private float barWidth = 25;

	/**
	 * 每个流动bar/直线的间隔
	 */
	private float barGap = 5;

	/**
	 * bar/直线高度
	 */
	private float barHeight = 4;
	private long lastTick = 0;

	/**
	 * 流动时刷新间隔(in millisecond)
	 */
	private int interval = 90;

	List<Path> wavePaths = null;

	/**
	 * 动画状态，如果为false的话，动画停止
	 */
	private boolean animating = false;

	public VoiceLineView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public VoiceLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}
	
	// indices into R.styleable.voiceView
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voiceView);
		mode = ta.getInt(8, waveMode);
		waveColor = ta.getColor(2, Color.BLACK);
		maxVolume = ta.getFloat(7, 100);
		sensitivity = ta.getInt(9, 4);
		if (mode == barMode) {
			barWidth = ta.getDimension(4, 25);
			barGap = ta.getDimension(5, 5);
			barHeight = ta.getDimension(6, 4);
		} else {
			lineColor = ta.getColor(0, Color.BLACK);
			// Computed from the screen, not read from attributes: a 1920-pixel screen gives
			// round(13.44) = 13.
			lineWidth = Math.round(ScreenUtils.getScreenHeight(getContext()) * 0.007f);
			interval = ta.getInt(3, 90);
			step = ta.getInt(10, 1);
			wavePaths = new ArrayList<Path>(waveNumber);
			for (int i = 0; i < waveNumber; i++) {
				wavePaths.add(new Path());
			}
		}
		ta.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mode == barMode) {
			drawBars(canvas);
		} else {
			// While animating, each wave draw invalidates again, so stopAnimating takes effect on
			// the next frame, which draws the idle line and ends the loop.
			if (animating) {
				drawWave(canvas);
				refresh();
			} else
				drawLine(canvas);
		}

	}

	private void drawLine(Canvas canvas) {
		if (idlePaint == null) {
			idlePaint = new Paint();
			idlePaint.setColor(lineColor);
			idlePaint.setAntiAlias(true);
		}

		canvas.save();
		float top = getHeight() / 2 - lineWidth / 2.0f;
		float right = getWidth();
		float bottom = getHeight() / 2 + lineWidth / 2.0f;

		canvas.drawRect(0, top, right, bottom, idlePaint);
		canvas.restore();
	}

	private void drawWave(Canvas canvas) {
		updatePhase();
		if (wavePaint == null) {
			wavePaint = new Paint();
			wavePaint.setColor(waveColor);
			wavePaint.setAntiAlias(true);
			wavePaint.setStyle(Paint.Style.STROKE);
			wavePaint.setStrokeWidth(2);
		}

		canvas.save();
		int mid = getHeight() / 2;
		for (int wave = 0; wave < wavePaths.size(); wave++) {
			wavePaths.get(wave).reset();
			wavePaths.get(wave).moveTo(getWidth(), getHeight() / 2);
		}
		for (float x = getWidth() - 1; x >= 0; x -= step) {
			// A parabola, zero at both edges and equal to amplitude at mid-width: 4A(x/W)(1 -
			// x/W), e.g. 4A times 0.5 times 0.5.
			envelope = (amplitude * 4 * x / getWidth()) - (amplitude * 4 * x * x / getWidth() / getWidth());
			for (int wave = 1; wave <= wavePaths.size(); wave++) {
				float y = envelope * (float) Math.sin(Math.PI * (x - Math.pow(1.22, wave)) / 180 - phase);
				// Scales y by (2w - 15) / N: with 20 paths, path 1 is flipped at 0.65, paths 7 and
				// 8 nearly flat at 0.05 and path 20 enlarged to 1.25.
				wavePaths.get(wave - 1).lineTo(x, (wave * 2 * y / wavePaths.size()) - (y * 15 / wavePaths.size()) + mid);
			}
		}
		for (int wave = 0; wave < wavePaths.size(); wave++) {
			// The last path is opaque; the others fade by index as (index * 130) / N, so with 20
			// paths index 10 gets 65 and index 0 gets 0 and is not drawn.
			if (wave == wavePaths.size() - 1)
				wavePaint.setAlpha(255);
			else
				wavePaint.setAlpha((wave * 130) / wavePaths.size());
			if (wavePaint.getAlpha() > 0)
				canvas.drawPath(wavePaths.get(wave), wavePaint);
		}
		canvas.restore();
	}

	private List<Rect> bars;

	private void drawBars(Canvas canvas) {
		if (wavePaint == null) {
			wavePaint = new Paint();
			wavePaint.setColor(waveColor);
			wavePaint.setAntiAlias(true);
			wavePaint.setStyle(Paint.Style.STROKE);
			wavePaint.setStrokeWidth(2);
		}
		if (bars == null) {
			bars = new LinkedList<Rect>();
		}
		// With the defaults tick is 30 and offset grows by 6 per draw from 50, so offsets 62, 92,
		// 122 fall in the first 6 of a tick and one bar is added every five draws.
		int tick = (int) (barGap + barWidth);
		if (offset % tick < 6) {
			// These coordinates cancel the translate by offset below: at offset 62 a new bar spans
			// -33 to -8 on screen, then moves right 6 per draw.
			int left = (int) (-barWidth - 10 - offset + offset % tick);
			int top = (int) (getHeight() / 2 - barHeight / 2 - (amplitude == 10 ? 0 : amplitude / 2));
			int right = (int) (-10 - offset + offset % tick);
			int bottom = (int) (getHeight() / 2 + barHeight / 2 + (amplitude == 10 ? 0 : amplitude / 2));
			Rect rect = new Rect(left,top,right,bottom);

			// With width 300 and tick 30, once more than 12 bars are held each new bar drops the
			// oldest.
			if (bars.size() > (float)getWidth() / (barGap + barWidth) + 2)
				bars.remove(0);
			bars.add(rect);
		}
		canvas.translate(offset, 0);
		for (int index = bars.size() - 1; index >= 0; index -= 1) {
			canvas.drawRect(bars.get(index), wavePaint);
		}
		advanceBars();
	}

	/**
	 * 更新音量，超过灵敏度阈值时波浪变大
	 * @param volume 当前音量
	 */
	public void setVolume(int volume) {
		// With defaults the threshold is 16; volume 50 in a 200-high view sets the target
		// amplitude to 50*200/2/100 = 50. Quieter input leaves speaking and the target unchanged.
		if (volume > maxVolume * sensitivity / 25.0f) {
			speaking = true;
			targetAmplitude = volume * getHeight() / 2 / maxVolume;
		}
	}

	/**
	 * 更新相位
	 */
	private void updatePhase() {
		// Phase and amplitude move only when more than interval ms have passed since the last
		// tick, so the wave shape changes about every 90 ms by default even though it is redrawn
		// every frame.
		if (lastTick == 0) {
			lastTick = System.currentTimeMillis();
			phase += 1.5f;
		} else if (System.currentTimeMillis() - lastTick > interval) {
			lastTick = System.currentTimeMillis();
			phase += 1.5;
		} else {
			return;
		}
		if (amplitude < targetAmplitude && speaking) {
			amplitude += getHeight() / 30;
		} else {
			// Once the target is reached speaking is cleared, so decay begins until setVolume
			// raises it again above the threshold.
			speaking = false;
			// Decay can dip below 10 before this floor applies: with height 200, 14 drops by 6 to
			// 8 and the next tick restores 10.
			if (amplitude <= 10) {
				amplitude = 10;
			} else if (amplitude < getHeight() / 30) {
				amplitude -= getHeight() / 60;
			} else {
				amplitude -= getHeight() / 30;
			}
		}
	}

	private void advanceBars() {
		offset += 6;
		if (amplitude < targetAmplitude && speaking) {
			amplitude += getHeight() / 30;
		} else {
			speaking = false;
			if (amplitude <= 10) {
				amplitude = 10;
			} else if (amplitude < getHeight() / 30) {
				amplitude -= getHeight() / 60;
			} else {
				amplitude -= getHeight() / 30;
			}
		}
	}

	public void refresh() {
		// In bar mode drawBars never calls refresh, so each further frame needs another refresh
		// call.
		if (mode == barMode)
			postInvalidateDelayed(30);
		else
			invalidate();
	}

	public void startAnimating() {
		animating = true;
		refresh();
	}

	public void stopAnimating() {
		animating = false;
	}

}
