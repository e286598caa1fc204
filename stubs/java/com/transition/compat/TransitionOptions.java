/*
 * Stand-in for com.transition.compat.TransitionOptions, an outside transition library that no
 * registry serves. The animation is cosmetic: the bundle names the shared views' target ids.
 */
package com.transition.compat;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

public class TransitionOptions {
    private final Bundle bundle = new Bundle();

    public static TransitionOptions makeSceneTransitionAnimation(Activity activity, Pair<View, Integer>... shared) {
        TransitionOptions options = new TransitionOptions();
        int[] targets = new int[shared.length];
        for (int i = 0; i < shared.length; i++) targets[i] = shared[i].second;
        options.bundle.putIntArray("transition_targets", targets);
        return options;
    }

    public Bundle toBundle() {
        return bundle;
    }
}
