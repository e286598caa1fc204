package com.zenritec.activity;

import android.content.Intent;

import com.zenritec.StubServers;
import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.listenedstory.FandouApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {
    @Before
    public void servers() throws Exception {
        StubServers.start();
    }

    @Test
    public void splashFadesIntoThePlayer() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        assertEquals("http://localhost", FandouApplication.domain);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(cover).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cover.isFinishing());
    }
}
