/*
 * Base for presenters that send a page number with their request parameters. The constructor picks
 * the starting page, and setParams puts it ahead of the caller's pairs.
 */
package com.zenritec.presenter;

import android.util.Pair;

import com.zenritec.ipresenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedPresenter implements BasePresenter {
    protected List<Pair<String,String>> params;
    /**
     * Stays -1 unless shouldCheckEnded is true. getState reports it, and setParams then sends
     * page=-1.
     */
    protected int page = -1;
    public PagedPresenter(boolean shouldCheckEnded) {
        this.params = new ArrayList<>();
        if(shouldCheckEnded){
            page = 1;
        }
    }

    @Override
    public int getState(){
        return page;
    }

    @Override
    public void setParams(Pair<String,String>... params){
        // Each call appends another page pair and keeps earlier entries, so two calls leave two
        // page pairs in params.
        this.params.add(new Pair<>("page",String.valueOf(page)));
        for (int i = 0; i < params.length; i++) {
            this.params.add(params[i]);
        }
    }
}
