/*
 * Stand-in for com.helper.view.CircleView of the outside helper library, which no registry serves:
 * draws its bitmap clipped to a circle, or a grey circle without one.
 */
package com.helper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (bitmap == null) {
            paint.setShader(null);
            paint.setColor(Color.LTGRAY);
        } else {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            m.setScale(2 * r / bitmap.getWidth(), 2 * r / bitmap.getHeight());
            shader.setLocalMatrix(m);
            paint.setShader(shader);
        }
        canvas.drawCircle(r, r, r, paint);
    }
}
