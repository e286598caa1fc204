package com.zenritec;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: the stubs/ servers run, and replies are waited for on the main looper. */
public abstract class AppTest {
    @Before
    public void servers() throws Exception {
        StubServers.start();
        // Screens of earlier tests are never destroyed: they leave the app's event bus, activity stack and
        // search cache, as they would on a device.
        java.lang.reflect.Field subscribers = com.zenritec.utils.EventHandler.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((java.util.List<?>) subscribers.get(com.zenritec.utils.EventHandler.getInstance())).clear();
        while (com.zenritec.activitystack.ActivityStack.getInstance().getStack() != null) com.zenritec.activitystack.ActivityStack.getInstance().pop();
        com.zenritec.j.AppDataCache.getInstance().reset();
    }

    /** Runs the main looper until the condition holds, as the replies of the servers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the catalog's member in through LogInActivity, as a user does before an account job. */
    protected static void signIn() {
        com.zenritec.listenedstory.FandouApplication.user = null;
        com.zenritec.activity.LogInActivity login = org.robolectric.Robolectric.buildActivity(com.zenritec.activity.LogInActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.zenritec.fandoulistenedstory.R.id.edt_login_phone)).setText("13800000000");
        ((android.widget.EditText) login.findViewById(com.zenritec.fandoulistenedstory.R.id.edt_login_phone_pwd)).setText("123456");
        login.findViewById(com.zenritec.fandoulistenedstory.R.id.btn_login_login).performClick();
        waitFor(() -> com.zenritec.listenedstory.FandouApplication.user != null);
    }

    /** Waits for the activity to start the next screen, and returns its intent. */
    protected static android.content.Intent next(android.app.Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Puts the WeChat app on the device, so that a share reaches the WeChat stand-in. */
    protected static void installWeChat() {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
