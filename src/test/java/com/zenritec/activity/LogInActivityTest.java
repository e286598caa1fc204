/*
 * Checks LogInActivity's sign-in. A success sets FandouApplication.user, starts PlayerActivity and
 * remembers the phone number for the next login screen. A rejected password shows the server's
 * message as a toast. An empty field or a missing network is refused before any user is set. logIn
 * clears the user first, so each assertion sees only the result of that attempt.
 */
package com.zenritec.activity;

import android.content.Intent;
import android.widget.EditText;

import com.zenritec.AppTest;
import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.listenedstory.FandouApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest extends AppTest {
    /**
     * Fills both fields and taps login, then returns at once; callers wait for anything that
     * finishes asynchronously.
     */
    private LogInActivity logIn(String mobile, String pwd) {
        FandouApplication.user = null;
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_phone)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edt_login_phone_pwd)).setText(pwd);
        activity.findViewById(R.id.btn_login_login).performClick();
        return activity;
    }

    @Test
    public void logsInAndOpensThePlayer() {
        LogInActivity activity = logIn("13800000000", "123456");
        Intent next = next(activity);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", FandouApplication.user.mobile);
        // A freshly built login screen must come up with the last successful mobile number already
        // filled in.
        LogInActivity again = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.edt_login_phone)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn("13800000000", "wrong");
        // The server's answer arrives asynchronously, so the toast text is polled instead of read
        // right away.
        waitFor(() -> "密码错误".equals(lastToast()));
        assertNull(FandouApplication.user);
    }

    @Test
    public void anEmptyFieldOrNoNetworkIsRefused() {
        LogInActivity activity = logIn("13800000000", "");
        assertEquals("账号/密码不能为空", lastToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info, the second attempt uses valid credentials, so only the
        // network check can be the thing that refuses it.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn("13800000000", "123456");
        assertEquals("当前网络不可用", lastToast());
        assertNull(FandouApplication.user);
    }
}
