/*
 * Drives the account screens with Robolectric against the stub servers. SMS codes are read back
 * from the servers' log, and results are checked both on screen and by calling the member login
 * API directly over HTTP. The user 13800000000 already exists on the servers: signIn uses it, and
 * registering it again is refused. 13800000002 starts with password 123456.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.helper.util.HttpUtils;
import com.zenritec.AppTest;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, retrieve a password, log out and the favourites list, against the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /** The code the SMS gateway stand-in "sent" to the mobile: it writes each one to the servers' log. */
    private static String smsCode(String mobile) {
        try {
            List<String> lines = Files.readAllLines(Paths.get("target/stub-server.log"));
            String code = null;
            // Every line is scanned and the last match wins, so a later code for the same mobile
            // replaces an earlier one.
            for (String line : lines) {
                // The code is taken as the line's last four characters.
                if (line.startsWith("SMS to " + mobile + ": code ")) code = line.substring(line.length() - 4);
            }
            return code;
        } catch (IOException e) {
            // A log that cannot be read yet counts as no code, so waitFor keeps polling.
            return null;
        }
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** SetPasswordActivity, opened as the code step opens it: both fields typed, then submitted. */
    private static SetPasswordActivity setPassword(Intent intent, String password) {
        // Fails early if the code step opened some other screen.
        assertEquals(SetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        type(activity, R.id.edt_setpassword_pwd, password);
        type(activity, R.id.edt_setpassword_pwd_verify, password);
        activity.findViewById(R.id.btn_setpassword_action).performClick();
        return activity;
    }

    private static String login(String mobile, String pwd) {
        // Mobile and password go into the query unencoded, so they must be plain URL-safe text.
        return HttpUtils.get(FandouApplication.domain + "/wechat/memberApi/login?account=" + mobile + "&pwd=" + pwd);
    }

    @Test
    public void registerWithTheSmsCodeCreatesTheAccountAndLogsIn() {
        // Cleared so that a user seen later can only have come from this registration.
        FandouApplication.user = null;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_register_username, "13900000001");
        register.findViewById(R.id.btn_register_getcode).performClick();
        waitFor(() -> smsCode("13900000001") != null);
        // The button counts down the seconds until a new code may be asked for.
        waitFor(() -> "59".equals(((android.widget.Button) register.findViewById(R.id.btn_register_getcode)).getText().toString()));
        // The code is read again from the log, now that it is known to be there.
        type(register, R.id.edt_register_verifycode, smsCode("13900000001"));
        ((CheckBox) register.findViewById(R.id.chk_register_agree)).setChecked(true);
        register.findViewById(R.id.btn_register_next).performClick();

        SetPasswordActivity set = setPassword(next(register), "abc123");
        // Setting the password logs in and opens the main screen.
        assertEquals(MainActivity.class.getName(), next(set).getComponent().getClassName());
        assertEquals("13900000001", FandouApplication.user.mobile);
        // The servers accept the new password, so the account exists with it.
        assertTrue(login("13900000001", "abc123").contains("\"ok\""));
        // The password is not kept in the app's preferences.
        assertFalse(set.getSharedPreferences("helper_prefs", 0).getAll().containsValue("abc123"));
    }

    @Test
    public void registerRefusesAMalformedOrRegisteredMobile() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_register_username, "12345");
        register.findViewById(R.id.btn_register_getcode).performClick();
        // A malformed number is refused locally, and the toast appears at once without waiting for
        // a server.
        assertEquals("请输入有效的手机号码", lastToast());
        type(register, R.id.edt_register_username, "13800000000");
        register.findViewById(R.id.btn_register_getcode).performClick();
        // This number already exists on the servers, so the refusal comes in their reply and has
        // to be waited for.
        waitFor(() -> "该手机号码已注册".equals(lastToast()));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        FandouApplication.user = null;
        Intent open = new Intent().putExtra("INTENT_TITLE", "找回密码");
        RetrievePwdActivity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class, open).setup().get();
        type(retrieve, R.id.edt_retrievepwd_username, "13900000009");
        retrieve.findViewById(R.id.btn_retrievepwd_getcode).performClick();
        // An unknown number is refused by the servers before any code is sent.
        waitFor(() -> "该号码还没有注册".equals(lastToast()));

        type(retrieve, R.id.edt_retrievepwd_username, "13800000002");
        retrieve.findViewById(R.id.btn_retrievepwd_getcode).performClick();
        waitFor(() -> smsCode("13800000002") != null);
        type(retrieve, R.id.edt_retrievepwd_verifycode, smsCode("13800000002"));
        retrieve.findViewById(R.id.btn_retrievepwd_retrieve).performClick();

        SetPasswordActivity set = setPassword(next(retrieve), "newpwd");
        // Waits until the reset has finished and the next screen has been started before the
        // logins are checked.
        next(set);
        // After the reset the old password is rejected and only the new one works.
        assertTrue(login("13800000002", "123456").contains("密码错误"));
        assertTrue(login("13800000002", "newpwd").contains("\"ok\""));
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogIn() {
        signIn();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.btn_me_logout).performClick();
        // Checked right after the click, so logging out clears the user at once rather than after
        // a server reply.
        assertNull(FandouApplication.user);
        assertEquals(LogInActivity.class.getName(), next(me).getComponent().getClassName());
    }

    @Test
    public void aFavouriteIsListedAndRemoved() {
        signIn();
        // Adds the favourite through the API directly, as the logged-in member.
        HttpUtils.get(FandouApplication.domain + "/wechat/api/sound/collect?userId=13800000000&soundId=101&soundName=小王子 第一章");
        EnshrinedVolumesListActivity list = Robolectric.buildActivity(EnshrinedVolumesListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_enshrinedVolumes);
        // Counts the member's favourites on the servers: each "soundId" key splits off one piece,
        // so two entries give three pieces and a count of 2.
        int mine = HttpUtils.get(FandouApplication.domain + "/wechat/api/sound/searchCollection?userId=13800000000").split("\"soundId\"").length - 1;
        waitFor(() -> rows.getAdapter().getCount() == mine);
        // Lays out the rows so that getChildAt can reach them.
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (((android.widget.TextView) row.findViewById(R.id.tv_volumeName)).getText().toString().equals("小王子 第一章")) {
                row.findViewById(R.id.iv_delete).performClick();
            }
        }
        // The list shrinks by one, and the servers no longer have sound 101 for this member.
        waitFor(() -> rows.getAdapter().getCount() == mine - 1);
        assertFalse(HttpUtils.get(FandouApplication.domain + "/wechat/api/sound/searchCollection?userId=13800000000").contains("\"soundId\":\"101\""));
    }
}
