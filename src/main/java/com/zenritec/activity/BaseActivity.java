/*
 * Base for the app's screens. onCreate removes the title bar, locks portrait, pushes the activity
 * onto the shared ActivityStack and builds the confirm, choice and loading dialogs; finish pops
 * that stack again. Subclasses assign the protected presenter in their own onCreate, after
 * super.onCreate. onStart then starts the presenter while its state is 1, and showSuccess,
 * showInfo and the back-key handler read the same state to choose between an inline empty view and
 * a toast. Touches outside a focused EditText also hide the soft keyboard.
 */
package com.zenritec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dialog.factory.DialogFactory;
import com.zenritec.activitystack.ActivityStack;
import com.zenritec.ipresenter.BasePresenter;
import com.zenritec.h.BaseView;
import com.helper.R;
import com.helper.view.DialogView;
import com.helper.view.LoadingDialog;
import com.helper.view.ToastUtil;
import com.transition.compat.TransitionCompat;
import com.transition.compat.TransitionOptions;

import java.util.Stack;

public class BaseActivity extends FragmentActivity implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener,BaseView {
    protected DialogView choiceDialog;
    protected DialogView confirmDialog;
    protected BasePresenter presenter;
    protected LoadingDialog loadingDialog;
    public String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before content is set, which holds because subclasses
        // call setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Balanced by the pop in finish, so the stack tracks the screens that have not been
        // finished.
        ActivityStack.getInstance().push(this);
        confirmDialog = DialogFactory.createConfirmDialog(this);
        choiceDialog = DialogFactory.createChoiceDialog(this);
        loadingDialog = new LoadingDialog(this);
        // onDismiss does nothing, while onKey below handles back presses made while the loading
        // dialog is up.
        loadingDialog.setOnDismissListener(this);
        loadingDialog.setOnKeyListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so the keyboard is hidden at most once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isOutsideEditText returns false when nothing has focus or the focus is not an
            // EditText, so v is non-null on the next lines.
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates, using strict
     * comparisons. For example, with an EditText at left 20, top 100 and size 300x50, a touch at
     * (150, 120) is inside. A touch at x=20, exactly on the edge, counts as outside.
     */
    private boolean isOutsideEditText(View v, MotionEvent ev) {
        boolean result = false;
        if (v != null && v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = v.getWidth() + left;
            int bottom = v.getHeight() + top;

            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }


    @Override
    protected void onResume() {
        // The portrait lock is applied again on every resume, not just at creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // state 1: the page content has not been loaded
        if(presenter!=null && presenter.getState()==1){
            // Because the check runs on every onStart, a screen whose content is still not loaded
            // tries again each time it comes back to the front.
            presenter.start();
        }
    }

    protected void setTopBar(String pageTitle, String backBTNTitle) {
        // A null back title is shown as empty text.
        backBTNTitle = backBTNTitle==null?"":backBTNTitle;
        ((TextView) findViewById(R.id.tv_localsidebar_curposition)).setText(pageTitle);
        ((TextView) findViewById(R.id.tv_localsidebar_pre)).setText(backBTNTitle);
        ((TextView) findViewById(R.id.tv_localsidebar_pre)).setOnClickListener(new BaseActivityBackListener(this));
    }

    @Override
    public void showMessage(String message) {
        // The empty container comes from the app's resources and the tip text from com.helper's,
        // so the layout must hold both ids. Unlike showEmptyView, the action button is left as it
        // is.
        findViewById(com.zenritec.fandoulistenedstory.R.id.view_empty).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_view_empty_tip)).setText(message);
    }

    public void showEmptyView(String tip, View.OnClickListener onClickListener){
        findViewById(com.zenritec.fandoulistenedstory.R.id.view_empty).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_view_empty_tip)).setText(tip);
        // The action button is only made visible here; the subclasses' hideEmptyView hides only
        // the container.
        findViewById(R.id.btn_view_empty_action).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_view_empty_action).setOnClickListener(onClickListener);
    }

    @Override
    public void hideLoading() {
        // The dialog is hidden, not dismissed, so it can be shown again; onDestroy dismisses it
        // for good.
        loadingDialog.hide();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Only fills the one confirm dialog built in onCreate, so each call overwrites the previous
     * title, message and listener.
     */
    public void showConfirmDialog(String title, String message, DialogView.ConfirmDialogListener listener) {
        confirmDialog.setTitle(title);
        confirmDialog.setListener(listener);
        confirmDialog.setMessage(message);
    }

    @Override
    public void showConfirmDialog(String header, String title, String message, DialogView.ConfirmDialogListener listener) {
        choiceDialog.setHeader(header,title);
        choiceDialog.setListener(listener);
        choiceDialog.setMessage(message);
    }

    public void dismissDialogs(){
        confirmDialog.dismiss();
        choiceDialog.dismiss();
    }

    @Override
    public void showWarning(String message) {
        loadingDialog.setWarning(message);
    }

    /**
     * Walks the shared stack from the newest entry down to the oldest, skipping null entries.
     */
    protected void finishAllActivities(){
        Stack<BaseActivity> stack = ActivityStack.getInstance().getStack();
        if(stack!=null && stack.size()>0){
            for(int i = stack.size()-1;i>=0; i--){
                BaseActivity activity = stack.get(i);
                if(activity!=null){
                    activity.finish();
                }
            }
        }
    }

    /**
     * A background drawable is set because PopupWindow needs one to dismiss on outside touches and
     * on back on older platform versions.
     */
    protected PopupWindow createPopupWindow(int contentView,int width, int height){
        View view = LayoutInflater.from(this).inflate(contentView,null);
        PopupWindow window = new PopupWindow(view,width,height);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(com.zenritec.fandoulistenedstory.R.style.animation_tipdialog);
        return window;
    }

    @SuppressWarnings("unchecked")
    public void startActivityWithOptions(Intent intent, android.util.Pair<View, Integer> ...sharedElements){
        // The shared element pairs are passed to TransitionCompat, which builds the scene
        // transition and starts the activity.
        TransitionCompat.startActivity(this,intent,TransitionOptions.makeSceneTransitionAnimation(this,sharedElements).toBundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity's window.
        loadingDialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityStack.getInstance().pop();
    }

    @Override
    public void showError(String message) {
        loadingDialog.setError(message);
    }

    public void showConnectionError(){
        ToastUtil.showToast(this,"连接异常,请稍后重试",Toast.LENGTH_SHORT);
    }

    @Override
    public void showSuccess(String message) {
        // A state other than 1 means the content was already loaded, so the message goes to a
        // toast. With state 1, or with no presenter, it fills the empty view instead.
        if(presenter!=null && presenter.getState() != 1){
            ToastUtil.showToast(this, message, Toast.LENGTH_SHORT);
        }else{
            showMessage(message);
        }
    }

    @Override
    public void showInfo(String message) {
        // Same rule as showSuccess: once content is loaded, only a connection toast appears.
        // Before that, the empty view is shown with its action button wired to
        // BaseActivityPlayClickListener.
        if(presenter!=null && presenter.getState() != 1){
            showConnectionError();
        }else{
            showEmptyView(message, new BaseActivityPlayClickListener(this));
        }
    }

    public boolean checkPermission(String permission){
        boolean granted = true;
        // Below API 23, permissions are granted at install, so the result stays true.
        if(isAboveMarshmallow()){
            granted = hasPermission(permission);
        }
        return granted;
    }

    private boolean hasPermission(String permission) {
        // When the app targets an older SDK than the device runs, PermissionChecker is used, which
        // also takes app-op state into account.
        if (getApplicationInfo().targetSdkVersion < Build.VERSION.SDK_INT) {
            return PermissionChecker.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED;
        }
        return ActivityCompat.checkSelfPermission(this,permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isAboveMarshmallow(){
        return Build.VERSION.SDK_INT>= Build.VERSION_CODES.M;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = true;
        // With no presenter, every key is consumed without any other effect.
        if(presenter==null)return true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first down event of a back press counts, so key repeats and the up
                // event do nothing.
                if (event.getRepeatCount() == 0
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.hide();
                        // The presenter is released before its state is read. If the state is
                        // still 1, the page never loaded, so the empty view shows 加载失败. Otherwise
                        // the existing content stays and only a toast appears.
                        presenter.release();
                        if (presenter.getState() == 1) {
                            showInfo("加载失败");
                        }else{
                            ToastUtil.showToast(this,"加载失败",Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
        }
        return handled;
    }
}
