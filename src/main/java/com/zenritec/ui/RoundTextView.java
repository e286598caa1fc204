/*
 * onSizeChanged derives a square bound from the view's shorter side, centred on the longer side,
 * and onDraw fills it as a full-sweep arc. onSizeChanged must therefore run before the first draw.
 */
package com.zenritec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.helper.util.ScreenUtils;

/*
 * 根据视图大小自适应的白色圆形view，文字不为空时在中间绘制文字
 * */
public class RoundTextView extends View{
	private RectF bounds;
	private Paint fillPaint;
	private Paint textPaint;
	private int textSize;
	private Rect textBounds;
	private int roundWidth=0;
	private int roundHeight=0;
	private String text=null;

	public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public RoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundTextView(Context context) {
		this(context, null);
	}

	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setColor(Color.WHITE);
		
		textPaint=new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Multiplies before the integer division; for example, a 1080-wide screen gives 21600 /
		// 436 = 49.
		textSize=ScreenUtils.getScreenWidth(getContext())*20/436;//屏幕宽度正好436时为20
		textPaint.setTextSize(textSize);
		textBounds=new Rect();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w < h) {//宽小于高，以宽为直径，垂直居中
			roundHeight=w;
			roundWidth=w;
			// For example, w = 100 and h = 160 give a square from y = 30 to y = 130.
			bounds=new RectF(0,((h-roundHeight)/2.0f),w,((h-roundHeight)/2.0f)+roundHeight);
		} else if(w>h){//高小于宽，以高为直径，水平居中
			roundHeight=h;
			roundWidth=h;
			bounds=new RectF(((w-roundWidth)/2.0f),0,((w-roundWidth)/2.0f)+roundWidth,roundHeight);
		}else {
			roundHeight=w;
			roundWidth=w;
			bounds=new RectF(0,0,roundWidth,roundHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A 360-degree arc drawn with useCenter fills the whole oval, which is a circle because
		// bounds is square.
		canvas.drawArc(bounds, 0, 360, true, fillPaint);
		if(!TextUtils.isEmpty(text)){
			// x is half the width left over beside the text, and the baseline is lowered by half
			// the text height.
			canvas.drawText(text,(getWidth()-textBounds.width())/2, (getHeight()+textBounds.height())/2, textPaint);
		}
	}
	
}
