/*
 * Profile hub for the logged-in user: it shows the mobile number, app version and cached avatar,
 * and one onClick routes taps to other screens, an update check, logout, avatar change and a
 * channel popup. Avatar change runs as a chain: the avatar tap opens a popup, camera or
 * GalleryActivity results arrive in onActivityResult, go through cropImage, and the cropped bitmap
 * is shown and saved on a BitmapSaveThread. Recording is gated by the RECORD_AUDIO permission,
 * whose answer comes back in onRequestPermissionsResult. ChannelBindPresenter reports through
 * showChannel, which forwards the model to the EventHandler bus.
 */
package com.zenritec.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritec.database.DatabaseHelper;
import com.zenritec.fandoulistenedstory.R;
import com.zenritec.ipresenter.PairPresenter;
import com.zenritec.ipresenter.SubmitPresenter;
import com.zenritec.h.ChannelView;
import com.zenritec.listenedstory.FandouApplication;
import com.zenritec.model.ChannelModel;
import com.zenritec.presenter.AppUpdatePresenter;
import com.zenritec.presenter.ChannelBindPresenter;
import com.zenritec.utils.EventHandler;
import com.helper.util.ScreenUtils;
import com.helper.util.SystemUtils;
import com.helper.view.CircleView;
import com.helper.view.ToastUtil;
import com.sidebar.core.view.SideBars;

import java.io.File;

public class MeActivity extends BaseActivity implements View.OnClickListener, ChannelView {

    private PopupWindow captureMenu;
    private CircleView avatarView;
    private Uri photoUri;
    /**
     * onActivityResult tells the stages apart with these codes: 0 gallery, 1 camera, 2 crop. The
     * literal 1 in the permission request goes to a different callback, so it does not clash with
     * cameraRequestCode.
     */
    private final int galleryRequestCode = 0;
    private final int cameraRequestCode = 1;
    private final int cropRequestCode = 2;
    /**
     * Passed with the name "StoryApp" to checkUpdate when the version row is tapped.
     */
    private final String versionUrl = "http://updates.example/version/reader/version";
    private SubmitPresenter updatePresenter;
    /**
     * Built in the constructor from the user's mobile number; a user with mobile "123" gets
     * "123.jpg" in the "ICON" cache folder. The application context is used because the activity
     * is not attached yet.
     */
    final File avatarFile;
    private File installDir;
    PairPresenter channelPresenter;
    PopupWindow channelMenu;

    public MeActivity() {
        avatarFile = SystemUtils.getDiskCacheFile
                (FandouApplication.context, "ICON", FandouApplication.user.mobile + ".jpg");
        // Reassigned in onCreate to the "install" cache folder, so this value lasts only until
        // then.
        installDir = SystemUtils.getExternalDiskFile(this, "StoryApp", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        findViewById(R.id.container_me_modifypwd).setOnClickListener(this);
        findViewById(R.id.container_me_aboutus).setOnClickListener(this);
        findViewById(R.id.container_me_enshrine).setOnClickListener(this);
        findViewById(R.id.container_me_version).setOnClickListener(this);
        findViewById(R.id.btn_me_logout).setOnClickListener(this);
        findViewById(com.helper.R.id.iv_localsidebar_back).setOnClickListener(this);
        findViewById(R.id.container_me_back).setOnClickListener(this);
        findViewById(R.id.ll_my_volume).setOnClickListener(this);
        findViewById(R.id.ll_record_volume).setOnClickListener(this);
        findViewById(R.id.tv_channel).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_me_username)).setText(FandouApplication.user.mobile);
        ((TextView) findViewById(R.id.tv_me_versioncode)).setText("v" + SystemUtils
                .getVersionName(this));
        avatarView = (CircleView) findViewById(R.id.circleview_completeinfo_capture);
        avatarView.setOnClickListener(this);

