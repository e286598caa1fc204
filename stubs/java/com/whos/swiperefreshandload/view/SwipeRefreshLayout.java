/*
 * Stand-in for com.whos.swiperefreshandload.view.SwipeRefreshLayout, an outside pull-to-load
 * layout that no registry serves (its names are obfuscated as the project calls them). In
 * PULL_FROM_END mode, scrolling its list to the last row calls the load listener's i() once, until
 * setLoading(false); with setLoadNoFull(false) a list that doesn't fill the view never loads.
 */
package com.whos.swiperefreshandload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout implements AbsListView.OnScrollListener {
    public enum Mode { DISABLED, PULL_FROM_END }

    /** The load-more callback. */
    public interface b {
        void i();
    }

    public interface OnLoadListener extends b {
    }

    private Mode mode = Mode.DISABLED;
    private b listener;
    private boolean loading;
    private boolean loadNoFull = true;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof AbsListView) ((AbsListView) child).setOnScrollListener(this);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnLoadListener(b listener) {
        this.listener = listener;
    }

    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    /** The colour scheme of the indicator: this stand-in draws none. */
    public void a(int c1, int c2, int c3, int c4) {
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        boolean atEnd = total > 0 && first + visible >= total;
        if (mode == Mode.PULL_FROM_END && !loading && listener != null && atEnd && (loadNoFull || visible < total)) {
            loading = true;
            listener.i();
        }
    }
}
