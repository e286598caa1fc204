/*
 * Horizontal seek bar drawn as a grey track, a green progress line and a bitmap thumb scaled to
 * the view height. Touch events store the finger position and request a redraw; onDraw then
 * derives progress from that position, unless setProgress has switched the bar to draw from a
 * given progress instead. Listeners receive the progress computed by the latest draw, on each move
 * and on release.
 */
package com.zenritec.customizedViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenritec.fandoulistenedstory.R;

public class CustomizedSeekBar extends View {
    private Paint backgroundPaint, progressPaint;
    private Bitmap thumbBitmap;
    private int thumbWidth,thumbHeight,strokeWidth;
    // touch location
    private int touchX = 0;
    /**
     * Written by onDraw from touchX in touch mode, or by setProgress; listeners and getProgress
     * read it.
     */
    private int progress = 0;

    private int max = 100;
    private boolean progressDriven = false;
    private SeekBarListener listener;


    public interface SeekBarListener {
        public void onSeekStop(int progress);

        public void onSeeking(int progress);
    }

    public CustomizedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public CustomizedSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizedSeekBar(Context context) {
        this(context, null);
    }

    /**
     * initialize Paints and Bitmap
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#797979"));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#1BD1AD"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scroll_bar);
    }

    public void setOnSeekChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //scaled thumbHeight's width.
        float scale = 1.0f * thumbBitmap.getWidth() / thumbBitmap.getHeight();
        // Keeps the bitmap's aspect ratio: a 40x60 thumb in a 30-high view becomes 20 wide, with a
        // 10-wide stroke.
        thumbHeight = h;
        thumbWidth = (int) (scale * thumbHeight);

        strokeWidth = thumbHeight / 3;
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //现在默认整个view就是可以画的区域
        int totalWidth = getWidth();
        int totalHeight = getHeight();

        // The track is inset by half a thumb at each end so the thumb never overhangs: width 220
        // with a 20-wide thumb gives a track from 10 to 210, 200 long.
        int startX = thumbWidth / 2;
        int endX = startX + totalWidth - thumbWidth;

        //画笔长度
        int lineWidth = endX - startX;
        int centerY = totalHeight / 2;

        canvas.drawLine(startX, centerY, endX, centerY, backgroundPaint);

        Rect source = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());

        // progressDriven is only set by setProgress. While it holds, progress positions the thumb
        // instead of touchX.
        if (progressDriven) {
            // Progress 25 of max 100 on that 200 track puts the thumb centre at 10 + 50 = 60.
            int progressX = startX + (int) (1.0f * progress / max * lineWidth);
            int thumbStartX = progressX - thumbWidth / 2;
            canvas.drawLine(startX, centerY, progressX, centerY, progressPaint);

            Rect rect = new Rect(thumbStartX, 0, thumbStartX + thumbWidth, thumbHeight);
            canvas.drawBitmap(thumbBitmap, source, rect, null);

        } else if ((touchX > startX) && (touchX < endX)) {

            // A touch at 110 on that track gives (110 - 10) / 200 * 100 = 50.
            progress = (int) ((touchX - startX) * 1.0f / lineWidth * max);

            int thumbStartX = touchX - thumbWidth / 2;
            canvas.drawLine(startX, centerY, touchX, centerY, progressPaint);

            Rect rect = new Rect(thumbStartX, 0, thumbStartX + thumbWidth, thumbHeight);
            canvas.drawBitmap(thumbBitmap, source, rect, null);
        } else if (touchX <= startX) {
            // Includes the initial state, where touchX is 0: thumb flush left and no progress
            // line.
            progress = 0;
            int thumbStartX = 0;
            Rect rect = new Rect(thumbStartX, 0, thumbStartX + thumbWidth, thumbHeight);
            canvas.drawBitmap(thumbBitmap, source, rect, null);
        } else if (touchX >= endX) {
            // Past the track end the thumb sits flush right and the progress line fills the whole
            // track.
            progress = max;
            int thumbStartX = totalWidth - thumbWidth;
            canvas.drawLine(startX, centerY, endX, centerY, progressPaint);
            Rect rect = new Rect(thumbStartX, 0, thumbStartX + thumbWidth, thumbHeight);
            canvas.drawBitmap(thumbBitmap, source, rect, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch hands control back to touchX, so a progress set by setProgress is replaced at
        // the next draw.
        progressDriven = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                invalidate();
                break;
            // Falls through to default, so the release result comes from the base class rather
            // than the true below.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onSeekStop(progress);
                }
            default:
                return super.onTouchEvent(event);
            // The progress reported is the one computed by the previous draw, since invalidate
            // only schedules the next one.
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getX();
                invalidate();
                if (listener != null) {
                    listener.onSeeking(progress);
                }
                break;
        }

        // Returning true for down and move keeps the gesture's later events coming to this view.
        return true;
    }

    public void setProgress(int progress) {
        progressDriven = true;
        this.progress = progress;
        invalidate();
    }

    /**
     * Does not redraw; the new max applies from the next draw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }
}
