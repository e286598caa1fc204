/*
 * Stand-in for com.sidebar.core.view.SideBars, an outside swipe-back library that no registry
 * serves. The swipe gesture is cosmetic: attaching leaves the content view as it is.
 */
package com.sidebar.core.view;

import android.app.Activity;

public class SideBars {
    public static SideBars attach(Activity activity, int layoutRes) {
        return new SideBars();
    }
}
