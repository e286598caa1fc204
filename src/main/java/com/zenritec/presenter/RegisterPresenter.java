/*
 * Runs phone registration for a PlayerView. requestCode looks up the mobile, and
 * SearchMemberListener calls sendCode when the status is "0". checkCode fetches the server's code
 * so that VerifyCodeListener can compare it with the typed one. register creates the account, and
 * RegisterListener then calls loadMember to fill FandouApplication.user. The four view-bound calls
 * share requestTask, so release stops only the most recently started one of them plus the member
 * load.
 */
package com.zenritec.presenter;

import android.util.Pair;

import com.zenritec.h.PlayerView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresenter implements com.zenritec.ipresenter.RegisterPresenter {
    PlayerView view;
    /**
     * requestTask is overwritten by every view-bound request, so it holds only the latest.
     */
    private SimpleTask requestTask, memberTask;

    public RegisterPresenter(PlayerView view) {
        this.view = view;
    }

    @Override
    public void requestCode(String mobile) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("mobile", mobile));
        // The listener keeps the mobile so that it can call sendCode with it.
        requestTask = new SimpleTask(FandouApplication.domain + "/wechat/memberApi/searchMemberByMobile", params).ui(view).setOnHttpAckListener(new SearchMemberListener(this, mobile)).start();
    }

    public void sendCode(String mobile) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("mobile", mobile));
        requestTask = new SimpleTask(FandouApplication.domain + "/wechat/member/addCody", params).ui(view).setOnHttpAckListener(new SendCodeListener(this)).start();
    }

    @Override
    public void checkCode(String mobile, String code) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("mobile", mobile));
        // The server receives only the mobile; the typed code travels in the listener for the
        // comparison.
        requestTask = new SimpleTask(FandouApplication.domain + "/wechat/member/getCody", params).ui(view).setOnHttpAckListener(new VerifyCodeListener(this, code)).start();
    }

    @Override
    public void register(String mobile, String password) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("mobile", mobile));
        // The password is sent as the "pwd" parameter next to the mobile.
        params.add(new Pair<String, String>("pwd", password));
        // The mobile goes to the listener so that a successful registration can load this member.
        requestTask = new SimpleTask(FandouApplication.domain + "/wechat/memberApi/saveMemberAccount", params).ui(view).setOnHttpAckListener(new RegisterListener(this, mobile)).start();
    }

    public void loadMember(String mobile) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        params.add(new Pair<String, String>("mobile", mobile));

        // No ui(view) is attached, so this background load gives the view no progress or error
        // callbacks.
        memberTask = new SimpleTask(FandouApplication.domain + "/wechat/memberApi/getMember", params)
                .setOnHttpAckListener(new GetMemberListener(this)).start();
    }


    @Override
    public void release() {
        // Each field stays null until its first request, hence the null checks.
        if (requestTask != null) {
            requestTask.stop();
        }
        if (memberTask != null) {
            memberTask.stop();
        }
    }
}
