/*
 * Shows a blurred background image. onCreate decodes R.drawable.blur, shrinks it to a tenth of
 * each side, passes it with 8 and true to StackBlur.blur, and displays the result.
 */
package com.zenritec.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.utils.StackBlur;

public class MineActivity extends Activity {

    private ImageView blurView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_blur);
        blurView = (ImageView) findViewById(R.id.iv_blur);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blur);
        // Shrinking first cuts the pixel count 100-fold, e.g. 1000x800 becomes 100x80. Integer
        // division truncates, so a side under 10 px becomes 0, which createScaledBitmap rejects.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10, bitmap.getHeight
                () / 10, false);
        Bitmap blurred = StackBlur.blur(scaled,8,true);
        blurView.setImageBitmap(blurred);
    }

}