        // A decode is attempted only for an existing regular file; any exception is printed and
        // the view keeps its default icon.
        if (avatarFile.exists() && avatarFile.isFile()) {
            try {

                Bitmap bitmap = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                avatarView.setIconBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updatePresenter = new AppUpdatePresenter(this);
        installDir = SystemUtils.getDiskCacheFile(this, "install", null);
        SideBars.attach(this, R.layout.activity_me);
        initChannelMenu();
        // The inherited presenter field and channelPresenter refer to the same
        // ChannelBindPresenter.
        presenter = channelPresenter = new ChannelBindPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_my_volume:
                startActivity(new Intent(this, RecordVolumeListActivity2.class));
                break;
            case R.id.ll_record_volume:
                // Without the permission, a true rationale result only shows a toast and does not
                // ask again; otherwise the permission is requested with code 1. When it is already
                // granted the recorder opens at once.
                if (!checkPermission(Manifest.permission.RECORD_AUDIO)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest
                            .permission.RECORD_AUDIO)) {
                        ToastUtil.showMessage(FandouApplication.context,"请开放调用麦克风的权限",Toast
                                .LENGTH_SHORT);
                    } else {

                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                                .RECORD_AUDIO}, 1);
                    }
                } else {
                    startActivity(new Intent(this, VolumeRecordActivityWav.class));
                }
                break;
            case R.id.container_me_modifypwd:
                Intent intent = new Intent(this, RetrievePwdActivity.class);
                intent.putExtra("INTENT_TITLE", "修改密码");
                startActivity(intent);
                break;
            case R.id.container_me_enshrine:
                startActivity(new Intent(this, EnshrinedVolumesListActivity.class));
                break;
            case R.id.container_me_aboutus:
                startActivity(new Intent(this, CompanyInfoActivity.class));
                break;
            case R.id.container_me_version:
                // The update check is skipped offline with a toast.
                if (!SystemUtils.isNetworkConnected(this)) {
                    ToastUtil.showMessage(this, "当前网络不可用", Toast.LENGTH_SHORT);
                    return;
                }
                updatePresenter.checkUpdate(versionUrl, "StoryApp");
                break;
            case R.id.btn_me_logout:
                // Logout sets login_status to 0 on this user's loginRecord row, then clears the
                // global user. The id is read before user is set to null, since reading it
                // afterwards would throw.
                SQLiteDatabase database = new DatabaseHelper(FandouApplication.context,
                        "listenStory.db").getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("login_status", 0);
                database.update("loginRecord", cv, "user_Id= ?", new
                        String[]{String.valueOf(FandouApplication.user.id)});
                database.close();
                FandouApplication.user = null;
                startActivity(new Intent(this, LogInActivity.class));
                this.finishAllActivities();
                break;
            case R.id.tv_view_seticon_picturetoken:
                // photoUri must be set before captureFromCamera, which sends it as EXTRA_OUTPUT;
                // the camera result then crops from this same URI.
                photoUri = Uri.fromFile(avatarFile);
                if (captureMenu.isShowing()) {
                    captureMenu.dismiss();
                }
                captureFromCamera();
                break;
            case R.id.tv_view_seticon_picturecatch:
                if (captureMenu.isShowing()) {
                    captureMenu.dismiss();
                }
                pickFromGallery();
                break;
            case R.id.tv_view_seticon_cancel:
                if (captureMenu.isShowing()) {
                    captureMenu.dismiss();
                }
                break;
            case R.id.circleview_completeinfo_capture:
                // The popup is built on the first avatar tap and reused after that, so its three
                // option listeners are registered once. Its width is 25/36 of the screen, e.g.
                // 1080 px gives 750.
                if (captureMenu == null) {
                    captureMenu = createPopupWindow(R.layout.view_seticon, Math.round
                            (ScreenUtils.getScreenWidth(this) * 25 / 36f), ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                    captureMenu.getContentView().findViewById(R.id.tv_view_seticon_picturecatch)
                            .setOnClickListener(this);
                    captureMenu.getContentView().findViewById(R.id.tv_view_seticon_picturetoken)
                            .setOnClickListener(this);
                    captureMenu.getContentView().findViewById(R.id.tv_view_seticon_cancel)
                            .setOnClickListener(this);
                }
                captureMenu.showAtLocation(avatarView, Gravity.CENTER, 0, 0);
                break;
            case com.helper.R.id.iv_localsidebar_back:
                finish();
                break;
            case R.id.tv_channel:
            case R.id.tv_addChannelLabel:
            case R.id.iv_addChannel:
                channelMenu.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array counts as a denial, as does any first result other than
            // granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                /* 调用麦克风*/
                startActivity(new Intent(this, VolumeRecordActivityWav.class));
            } else {
                ToastUtil.showMessage(FandouApplication.context,"请开放调用麦克风的权限",Toast
                        .LENGTH_SHORT);
            }
        }
    }

    /**
     * Built once from onCreate: a focusable popup with a transparent background that reacts to
     * outside touches. It uses the same 25/36 screen width as the avatar popup and offers a single
     * option, with taps going to MeItemClickListener.
     */
    private void initChannelMenu() {
        View menu = LayoutInflater.from(this).inflate(R.layout.fs_view_list, null);
        ListView lvMenu = (ListView) menu.findViewById(R.id.lv_view_list);
        ((TextView) menu.findViewById(R.id.tv_title)).setText("请选择以下频道");
        channelMenu = new PopupWindow(menu, Math.round(ScreenUtils.getScreenWidth(this)* 25 / 36f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        channelMenu.setAnimationStyle(R.style.animation_tipdialog);
        channelMenu.setOutsideTouchable(true);
        channelMenu.setFocusable(true);
        channelMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String[] menuOptions = {"频道A"};
        lvMenu.setAdapter(new MeOptionsAdapter(this,menuOptions));
        lvMenu.setOnItemClickListener(new MeItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A gallery result with no intent or no data URI shows a failure toast instead of
        // cropping.
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            if (intent != null) {
                Uri albumUri = intent.getData();
                if (albumUri != null) {
                    cropImage(albumUri);
                } else {
                    ToastUtil.showMessage(this, "操作失败", Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.showMessage(this, "操作失败", Toast.LENGTH_SHORT);
            }
        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // The camera result carries no image here; the photo is read from photoUri, where the
            // capture intent was told to write it.
            cropImage(photoUri);
        } else if (requestCode == cropRequestCode && resultCode == RESULT_OK) {
            // With "return-data" set, the cropped bitmap comes back in the extras under "data". A
            // null intent is ignored, a null bundle shows a toast, and non-OK results for any code
            // do nothing.
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    avatarView.setIconBitmap(bitmap);
                    saveAvatar(bitmap);
                } else {
                    ToastUtil.showMessage(this, "操作失败", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    private void captureFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, cameraRequestCode);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        startActivityForResult(intent, galleryRequestCode);
    }

    private void cropImage(Uri uri) {
        // Uses an implicit crop action so the cropped bitmap is returned in the result. The output
        // is requested as JPEG with face detection off.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        applyCropExtras(intent);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, cropRequestCode);
    }

    /**
     * Asks for a 200 x 200 output at a 1:1 aspect ratio, with scaling allowed.
     */
    private void applyCropExtras(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
    }

    private void saveAvatar(Bitmap bitmap) {
        // The bitmap is handed to a separate thread so the file write stays off the UI thread.
        BitmapSaveThread thread = new BitmapSaveThread(this, bitmap);
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showChannel(ChannelModel model) {
        // No UI change happens here; the model is posted to the EventHandler singleton for
        // whatever subscribes to it.
        EventHandler.getInstance().post(model);
    }
}
