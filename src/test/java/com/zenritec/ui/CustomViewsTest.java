/*
 * Builds the app's FloatLayout and VoiceLineView directly in code on an xxhdpi screen, measures
 * and lays them out by hand, then checks wrapping, text size and that drawing runs.
 */
package com.zenritec.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.zenritec.customizedViews.VoiceLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own views, laid out and drawn as a screen would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class CustomViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tagsAreLaidOutByTheLastMeasureWithTextSizedByTheScreen() {
        FloatLayout tags = new FloatLayout(context, null);
        tags.setDisplayData(new String[]{"童话", "寓言", "科普"});
        // A wide measure first, then the narrow one that the layout gets: one tag a line.
        tags.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // At 2000 px all three tags fit on one line. The narrow width is the first tag plus 10 px,
        // which leaves no room for a second tag beside it.
        int narrow = tags.getChildAt(0).getMeasuredWidth() + 10;
        tags.measure(MeasureSpec.makeMeasureSpec(narrow, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, narrow, tags.getMeasuredHeight());
        // The second tag starting below the first proves that layout used the later, narrow
        // measure.
        assertTrue(tags.getChildAt(1).getTop() > tags.getChildAt(0).getBottom());
        float screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Text size is 1.9% of the screen height, rounded. On a 1000-pixel-high screen that is 19
        // px, checked within 0.5.
        assertEquals(Math.round(screenHeight * 0.019f), ((TextView) tags.getChildAt(0)).getTextSize(), 0.5f);
    }

    @Test
    public void aVoiceLineMadeInCodeDrawsItsWave() {
        VoiceLineView line = new VoiceLineView(context);
        // The view is laid out to the bitmap's 400 x 100 before drawing. The test passes if draw
        // does not throw.
        line.layout(0, 0, 400, 100);
        line.startAnimating();
        line.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
    }
}
