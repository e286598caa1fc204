/*
 * Passes each animated value of AudioRecordLayout's expand animator to its clamped scrollTo,
 * sliding the voice line into or out of view.
 */
package com.zenritec.customizedViews;

import android.animation.ValueAnimator;

class RecordAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    final AudioRecordLayout layout;

    RecordAnimatorListener(AudioRecordLayout layout){
        this.layout = layout;

    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        layout.scrollTo(0, value);

    }
}
