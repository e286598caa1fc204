package com.zenritec.ipresenter;

import android.util.Pair;

public interface BasePresenter {
     void start2();
     void setParams(Pair<String, String>... params);
     int getState();
     void release();
}
