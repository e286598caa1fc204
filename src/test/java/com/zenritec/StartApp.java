/*
 * Starts the app under Robolectric, without a device. It starts the stub servers, builds the
 * splash screen and advances the main looper's clock until the splash has asked for its next
 * screen. It then builds that screen from the same intent, prints each visible text and leaf view,
 * and draws the window into a PNG. Native graphics mode lets the drawing produce real pixels.
 */
package com.zenritec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritec.activity.CoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app. The stubs/ servers start, the splash runs until it opens
 * the home screen, and what that screen shows is printed and saved to target/home-screen.png.
 * Run by the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServers.start();
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        // Four seconds of looper time let the splash's delayed work run and start the next screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(cover).getNextStartedActivity();
        // The class named in the intent is loaded by name and built with that intent, so the home
        // screen sees the extras the splash gave it.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Two more seconds let the home screen's first replies from the stub servers arrive before
        // it is printed.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("Reached: " + home.getClass().getName());
        print(home.getWindow().getDecorView(), "  ");
        View root = home.getWindow().getDecorView();
        // Sized from the laid-out decor view; setup has already measured and laid it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }

    private static void print(View view, String indent) {
        // Returning here skips the whole subtree of a hidden view.
        if (view.getVisibility() != View.VISIBLE) return;
        // A view with text prints its class and text; a leaf with an id but no text prints its
        // resource entry name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (!(view instanceof ViewGroup) && view.getId() != View.NO_ID) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            // Children are printed with the same indent, so the output is a flat list in tree
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
