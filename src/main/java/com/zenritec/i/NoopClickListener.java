/*
 * Click listener whose onClick does nothing, for places that need a listener but no action.
 */
package com.zenritec.i;

import android.view.View;

public class NoopClickListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {

    }
}
