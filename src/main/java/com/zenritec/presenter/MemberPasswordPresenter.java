package com.zenritec.presenter;

import android.app.Activity;
import android.util.Pair;

import com.zenritec.ipresenter.PhoneLoginPresenter;
import com.zenritec.h.EmptyView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.task.SimpleTask;

import java.util.ArrayList;
import java.util.List;

public class MemberPasswordPresenter implements PhoneLoginPresenter {
    Activity activity;
    EmptyView view;
    /**
     * Holds the lookup started by setPassword; lookupMember keeps its own lookup in
     * memberLookupTask.
     */
    private SimpleTask memberTask;
    private SimpleTask updatePwdTask;
    private SimpleTask memberLookupTask;
    private SimpleTask registerTask;

    public MemberPasswordPresenter(Activity activity) {
        this.activity = activity;
        // The activity must also implement EmptyView, or this cast throws ClassCastException.
        this.view = (EmptyView) activity;
    }

    /**
     * Package-private so MemberLookupListener can call it after the lookup. The reply is handled
     * by UpdatePasswordListener.
     */
    void updatePassword(int memberId, String password) {

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>(
                "memberId", String.valueOf(memberId)));
        params.add(new Pair<>(
                "pwd", password));
        // Each call replaces the stored task, so release only stops the most recent update.
        updatePwdTask = new SimpleTask(
                FandouApplication.domain
                        + "/wechat/memberApi/updateMemberPwd", params).ui(view)
                .setOnHttpAckListener(new UpdatePasswordListener(this)).start();
    }

    @Override
    public void setPassword(String phoneNumber, String password) {
        // A cached user skips the lookup, and phoneNumber is then not used.
        if (FandouApplication.user != null) {
            updatePassword(FandouApplication.user.id, password);
        } else {
            List<Pair<String, String>> phoneParams = new ArrayList<>();
            phoneParams.add(new Pair<>("mobile",
                    phoneNumber));
            memberTask = new SimpleTask(
                    FandouApplication.domain
                            + "/wechat/memberApi/getMember", phoneParams).ui(view)
                    .setOnHttpAckListener(new MemberLookupListener(this, password)).start();

        }
    }

    @Override
    public void release() {
        // The null checks cover tasks that were never started during this presenter's life.
        if (memberTask != null)
            memberTask.stop();
        if (updatePwdTask != null)
            updatePwdTask.stop();
        if (memberLookupTask != null)
            memberLookupTask.stop();
        if (registerTask != null)
            registerTask.stop();
    }

    @Override
    public void register(String phoneNumber, String password) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>(
                "mobile", phoneNumber));
        params.add(new Pair<>(
                "pwd", password));
        String signUpUrl = FandouApplication.domain
                + "/wechat/memberApi/saveMemberAccount";



        // phoneNumber is handed to RegisterListener2 along with this presenter.
        registerTask = new SimpleTask(signUpUrl, params).ui(view)
                .setOnHttpAckListener(new RegisterListener2(this, phoneNumber)).start();
    }

    /**
     * Looks up a member by mobile, as setPassword does, but the reply goes to AutoLoginListener
     * and the task is held in memberLookupTask.
     */
    public void lookupMember(String phoneNumber) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("mobile",
                phoneNumber));
        String memberUrl = FandouApplication.domain
                + "/wechat/memberApi/getMember";
        memberLookupTask = new SimpleTask(memberUrl,
                params).ui(view).setOnHttpAckListener(new AutoLoginListener(this))
                .start();
    }
}
