/*
 * Presenter contract with start, varargs string-pair parameters, an int state query and release.
 */
package com.zenritec.ipresenter;

import android.util.Pair;

public interface BasePresenter {
     void start();
     void setParams(Pair<String, String>... params);
     int getState();
     void release();
}
