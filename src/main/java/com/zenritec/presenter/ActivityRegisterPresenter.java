/*
 * Handles the phone-number step of registration for an Activity. requestCode looks the mobile up,
 * and its listener calls sendCode when the lookup status is "1". checkCode fetches the server's
 * code for the mobile, and its listener compares that code with what the user typed. Each request
 * is a SimpleTask that reports progress to the activity, and release stops whichever tasks are
 * still referenced.
 */
package com.zenritec.presenter;

import android.app.Activity;
import android.util.Pair;

import com.zenritec.h.RefreshView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegisterPresenter implements com.zenritec.ipresenter.LoginPresenter {
    /**
     * Kept so the listeners can show toasts against this activity.
     */
    Activity activity;
    RefreshView view;
    /**
     * One field per request kind, so starting one kind of request never drops the reference to
     * another kind.
     */
    private SimpleTask searchTask, sendCodeTask, verifyTask;

    public ActivityRegisterPresenter(Activity activity) {
        this.activity = activity;
        // The activity must implement RefreshView, or this cast throws ClassCastException at
        // construction.
        view = (RefreshView) activity;
    }

    @Override
    public void requestCode(String mobile) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("mobile", mobile));
        // Only the mobile is sent; the listener keeps it so that it can request a code if the
        // lookup succeeds.
        searchTask = new SimpleTask(FandouApplication.domain + "/wechat/memberApi/searchMemberByMobile", params).ui(view).setOnHttpAckListener(new SearchMemberActivityListener(this, mobile)).start();
    }

    public void sendCode(String mobile) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("mobile", mobile));
        sendCodeTask = new SimpleTask(FandouApplication.domain + "/wechat/member/addCody", params).ui(view).setOnHttpAckListener(new SendCodeActivityListener(this)).start();
    }

    @Override
    public void checkCode(String mobile, String code) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("mobile", mobile));
        // The request carries only the mobile; the typed code stays in the listener and is
        // compared with the code in the response.
        verifyTask = new SimpleTask(FandouApplication.domain + "/wechat/member/getCody", params).ui(view).setOnHttpAckListener(new VerifyCodeActivityListener(this, code)).start();
    }

    @Override
    public void release() {
        // Each field stays null until its request has been started once, hence the null checks.
        if (searchTask != null) {
            searchTask.stop();
        }
        if (sendCodeTask != null) {
            sendCodeTask.stop();
        }
        if (verifyTask != null) {
            verifyTask.stop();
        }
    }
}
