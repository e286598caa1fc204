/*
 * Base FragmentActivity that sets up a window without a title bar, shows a shared layout and
 * releases any presenter a subclass stored in presenter when it is destroyed.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.BasePresenter;

public abstract class StapleActivity extends FragmentActivity {

    public BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_staple);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
