/*
 * Stand-in for com.transition.compat.TransitionCompat, an outside transition library that no
 * registry serves: it starts the activity with the transition bundle in its extras.
 */
package com.transition.compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TransitionCompat {
    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        intent.putExtras(options);
        activity.startActivity(intent);
    }
}
