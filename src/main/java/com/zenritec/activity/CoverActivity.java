/*
 * Splash screen that fades a full-screen cover image in over three seconds, then finishes itself.
 * Unless back was pressed during the fade, it opens PlayerActivity first. Beforehand it loads the
 * saved user into FandouApplication.user. When a user exists, it opens the local database and
 * starts a collection request keyed by the user's mobile, whose reply goes to
 * EnshrinedSyncCallback. It extends Activity directly, so BaseActivity's stack and dialogs play no
 * part here.
 */
package com.zenritec.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zenritec.activity.player.PlayerActivity;
import com.zenritec.database.DatabaseHelper;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.UserPresenter;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.presenter.LoginRecordPresenter;
import com.zenritec.task.SimpleTask;
import com.helper.util.BitmapUtils;
import com.helper.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CoverActivity extends Activity implements Animation.AnimationListener {
    private ImageView coverView;
    private AlphaAnimation fadeAnimation;
    private boolean backPressed;
    private Bitmap coverBitmap;
    /**
     * Opened only when a saved user exists, so it stays null otherwise.
     */
    SQLiteDatabase database;
    private UserPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        presenter = new LoginRecordPresenter();
        FandouApplication.user = presenter.getUser();
        if(FandouApplication.user!=null){
            this.database = new DatabaseHelper(FandouApplication.context,"listenStory.db").getWritableDatabase();
            List params = new ArrayList();
            params.add(new Pair("userId", FandouApplication.user.mobile));
            SimpleTask syncTask = new SimpleTask(FandouApplication.domain + "/wechat/api/sound/searchCollection", params);
            syncTask.setOnHttpAckListener(new EnshrinedSyncCallback(this));
            syncTask.start();
        }
        coverView = (ImageView) findViewById(R.id.iv_cover);
        // The bitmap is decoded at a sample size fitted to the screen, which keeps memory use
        // down.
        coverBitmap = BitmapUtils.decodeSampledBitmap(getResources(), R.drawable.cover, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        coverView.setImageBitmap(coverBitmap);
        fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeAnimation.setDuration(3000);
        fadeAnimation.setAnimationListener(this);
        coverView.setAnimation(fadeAnimation);
        fadeAnimation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bitmap is recycled in onPause rather than onDestroy, so its memory is freed as soon
        // as another screen covers this one.
        coverBitmap.recycle();
        coverBitmap = null;
        coverView.setImageBitmap(null);
        fadeAnimation.cancel();
        fadeAnimation = null;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A back press only skips opening the player; the splash still finishes.
        if(!backPressed){
            startActivity(new Intent(this,PlayerActivity.class));
        }
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back only sets the flag, and every key is consumed, so the screen stays until the
            // fade ends. For example, pressing back at one second keeps it up until three seconds,
            // and then it closes without opening the player.
            backPressed = true;
        }
        return true;
    }
}
