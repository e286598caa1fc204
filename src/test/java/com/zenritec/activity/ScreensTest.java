/*
 * Opens every activity the manifest declares under com.zenritec.activity with one shared set of
 * extras, and checks that each one lays out a decor view of nonzero width. Signing in and granting
 * permissions come first. After the loop the test waits two seconds, so the requests the screens
 * started are answered within this test.
 */
package com.zenritec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.zenritec.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every screen in the manifest opens with the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {
    @Test
    public void everyScreenOpens() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // One intent carries every extra any screen is given; each screen gets its own copy, so
        // changes for one screen do not reach the others.
        Intent extras = new Intent().putExtra("channelId", "900").putExtra("channelName", "凡豆图书馆").putExtra("homeDirId", "910")
                .putExtra("subjectId", "911").putExtra("dirName", "童话").putExtra("INTENT_EXTRA", "13800000000")
                .putExtra("INTENT_MODE", "INTENT_RETRIEVE").putExtra("INTENT_TITLE", "找回密码").putExtra("bookName", "小王子")
                .putExtra("encodedUrl", "aHR0cDovL2xvY2FsaG9zdC9tZWRpYS90b25lX2Eud2F2").putExtra("musicName", "小王子 第一章");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Only the app's own screens are opened; activities from libraries are skipped.
            if (!info.name.startsWith("com.zenritec.activity.")) continue;
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(extras).setClassName(RuntimeEnvironment.getApplication(), info.name);
            // AlbumListActivity gets channelId as an int, replacing the string value for that
            // screen only.
            if (info.name.endsWith("AlbumListActivity")) intent.putExtra("channelId", 1);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            activity.onWindowFocusChanged(true);
            // The activity's class name is the assertion message, so a failure names the screen
            // that did not lay out.
            assertTrue(info.name, activity.getWindow().getDecorView().getWidth() > 0);
        }
        // The screens' first requests are answered here, not in the next test.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
    }
}
